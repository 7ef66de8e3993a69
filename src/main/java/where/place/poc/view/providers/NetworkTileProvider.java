/*
 * Gives the map a URL for each 256-pixel tile by filling zoom, x and y into a URL template, and
 * gives no URL for zoom levels the provider does not serve. The template is checked once at
 * construction, and a floor id can be attached and read back through the WrapperTileProvider
 * methods.
 */
package where.place.poc.view.providers;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class NetworkTileProvider extends UrlTileProvider implements WrapperTileProvider {
    private static final int BASE_TILE_SIZE = 256;
    private String url = null;
    /**
     * Compared as an int, so the fraction is dropped: 2.7 allows zoom 2 and up.
     */
    float minZoom = 0;
    /**
     * Stays 0 until setFloorId is called.
     */
    private long floorId = 0;

    public NetworkTileProvider(String url) throws Exception {
        super(BASE_TILE_SIZE, BASE_TILE_SIZE);

        // TextUtils.isEmpty is true for null as well as for "", so both are rejected before any
        // tile is requested.
        if(TextUtils.isEmpty(url))
            throw new Exception("Url is empty");

        this.url = url;
    }

    public NetworkTileProvider(String url, float minZoom) throws Exception {
        super(BASE_TILE_SIZE, BASE_TILE_SIZE);

        if(TextUtils.isEmpty(url))
            throw new Exception("Url is empty");

        this.url = url;
        this.minZoom = minZoom;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        // Each placeholder is replaced with its own value, so {z}, {x}, {y} may appear in any
        // order. At zoom 3, x 5, y 2, "tiles/{z}/{x}/{y}.png" gives
        // "tiles/3/5/2.png". Any other text in the url is kept as it is.
        String tileUrl = url
                        .replace("{z}", String.valueOf(zoom))
                        .replace("{x}", String.valueOf(x))
                        .replace("{y}", String.valueOf(y));

        // A null result tells the map there is no tile at this position, so zooms outside the
        // range are never fetched.
        if (checkTileExists(x, y, zoom)) {

            try {
                return new URL(tileUrl);
            } catch (MalformedURLException e) {
                Log.e("TAVANNHO", e.getMessage());
                // A template that still cannot form a valid URL after substitution stops with an
                // error rather than silently giving no tile.
                throw new AssertionError(e);
            }

        } else
            return null;
    }

    private boolean checkTileExists(int x, int y, int zoom) {

        // Both ends are inclusive: with minZoom 3.5, zooms 3 through 22 pass, while 2 and 23 do
        // not.
        return zoom >= (int) this.minZoom && zoom <= 22;

    }

    @Override
    public void dispose() {

    }

    @Override
    public long getFloorId() {
        return floorId;
    }

    public void setFloorId(long id) {
        this.floorId = id;
    }
}

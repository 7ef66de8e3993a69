/*
 * Tests TileProviderChooser with a fake floor whose SVG plan is a file in a per-test temporary
 * folder. With the plan present, the chooser returns a WrapperTileProvider that serves 256-pixel
 * tiles once the plan has been parsed in the background. Without the plan, the result is a
 * NetworkTileProvider built from the tile URL, or null. The last test checks NetworkTileProvider's
 * filling of the {x}, {y} and {z} placeholders on its own.
 */
package where.place.poc.view.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TileProviderChooserTest {
    // a floor of about 110 m x 110 m
    private static final double TOP = 10.8, LEFT = 106.6, BOTTOM = 10.799, RIGHT = 106.601;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every floor has the same bounds, 0.001° each way, and no remote plan; only its id and local
     * plan file differ between calls.
     */
    private static FloorModelBridge floor(final long id, final File file) {
        return new FloorModelBridge() {
            public String getSvgRemotePath() { return null; }
            public double getTop_left_lat() { return TOP; }
            public double getTop_left_lng() { return LEFT; }
            public double getBottom_right_lat() { return BOTTOM; }
            public double getBottom_right_lng() { return RIGHT; }
            public long getFloorId() { return id; }
            public String getSvgLocalPath() { return file.getAbsolutePath(); }
            public float getPathWidth() { return 110; }
            public double getPathHeight() { return 110; }
            public LatLngBounds getFloorBound() { return MapUtils.buildLatLngBound(TOP, LEFT, BOTTOM, RIGHT); }
        };
    }

    @Test
    public void svgFloorPlanIsServedAsTilesOfTheFloor() throws Exception {
        File svg = tmp.newFile("floor.svg");
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"200\">"
                + "<rect x=\"0\" y=\"0\" width=\"200\" height=\"200\" fill=\"#ff0000\"/></svg>").getBytes(StandardCharsets.UTF_8));
        Context context = ApplicationProvider.getApplicationContext();

        TileProvider provider = TileProviderChooser.chooseProvider(null, svg, 1f, floor(7, svg),
                MapUtils.openDiskCache(context), "7", true, true, null, 11f, 15f);

        assertTrue(provider instanceof WrapperTileProvider);
        assertEquals(7, ((WrapperTileProvider) provider).getFloorId());
        // At zoom 19 a tile spans about 40 075 km × cos 10.8° / 2^19 ≈ 75 m, so the tile holding
        // the centre lies inside the 110 m floor; at zoom 15 a tile is about 1.2 km, wider than
        // the whole floor.
        int[] xy = GoogleMapUtils.getTileNumber((TOP + BOTTOM) / 2, (LEFT + RIGHT) / 2, 19);
        Tile tile = null;
        // the plan is parsed on a background thread; until then tiles inside the floor are null
        for (int i = 0; i < 100 && tile == null; i++) {
            tile = provider.getTile(xy[0], xy[1], 19);
            // Up to 100 polls with 100 ms sleeps give the background parse about 10 s before the
            // null check fails.
            if (tile == null) Thread.sleep(100);
        }
        assertNotNull(tile);
        assertEquals(256, tile.width);
        assertEquals(256, tile.height);
        // Only the tile's size and non-empty bytes are checked, not its red pixels.
        assertTrue(tile.data.length > 0);
        // at or below the minimum zoom the floor is left to the background image
        int[] low = GoogleMapUtils.getTileNumber((TOP + BOTTOM) / 2, (LEFT + RIGHT) / 2, 15);
        assertNull(provider.getTile(low[0], low[1], 15));
        ((WrapperTileProvider) provider).dispose();
    }

    @Test
    public void withoutALocalPlanTheTileUrlIsUsedOnlyWhenTheNetworkIsAllowed() {
        File missing = new File(tmp.getRoot(), "missing.svg");
        String url = "http://localhost/tiles/{z}/{x}/{y}.png";

        // The plan file is absent, so the URL is used; the NetworkTileProvider returned is also a
        // WrapperTileProvider carrying floor id 9.
        TileProvider network = TileProviderChooser.chooseProvider(url, missing, 1f, floor(9, missing), null, "9", false, true, null, 11f, 0f);
        assertTrue(network instanceof NetworkTileProvider);
        assertEquals(9, ((WrapperTileProvider) network).getFloorId());

        // The same call with only the eighth argument set to false gives no provider; an empty URL
        // gives none even with that argument true.
        assertNull(TileProviderChooser.chooseProvider(url, missing, 1f, floor(9, missing), null, "9", false, false, null, 11f, 0f));
        assertNull(TileProviderChooser.chooseProvider("", missing, 1f, floor(9, missing), null, "9", false, true, null, 11f, 0f));
    }

    @Test
    public void aTileUrlTakesEachCoordinateInItsOwnPlace() throws Exception {
        NetworkTileProvider provider = new NetworkTileProvider("http://localhost/floor%201/tile?x={x}&y={y}&z={z}");
        // The %20 already in the path comes out as written, so only the placeholders are replaced,
        // and 5, 2 and 3 each land in their own slot, not in argument order.
        assertEquals("http://localhost/floor%201/tile?x=5&y=2&z=3", provider.getTileUrl(5, 2, 3).toString());
    }
}

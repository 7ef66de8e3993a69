package where.place.poc.view.providers;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Helpers of the tile layer: the disk cache of rendered tiles and map boxes.
 */
public class MapUtils {
    private static final String TILE_CACHE_DIR = "tiles";
    private static final int TILE_CACHE_VERSION = 1;
    private static final long TILE_CACHE_MAX_BYTES = 64L * 1024 * 1024;

    /**
     * The tile cache in the app's cache folder, or null when it can't be opened.
     */
    public static DiskLruCache openDiskCache(Context context) {
        File dir = new File(context.getCacheDir(), TILE_CACHE_DIR);
        try {
            return DiskLruCache.open(dir, TILE_CACHE_VERSION, 1, TILE_CACHE_MAX_BYTES);
        } catch (IOException e) {
            MyLog.logError("openDiskCache " + e.getMessage());
            return null;
        }
    }

    /**
     * The box spanned by two corners, given in either order.
     */
    public static LatLngBounds buildLatLngBound(double lat1, double lng1, double lat2, double lng2) {
        return LatLngBounds.builder()
                .include(new LatLng(lat1, lng1))
                .include(new LatLng(lat2, lng2))
                .build();
    }
}

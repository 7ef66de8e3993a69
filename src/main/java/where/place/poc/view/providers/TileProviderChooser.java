package where.place.poc.view.providers;

import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Picks the tile provider for a floor from its files: the local file by its kind (SVG, PDF or
 * bitmap; a file of another name is read by MultipleSVGTileProvider, which takes SVG or bitmap
 * content), else the floor's tile URL template through the network. Rendered tiles can be kept
 * in a disk cache under the floor's key.
 */
public class TileProviderChooser {

    /**
     * @param remotePath   the floor's tile URL template ({z}, {x}, {y}), may be empty
     * @param file         the floor's local plan
     * @param scale        screen density scale; tiles are 256 px times its rounding
     * @param floorModel   the floor the tiles cover
     * @param cache        disk cache of tiles, may be null
     * @param cacheKey     the floor's key in the cache
     * @param useCache     keep and reuse tiles in the cache
     * @param allowNetwork serve the tile URL when there is no usable local file
     * @param map          the map that bitmap and PDF providers put their overlays on
     * @param zOrder       z-index of those overlays
     * @param minZoom      zooms at or below this get no tile
     * @return the provider, a WrapperTileProvider, or null when the floor has nothing to show
     */
    public static TileProvider chooseProvider(String remotePath, File file, float scale, FloorModelBridge floorModel,
                                              DiskLruCache cache, String cacheKey, boolean useCache, boolean allowNetwork,
                                              GoogleMap map, float zOrder, float minZoom) {
        WrapperTileProvider provider = null;
        try {
            if (file != null && file.isFile() && file.canRead()) {
                String name = file.getName().toLowerCase(Locale.US);
                if (name.endsWith(".svg")) {
                    provider = new SVGTileProvider(file, scale, floorModel, minZoom).setMap(map, zOrder);
                } else if (name.endsWith(".pdf")) {
                    provider = new PDFTileProvider(file, scale, floorModel, minZoom).setMap(map, zOrder);
                } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp")) {
                    provider = new BitmapTileProvider(file, scale, floorModel, minZoom).setMap(map, zOrder);
                } else {
                    provider = new MultipleSVGTileProvider(scale, floorModel).setMap(map, zOrder);
                }
            } else if (allowNetwork && !TextUtils.isEmpty(remotePath)) {
                NetworkTileProvider networkTileProvider = new NetworkTileProvider(remotePath, minZoom);
                networkTileProvider.setFloorId(floorModel.getFloorId());
                provider = networkTileProvider;
            }
        } catch (Exception e) {
            MyLog.logError("chooseProvider " + floorModel.getFloorId() + " " + e.getMessage());
            return null;
        }
        if (provider == null) {
            return null;
        }
        if (useCache && cache != null && !TextUtils.isEmpty(cacheKey)) {
            String version = file != null && file.isFile() ? Long.toString(file.lastModified(), 36) : "net";
            return new CachedTileProvider(provider, cache, cacheKey + "_" + version);
        }
        return provider;
    }

    /**
     * Answers from the disk cache when it holds the tile, else asks the wrapped provider and
     * stores what it gives. An entry is the tile's width and height followed by its image data.
     */
    private static class CachedTileProvider implements WrapperTileProvider {
        private final WrapperTileProvider provider;
        private final DiskLruCache cache;
        private final String keyPrefix;

        CachedTileProvider(WrapperTileProvider provider, DiskLruCache cache, String keyPrefix) {
            this.provider = provider;
            this.cache = cache;
            this.keyPrefix = keyPrefix.toLowerCase(Locale.US).replaceAll("[^a-z0-9_-]", "_");
        }

        @Override
        public Tile getTile(int x, int y, int zoom) {
            String key = keyPrefix + "_" + zoom + "_" + x + "_" + y;
            Tile tile = read(key);
            if (tile != null) {
                return tile;
            }
            tile = provider.getTile(x, y, zoom);
            if (tile != null && tile != TileProvider.NO_TILE && tile.data != null) {
                write(key, tile);
            }
            return tile;
        }

        private Tile read(String key) {
            try {
                DiskLruCache.Snapshot snapshot = cache.get(key);
                if (snapshot == null) {
                    return null;
                }
                try (InputStream in = snapshot.getInputStream(0)) {
                    DataInputStream data = new DataInputStream(in);
                    int width = data.readInt();
                    int height = data.readInt();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = data.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    return new Tile(width, height, bytes.toByteArray());
                } finally {
                    snapshot.close();
                }
            } catch (IOException | IllegalStateException e) {
                return null;
            }
        }

        private void write(String key, Tile tile) {
            try {
                DiskLruCache.Editor editor = cache.edit(key);
                if (editor == null) {
                    return;
                }
                try (OutputStream out = editor.newOutputStream(0)) {
                    DataOutputStream data = new DataOutputStream(out);
                    data.writeInt(tile.width);
                    data.writeInt(tile.height);
                    data.write(tile.data);
                    data.flush();
                    out.close();
                    editor.commit();
                } finally {
                    editor.abortUnlessCommitted();
                }
            } catch (IOException | IllegalStateException e) {
                MyLog.logDebug("tile cache write " + key + " " + e.getMessage());
            }
        }

        @Override
        public long getFloorId() {
            return provider.getFloorId();
        }

        @Override
        public void dispose() {
            provider.dispose();
        }
    }
}

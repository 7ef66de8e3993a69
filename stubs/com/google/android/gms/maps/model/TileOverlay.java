// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the tiles its provider gave, by zoom/x/y; the map asks for the missing visible ones. */
public final class TileOverlay {
    private final List<TileOverlay> owner;
    private final TileProvider provider;
    private final Runnable refresh;
    private final Map<String, Tile> tiles = new ConcurrentHashMap<>();
    private boolean visible;
    private float zIndex;

    /** Made by GoogleMap.addTileOverlay; refresh asks the map to fetch the visible tiles again. */
    public TileOverlay(TileOverlayOptions options, List<TileOverlay> owner, Runnable refresh) {
        if (options.tileProvider == null) {
            throw new IllegalArgumentException("Options doesn't specify a tile provider");
        }
        this.owner = owner;
        this.refresh = refresh;
        provider = options.tileProvider;
        visible = options.visible;
        zIndex = options.zIndex;
    }

    public void remove() {
        owner.remove(this);
        tiles.clear();
    }

    public void clearTileCache() {
        tiles.clear();
        refresh.run();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (visible) {
            refresh.run();
        }
    }

    public float getZIndex() {
        return zIndex;
    }

    /** Fetches one tile from the provider unless it is held already; called off the main thread. */
    public void fetchTile(int x, int y, int zoom) {
        String key = zoom + "/" + x + "/" + y;
        if (!tiles.containsKey(key)) {
            Tile tile = provider.getTile(x, y, zoom);
            if (tile != null) {
                tiles.put(key, tile);
            }
        }
    }

}

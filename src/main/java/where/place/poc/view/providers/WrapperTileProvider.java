package where.place.poc.view.providers;

import com.google.android.gms.maps.model.TileProvider;

/**
 * A tile provider that serves one floor and holds resources until it is disposed.
 */
public interface WrapperTileProvider extends TileProvider {
    long getFloorId();

    void dispose();
}

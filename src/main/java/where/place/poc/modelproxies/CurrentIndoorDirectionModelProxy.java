/*
 * Gives a position on an indoor route: an index, a map point and the route itself.
 */
package where.place.poc.modelproxies;

import com.google.android.gms.maps.model.LatLng;

public interface CurrentIndoorDirectionModelProxy extends ModelProxy {
    int getIndex();

    LatLng getPoint();

    IndoorDirectionModelProxy getIndoorDirectionModelProxy();
}

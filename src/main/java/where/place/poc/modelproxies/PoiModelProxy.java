package where.place.poc.modelproxies;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.ClusterItem;

import java.util.List;

/**
 * Getter to access poi properties
 * Optional setters to change properties which poi is a duplicated object of
 */
public interface PoiModelProxy extends ModelProxy, ClusterItem {
    /**
     * Getter to access poi properties
     */
    long getId();

    String getName();

    /**
     * Because this interface extends ClusterItem, implementations must also supply a position,
     * title and snippet for the clustering library.
     */
    LatLng getLocation();

    double getDistoration();

    /**
     * Poi Type
     */
    String getPoiType();

    float getRadius();

    List<String> getListCategories();

    int getShow_logo();

    double getLatitude();

    double getLongitude();

    String getOfflineLogoPath();

    String getImageLogoUrl();

    String getRefId();

    LatLngBounds getLatLngBounds();

    LatLngBounds getLatLngBoundsInRender();

    VenueModelProxy getParentVenue();

    FloorModelProxy getParentFloor();

    /**
     * Setter to change poi properties
     */
    void setLocation(LatLng location);

    void setImageLogoUrl(String imageLogoUrl);

    void setOverlayId(String overlayId);

    float getTextSize();

    void setTextSize(float textSize);

    /**
     * getRadius has no setter here, so only the render radius can be changed through this
     * interface.
     */
    void setRadiusInRender(float radius);

}

package where.place.poc.modelproxies;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Nodes can nest through getSubNodes, and each node records its level and parent floor.
 */
public interface IndoorNodeModelProxy extends ModelProxy {

    List<? extends IndoorNodeModelProxy> getSubNodes();   //all node in a segment

    LatLng getLocation();       //location of the node

    int getNodetype();

    long getLevel();

    float getRadius();

    long getId();

    FloorModelProxy getParentFloor();

    float getBearing();
}

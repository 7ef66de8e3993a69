package where.place.poc.modelproxies;

import java.util.List;

/**
 * One route between two POIs; getMarkers carries its start and end POIs.
 */
public interface IndoorDirectionModelProxy extends ModelProxy {
    List<? extends IndoorNodeModelProxy> getNodesOnRouting();   //all node in a segment

    float getTime();        //total time of route

    float getDistance();    //total distance of route

    PoiModelProxy getFromPoi();

    PoiModelProxy getDestPoi();

    MarkersProxy getMarkers();
}

/*
 * Floor model that also exposes a maximum and minimum zoom.
 */
package where.place.poc.view.providers;

public interface SuperFloorModelBridge extends FloorModelBridge {


    float getZoomMax();

    float getZoomMin();
}

/*
 * Describes a floor: its level, id, parent venue and points of interest, its SVG download path,
 * and setters to record the SVG's local path and whether its walking path is downloaded.
 */
package where.place.poc.modelproxies;

import java.util.List;

import where.place.poc.view.providers.FloorModelBridge;

public interface FloorModelProxy extends FloorModelBridge, ModelProxy {
    long getLevel();

    String getSvgDownloadPath();

    void setIsWalkingPathDownloaded(boolean b);

    List<? extends PoiModelProxy> getPoiModelList();

    VenueModelProxy getParentVenue();

    long getId();

    void setSvgLocalPath(String localPath);
}

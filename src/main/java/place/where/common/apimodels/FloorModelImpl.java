/*
 * Adapts a FloorModel to FloorModelBridge by copying its tiles URL, id, local SVG path, path-map
 * size, bounds and corner coordinates into its own fields when built. The copies are a snapshot:
 * later changes to the FloorModel do not show through the bridge getters, while getFloorModel
 * still returns the live object.
 */
package place.where.common.apimodels;

import com.google.android.gms.maps.model.LatLngBounds;

import where.place.poc.view.providers.FloorModelBridge;

public class FloorModelImpl implements FloorModelBridge{

    private String svgRemotePath;
    private long floorId;
    private String  svgLocalPath;
    private float padWidth;
    private float padHeight;
    private LatLngBounds floorBound;
    private double top_left_lat;
    private double top_left_lng;
    private double right_bottom_lat;
    private double right_bottom_lng;
    
    /**
     * Kept so callers can reach fields that the bridge does not copy.
     */
    private FloorModel floorModel;

    /**
     * A null floorModel throws NullPointerException on the first getter call.
     */
    public FloorModelImpl(FloorModel floorModel) {
        this.svgRemotePath=floorModel.getTilesUrl();
        this.floorId = floorModel.getId();
        // Copied at construction; if the floor's local path is set after this object is built,
        // svgLocalPath here keeps its old value, which is null if none was set.
        this.svgLocalPath = floorModel.getSvgLocalPath();
        this.padWidth = floorModel.getPathWidth();
        // The double height is narrowed to float here, and getPathHeight widens it back, so any
        // precision beyond float is lost.
        this.padHeight = (float) floorModel.getPathHeight();
        this.floorBound = floorModel.getFloorBound();
        this.top_left_lat = floorModel.getPathTopLeftLat();
        this.top_left_lng = floorModel.getPathTopLeftLong();
        this.right_bottom_lat = floorModel.getPathBottomRightLat();
        this.right_bottom_lng = floorModel.getPathBottomRightLong();
        this.floorModel = floorModel;
    }

    /**
     * Same copy, except that the local SVG path is the given string rather than
     * floorModel.getSvgLocalPath().
     */
    public FloorModelImpl(FloorModel floorModel,String customSvgLocalPath) {
        this.svgRemotePath=floorModel.getTilesUrl();
        this.floorId = floorModel.getId();
        this.svgLocalPath = customSvgLocalPath;
        this.padWidth = floorModel.getPathWidth();
        this.padHeight = (float) floorModel.getPathHeight();
        this.floorBound = floorModel.getFloorBound();
        this.top_left_lat = floorModel.getPathTopLeftLat();
        this.top_left_lng = floorModel.getPathTopLeftLong();
        this.right_bottom_lat = floorModel.getPathBottomRightLat();
        this.right_bottom_lng = floorModel.getPathBottomRightLong();
        this.floorModel = floorModel;
    }

    @Override
    public double getBottom_right_lat() {
        return right_bottom_lat;
    }

    @Override
    public double getBottom_right_lng() {
        return right_bottom_lng;
    }

    @Override
    public LatLngBounds getFloorBound() {
        return floorBound;
    }

    @Override
    public long getFloorId() {
        return floorId;
    }

    public FloorModel getFloorModel() {
        return floorModel;
    }

    @Override
    public double getPathHeight() {
        return padHeight;
    }

    @Override
    public float getPathWidth() {
        return padWidth;
    }

    @Override
    public String getSvgLocalPath() {
        return svgLocalPath;
    }

    @Override
    public String getSvgRemotePath() {
        return svgRemotePath;
    }

    @Override
    public double getTop_left_lat() {
        return top_left_lat;
    }

    @Override
    public double getTop_left_lng() {
        return top_left_lng;
    }



}

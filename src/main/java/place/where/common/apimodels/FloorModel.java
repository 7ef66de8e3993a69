/*
 * Describes one floor of a venue as loaded from JSON by Gson: its id, name and level, map and SVG
 * URLs, the corner coordinates and size of the path map, and its POIs, Wi-Fi entries and indoor
 * nodes. Transient fields hold state set on the device, such as local file paths, download flags,
 * the bounding box, the parent venue and the selection, and Gson skips them. The @Override getters
 * hand the walking-path URL, tiles URL, corners and size to code that holds only the interface,
 * and compareTo lets floors be sorted by level.
 */
package place.where.common.apimodels;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

import where.place.poc.modelproxies.FloorModelProxy;

/**
 * compareTo takes a raw Object, so sorting a list that mixes in other types fails with
 * ClassCastException.
 */
public class FloorModel implements Comparable, Cloneable, FloorModelProxy {
    @SerializedName("floorid")
    protected long id;
    @SerializedName("floorname")
    protected String name;
    /**
     * Integer floor number that compareTo sorts on.
     */
    @SerializedName("floorlevel")
    protected int level; // floorlevel
    @SerializedName("pathpdf")
    protected String pathpdf; // floor map url
    @SerializedName("pathmappdfurl") // floor map url
    protected String pathmappdfUrl;
    /**
     * Width is a float while height is a double; FloorModelImpl narrows the height to float.
     */
    @SerializedName("pathmapwidthmeter")
    protected float pathWidth;
    @SerializedName("pathmapheightmeter")
    protected double pathHeight;
    @SerializedName("pathbottomrightlat")
    protected double pathBottomRightLat;    // right-bottom latitude;
    @SerializedName("pathbottomrightlong")
    protected double pathBottomRightLong;   // right-bottom longitude
    @SerializedName("pathtopleftlat")
    protected double pathTopLeftLat; // top-left latitude;
    @SerializedName("pathtopleftlong")
    protected double pathTopLeftLong; // top-left longitude
    @SerializedName("tilesurl")
    protected String tilesUrl; // floor map svg url

    /**
     * Has no annotation, so Gson uses the key floorPlanUrl; getFloorPlanUrl reads it, and the
     * class has no setter for it.
     */
    protected String floorPlanUrl;

    /**
     * Transient, so Gson neither reads nor writes it; it stays null until setSvgLocalPath stores a
     * path.
     */
    protected transient String svgLocalPath; // local path to floor svg content

    /**
     * Null when the floorpois key is absent from the JSON.
     */
    @SerializedName("floorpois")
    protected List<PoiModel> poiModelList;

    @SerializedName("floorwifis")
    protected List<WifiModel> wifiModelList;

 /**
  * Both download flags start false and are changed through setIsWalkingPathDownloaded and
  * setIsAllPoiLogosDownloaded.
  */
 protected transient boolean isWalkingPathDownloaded;  //使用json传过来的url下载完才是true
 protected transient boolean isAllPoiLogosDownloaded;  //下载完所有poi图标才是true
 protected transient VenueModel mParentVenue;


    protected transient List<PoiCategoryModel> mPoiCategoryModelList;
    protected  transient  List<PoiFacilityModel> mPoiFacilityModelList;

    /**
     * Written by setOnSubVenue; this class has no getter for it.
     */
    protected transient boolean isOnSubVenue;  //对于上下层地图 的处理 当需要显示的时候为 true When rendering on surface map(first compare whether floor lies in [0-100]) true
    protected transient boolean isBackgroundSvgDownloaded;

    @SerializedName("previewurl")
    protected String previewImageUrl;


    protected transient String backgroundLocalPath;
    protected transient String backgroundLocalPdfPath;
    @SerializedName("bgsvg")
    protected String backgroundSvgUrl;
    /**
     * Not in the JSON; it is null until setFloorBound is called, and FloorModelImpl copies
     * whatever value is here when it is built.
     */
    protected transient LatLngBounds floorBound;
    /**
     * Filled from floornodes, and null if that key is absent.
     */
    @SerializedName("floornodes")
    protected List<IndoorNodeModel> indoorNodeModelList;


    @SerializedName("pathsvg")
    protected String walkingPathUrl;
    @SerializedName("floorcenterlat")
    protected double floorCenterlat;
    @SerializedName("floorcenterlong")
    protected double floorCenterLong;
    @SerializedName("default_zoom")
    protected float defaultZoomLevel;
    @SerializedName("pathangle")
    protected long pathAngle;

    /**
     * Transient, so the floor JSON does not fill it; it is set through setVenueId.
     */
    protected transient long venueId;

    protected transient boolean isSelected;

    @SerializedName("offlinepathsvg")
    protected String offlinePathSvg;
    @SerializedName("offlinebgsvg")
    protected String offlineBackgroundSvg;
    

    /**
     * 对于上下层地图 的处理
     * When rendering on surface map(first compare whether floor lies in [0-100]) true
     *
     * @param onSubVenue
     */
    public void setOnSubVenue(boolean onSubVenue) {
        isOnSubVenue = onSubVenue;
    }

    /**
     * The download path is the walking-path URL (JSON key pathsvg), while the remote path is
     * tilesUrl; keep the two apart when changing either.
     */
    @Override
    public String getSvgDownloadPath() {
        return getWalkingPathUrl();
    }

    @Override
    public String getSvgRemotePath() {
        return getTilesUrl();
    }

    /**
     * The floor id is the same value as getId.
     */
    @Override
    public long getFloorId() {
       return getId();
    }

    /**
     * Orders floors by ascending level: for levels -1 and 2 this returns -1, so the basement sorts
     * first, and equal levels give 0. The argument is cast to FloorModel, so any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        final FloorModel anotherFloorModel = (FloorModel) another;
        return this.level < anotherFloorModel.getLevel() ? -1 :
                (this.level > anotherFloorModel.getLevel() ? 1 : 0);
    }

    /**
     * Builds a new map from POI id to POI on each call. If two POIs share an id, the later one in
     * the list wins; an empty list gives an empty map, and a null poiModelList throws
     * NullPointerException.
     */
    public HashMap<Long, PoiModel> getReferencePois() {
        HashMap<Long, PoiModel> referencePoiModelList = new HashMap<Long, PoiModel>();
        for (PoiModel poiModel : poiModelList) {
            referencePoiModelList.put(poiModel.getId(), poiModel);
        }

        return referencePoiModelList;
    }

    /**
     * Object.clone makes a shallow copy: the clone shares poiModelList, wifiModelList, the node
     * list and the parent venue with the original, so changing those lists through either object
     * changes both. Transient fields are copied too.
     */
    @Override
    public FloorModel clone() throws CloneNotSupportedException {
        return (FloorModel) super.clone();
    }

    @Override
    public String toString() {
        // Shows only the id, name and level, the POI and Wi-Fi lists, the local SVG path and the
        // two offline SVG values.
        return "FloorModel{" +
                "id=" + id +
                ", name='" + name + '\'' +

                ", level=" + level +

                ", poiModelList=" + poiModelList +
                ", wifiModelList=" + wifiModelList +
                ", svgLocalPath='" + svgLocalPath + '\'' +
                ", offlinePathSvg='" + offlinePathSvg + '\'' +
                ", offlineBackgroundSvg='" + offlineBackgroundSvg + '\'' +
                '}';
    }

    public String getBackgroundLocalPath() {
        return backgroundLocalPath;
    }

    public String getBackgroundLocalPdfPath() {
        return backgroundLocalPdfPath;
    }

    public String getBackgroundSvgUrl() {
        return backgroundSvgUrl;
    }

    /**
     * 右下角纬度
     * @return
     */
    @Override
    public double getBottom_right_lat() {
        // Reads the same field as getPathBottomRightLat, so both getters change together.
        return pathBottomRightLat;
    }

    /**
     * 右下角经度
     * @return
     */
    @Override
    public double getBottom_right_lng() {
        // Same field as getPathBottomRightLong.
        return pathBottomRightLong;
    }

    public float getDefaultZoomLevel() {
        return defaultZoomLevel;
    }

    @Override
    public LatLngBounds getFloorBound() {
        return floorBound;
    }

    public double getFloorCenterLong() {
        return floorCenterLong;
    }

    public double getFloorCenterlat() {
        return floorCenterlat;
    }

    /**
     * 图片版的楼层图
     * @return
     */
    public String getFloorPlanUrl() {
        return floorPlanUrl;
    }
    
    @Override
    public long getId() {
        return id;
    }

    public List<IndoorNodeModel> getIndoorNodeModelList() {
        return indoorNodeModelList;
    }

    @Override
    public long getLevel() {
        // Widens the int level to long.
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOfflineBackgroundSvg() {
        return offlineBackgroundSvg;
    }

    public String getOfflinePathSvg() {
        return offlinePathSvg;
    }

    @Override
    public VenueModel getParentVenue() {
        // Transient back reference that is null until setParentVenue is called.
        return mParentVenue;
    }

    public long getPathAngle() {
        return pathAngle;
    }

    public double getPathBottomRightLat() {
        return pathBottomRightLat;
    }

    public double getPathBottomRightLong() {
        return pathBottomRightLong;
    }

    @Override
    public double getPathHeight() {
        return pathHeight;
    }

    public double getPathTopLeftLat() {
        return pathTopLeftLat;
    }

    public double getPathTopLeftLong() {
        return pathTopLeftLong;
    }

    @Override
    public float getPathWidth() {
        return pathWidth;
    }

    public String getPathmappdfUrl() {
        return pathmappdfUrl;
    }

    public String getPathpdf() {
        return pathpdf;
    }

    public List<PoiCategoryModel> getPoiCategoryModelList() {
        return mPoiCategoryModelList;
    }

    public List<PoiFacilityModel> getPoiFacilityModelList() {
        return mPoiFacilityModelList;
    }

    @Override
    public List<PoiModel> getPoiModelList() {
        return poiModelList;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    @Override
    public String getSvgLocalPath() {
        return svgLocalPath;
    }

    public String getTilesUrl() {

        return tilesUrl;
    }

    @Override
    public double getTop_left_lat() {
        // Same field as getPathTopLeftLat, just as getTop_left_lng below reads the same field as
        // getPathTopLeftLong.
        return pathTopLeftLat;
    }

    @Override
    public double getTop_left_lng() {
        return pathTopLeftLong;
    }

    public long getVenueId() {
        return venueId;
    }

    public String getWalkingPathUrl() {
        return walkingPathUrl;
    }

    public List<WifiModel> getWifiModelList() {
        return wifiModelList;
    }

    public boolean isAllPoiLogosDownloaded() {
        return isAllPoiLogosDownloaded;
    }

    /**
     * 背景svg是否被下载完成
     * @return
     */
    public boolean isBackgroundSvgDownloaded() {
        return isBackgroundSvgDownloaded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * 路径svg是否被下载完成
     * @return
     */
    public boolean isWalkingPathDownloaded() {
        return isWalkingPathDownloaded;
    }

    public void setBackgroundLocalPath(String backgroundLocalPath) {
        this.backgroundLocalPath = backgroundLocalPath;
    }

    public void setBackgroundLocalPdfPath(String backgroundLocalPdfPath) {
        this.backgroundLocalPdfPath = backgroundLocalPdfPath;
    }

    public void setBackgroundSvgDownloaded(boolean backgroundSvgDownloaded) {
        isBackgroundSvgDownloaded = backgroundSvgDownloaded;
    }

    public void setBackgroundSvgUrl(String backgroundSvgUrl) {
        this.backgroundSvgUrl = backgroundSvgUrl;
    }

    public void setDefaultZoomLevel(float defaultZoomLevel) {
        this.defaultZoomLevel = defaultZoomLevel;
    }

    public void setFloorBound(LatLngBounds floorBound) {
        this.floorBound = floorBound;
    }

    public void setFloorCenterLong(double floorCenterLong) {
        this.floorCenterLong = floorCenterLong;
    }

    public void setFloorCenterlat(double floorCenterlat) {
        this.floorCenterlat = floorCenterlat;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndoorNodeModelList(List<IndoorNodeModel> indoorNodeModelList) {
        this.indoorNodeModelList = indoorNodeModelList;
    }

    public void setIsAllPoiLogosDownloaded(boolean isAllPoiLogosDownloaded) {
        this.isAllPoiLogosDownloaded = isAllPoiLogosDownloaded;
    }

    @Override
    public void setIsWalkingPathDownloaded(boolean isWalkingPathDownloaded) {
        // Overrides an interface method, so callers that hold only the interface can set this
        // flag.
        this.isWalkingPathDownloaded = isWalkingPathDownloaded;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineBackgroundSvg(String offlineBackgroundSvg) {
        this.offlineBackgroundSvg = offlineBackgroundSvg;
    }

    public void setOfflinePathSvg(String offlinePathSvg) {
        this.offlinePathSvg = offlinePathSvg;
    }

    public void setParentVenue(VenueModel mParentVenue) {
        this.mParentVenue = mParentVenue;
    }

    public void setPathAngle(long pathAngle) {
        this.pathAngle = pathAngle;
    }

    public void setPathBottomRightLat(double pathBottomRightLat) {
        this.pathBottomRightLat = pathBottomRightLat;
    }

    public void setPathBottomRightLong(double pathBottomRightLong) {
        this.pathBottomRightLong = pathBottomRightLong;
    }

    public void setPathHeight(double pathHeight) {
        this.pathHeight = pathHeight;
    }

    public void setPathTopLeftLat(double pathTopLeftLat) {
        this.pathTopLeftLat = pathTopLeftLat;
    }

    public void setPathTopLeftLong(double pathTopLeftLong) {
        this.pathTopLeftLong = pathTopLeftLong;
    }

    public void setPathWidth(float pathWidth) {
        this.pathWidth = pathWidth;
    }

    public void setPathmappdfUrl(String pathmappdfUrl) {
        this.pathmappdfUrl = pathmappdfUrl;
    }

    /**
     * setPoiCategoryModelList and setmPoiCategoryModelList both write mPoiCategoryModelList.
     */
    public void setPoiCategoryModelList(List<PoiCategoryModel> mPoiCategoryModelList) {
        this.mPoiCategoryModelList = mPoiCategoryModelList;
    }

    public void setPoiFacilityModelList(List<PoiFacilityModel> mPoiFacilityModelList) {
        this.mPoiFacilityModelList = mPoiFacilityModelList;
    }

    /**
     * Replaces the list reference; getReferencePois reads whatever list is set here.
     */
    public void setPoiModelList(List<PoiModel> poiModelList) {
        this.poiModelList = poiModelList;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    /**
     * Transient, so the selection is not carried through JSON.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void setSvgLocalPath(String svgLocalPath) {
        this.svgLocalPath = svgLocalPath;
    }

    /**
     * tilesUrl is what getSvgRemotePath returns and what FloorModelImpl stores as its remote path.
     */
    public void setTilesurl(String tilesUrl) {
        this.tilesUrl = tilesUrl;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public void setWalkingPathUrl(String walkingPathUrl) {
        this.walkingPathUrl = walkingPathUrl;
    }

    public void setWifiModelList(List<WifiModel> wifiModelList) {
        this.wifiModelList = wifiModelList;

    }

    public void setmPoiCategoryModelList(List<PoiCategoryModel> mPoiCategoryModelList) {
        this.mPoiCategoryModelList = mPoiCategoryModelList;
    }

}

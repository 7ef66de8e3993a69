/*
 * Describes one step of a detailed guide for display: the POI name, icon URL and region, a
 * distance as text and as a float, a step kind from the Type enum, and optional links to a
 * direction model and a POI model. Objects are filled either through the constructors or through
 * the plain getters and setters.
 */
package place.where.common.apimodels;

/**
 * 详细引导数据bean
 */
public class DetailGuideItemBean {

    public DetailGuideItemBean(){}

    /**
     * Kinds of guide step: walking, a lift, the destination, the start and a staircase.
     */
    public enum Type{
        WALK,
        LIFT,
        DES,
        START,
        STAIR_CASE
    }


    //poi名称
    public String poiName;
    //poi图标
    public String iconUrl;
    //poi区域
    public String poiRegion;
    //距离
    public String distance;
    /**
     * Numeric distance kept beside the text field; no constructor sets it, so it is 0 until setDis
     * is called.
     */
    public float dis;

    //poi的type
    public Type type;

    /**
     * Neither constructor sets indoorDirectionModel or poiModel, so both stay null until their
     * setters run.
     */
    public IndoorDirectionModel indoorDirectionModel;

    public PoiModel poiModel;

    /**
     * This form leaves iconUrl null.
     */
    public DetailGuideItemBean(String poiName, String poiRegion, String distance, Type type) {
        this.poiName = poiName;
        this.poiRegion = poiRegion;
        this.distance = distance;
        this.type = type;
    }

    public DetailGuideItemBean(String poiName,String iconUrl, String poiRegion, String distance, Type type) {
        this.poiName = poiName;
        this.iconUrl = iconUrl;
        this.poiRegion = poiRegion;
        this.distance = distance;
        this.type = type;
    }

    @Override
    public String toString() {
        // Omits iconUrl, dis and both linked models.
        return "DetailGuideItemBean{" +
                "poiName='" + poiName + '\'' +
                ", poiRegion='" + poiRegion + '\'' +
                ", distance='" + distance + '\'' +
                ", type=" + type +
                '}';
    }

    public float getDis() {
        return dis;
    }

    public String getDistance() {
        return distance;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public IndoorDirectionModel getIndoorDirectionModel() {
        return indoorDirectionModel;
    }

    public PoiModel getPoiModel() {
        return poiModel;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPoiRegion() {
        return poiRegion;
    }

    public Type getType() {
        return type;
    }

    public void setDis(float dis) {
        this.dis = dis;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIndoorDirectionModel(IndoorDirectionModel indoorDirectionModel) {
        this.indoorDirectionModel = indoorDirectionModel;
    }

    public void setPoiModel(PoiModel poiModel) {
        this.poiModel = poiModel;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setPoiRegion(String poiRegion) {
        this.poiRegion = poiRegion;
    }

    public void setType(Type type) {
        this.type = type;
    }
}

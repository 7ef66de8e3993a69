/*
 * A facility type offered as a selectable POI filter. It holds its POIs, floor, icon, rank and UI
 * flags. Its display name resource is always looked up from the facility type, and rank sets its
 * sort order. Like the category model, it shares the PoiMixedFacilityCategoryModel contract and
 * copies shallowly.
 */
package place.where.common.apimodels;

import java.util.List;

import place.where.common.utils.ConstantsOfData;

public class PoiFacilityModel implements Comparable, PoiMixedFacilityCategoryModel, ActivityInterface {
    String facilityType;
    private FloorModel floorModel;
    private boolean isActive;
    public boolean isChosen = false;
    private boolean isSelected = true;
    int numberOfPois;
    /**
     * Defaults to 1000, so facilities whose rank is never set sort after any with a smaller rank.
     */
    private int rank = 1000;
    int resIcon;
    private String sortName;
    List<PoiModel> poiModelList;

    /**
     * Looks the resource up in ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP by facilityType on
     * every call; the value is never stored.
     */
    public Integer getNameOfModelByResID() {
        return ConstantsOfData.POI_TYPE_NAME.TYPE_NAME_MAP.get(getFacilityType());
    }

    /**
     * Orders by ascending rank and keeps only the sign of the difference. For example, rank 5
     * against 1000 gives -995, which returns -1. Any argument that is not a PoiFacilityModel fails
     * the cast with ClassCastException.
     */
    public int compareTo(Object another) {
        int compareValue = this.rank - ((PoiFacilityModel) another).rank;
        if (compareValue > 0) {
            return 1;
        }
        if (compareValue == 0) {
            return 0;
        }
        return -1;
    }

    public String toString() {
        return "PoiFacilityModel{facilityType='" + this.facilityType + '\'' + ", resIcon=" + this.resIcon + ", numberOfPois=" + this.numberOfPois + ", rank=" + this.rank + ", isActive=" + this.isActive + '}';
    }

    public Type getType() {
        return Type.Facility;
    }

    public ActivityInterface copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public PoiFacilityModel clone() throws CloneNotSupportedException {
        // Shallow, as in the category model: the copy shares the floor and POI list with the
        // original.
        PoiFacilityModel clone = (PoiFacilityModel) super.clone();
        clone.setFloorModel(getFloorModel());
        clone.setPoiModelList(getPoiModelList());
        return clone;
    }

    public String getFacilityType() {
        return this.facilityType;
    }

    public FloorModel getFloorModel() {
        return this.floorModel;
    }

    public String getId() {
        return getFacilityType();
    }

    /**
     * Always null; the name comes only from getNameOfModelByResID.
     */
    public String getNameOfModelByString() {
        return null;
    }

    public int getNumberOfPois() {
        return this.numberOfPois;
    }

    public List<PoiModel> getPoiModelList() {
        return this.poiModelList;
    }

    public List<PoiModel> getPoiModels() {
        return this.poiModelList;
    }

    public int getRank() {
        return this.rank;
    }

    public int getResIcon() {
        return this.resIcon;
    }

    public String getSortName() {
        return this.sortName;
    }

    public boolean isActive() {
        return this.isActive;
    }

    public boolean isChosen() {
        return this.isChosen;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setActive(boolean activite) {
        this.isActive = activite;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public void setFloorModel(FloorModel floorModel) {
        this.floorModel = floorModel;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsChosen(boolean isActive) {
        this.isChosen = isActive;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The argument is ignored, since the name resource always comes from the facility type.
     */
    public void setNameOfModelByResID(Integer resId) {
    }

    public void setNumberOfPois(int numberOfPois) {
        this.numberOfPois = numberOfPois;
    }

    public void setPoiModelList(List<PoiModel> poiModelList) {
        this.poiModelList = poiModelList;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String setSortName(String name) {
        this.sortName = name;
        return name;
    }
}

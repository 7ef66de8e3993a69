/*
 * A POI category shown as a selectable entry, holding its POIs, floor, icon, name resource and UI
 * flags. Through PoiMixedFacilityCategoryModel it can be handled in the same lists as facilities.
 * copy and clone give a shallow duplicate, so the POI list and floor are shared with the original.
 */
package place.where.common.apimodels;

import java.util.List;

public class PoiCategoryModel implements PoiMixedFacilityCategoryModel, ActivityInterface {
    String category;
    int categoryType;
    private FloorModel floorModel;
    private boolean isActive;
    /**
     * Public and defaults to false. It is also read and written through isChosen and setIsChosen.
     */
    public boolean isChosen = false;
    /**
     * Starts true, unlike isActive and isChosen, which start false.
     */
    private boolean isSelected = true;
    int numberOfPois;
    String originCategory;
    List<PoiModel> poiModelList;
    int resIcon;
    /**
     * Boxed, so it stays null until setNameOfModelByResID is called. Callers unboxing it must
     * handle null.
     */
    Integer resStr;
    private String sortName;

    /**
     * The display string is simply the category text, the same value getId returns.
     */
    @Override
    public String getNameOfModelByString() {
        return getCategory();
    }

    @Override
    public String toString() {
        return "PoiCategoryModel{categoryType=" + this.categoryType + ", resIcon=" + this.resIcon + ", numberOfPois=" + this.numberOfPois + ", category='" + this.category + '\'' + ", poiModelList=" + this.poiModelList + ", floorModel=" + this.floorModel + ", isActive=" + this.isActive + '}';
    }

    public Type getType() {
        return Type.Category;
    }

    /**
     * Turns clone's checked CloneNotSupportedException into an unchecked RuntimeException, so
     * callers of copy see no checked exception.
     */
    public ActivityInterface copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public PoiCategoryModel clone() throws CloneNotSupportedException {
        PoiCategoryModel clone = (PoiCategoryModel) super.clone();
        clone.setFloorModel(getFloorModel());
        clone.setPoiModelList(getPoiModelList());
        return clone;
    }

    public String getCategory() {
        return this.category;
    }

    public int getCategoryType() {
        return this.categoryType;
    }

    public FloorModel getFloorModel() {
        return this.floorModel;
    }

    /**
     * The category string serves as the identifier, so two categories with equal text give equal
     * ids, and a null category gives a null id.
     */
    public String getId() {
        return getCategory();
    }

    public Integer getNameOfModelByResID() {
        return this.resStr;
    }

    public int getNumberOfPois() {
        return this.numberOfPois;
    }

    public String getOriginCategory() {
        return this.originCategory;
    }

    public List<PoiModel> getPoiModelList() {
        return this.poiModelList;
    }

    public List<PoiModel> getPoiModels() {
        return this.poiModelList;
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

    /**
     * Writes the same field as setIsActive. The two setters are interchangeable.
     */
    public void setActive(boolean activite) {
        this.isActive = activite;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setFloorModel(FloorModel floorModel) {
        this.floorModel = floorModel;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * The parameter is named isActive, but it sets isChosen, not the active flag.
     */
    public void setIsChosen(boolean isActive) {
        this.isChosen = isActive;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setNameOfModelByResID(Integer resId) {
        this.resStr = resId;
    }

    public void setNumberOfPois(int numberOfPois) {
        this.numberOfPois = numberOfPois;
    }

    public void setOriginCategory(String originCategory) {
        this.originCategory = originCategory;
    }

    public void setPoiModelList(List<PoiModel> poiModelList) {
        this.poiModelList = poiModelList;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    /**
     * Returns the name it was given, so a caller can store and use it in one expression.
     */
    public String setSortName(String name) {
        this.sortName = name;
        return name;
    }
}

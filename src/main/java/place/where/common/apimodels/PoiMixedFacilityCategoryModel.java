/*
 * Shared contract that lets POI categories and facilities be listed, named and toggled active in
 * the same way.
 */
package place.where.common.apimodels;

import java.util.List;

public interface PoiMixedFacilityCategoryModel {
    FloorModel getFloorModel();

    Integer getNameOfModelByResID();

    String getNameOfModelByString();

    List<PoiModel> getPoiModelList();

    int getResIcon();

    boolean isActive();

    void setActive(boolean active);

    void setNameOfModelByResID(Integer resId);
}

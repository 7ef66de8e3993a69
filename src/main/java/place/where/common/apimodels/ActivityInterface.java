/*
 * Declares what an activity exposes: its POI models, an id and type, active, chosen and selected
 * flags with setters, a sort name, and a copy method.
 */
package place.where.common.apimodels;

import java.util.List;

public interface ActivityInterface extends Cloneable {
    List<PoiModel> getPoiModels();

    boolean isActive();
    void setIsActive(boolean isActive);

    String getId();

    boolean isChosen();
    void setIsChosen(boolean isSelected);

    ActivityInterface copy();

    Type getType();

    String setSortName(String sortName);
    String getSortName();
    boolean isSelected();
    void setIsSelected(boolean isSelectedOrUnselected);
}

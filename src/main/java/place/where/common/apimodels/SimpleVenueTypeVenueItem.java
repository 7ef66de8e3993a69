/*
 * Wraps a venue type id with an optional icon and name as a ListVenueItem whose list item type is
 * always 2.
 */
package place.where.common.apimodels;

import place.where.common.view.ui.ListVenueItem;

public class SimpleVenueTypeVenueItem implements ListVenueItem {
    private int venueTypeID, iconResourceId;
    private String itemName;

    public SimpleVenueTypeVenueItem(int venueTypeId, int resourceId, String name) {
        venueTypeID = venueTypeId;
        iconResourceId = resourceId;
        itemName = name;
    }

    /**
     * Leaves iconResourceId at 0 and itemName null until the setters fill them; venueTypeID has no
     * setter.
     */
    public SimpleVenueTypeVenueItem(int venueTypeId) {
        venueTypeID = venueTypeId;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * Constant for every instance, whatever its fields.
     */
    @Override
    public int getListItemType() {
        return 2;
    }

    public int getVenueTypeID() {
        return venueTypeID;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}

/*
 * Describes one settings entry: an id, an icon resource id, a display name and a link, fixed by
 * the constructor and changeable through setters except the link, which has none.
 */
package place.where.common.apimodels;

public class SettingItemModel {
    private String itemName,urlLink;
    private int iconResourceId;
    private int itemId;
    /**
     * Starts false and changes only through setNew.
     */
    boolean isNew=false;

    /**
     * Arguments go in the order item id, icon resource id, name, link.
     */
    public SettingItemModel(int itemId,int resourceId,String name,String link){
        this.itemId=itemId;
        this.iconResourceId=resourceId;
        itemName=name;
        urlLink=link;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}

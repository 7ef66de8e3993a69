/*
 * Mutable holder for one popup menu entry: its label, an icon resource id, an indoor flag, and two
 * menu-type values, a string for indoor and an int for outdoor. Nothing in the class ties the flag
 * to which type is filled, and the no-argument constructor leaves every field null, 0 or false.
 */
package place.where.common.apimodels;

public class PopupMenuItem {

    private String name;
    private String indoorMenuType;
    private int iconResourceId;
    private boolean isIndoorMenu;

    public int getOutdoorMenuType() {
        return outdoorMenuType;
    }

    public void setOutdoorMenuType(int outdoorMenuType) {
        this.outdoorMenuType = outdoorMenuType;
    }

    private int outdoorMenuType;
    public PopupMenuItem(){

    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setIconResourceId(int resourceId){
        iconResourceId = resourceId;
    }

    public String getIndoorMenuType() {
        return indoorMenuType;
    }

    public void setIndoorMenuType(String indoorMenuType) {
        this.indoorMenuType = indoorMenuType;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public boolean isIndoorMenu() {
        return isIndoorMenu;
    }

    public void setIndoorMenu(boolean indoorMenu) {
        isIndoorMenu = indoorMenu;
    }
}

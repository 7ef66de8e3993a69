/*
 * Holds one region parsed by Gson and exposes it through ActivityInterface as a Type.Region entry.
 * getName prefers the translation for the app's current language code over the plain name.
 * getLatitude and getLongitude split the coordinate string on commas at every call. Equality and
 * hashing use id alone, and clone shares the pois list with the copy.
 */
package place.where.common.apimodels;

import android.text.TextUtils;

import com.example.kiosk_data.MyLog;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import where.place.poc.language.Functions;

/**
 * it is use for region model and it is used in activity
 */
public class RegionItemBean implements Cloneable, ActivityInterface {

    @SerializedName("name")
    private String name;
    @SerializedName("is_show")
    public boolean is_show;
    @SerializedName("id")
    private String id;
    @SerializedName("image")
    private String image;
    @SerializedName("order")
    private int order;
    @SerializedName("coordinate")
    public String coordinate;
    @SerializedName("multilingual_name")
    HashMap<String, String> multilingual_name;
    /**
     * Transient, so Gson skips them; the getters re-parse coordinate instead of reading them, so
     * setLatitude and setLongitude do not change what the getters return.
     */
    transient double latitude, longitude;
    private transient boolean isSelected = true;
    public boolean isActive;
    public boolean  isChosen=false;
    private transient ArrayList<PoiModel> pois;

    public RegionItemBean(String name) {
        this.name = name;
    }

    /**
     * For "1.5,103.8" this stores and returns 1.5; a null coordinate or non-numeric text throws
     * inside the try and yields 0, leaving latitude unchanged.
     */
    public double getLatitude() {
        try {
            latitude = Double.parseDouble(coordinate.split(",")[0]);
            return latitude;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Parses the text between the first and second comma; "1.5,103.8" gives 103.8, while "1.5"
     * alone throws ArrayIndexOutOfBoundsException and yields 0.
     */
    public double getLongitude() {
        try {
            longitude = Double.parseDouble(coordinate.split(",")[1]);
            return longitude;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * name must be non-null since equals is called on it; the "poi-gate" branch only logs. With
     * multilingual_name {"fr": "Nord"} and code "fr" the result is "Nord"; a missing or empty
     * entry falls back to name.
     */
    public String getName() {
        if (name.equals("poi-gate")) {
            MyLog.logDebug(name);
        }
        if (getMultilingual_name() != null) {
            String languageCode = Functions.localizeLanguageCodeForApp();
            MyLog.logDebug("getLanguagePoiName " + languageCode);
            if (!TextUtils.isEmpty(getMultilingual_name().get(languageCode))) {
                return getMultilingual_name().get(languageCode);
            }

        }
        return name;
    }

    @Override
    public Type getType() {
        return Type.Region;
    }

    /**
     * The catch is unreachable because the class implements Cloneable; it only wraps the checked
     * exception for the interface signature.
     */
    @Override
    public ActivityInterface copy() {
        try {
            return (ActivityInterface) clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignores categoryName and changes no state; both sort-name methods return the constant "All".
     */
    @Override
    public String setSortName(String categoryName) {
        return "All";
    }

    @Override
    public String getSortName() {
        return "All";
    }

    // Shallow clone: the pois list is shared with the copy
    @Override
    public RegionItemBean clone() throws CloneNotSupportedException {
        RegionItemBean clon = (RegionItemBean) super.clone();
        // super.clone already copied the pois reference, so this sets the same list again;
        // multilingual_name is shared the same way.
        clon.setPois(getPois());
        return clon;
    }

    @Override
    public String toString() {
        return "RegionItemBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", image='" + image + '\'' +
                ", order=" + order +
                ", coordinate='" + coordinate + '\'' +
                ", pois=" + pois +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Compares id only, so regions sharing an id are equal whatever their names, and two null ids
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegionItemBean that = (RegionItemBean) o;
        return Objects.equals(id, that.id);
    }

    /**
     * Agrees with equals by hashing id alone; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getCoordinate() {
        return coordinate;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public HashMap<String, String> getMultilingual_name() {
        return multilingual_name;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public List<PoiModel> getPoiModels() {
        return pois;
    }

    public ArrayList<PoiModel> getPois() {
        return pois;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public boolean isChosen() {
        return isChosen;
    }

    public boolean isIs_show() {
        return is_show;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Despite the parameter name, this writes isActive; isSelected is changed only by
     * setIsSelected and setSelected.
     */
    @Override
    public void setIsActive(boolean isSelected) {
        this.isActive = isSelected;
    }

    @Override
    public void setIsChosen(boolean isChosen) {
        this.isChosen = isChosen;
    }
    @Override
    public void setIsSelected(boolean isChosen) {
        isSelected = isChosen;
    }

    public void setIs_show(boolean is_show) {
        this.is_show = is_show;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPois(ArrayList<PoiModel> pois) {
        this.pois = pois;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

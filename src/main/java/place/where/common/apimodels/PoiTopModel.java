/*
 * Carries one entry of a top-POI list that Gson reads from JSON. The class offers only getters, so
 * its values come from deserialization or from same-package code.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class PoiTopModel {

    @SerializedName("id")
    long id;

    /**
     * The JSON key location_code is stored in location_id and returned by getLocationId.
     */
    @SerializedName("location_code")
    String location_id;

    @SerializedName("cat_id")
    long cat_id;

    @SerializedName("thumb")
    String thumb;

    @SerializedName("title")
    String title;

    @SerializedName("location")
    String location;

    /**
     * Kept as a long exactly as sent; the class gives it no boolean meaning.
     */
    @SerializedName("is_favourist")
    long is_favourist;

    @SerializedName("published")
    String published;

    public PoiTopModel() {
    }

    public long getCatId() {
        return cat_id;
    }

    public long getId() {
        return id;
    }

    public long getIsFavourist() {
        return is_favourist;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationId() {
        return location_id;
    }

    /**
     * Returns the published value as the raw string, without parsing it.
     */
    public String getPublishedDate() {
        return published;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

}

/*
 * Holds one entry of a mapping list that Gson fills from JSON: a numeric type reference, an icon
 * URL, a type code and names keyed by language code, with getName picking the name for the app's
 * current language.
 */
package place.where.core.domainmodels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Objects;

import where.place.poc.language.Functions;

public class MappingElement {
    @SerializedName("type_ref_id")
    public int TypeRefID;
    @SerializedName("icon")
    public String ImageUrl = "";
    @SerializedName("type_code")
    public String POICode;
    @SerializedName("name_multilingual")
    public HashMap<String,String> name_multilingual;

    /**
     * Looks up the app language code, folding any Chinese variant such as "zh-TW" to "zh", and
     * returns that name; a null map, a missing key or an empty name falls back to the type code.
     */
    public String getName() {
        if (name_multilingual != null) {
            String localValue = Functions.localizeLanguageCodeForApp();
            if (localValue.startsWith("zh")) {
                localValue = "zh";
            }
            if (!TextUtils.isEmpty(name_multilingual.get(localValue))) {
                return name_multilingual.get(localValue);
            }
        }
        return getPOICode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MappingElement that = (MappingElement) o;
        // Equality uses only the type code and icon URL, so two entries that differ just in
        // TypeRefID or names count as equal; hashCode hashes the same two fields to stay
        // consistent.
        return Objects.equals(POICode, that.POICode) && Objects.equals(ImageUrl, that.ImageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(POICode, ImageUrl);
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getPOICode() {
        return POICode;
    }

    public int getTypeRefID() {
        return TypeRefID;
    }
}

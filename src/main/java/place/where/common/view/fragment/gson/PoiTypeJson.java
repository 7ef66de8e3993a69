/*
 * Converts facility models into filter entries that hold their type and whether they are active.
 * Order follows the input, and a null input gives an empty list instead of null.
 */
package place.where.common.view.fragment.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.PoiFacilityModel;

public class PoiTypeJson {
    @SerializedName("poiType")
    public String poiType;
    @SerializedName("select")
    public boolean select;

    public static ArrayList<PoiTypeJson> create(List<PoiFacilityModel> poiFacilities) {
        ArrayList<PoiTypeJson> arrayList = new ArrayList<>();
        // Returning an empty list keeps poiTypeStates present as [] in the JSON.
        if(poiFacilities == null){
            return arrayList;
        }
        for(PoiFacilityModel p: poiFacilities){
            PoiTypeJson poiTypeJson = new PoiTypeJson();
            poiTypeJson.poiType = p.getFacilityType();
            poiTypeJson.select = p.isActive();

            arrayList.add(poiTypeJson);
        }
        return arrayList;
    }
}

/*
 * Turns a venue's floors into JSON entries in the same order, and marks as selected the floor
 * whose id equals that of selectModel.
 */
package place.where.common.view.fragment.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.FloorModel;

public class FloorJson {
    @SerializedName("floorName")
    public String floorName;
    @SerializedName("floorId")
    public long floorId;
    @SerializedName("floorlevel")
    public int level;
    @SerializedName("select")
    public boolean select;

    public static ArrayList<FloorJson> create(List<FloorModel> floorModels, FloorModel selectModel){
        ArrayList<FloorJson> arrayList = new ArrayList<>();
        // floorModels must not be null; an empty list gives an empty result.
        for(FloorModel f: floorModels){
            FloorJson json = new FloorJson();
            json.floorId = f.getId();
            json.floorName = f.getName();
            // If getLevel returns a fractional value such as 1.5, the int cast turns it into 1.
            json.level = (int) f.getLevel();
            // Compared by id, not by reference, so a different object for the same floor still
            // matches; a null selectModel selects nothing.
            json.select = selectModel!=null && f.getId() == selectModel.getId();
            arrayList.add(json);
        }
        return arrayList;
    }
}

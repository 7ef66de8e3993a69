/*
 * Gson wrapper whose "data" array becomes parkingModels. The field stays null when the key is
 * missing.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListParkingResponse {


    @SerializedName("data")
    public ArrayList<ParkingModel> parkingModels;

}

/*
 * Holds a replaceable list of parking models; the list is stored and returned as the same
 * reference, so changes made through getList show up here.
 */
package place.where.common.data;

import java.util.ArrayList;

import place.where.common.apimodels.ParkingModel;

public class ParkingData {
    private ArrayList<ParkingModel> list;
    public ParkingData(ArrayList<ParkingModel> list){
        this.list=list;
    }

    public ArrayList<ParkingModel> getList(){
        return list;
    }

    public void setList(ArrayList<ParkingModel> list){
        this.list=list;
    }
}

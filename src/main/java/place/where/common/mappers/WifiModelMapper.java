/*
 * Static helpers that copy Wi-Fi records between the database entity DBWifi and the API model
 * WifiModel, field by field in both directions, with list versions that call the single-item
 * methods in order.
 */
package place.where.common.mappers;

import java.util.ArrayList;
import java.util.List;

import place.where.common.apimodels.WifiModel;
import place.where.common.databasemodels.DBWifi;

public class WifiModelMapper {

    /**
     * Copies the same seven fields that the reverse transform below copies: floor id, MAC address,
     * floor level, longitude, id, SSID and latitude.
     */
    public static WifiModel transform(DBWifi source) {
        WifiModel destinatnion = new WifiModel();

        destinatnion.setFloorId(source.getFloorId());
        destinatnion.setMacAddress(source.getMacAddress());
        destinatnion.setFloorLevel(source.getFloorLevel());
        destinatnion.setLongitude(source.getLongitude());
        destinatnion.setId(source.getId());
        destinatnion.setSsid(source.getSsid());
        destinatnion.setLatitude(source.getLatitude());

        return destinatnion;
    }

    public static DBWifi transform(WifiModel dbFloor) {
        DBWifi model = new DBWifi();

        model.setFloorId(dbFloor.getFloorId());
        model.setMacAddress(dbFloor.getMacAddress());

        model.setFloorLevel(dbFloor.getFloorLevel());
        model.setLongitude(dbFloor.getLongitude());
        model.setId(dbFloor.getId());
        model.setSsid(dbFloor.getSsid());
        model.setLatitude(dbFloor.getLatitude());

        return model;

    }

    /**
     * Named differently from the list overload below, which converts in the other direction. Both
     * build a new list, keep input order and throw on a null input.
     */
    public static List<WifiModel> transformWifiDBList(List<DBWifi> dbWifis) {
        List<WifiModel> wifiModels = new ArrayList<>();

        for (DBWifi wifi : dbWifis) {
            WifiModel model = transform(wifi);
            wifiModels.add(model);
        }

        return wifiModels;
    }

    public static List<DBWifi> transform(List<WifiModel> wifiModels) {
        List<DBWifi> dbWifis = new ArrayList<>();

        for (WifiModel model : wifiModels) {
            DBWifi wifi = transform(model);
            dbWifis.add(wifi);
        }

        return dbWifis;
    }
}

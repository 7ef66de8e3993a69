/*
 * Plain public-field record of a device location report. deviceType is final, and the only
 * constructor sets it to "Android".
 */
package place.where.common.apimodels;

public class LocationLogModel {
    public String deviceIMEI;
    public String deviceMacAddress;
    public double latitude;
    public double longitude;
    public final String deviceType;
    public String wifiName;

    public LocationLogModel() {
        deviceType = "Android";
    }
}

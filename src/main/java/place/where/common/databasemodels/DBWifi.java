/*
 * Plain mutable holder for one row of the DBWIFI table, which DBWifiDao fills through its
 * constructor or setters and reads through its getters.
 */
package place.where.common.databasemodels;

/**
 * A stored Wi-Fi access point of a floor: its MAC address, SSID and position.
 */
public class DBWifi {

    /**
     * Long rather than long, so null can mean not yet inserted; DBWifiDao leaves it unbound and
     * copies the row id in after the insert.
     */
    private Long id;
    /**
     * Primitive, so it is 0 unless set and never null, matching its NOT NULL column; floorLevel,
     * latitude and longitude work the same way.
     */
    private long floorId;
    private String macAddress;
    private int floorLevel;
    private double latitude;
    private double longitude;
    private String ssid;

    /**
     * Leaves every field at its Java default: null id, MAC address and SSID, and zeros elsewhere.
     */
    public DBWifi() {
    }

    public DBWifi(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the DBWIFI column order in which DBWifiDao.readEntity passes cursor
     * values.
     */
    public DBWifi(Long id, long floorId, String macAddress, int floorLevel, double latitude, double longitude, String ssid) {
        this.id = id;
        this.floorId = floorId;
        this.macAddress = macAddress;
        this.floorLevel = floorLevel;
        this.latitude = latitude;
        this.longitude = longitude;
        this.ssid = ssid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getFloorId() {
        return floorId;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getFloorLevel() {
        return floorLevel;
    }

    public void setFloorLevel(int floorLevel) {
        this.floorLevel = floorLevel;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

}

package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

/**
 * Wi-Fi access point of a floor, read by Gson from the venue JSON's "floorwifis" entries. The
 * parser sets floorId and floorLevel from the enclosing floor.
 */
public class WifiModel {
    @SerializedName("wifiid")
    long id;
    @SerializedName("wifimac")
    String macAddress;
    @SerializedName("wifissid")
    String ssid;
    @SerializedName("wifilat")
    double latitude;
    @SerializedName("wifilong")
    double longitude;

    long floorId;
    int floorLevel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    @Override
    public String toString() {
        return "WifiModel{" +
                "id=" + id +
                ", macAddress='" + macAddress + '\'' +
                ", ssid='" + ssid + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", floorId=" + floorId +
                ", floorLevel=" + floorLevel +
                '}';
    }
}

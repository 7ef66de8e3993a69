package place.where.isofh.responses;

/**
 * A room: code (ma), name (ten), id of the examining doctor (bsKham) and the ref id of its POI on
 * the map (CXInMapValue).
 */
public class RoomInfoData {
    private String ma;
    private String ten;
    private String bsKham;
    private String CXInMapValue;

    public String getMa() {
        return ma;
    }

    public String getTen() {
        return ten;
    }

    public String getBsKham() {
        return bsKham;
    }

    public String getCXInMapValue() {
        return CXInMapValue;
    }
}

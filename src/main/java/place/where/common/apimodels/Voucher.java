/*
 * Holds one voucher parsed by Gson: id, code, description, point value, validity dates, QR code,
 * and the venue's id and name, each with a getter and setter and no logic of its own.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class Voucher {

    @SerializedName("id")
    long id;
    @SerializedName("code")
    String code;
    @SerializedName("description")
    String description;
    @SerializedName("point")
    int point;
    /**
     * Filled from "valid_date" though exposed as startDate; both dates stay strings and nothing
     * here parses or compares them.
     */
    @SerializedName("valid_date")
    String startDate;
    @SerializedName("expired_date")
    String expiredDate;
    /**
     * Read from the lowercase key "qrcode" and stored as text as received.
     */
    @SerializedName("qrcode")
    String qrCode;
    /**
     * venueId and venueName come from "venue_id" and "venue"; the name field holds the plain
     * string under "venue".
     */
    @SerializedName("venue_id")
    long venueId;
    @SerializedName("venue")
    String venueName;


    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public long getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }
}

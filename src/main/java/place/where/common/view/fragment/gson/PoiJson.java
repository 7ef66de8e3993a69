/*
 * Builds the details card for one POI and fills an empty address, logo, phone or email from the
 * POI's floor and venue. A null model gives null, and AndroidToReactState then stores no POI.
 */
package place.where.common.view.fragment.gson;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import place.where.common.apimodels.PoiModel;

public class PoiJson {
    /**
     * Package-private, but Gson still writes and reads these fields.
     */
    @SerializedName("id")
    long poiId;
    @SerializedName("name")
    String name;
    @SerializedName("address")
    public String address;
    @SerializedName("logo")
    public String logo;
    @SerializedName("phone")
    public String phone;
    @SerializedName("email")
    public String email;
    @SerializedName("time")
    public String time;

    public static PoiJson create(PoiModel poiModel) {
        if(poiModel==null){
            return null;
        }
        PoiJson json = new PoiJson();

        json.poiId = poiModel.getId();
        // An empty or null address becomes "FloorName-VenueName". This fallback and the ones below
        // read getParentFloor() and its venue, so those must be non-null whenever the POI's own
        // value is empty.
        json.address = TextUtils.isEmpty(poiModel.getAddress())? poiModel.getParentFloor().getName() + "-" +poiModel.getParentFloor().getParentVenue().getName() : poiModel.getAddress();

        // Logo priority is the cover image, then the logo image, then the venue's logo.
        json.logo = TextUtils.isEmpty(poiModel.getImageCoverUrl())? (TextUtils.isEmpty(poiModel.getImageLogoUrl())? poiModel.getParentFloor().getParentVenue().getLogoUrl() : poiModel.getImageLogoUrl()) : poiModel.getImageCoverUrl();

        json.phone = TextUtils.isEmpty(poiModel.getPhone())? poiModel.getParentFloor().getParentVenue().getPhone() : poiModel.getPhone();

        json.email = TextUtils.isEmpty(poiModel.getEmail())? poiModel.getParentFloor().getParentVenue().getEmail() : poiModel.getEmail();

        // Opening time and name are copied as they are, with no fallback.
        json.time = poiModel.getOpenCloseTime();
        json.name = poiModel.getName();
        return json;
    }
}

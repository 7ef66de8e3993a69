/*
 * Holds one point of interest from the venue API. Gson fills the annotated fields from JSON, while
 * transient fields such as location, parent floor and venue, overlay and marker ids are attached
 * later by the app and skipped by Gson. The name, logo URL and description getters first look up
 * the app's current language code in the matching multilingual map, and fall back to the plain
 * field when that map has no non-empty entry. Map code reads the position and a square area around
 * it built from the radius in metres through SphericalUtil, and the render radius can only enlarge
 * that area. Only a subset of fields travels through Parcel, and equality rests on the numeric id
 * alone.
 */
package place.where.common.apimodels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Size;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import where.place.poc.clustering.BoundsClusterItem;
import where.place.poc.clustering.MarkerClusterItem;
import where.place.poc.language.Functions;
import where.place.poc.modelproxies.PoiModelProxy;

/**
 * Serves as a clustering item both through its bounds and as a marker. getPosition and every
 * bounds method read the transient location, not the latitude and longitude fields.
 */
public class PoiModel extends BoundsClusterItem
        implements Parcelable, Comparable, PoiModelProxy, MarkerClusterItem {

    /**
     * Each field annotated with SerializedName takes the JSON key named there. latlong, venueName,
     * iconSize and radiusInRender have no annotation, so Gson matches them by field name.
     */
    @SerializedName("poiid")
    protected long id;
    @SerializedName("poiname")
    protected String name;
    @SerializedName("poilat")
    protected double latitude;
    @SerializedName("poilong")
    protected double longitude;
    protected String latlong;
    @SerializedName("poitype")
    protected String poiType;
    /**
     * Taken as metres, since it is the distance given to SphericalUtil.computeOffset in the bounds
     * methods; it is also the base of the divisor in getDistoration.
     */
    @SerializedName("poiradius")
    protected float radius;
    @SerializedName("poilevel")
    protected int floorLevel;
    @SerializedName("poiimglogourl")
    protected String imageLogoUrl;
    @SerializedName("poiimgcoverurl")
    protected String imageCoverUrl;
    private Size iconSize;
    /**
     * Gson skips transient fields by default, so after parsing these hold null, 0 or false until
     * the app sets them.
     */
    protected transient String imageLogoLocalPath;


    @SerializedName("poicategories")
    protected List<String> listCategories;

    @SerializedName("poicategory")
    protected String category;

    @SerializedName("storecategories")
    protected String storecategories;

    @SerializedName("offlinepoiimglogourl")
    protected String offlineLogoPath;
    @SerializedName("offlinepoiimgcoverurl")
    protected String offlineCoverPath;
    protected String venueName;
    protected transient ParkingModel mParkModel;

    @SerializedName("venue_id")
    protected long venueId;

    @SerializedName("open_close_at")
    protected String openCloseTime;

    @SerializedName("address")
    protected String address;

    @SerializedName("mailing_address")
    protected String mailingAddress;

    @SerializedName("phone")
    protected String phone;

    @SerializedName("email")
    protected String email;

    @SerializedName("website")
    protected String website;

    @SerializedName("booth_number")
    protected String boothNumber;

    @SerializedName("contact_name")
    protected String contactName;

    @SerializedName("description")
    protected String description;

    @SerializedName("desc")
    protected String desc;

    /**
     * Keyed by the code that Functions.localizeLanguageCodeForApp returns; getName reads it, and
     * the same scheme applies to multilingual_logo and multilingual_desc.
     */
    @SerializedName("multilingual_name")
    protected HashMap<String, String> multilingual_name;

    @SerializedName("poiads")
    protected List<PoiAdsModel> listAds;

    @SerializedName("multilingual_logo")
    protected HashMap<String, String> multilingual_logo;

    @SerializedName("multilingual_desc")
    protected HashMap<String, String> multilingual_desc;

    @SerializedName("show_logo")
    protected int show_logo;

    @SerializedName("status")
    protected String status;

    @SerializedName("facebook")
    protected String facebookLink;

    @SerializedName("twitter")
    protected String twitterLink;

    @SerializedName("linkedln")
    protected String linkedInLink;

    @SerializedName("ref_id")
    protected String ref_id;

    protected transient VenueModel mSubVenue;
    protected transient boolean isOnSubVenue;

    public String getOverlayAdsId() {
        return overlayAdsId;
    }

    public void setOverlayAdsId(String overlayAdsId) {
        this.overlayAdsId = overlayAdsId;
    }

    protected transient String overlayAdsId;
    protected transient String overlayId;
    protected transient boolean isSubVenuePoi;
    protected transient String markerId;
    protected transient float textSize;
    /**
     * Position used for map placement and every bounds computation. Nothing here derives it from
     * latitude and longitude, and it is not parcelled, so it stays null until setLocation is
     * called.
     */
    protected transient LatLng location;
    /**
     * Parent floor and venue links are set by the app, not read from JSON, and are not written to
     * a Parcel.
     */
    protected transient FloorModel mParentFloor;
    protected transient VenueModel mParentVenue;
    /**
     * Starts false for every new instance, including one rebuilt from a Parcel, because selection
     * is not parcelled.
     */
    protected transient boolean isSelected = false;
    protected transient String normalizedCategory;
    /**
     * Not transient, so Gson reads a JSON key of this exact name if one is present. It starts at
     * 0, which leaves getRadiusInRender equal to radius.
     */
    protected float radiusInRender;
    /**
     * Transient, so JSON never sets it, but it is parcelled, so a value set by the app survives a
     * Parcel round trip.
     */
    protected transient int numberOfAds;

    protected transient String normalizedName;

    public String getNormalizedName() {
        return normalizedName;
    }

    public void setNormalizedName(String normalizedName) {
        this.normalizedName = normalizedName;
    }


    public boolean isOnSubVenue() {
        return isOnSubVenue;
    }

    public void setOnSubVenue(boolean onSubVenue) {
        isOnSubVenue = onSubVenue;
    }

    public int getNumberOfAds() {
        return numberOfAds;
    }

    public void setNumberOfAds(int numberOfAds) {
        this.numberOfAds = numberOfAds;
    }


    public String getNormalizedCategory() {
        return normalizedCategory;
    }

    public void setNormalizedCategory(String normalizedCategory) {
        this.normalizedCategory = normalizedCategory;
    }

    public String getOverlayId() {
        return overlayId;
    }

    @Override
    public void setOverlayId(String overlayId) {
        this.overlayId = overlayId;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    //getter & setter
    @Override
    public long getId() {
        return id;
    }


    /**
     * With multilingual_name {"en":"Cafe"} and app language "en" this returns "Cafe"; with
     * language "fr", or an empty "fr" entry, it returns the raw name field. The poi-gate check
     * only writes a debug log and leaves the result unchanged.
     */
    @Override
    public String getName() {
        if ("poi-gate".equals(name)) {
            MyLog.logDebug(name);
        }
        if (getMultilingual_name() != null) {
            String language = Functions.localizeLanguageCodeForApp();
            if (!TextUtils.isEmpty(getMultilingual_name().get(language))) {
                return getMultilingual_name().get(language);
            }
        }
        return name;
    }

    @Override
    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    @Override
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public Size getIconSize() {
        return iconSize;
    }

    @Override
    public void setIconSize(Size iconSize) {
        this.iconSize = iconSize;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getLatlong() {
        return latlong;
    }

    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

    @Override
    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * The result is the larger of the two values: with radius 4 it returns 4 while radiusInRender
     * is 0, and 10 once radiusInRender is set to 10.
     */
    public float getRadiusInRender() {
        return Math.max(radiusInRender, radius);
    }

    @Override
    public void setRadiusInRender(float radiusInRender) {
        this.radiusInRender = radiusInRender;
    }


    public int getFloorLevel() {
        return floorLevel;
    }

    public void setFloorLevel(int floorLevel) {
        this.floorLevel = floorLevel;
    }

    @Override
    public String getImageLogoUrl() {
        String language = Functions.localizeLanguageCodeForApp();

        // The language code is fetched before the null check, so it is read even when no logo map
        // exists. setImageLogoUrl writes only the fallback field, so a non-empty map entry for the
        // current language still wins over it.
        if (getMultilingual_logo() != null && !TextUtils.isEmpty(getMultilingual_logo().get(language))) {
            return getMultilingual_logo().get(language);
        }
        return imageLogoUrl;
    }

    @Override
    public void setImageLogoUrl(String imageLogoUrl) {
        this.imageLogoUrl = imageLogoUrl;
    }

    public String getImageCoverUrl() {
        return imageCoverUrl;
    }

    public void setImageCoverUrl(String imageCoverUrl) {
        this.imageCoverUrl = imageCoverUrl;
    }

    public String getImageLogoLocalPath() {
        return imageLogoLocalPath;
    }

    public void setImageLogoLocalPath(String imageLogoLocalPath) {
        this.imageLogoLocalPath = imageLogoLocalPath;
    }

    @Override
    public List<String> getListCategories() {
        return listCategories;
    }

    public void setListCategories(List<String> listCategories) {
        this.listCategories = listCategories;
    }

    @Override
    public String getOfflineLogoPath() {
        return offlineLogoPath;
    }

    public void setOfflineLogoPath(String offlineLogoPath) {
        this.offlineLogoPath = offlineLogoPath;
    }

    public String getOfflineCoverPath() {
        return offlineCoverPath;
    }

    public void setOfflineCoverPath(String offlineCoverPath) {
        this.offlineCoverPath = offlineCoverPath;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    /**
     * The parking link is transient and not parcelled, so it is lost on both JSON and Parcel round
     * trips.
     */
    public void setParkModel(ParkingModel parkModel) {
        mParkModel = parkModel;
    }

    public ParkingModel getParkModel() {
        return mParkModel;
    }


    public long getVenueId() {
        return venueId;
    }

    public void setVenueId(long poiSubVenueId) {
        this.venueId = poiSubVenueId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public LatLng getLocation() {
        return location;
    }

    /**
     * Returns the same transient location as getLocation, so the clusterer sees null until
     * setLocation has run.
     */
    @Override
    public LatLng getPosition() {
        return location;
    }

    public PoiModel() {
    }

    /**
     * Reads sixteen values in exactly the order writeToParcel writes them; changing one list
     * without the other shifts every later read. Categories, ads, multilingual maps, contact
     * fields, location and parent links are not read, so they come back null or default.
     */
    protected PoiModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        latlong = in.readString();
        poiType = in.readString();
        radius = in.readFloat();
        floorLevel = in.readInt();
        venueName = in.readString();
        imageLogoUrl = in.readString();
        overlayId = in.readString();
        markerId = in.readString();
        imageCoverUrl = in.readString();
        numberOfAds = in.readInt();
        normalizedName = in.readString();
        ref_id = in.readString();
    }

    /**
     * Returns four points at radius metres from location, at headings 0, 90, 180 and 270 degrees
     * clockwise from north, in the order north, east, south, west. Needs a non-null location.
     */
    public List<LatLng> getBounds() {
        List<LatLng> lst = new ArrayList<>();

        LatLngBounds.Builder builder = LatLngBounds.builder();

        LatLng position = getLocation();
        LatLng northPoint = SphericalUtil.computeOffset(position, radius, 0);
        LatLng eastPoint = SphericalUtil.computeOffset(position, radius, 90);
        LatLng southPoint = SphericalUtil.computeOffset(position, radius, 180);
        LatLng westPoint = SphericalUtil.computeOffset(position, radius, 270);

        lst.add(northPoint);
        lst.add(eastPoint);
        lst.add(southPoint);
        lst.add(westPoint);

        return lst;
    }

    @Override
    public LatLngBounds getLatLngBounds() {
        List<LatLng> lst = new ArrayList<>();

        LatLngBounds.Builder builder = LatLngBounds.builder();

        LatLng position = getLocation();
        LatLng northPoint = SphericalUtil.computeOffset(position, radius, 0);
        LatLng eastPoint = SphericalUtil.computeOffset(position, radius, 90);
        LatLng southPoint = SphericalUtil.computeOffset(position, radius, 180);
        LatLng westPoint = SphericalUtil.computeOffset(position, radius, 270);

        lst.add(northPoint);
        lst.add(eastPoint);
        lst.add(southPoint);
        lst.add(westPoint);

        builder.include(northPoint);
        builder.include(eastPoint);
        builder.include(southPoint);
        builder.include(westPoint);

        return builder.build();
    }

    @Override
    public LatLngBounds getLatLngBoundsInRender() {
        List<LatLng> lst = new ArrayList<>();

        LatLngBounds.Builder builder = LatLngBounds.builder();

        LatLng position = getLocation();
        // This local shadows the radius field, so the four offsets use the larger of
        // radiusInRender and radius, and the box can only grow compared with getLatLngBounds.
        double radius = getRadiusInRender();
        LatLng northPoint = SphericalUtil.computeOffset(position, radius, 0);
        LatLng eastPoint = SphericalUtil.computeOffset(position, radius, 90);
        LatLng southPoint = SphericalUtil.computeOffset(position, radius, 180);
        LatLng westPoint = SphericalUtil.computeOffset(position, radius, 270);

        lst.add(northPoint);
        lst.add(eastPoint);
        lst.add(southPoint);
        lst.add(westPoint);

        builder.include(northPoint);
        builder.include(eastPoint);
        builder.include(southPoint);
        builder.include(westPoint);

        return builder.build();
    }

    @Override
    public FloorModel getParentFloor() {
        return mParentFloor;
    }

    public void setParentFloor(FloorModel parentFloor) {
        mParentFloor = parentFloor;
    }


    /**
     * Returns 0 to report no special contents, such as file descriptors, in the written data.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw name and imageLogoUrl fields. Because the multilingual maps are not written,
     * getName and getImageLogoUrl on the rebuilt object return these raw values whatever the
     * language.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeLong(id);
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(latlong);
        dest.writeString(poiType);
        dest.writeFloat(radius);
        dest.writeInt(floorLevel);
        dest.writeString(venueName);
        dest.writeString(imageLogoUrl);
        dest.writeString(overlayId);
        dest.writeString(markerId);
        dest.writeString(imageCoverUrl);
        dest.writeInt(numberOfAds);
        dest.writeString(normalizedName);
        dest.writeString(ref_id);

    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds each instance through the protected
     * Parcel constructor.
     */
    public static final Creator<PoiModel> CREATOR = new Creator<PoiModel>() {
        @Override
        public PoiModel createFromParcel(Parcel in) {
            return new PoiModel(in);
        }

        @Override
        public PoiModel[] newArray(int size) {
            return new PoiModel[size];
        }
    };

    /**
     * Orders by localized name, ignoring case. The argument must be a PoiModel, or the cast throws
     * ClassCastException, and both names must be non-null. Since equals looks only at id, two POIs
     * with the same name compare as 0 while still being unequal.
     */
    @Override
    public int compareTo(Object o) {
        PoiModel anotherPoi = (PoiModel) o;
        return this.getName().compareToIgnoreCase(anotherPoi.getName());
    }

    public String getOpenCloseTime() {
        return openCloseTime;
    }

    public void setOpenCloseTime(String openCloseTime) {
        this.openCloseTime = openCloseTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getBoothNumber() {
        return boothNumber;
    }

    public void setBoothNumber(String boothNumber) {
        this.boothNumber = boothNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PoiAdsModel> getListAds() {
        return listAds;
    }

    public void setListAds(List<PoiAdsModel> listAds) {
        this.listAds = listAds;
    }

    public HashMap<String, String> getMultilingual_logo() {
        return multilingual_logo;
    }

    public HashMap<String, String> getMultilingual_name() {
        return multilingual_name;
    }

    public String getStorecategories() {
        return storecategories;
    }

    public void setStorecategories(String storecategories) {
        this.storecategories = storecategories;
    }

    public HashMap<String, String> getMultilingual_desc() {
        return multilingual_desc;
    }

    /**
     * Uses the same lookup as getName on multilingual_desc and logs the language code on each call
     * when the map exists. It falls back to desc, not description, which is a separate field with
     * its own plain getter.
     */
    public String getDesc() {
        if (getMultilingual_desc() != null) {
            String language = Functions.localizeLanguageCodeForApp();
            MyLog.logDebug("getLanguagePoiName " + language);
            if (!TextUtils.isEmpty(getMultilingual_desc().get(language))) {
                return getMultilingual_desc().get(language);
            }
        }
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * No title, snippet or z-index is given to the marker: all three methods return null.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }


    public String getMarkerId() {
        return markerId;
    }

    public void setMarkerId(String markerId) {
        this.markerId = markerId;
    }

    public void setIsSubVenuePoi(boolean subVenue) {
        isSubVenuePoi = subVenue;
    }

    public boolean isSubVenuePoi() {
        return isSubVenuePoi;
    }

    public void setSubVenue(VenueModel venueModel) {
        mSubVenue = venueModel;
    }

    public VenueModel getSubVenue() {
        return mSubVenue;
    }


    @Override
    public int getShow_logo() {
        return show_logo;
    }

    public void setShow_logo(int show_logo) {
        this.show_logo = show_logo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public void setFacebookLink(String facebookLink) {
        this.facebookLink = facebookLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }

    public String getLinkedInLink() {
        return linkedInLink;
    }

    public void setLinkedInLink(String linkedInLink) {
        this.linkedInLink = linkedInLink;
    }

    @Override
    public VenueModel getParentVenue() {
        return mParentVenue;
    }

    public void setParentVenue(VenueModel mParentVenue) {
        this.mParentVenue = mParentVenue;
    }


    /**
     * Divides the localized name length by the square of the diameter. "Cafe" with radius 5 gives
     * 4 / 100 = 0.04. Because Math.pow yields a double, radius 0 gives Infinity, or NaN for an
     * empty name. getName must not return null.
     */
    @Override
    public double getDistoration() {
        return getName().length() / Math.pow((2 * getRadius()), 2);
    }

    @Override
    public String getRefId() {
        return ref_id;
    }

    public void setRefId(String ref_id) {
        this.ref_id = ref_id;
    }

    /**
     * Prints the raw name field, not the localized one.
     */
    @Override
    public String toString() {
        return "PoiModel{" +
                "id=" + id +
                ", ref_id='" + ref_id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Only the id is compared, and only between objects of exactly the same class, so an instance
     * of a subclass never equals a plain PoiModel with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PoiModel model = (PoiModel) o;

        return id == model.id;

    }

    /**
     * Folds the high 32 bits of id into the low ones: id 5 gives 5, and id 4294967297 (2^32 + 1)
     * gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}

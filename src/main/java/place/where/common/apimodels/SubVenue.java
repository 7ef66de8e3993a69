/*
 * Holds one venue record parsed by Gson, with getters and setters for its JSON keys: identity,
 * names, image names and URLs, contact and address text, centre coordinates and radius, default
 * floor, and data package details. No method here derives or checks anything; every getter returns
 * what was parsed or last set. Keys absent from the JSON leave the Java defaults, so numbers read
 * 0, booleans false and strings null.
 */
package place.where.common.apimodels;

import com.google.gson.annotations.SerializedName;

public class SubVenue {
    /**
     * Read from the JSON key "venueid" but exposed as getId and setId.
     */
    @SerializedName("venueid")
    long id;

    @SerializedName("venuename")
    String venuename;

    /**
     * A long here, while SimpleVenueTypeVenueItem keeps its venue type id as an int.
     */
    @SerializedName("venuetypeid")
    long venuetypeid;

    /**
     * venuelogo and venuelogourl are separate keys, each stored as received; no code here builds
     * one from the other.
     */
    @SerializedName("venuelogo")
    String venuelogo;

    @SerializedName("venuelogourl")
    String venuelogourl;

    @SerializedName("venuecover")
    String venuecover;

    /**
     * venuesplash and venuesplashurl are likewise separate keys, each stored as received.
     */
    @SerializedName("venuesplash")
    String venuesplash;

    @SerializedName("venuesplashurl")
    String venuesplashurl;

    /**
     * A further image URL, kept apart from the logo, cover and splash fields.
     */
    @SerializedName("venueimageurl")
    String venueimageurl;

    /**
     * Its key is camelCase, unlike most keys here; Gson matches names case-sensitively, so the
     * annotation must match the JSON exactly.
     */
    @SerializedName("venueIsPrivate")
    boolean venueIsPrivate;

    @SerializedName("venueaddress")
    String venueaddress;

    @SerializedName("venuephone")
    String venuephone;

    @SerializedName("venuewebsite")
    String venuewebsite;

    @SerializedName("venuecity")
    String venuecity;

    @SerializedName("venuecountry")
    String venuecountry;

    /**
     * Kept as raw text; nothing here parses it.
     */
    @SerializedName("venueopenclose")
    String venueopenclose;

    /**
     * Centre latitude and longitude come as two doubles, unlike RegionItemBean, which packs both
     * into one comma-separated string.
     */
    @SerializedName("venuecenterlat")
    double venuecenterlat;

    @SerializedName("venuecenterlong")
    double venuecenterlong;

    /**
     * Stored as received; no unit conversion happens here.
     */
    @SerializedName("venueradius")
    float venueradius;

    /**
     * Default floor id and default floor level are separate longs from separate keys; nothing ties
     * one to the other here.
     */
    @SerializedName("venuedefaultfloorid")
    long venuedefaultfloorid;

    @SerializedName("venuedefaultfloorlevel")
    long venuedefaultfloorlevel;

    /**
     * Another camelCase key; reads false when the JSON omits it.
     */
    @SerializedName("hasIndoorData")
    boolean hasIndoorData;

    @SerializedName("poireferenceid")
    long poireferenceid;

    /**
     * Data size and the two time values are longs stored exactly as received.
     */
    @SerializedName("venuedatasize")
    long venuedatasize;

    @SerializedName("venuedatapackagetime")
    long venuedatapackagetime;

    @SerializedName("venuepublishedtime")
    long venuepublishedtime;

    @SerializedName("venuedatapackagelink")
    String venuedatapackagelink;

    /**
     * Separate from venuecountry; both are kept and neither is derived from the other.
     */
    @SerializedName("countryCode")
    String countryCode;


    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the value parsed from "venueid".
     */
    public long getId() {
        return id;
    }

    public long getPoireferenceid() {
        return poireferenceid;
    }

    public String getVenueaddress() {
        return venueaddress;
    }

    public double getVenuecenterlat() {
        return venuecenterlat;
    }

    public double getVenuecenterlong() {
        return venuecenterlong;
    }

    public String getVenuecity() {
        return venuecity;
    }

    public String getVenuecountry() {
        return venuecountry;
    }

    public String getVenuecover() {
        return venuecover;
    }

    public String getVenuedatapackagelink() {
        return venuedatapackagelink;
    }

    public long getVenuedatapackagetime() {
        return venuedatapackagetime;
    }

    public long getVenuedatasize() {
        return venuedatasize;
    }

    public long getVenuedefaultfloorid() {
        return venuedefaultfloorid;
    }

    public long getVenuedefaultfloorlevel() {
        return venuedefaultfloorlevel;
    }

    public String getVenueimageurl() {
        return venueimageurl;
    }

    public String getVenuelogo() {
        return venuelogo;
    }

    public String getVenuelogourl() {
        return venuelogourl;
    }

    public String getVenuename() {
        return venuename;
    }

    public String getVenueopenclose() {
        return venueopenclose;
    }

    public String getVenuephone() {
        return venuephone;
    }

    public long getVenuepublishedtime() {
        return venuepublishedtime;
    }

    public float getVenueradius() {
        return venueradius;
    }

    public String getVenuesplash() {
        return venuesplash;
    }

    public String getVenuesplashurl() {
        return venuesplashurl;
    }

    public long getVenuetypeid() {
        return venuetypeid;
    }

    public String getVenuewebsite() {
        return venuewebsite;
    }

    /**
     * Getter for hasIndoorData, named with an "is" prefix before the field name.
     */
    public boolean isHasIndoorData() {
        return hasIndoorData;
    }

    public boolean isVenueIsPrivate() {
        return venueIsPrivate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setHasIndoorData(boolean hasIndoorData) {
        this.hasIndoorData = hasIndoorData;
    }

    /**
     * Writes the field that Gson serializes under "venueid".
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setPoireferenceid(long poireferenceid) {
        this.poireferenceid = poireferenceid;
    }

    public void setVenueIsPrivate(boolean venueIsPrivate) {
        this.venueIsPrivate = venueIsPrivate;
    }

    public void setVenueaddress(String venueaddress) {
        this.venueaddress = venueaddress;
    }

    public void setVenuecenterlat(double venuecenterlat) {
        this.venuecenterlat = venuecenterlat;
    }

    public void setVenuecenterlong(double venuecenterlong) {
        this.venuecenterlong = venuecenterlong;
    }

    public void setVenuecity(String venuecity) {
        this.venuecity = venuecity;
    }

    public void setVenuecountry(String venuecountry) {
        this.venuecountry = venuecountry;
    }

    public void setVenuecover(String venuecover) {
        this.venuecover = venuecover;
    }

    public void setVenuedatapackagelink(String venuedatapackagelink) {
        this.venuedatapackagelink = venuedatapackagelink;
    }

    public void setVenuedatapackagetime(long venuedatapackagetime) {
        this.venuedatapackagetime = venuedatapackagetime;
    }

    public void setVenuedatasize(long venuedatasize) {
        this.venuedatasize = venuedatasize;
    }

    public void setVenuedefaultfloorid(long venuedefaultfloorid) {
        this.venuedefaultfloorid = venuedefaultfloorid;
    }

    public void setVenuedefaultfloorlevel(long venuedefaultfloorlevel) {
        this.venuedefaultfloorlevel = venuedefaultfloorlevel;
    }

    public void setVenueimageurl(String venueimageurl) {
        this.venueimageurl = venueimageurl;
    }

    public void setVenuelogo(String venuelogo) {
        this.venuelogo = venuelogo;
    }

    public void setVenuelogourl(String venuelogourl) {
        this.venuelogourl = venuelogourl;
    }

    public void setVenuename(String venuename) {
        this.venuename = venuename;
    }

    public void setVenueopenclose(String venueopenclose) {
        this.venueopenclose = venueopenclose;
    }

    public void setVenuephone(String venuephone) {
        this.venuephone = venuephone;
    }

    public void setVenuepublishedtime(long venuepublishedtime) {
        this.venuepublishedtime = venuepublishedtime;
    }

    public void setVenueradius(float venueradius) {
        this.venueradius = venueradius;
    }

    public void setVenuesplash(String venuesplash) {
        this.venuesplash = venuesplash;
    }

    public void setVenuesplashurl(String venuesplashurl) {
        this.venuesplashurl = venuesplashurl;
    }

    public void setVenuetypeid(long venuetypeid) {
        this.venuetypeid = venuetypeid;
    }

    public void setVenuewebsite(String venuewebsite) {
        this.venuewebsite = venuewebsite;
    }
}

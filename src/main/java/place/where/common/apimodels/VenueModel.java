/*
 * Holds one venue as Gson parses it from the API. The @SerializedName fields map JSON keys, and
 * the transient fields keep client-side state that Gson and Java serialization skip, such as
 * download progress, POI lookups and the parent link. After parsing, linkBetweenVenues walks both
 * nested sub venue lists and points every descendant at the venue it was called on. parseAllPois
 * gathers floor POIs down the subVenueList tree and passes them to setAllPois, which fills the id
 * and reference-id maps behind the two lookUp overloads. createGraph builds public hash maps of
 * indoor nodes, POIs, floors and the nbs and fns edges once, until clearGraph drops them. Venues
 * sort by name ignoring case, but they are equal and hash only by id.
 */
package place.where.common.apimodels;

import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import place.where.common.view.ui.ListVenueItem;

import where.place.poc.modelproxies.VenueModelProxy;

public class VenueModel implements Comparable, ClusterItem, Serializable, ListVenueItem, Cloneable, VenueModelProxy {
    private static final String TAG = "VenueModel";
    private transient String shortName;
    /**
     * The download state codes are numbered 0 to 3 in the order listed. In the shown code
     * dataDownloadStatus only stores whatever int is passed to its setter and is not checked
     * against these values.
     */
    public static final int DOWNLOAD_STATUS_NOT_DOWNLOAD = 0;
    public static final int DOWNLOAD_STATUS_DOWNLOADING = 1;
    public static final int DOWNLOAD_STATUS_EXTRACTING = 2;
    public static final int DOWNLOAD_STATUS_DOWNLOAD_COMPLETED = 3;
    public static final String DOWNLOAD_DOWNLOAD_COMPLETED = "DOWNLOAD_DOWNLOAD_COMPLETED";
    /**
     * Edge records read by createGraph, which files each one under both of its positive node ids
     * and also under its POI when that POI lies on this venue's floors. A null list is skipped
     * there.
     */
    @SerializedName("nbs")
    List<NbsModel> nbsList;
    /**
     * Second edge list read by createGraph. Unlike nbs, these edges are filed only under their two
     * node ids, never under a POI.
     */
    @SerializedName("fns")
    List<FnsModel> fnsList;
    @SerializedName("venueradius")
    float radius;
    @SerializedName("venueweek")
    int week;
    @SerializedName("venuemonth")
    int month;
    @SerializedName("venueyear")
    int year;
    /**
     * The only field used by equals and hashCode, so two parsed copies of the same venue with
     * different contents still count as equal.
     */
    @SerializedName("venueid")
    long id;
    @SerializedName("venuename")
    String name;
    @SerializedName("venueneighbor")
    List<Integer> listVenueNeighbors;
    @SerializedName("isregister")
    boolean isRegister;
    @SerializedName("status")
    int status;
    @SerializedName("poireferenceid")
    long poiReferenceId;
    @SerializedName("venuecity")
    String city;
    @SerializedName("venueslug")
    String venueslug;
    @SerializedName("venuecover")
    String coverUrl;
    @SerializedName("venuelogo")
    String logoUrl;
    @SerializedName("venuesplashurl")
    String splashUrl;
    /**
     * Gson builds instances through the implicit no-arg constructor, so this true default and the
     * other transient initializers also hold for parsed venues.
     */
    private transient boolean shouldCallAPIToGetInfo = true;
    private transient boolean isGotInfo = false;
    private transient long lastTimeGotInfoFromAPI;

    private transient List<PoiCategoryModel> poiCategoryModelList;
    /**
     * These three start empty here, but Java deserialization leaves transient fields at null.
     * After a readObject, lookUp and setAllPois would throw NullPointerException until these are
     * assigned again.
     */
    private transient List<PoiModel> allPois = new ArrayList<>();
    /**
     * poiLookups is keyed by POI id. refPoiLookups is keyed by the POI's reference id, or by its
     * numeric id as text when the reference id is empty.
     */
    private transient Map<Long, PoiModel> poiLookups = new HashMap<>();
    private transient Map<String, PoiModel> refPoiLookups = new HashMap<>();

    /**
     * Not derived from venueCenterLat and venueCenterLong anywhere in this class. It stays null
     * until setVenueCenter is called, and getPosition returns it unchanged.
     */
    private transient LatLng venueCenter;
    @SerializedName("venuecountry")
    String country;
    @SerializedName("venueopenclose")
    String openCloseTime;
    @SerializedName("mapphoto")
    String linkMapPhoto;
    @SerializedName("welcome_msg")
    String welcomeMessage;
    @SerializedName("venuewebsite")
    String website;
    @SerializedName("email")
    String email;
    @SerializedName("venuephone")
    String phone;
    @SerializedName("venueaddress")
    String address;
    @SerializedName("venueaddress2")
    String venueAddress2;
    @SerializedName("venueimageurl")
    String imageUrl;
    @SerializedName("venuecenterlat")
    double venueCenterLat;
    @SerializedName("venuecenterlong")
    double venueCenterLong;
    @SerializedName("venuedatapackagelink")
    String linkOfDataFile;
    @SerializedName("venuedatasize")
    long dataSizeInBytes;
    /**
     * Set independently of dataSizeInBytes. Nothing here converts one size into the other.
     */
    private transient int dataSizeInMB;
    private transient int dataDownloadStatus;
    @SerializedName("venuedatapackagetime")
    long dataPackageTime;
    @SerializedName("venuepublishedtime")
    long publishTime;
    private transient double distanceToCurrentLocation;
    private transient String downloadedFilePath;
    private transient String normalizedName;
    private transient int downloadedProgress;
    @SerializedName("hasIndoorData")
    boolean hasIndoorData;
    private transient boolean isDataOfflineDownloaded;
    private transient boolean isDownloadAllPoisCompleted;
    private transient boolean isDownloadAllWalkingPathCompleted;
    @SerializedName("venuewidthmeter")
    float widthInMeter;
    @SerializedName("venueheightmeter")
    float heightInMeter;
    @SerializedName("venuetypeid")
    int venueTypeId;
    /**
     * Filled by goDownFrom. A venue that never went through linkBetweenVenues keeps null here.
     */
    private transient VenueModel parentVenue;
    /**
     * Two sub venue lists arrive under different JSON keys. goDownFrom walks both, while
     * getSubVenueList and parseAllPois see only this one and getmSubvenues returns the other.
     */
    @SerializedName("subvenuelist")
    List<VenueModel> mSubVenueList;
    @SerializedName("floorData")
    List<FloorModel> floorModelList;
    @SerializedName("subvenues")
    List<VenueModel> mSubvenues;
    /**
     * A plain index with no range check. Callers must keep it within the floor list size
     * themselves.
     */
    private transient int selectedFloorPosition;

    @SerializedName("venuedefaultfloorid")
    long defaultFloorId;
    @SerializedName("storecategories")
    private List<RegionItemBean> mStorecategories;

    public int getYear() {
        return year;
    }

    /**
     * Each change is logged with the venue name, so it can be traced which venue's floor selection
     * moved.
     */
    public void setSelectedFloorPosition(int idx) {
        MyLog.logDebug("setSelectedFloorPosition " + idx + " of venue " + this.name);
        this.selectedFloorPosition = idx;
    }

    public int getSelectedFloorPosition() {
        return selectedFloorPosition;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    /**
     * Null when the JSON carried no floorData. parseAllPois and createGraph iterate it without a
     * null check, so both need it set.
     */
    @Override
    public List<FloorModel> getFloorModelList() {
        return floorModelList;
    }

    public void setFloorModelList(List<FloorModel> floorModelList) {
        this.floorModelList = floorModelList;
    }

    /**
     * Created lazily by addToPoiSubVenueList, so getPoiSubVenues returns null until the first add.
     */
    private transient List<PoiModel> mPoiSubVenues;

    /**
     * Uses the raw Comparable, so a non-VenueModel argument throws ClassCastException and null
     * throws NullPointerException. getName turns a null name into "", which sorts before any
     * non-empty name. For example, "mall" against "Airport" compares 'm' with 'a' and gives a
     * positive result. Two venues with the same name but different ids compare as 0 while equals
     * is false.
     */
    @Override
    public int compareTo(Object another) {
        VenueModel someone = (VenueModel) another;
        return getName().compareToIgnoreCase(someone.getName());
    }

    /**
     * Appends without checking for duplicates, so adding the same POI twice lists it twice.
     */
    public void addToPoiSubVenueList(PoiModel poiModel) {
        if (mPoiSubVenues == null) {
            mPoiSubVenues = new ArrayList<>();
        }
        mPoiSubVenues.add(poiModel);
    }

    private transient PoiModel parentPoiModel;

    /**
     * Starts the parent linking at this venue. Call it after parsing and before reading
     * getParentVenue on any sub venue.
     */
    public void linkBetweenVenues() {
        goDownFrom(this);
    }

    /**
     * The recursive call runs on the same receiver, so every descendant at any depth gets this
     * venue as parent, not its direct container. With root R, child A and grandchild B, a call on
     * R leaves both A and B pointing at R. A null list throws NullPointerException, which the
     * catch absorbs. The same catch also absorbs exceptions from deeper levels, which ends the
     * loop over the remaining siblings in that list.
     */
    public void goDownFrom(VenueModel parentVenue) {
        try {
            for (VenueModel venue : parentVenue.mSubVenueList) {
                venue.setParentVenue(this);
                goDownFrom(venue);
            }
        } catch (Exception e) {
            // a missing sub venue list is skipped
        }

        // Repeats the walk for the "subvenues" list with the same handling. A venue present in
        // both lists is visited twice, and the second visit sets the same parent.
        try {
            for (VenueModel venue : parentVenue.mSubvenues) {
                venue.setParentVenue(this);
                goDownFrom(venue);
            }
        } catch (Exception e) {
            // a missing sub venue list is skipped
        }

    }

    public PoiModel getParentPoiModel() {
        return parentPoiModel;
    }

    public void setParentPoiModel(PoiModel parentPoiModel) {
        this.parentPoiModel = parentPoiModel;
    }

    public long getPoiReferenceId() {
        return poiReferenceId;
    }

    public void setPoiReferenceId(long poiReferenceId) {
        this.poiReferenceId = poiReferenceId;
    }

    /**
     * Set only by callers. It is not built from exhibitHours or exhibit_hours in this class.
     */
    transient String exhibitorHoursString;

    public String getExhibitorHoursString() {
        return exhibitorHoursString;
    }

    public void setExhibitorHoursString(String exhibitorHoursString) {
        this.exhibitorHoursString = exhibitorHoursString;
    }

    @Override
    public VenueModel getParentVenue() {
        return parentVenue;
    }

    public void setParentVenue(VenueModel parentVenue) {
        this.parentVenue = parentVenue;
    }


    public List<NbsModel> getNbsList() {
        return nbsList;
    }

    public void setNbsList(List<NbsModel> nbsList) {
        this.nbsList = nbsList;
    }

    public boolean isGotInfo() {
        return isGotInfo;
    }

    public void setGotInfo(boolean gotInfo) {
        isGotInfo = gotInfo;
    }

    /**
     * Kept apart from nbsList. Setting this text does not reparse or replace the edge list.
     */
    private transient String nbsJson;

    public String getNbsJson() {
        return nbsJson;
    }

    public void setNbsJson(String nbsJson) {
        this.nbsJson = nbsJson;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Both setIsRegister and setIsregister write this same field, so either setter changes what
     * this returns.
     */
    public boolean getIsRegister() {
        return isRegister;
    }


    public List<FnsModel> getFnsList() {
        return fnsList;
    }

    public void setFnsList(List<FnsModel> fnsList) {
        this.fnsList = fnsList;
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void setIsregister(boolean data) {
        isRegister = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public List<Integer> getListVenueNeighbors() {
        return listVenueNeighbors;
    }

    public void setListVenueNeighbors(List<Integer> listVenueNeighbors) {
        this.listVenueNeighbors = listVenueNeighbors;
    }


    /**
     * Object.clone copies field references, so the copy shares its lists, lookup maps, parent link
     * and graph maps with the original. For example, setAllPois on the clone adds entries into the
     * original's maps too. The catch is never reached, because the class implements Cloneable.
     */
    @Override
    public VenueModel clone() {
        try {
            return (VenueModel) super.clone();

        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The getClass comparison means an instance of a subclass is never equal to a plain VenueModel
     * with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VenueModel that = (VenueModel) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same result as
        // Long.hashCode. For example, id 5 gives 5, and id 2^32+1 gives 1 ^ 1 in the low bits, so
        // 0.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Printing the sub venue lists calls toString on each child, so the output covers the whole
     * nested tree.
     */
    @Override
    public String toString() {
        return "VenueModel{id=" + id + ", name='" + name + "', mSubVenueList=" + mSubVenueList + ", mSubvenues="
                + mSubvenues + "}";
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Never returns null, which lets compareTo and callers use it without a null check.
     */
    @Override
    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public int getListItemType() {
        return 1;
    }

    public String getNormalizedName() {
        return this.normalizedName;
    }

    public void setNormalizedName(String normalizedName) {
        this.normalizedName = normalizedName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null, as do getSnippet and getZIndex, so the cluster item carries only a position.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public Float getZIndex() {
        return null;
    }

    /**
     * Returns the transient venueCenter, so a venue whose center was never set has a null
     * position.
     */
    @Override
    public LatLng getPosition() {
        return venueCenter;
    }

    public LatLng getVenueCenter() {
        return venueCenter;
    }

    public void setVenueCenter(LatLng venueCenter) {
        this.venueCenter = venueCenter;
    }

    public String getShortName() {
        return this.shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Get venue address
     *
     * @return address
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVenueAddress2() {
        return venueAddress2;
    }

    public void setVenueAddress2(String venueAddress2) {
        this.venueAddress2 = venueAddress2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the stored list itself, so changes made by callers show up here. Those changes do
     * not reach the lookup maps.
     */
    public List<PoiModel> getAllPois() {
        return allPois;
    }

    /**
     * Returns null for an unknown id and for any id before setAllPois has run.
     */
    public PoiModel lookUp(long id) {
        return poiLookups.get(id);
    }

    /**
     * Matches a POI's reference id, or the numeric id as text for POIs without one, so
     * lookUp("42") finds POI 42 when its reference id is empty.
     */
    public PoiModel lookUp(String refId) {
        return refPoiLookups.get(refId);
    }

    /**
     * Replaces the list but only adds to the two maps with putAll. Entries from an earlier call
     * stay reachable through lookUp even when their POI is no longer in allPois.
     */
    public void setAllPois(List<PoiModel> allPois) {
        this.allPois = allPois;
        // Each POI is keyed by its id here. No merge function is passed, unlike the reference-id
        // map below.
        poiLookups.putAll(Stream.of(allPois).collect(Collectors.toMap(p -> p.getId(), p -> p)));
        // An empty or null reference id falls back to the id as a string: a POI with id 12 and no
        // reference id is stored under "12". When two POIs share a key, the merge function (a, b)
        // -> a keeps the one that comes first in the list.
        refPoiLookups.putAll(Stream.of(allPois).collect(Collectors.toMap(p -> TextUtils.isEmpty(p.getRefId()) ? p.getId() + "" : p.getRefId(), p -> p, (a, b) -> a)));
    }

    /**
     * Works on the argument, not on this. Each venue in the subtree gets its own POI list. For
     * example, venue A with floors of 3 and 2 POIs and sub venue B with 4 POIs leaves B holding 4
     * and A holding 9, with A's floor POIs first.
     */
    public List<PoiModel> parseAllPois(VenueModel mCurrentVenue) {
        List<PoiModel> list = new ArrayList<>();
        MyLog.logDebug("parseAllPois " + mCurrentVenue.getName());
        // Requires a non-null floor list on every visited venue, and each floor's whole POI list
        // is appended in floor order.
        for (FloorModel floor : mCurrentVenue.getFloorModelList()) {
            MyLog.logDebug("add All " + floor.getId());

            list.addAll(floor.getPoiModelList());
        }
        // Recurses only through getSubVenueList. Venues that appear only in the "subvenues" list
        // contribute no POIs.
        if (mCurrentVenue.getSubVenueList() != null)
            for (VenueModel v : mCurrentVenue.getSubVenueList()) {
                MyLog.logDebug("add All " + v.getName());

                list.addAll(parseAllPois(v));
            }

        // Setting the list on each visited venue also fills that venue's lookup maps, so lookUp
        // works on sub venues after one call on the root.
        mCurrentVenue.setAllPois(list);
        return list;
    }

    @Override
    public List<VenueModel> getSubVenueList() {
        return mSubVenueList;
    }

    public void setSubVenueList(List<VenueModel> mSubVenueList) {
        this.mSubVenueList = mSubVenueList;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Get venue logo url
     *
     * @return logoUrl
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Get splash url
     *
     * @return splashUrl
     */
    public String getSplashUrl() {
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    /**
     * Get category model list
     *
     * @return poiCategoryModelList
     */
    public List<PoiCategoryModel> getPoiCategoryModelList() {
        return poiCategoryModelList;
    }

    public void setPoiCategoryModelList(List<PoiCategoryModel> poiCategoryModelList) {
        this.poiCategoryModelList = poiCategoryModelList;
    }


    /**
     * Get venue center lat
     *
     * @return venueCenterLat
     */
    public double getVenueCenterLat() {
        return venueCenterLat;
    }

    public void setVenueCenterLat(double venueCenterLat) {
        this.venueCenterLat = venueCenterLat;
    }

    /**
     * Get venue center long
     *
     * @return venueCenterLong
     */
    public double getVenueCenterLong() {
        return venueCenterLong;
    }

    public void setVenueCenterLong(double venueCenterLong) {
        this.venueCenterLong = venueCenterLong;
    }

    public String getLinkOfDataFile() {
        return this.linkOfDataFile;
    }

    public void setLinkOfDataFile(String linkOfDataFile) {
        this.linkOfDataFile = linkOfDataFile;
    }

    public long getDataSizeInBytes() {
        return dataSizeInBytes;
    }

    public void setDataSizeInBytes(long dataSizeInBytes) {
        this.dataSizeInBytes = dataSizeInBytes;
    }

    /**
     * A separate transient value that callers set. It is not computed from dataSizeInBytes.
     */
    public int getDataSizeInMB() {
        return dataSizeInMB;
    }

    public void setDataSizeInMB(int dataSizeInMB) {
        this.dataSizeInMB = dataSizeInMB;
    }

    public long getDataPackageTime() {
        return dataPackageTime;
    }

    public void setDataPackageTime(long dataPackageTime) {
        this.dataPackageTime = dataPackageTime;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public double getDistanceToCurrentLocation() {
        return distanceToCurrentLocation;
    }

    public void setDistanceToCurrentLocation(double distanceToCurrentLocation) {
        this.distanceToCurrentLocation = distanceToCurrentLocation;
    }

    public int getDataDownloadStatus() {
        return dataDownloadStatus;
    }

    public void setDataDownloadStatus(int dataDownloadStatus) {
        this.dataDownloadStatus = dataDownloadStatus;
    }

    public String getDownloadedFilePath() {
        return downloadedFilePath;
    }

    public void setDownloadedFilePath(String downloadedFilePath) {
        this.downloadedFilePath = downloadedFilePath;
    }

    public int getDownloadedProgress() {
        return downloadedProgress;
    }

    public void setDownloadedProgress(int downloadedProgress) {
        this.downloadedProgress = downloadedProgress;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    /**
     * Parsed from "venueIsPrivate". It is independent of the int privateSetting parsed from
     * "privacy_setting".
     */
    @SerializedName("venueIsPrivate")
    boolean isPrivate;

    public boolean isHasIndoorData() {
        return hasIndoorData;
    }

    public void setHasIndoorData(boolean hasIndoorData) {
        this.hasIndoorData = hasIndoorData;
    }

    @Override
    public boolean isDataOfflineDownloaded() {
        return isDataOfflineDownloaded;
    }

    public void setDataOfflineDownloaded(boolean dataOfflineDownloaded) {
        isDataOfflineDownloaded = dataOfflineDownloaded;
    }

    public String getOfflineLogoPath() {
        return offlineLogoPath;
    }

    public void setOfflineLogoPath(String offlineLogoPath) {
        this.offlineLogoPath = offlineLogoPath;
    }

    public String getOfflineSplashPath() {
        return offlineSplashPath;
    }

    public void setOfflineSplashPath(String offlineSplashPath) {
        this.offlineSplashPath = offlineSplashPath;
    }

    public String getOfflineCoverPath() {
        return offlineCoverPath;
    }

    public void setOfflineCoverPath(String offlineCoverPath) {
        this.offlineCoverPath = offlineCoverPath;
    }

    public float getWidthInMeter() {
        return widthInMeter;
    }

    public void setWidthInMeter(float widthInMeter) {
        this.widthInMeter = widthInMeter;
    }

    public float getHeightInMeter() {
        return heightInMeter;
    }

    public void setHeightInMeter(float heightInMeter) {
        this.heightInMeter = heightInMeter;
    }

    public int getVenueTypeId() {
        return venueTypeId;
    }

    public void setVenueTypeId(int venueTypeId) {
        this.venueTypeId = venueTypeId;
    }

    /**
     * A raw long that callers store. This class neither reads the clock nor compares it.
     */
    public long getLastTimeGotInfoFromAPI() {
        return lastTimeGotInfoFromAPI;
    }

    public void setLastTimeGotInfoFromAPI(long lastTimeGotInfoFromAPI) {
        this.lastTimeGotInfoFromAPI = lastTimeGotInfoFromAPI;
    }

    public boolean isShouldCallAPIToGetInfo() {
        return shouldCallAPIToGetInfo;
    }

    public void setShouldCallAPIToGetInfo(boolean shouldCallAPIToGetInfo) {
        this.shouldCallAPIToGetInfo = shouldCallAPIToGetInfo;
    }

    public List<PoiModel> getPoiSubVenues() {
        return mPoiSubVenues;
    }

    /**
     * Parsed from "venuefloors". It is not checked against the length of the floor list.
     */
    public int getNumberFloor() {
        return numberFloor;
    }

    public void setNumberFloor(int numberFloor) {
        this.numberFloor = numberFloor;
    }

    public boolean isDownloadAllPoisCompleted() {
        return isDownloadAllPoisCompleted;
    }

    /**
     * The setter name differs from the getter isDownloadAllPoisCompleted, but both use the same
     * transient flag.
     */
    public void setIsAllPoisDownloadCompleted(boolean isDownloadDataCompleted) {
        this.isDownloadAllPoisCompleted = isDownloadDataCompleted;
    }

    public boolean isDownloadAllWalkingPathCompleted() {
        return isDownloadAllWalkingPathCompleted;
    }

    public void setIsDownloadAllWalkingPathCompleted(boolean isDownloadAllWalkingPathCompleted) {
        this.isDownloadAllWalkingPathCompleted = isDownloadAllWalkingPathCompleted;
    }

    @SerializedName("offlinevenuelogo")
    String offlineLogoPath;

    @SerializedName("offlinevenuesplash")
    String offlineSplashPath;

    @SerializedName("offlinevenuecover")
    String offlineCoverPath;

    @SerializedName("venuefloors")
    int numberFloor;

    @SerializedName("parking")
    String parking;

    @SerializedName("transportation")
    String transportation;

    @SerializedName("lodging")
    String lodging;

    /**
     * The JSON key is kept exactly as "linkedln", so renaming the field keeps parsing working only
     * if this annotation stays unchanged.
     */
    @SerializedName("linkedln")
    String linkedin;

    @SerializedName("start_date")
    String startDate;

    @SerializedName("end_date")
    String endDate;

    /**
     * Left untyped, so Gson fills it with its own LinkedTreeMap of nested values. The string
     * exhibit_hours below is a separate field from another key.
     */
    @SerializedName("exhibitHours")
    LinkedTreeMap exhibitHours;

    @SerializedName("exhibit_hours")
    String exhibit_hours;

    @SerializedName("facebook")
    String facebook;

    @SerializedName("twitter")
    String twitter;

    @SerializedName("instagram")
    String instagram;

    @SerializedName("youtube")
    String youtube;

    @SerializedName("timezone")
    String timeZone;

    @SerializedName("floor_plan_img")
    String floorPlanImage;

    @SerializedName("stairs")
    List<FloorNeighborModel> mFloorNeighborModelList;

    @SerializedName("routes")
    List<OfflineIndoorDirectionModel> mOfflineDirectionModelList;

    /**
     * A boxed Boolean that starts as false when the venue is created through the no-arg
     * constructor.
     */
    @SerializedName("needUpdate")
    Boolean mNeedUpdate = false;

    @SerializedName("privacy_setting")
    int privateSetting;

    @SerializedName("food")
    String food;

    transient private boolean isTrainDirectionSupported = false;

    public String getParking() {
        return parking;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public String getLodging() {
        return lodging;
    }

    public void setLodging(String lodging) {
        this.lodging = lodging;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    /**
     * Returns the string exhibit_hours field, while getExhibitHours returns the map. The two
     * differ only by the plural.
     */
    public String getExhibitHour() {
        return exhibit_hours;
    }

    public void setExhibitHour(String exhibit_hours) {
        this.exhibit_hours = exhibit_hours;
    }

    public LinkedTreeMap getExhibitHours() {
        return exhibitHours;
    }

    public void setExhibitHours(LinkedTreeMap exhibitHours) {
        this.exhibitHours = exhibitHours;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getFloorPlanImage() {
        return floorPlanImage;
    }

    public void setFloorPlanImage(String floorPlanImage) {
        this.floorPlanImage = floorPlanImage;
    }

    public List<FloorNeighborModel> getFloorNeighborModelList() {
        return mFloorNeighborModelList;
    }

    public List<OfflineIndoorDirectionModel> getOfflineDirectionModelList() {
        return mOfflineDirectionModelList;
    }

    public Boolean getNeedUpdate() {
        return mNeedUpdate;
    }

    public void setNeedUpdate(Boolean mNeedUpdate) {
        this.mNeedUpdate = mNeedUpdate;
    }

    public int getPrivateSetting() {
        return privateSetting;
    }

    public void setPrivateSetting(int data) {
        privateSetting = data;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public String getOpenCloseTime() {
        return openCloseTime;
    }

    public void setOpenCloseTime(String openCloseTime) {
        this.openCloseTime = openCloseTime;
    }

    public String getLinkMapPhoto() {
        return linkMapPhoto;
    }

    public void setLinkMapPhoto(String linkMapPhoto) {
        this.linkMapPhoto = linkMapPhoto;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isTrainDirectionSupported() {
        return isTrainDirectionSupported;
    }

    public void setTrainDirectionSupported(boolean trainDirectionSupported) {
        isTrainDirectionSupported = trainDirectionSupported;
    }

    public List<RegionItemBean> getmStorecategories() {
        return mStorecategories;
    }

    public void setmStorecategories(List<RegionItemBean> mStorecategories) {
        this.mStorecategories = mStorecategories;
    }

    @Override
    public List<VenueModel> getmSubvenues() {
        return mSubvenues;
    }

    public void setmSubvenues(List<VenueModel> mSubvenues) {
        this.mSubvenues = mSubvenues;
    }

    /**
     * Builds the route graph once. Later calls return at once while g_edges is non-null, so
     * changes to the floors or edge lists take effect only after clearGraph.
     */
    public void createGraph() {
        // Only g_edges is tested, so clearGraph, which nulls just that map, is enough to make the
        // next call rebuild all five maps.
        if (g_edges == null) {
            g_pois = new HashMap<>();
            g_edges = new HashMap<>();
            g_vertexes = new HashMap<>();
            g_floors = new HashMap<>();
            poisToEdges = new HashMap<>();
            // floorModelList must be non-null here. Nodes, POIs and floors are keyed by id, and a
            // later entry with a repeated id replaces the earlier one.
            for (FloorModel fm : floorModelList) {
                for (IndoorNodeModel ind : fm.getIndoorNodeModelList()) {
                    g_vertexes.put(ind.getId(), ind);
                }
                for (PoiModel pm : fm.getPoiModelList()) {
                    g_pois.put(pm.getId(), pm);
                }
                g_floors.put(fm.getId(), fm);
            }
            if (nbsList != null) {
                for (NbsModel edge : nbsList) {
                    // An edge is stored under each positive endpoint, so an edge between nodes 5
                    // and 9 appears in both g_edges[5] and g_edges[9]. An id of 0 or below leaves
                    // that side out.
                    if (edge.getNodeId() > 0) {
                        ArrayList nbs;
                        if (g_edges.containsKey(edge.getNodeId())) {
                            nbs = g_edges.get(edge.getNodeId());
                        } else {
                            nbs = new ArrayList();
                        }
                        nbs.add(edge);
                        g_edges.put(edge.getNodeId(), nbs);
                    }
                    if (edge.getNodeNBId() > 0) {
                        ArrayList nbs;
                        if (g_edges.containsKey(edge.getNodeNBId())) {
                            nbs = g_edges.get(edge.getNodeNBId());
                        } else {
                            nbs = new ArrayList();
                        }
                        nbs.add(edge);
                        g_edges.put(edge.getNodeNBId(), nbs);
                    }
                    // Edges with a positive POI id found in g_pois are also grouped under that
                    // PoiModel; g_pois holds only POIs on this venue's floors.
                    if (edge.getPOIId() > 0 && g_pois.get(edge.getPOIId()) != null) {
                        PoiModel poi = g_pois.get(edge.getPOIId());
                        ArrayList nbs;
                        // Keyed by the PoiModel object, so a lookup in poisToEdges only finds the
                        // entry if it matches under PoiModel's own equals and hashCode.
                        if (poisToEdges.containsKey(poi)) {
                            nbs = poisToEdges.get(poi);
                        } else {
                            nbs = new ArrayList();
                        }
                        nbs.add(edge);
                        poisToEdges.put(poi, nbs);
                        // Extra debug logging for one fixed POI id. It does not change what goes
                        // into the maps.
                        if (poi.getId() == 33607) {
                            MyLog.logDebug("create poisToEdges " + edge + " in venue " + getName());
                        }
                    }
                }
            }
            // fns edges share the same adjacency lists as nbs edges, so one g_edges entry can hold
            // a mix of NbsModel and FnsModel objects.
            if (fnsList != null) {
                for (FnsModel edge : fnsList) {
                    if (edge.getN() > 0) {
                        ArrayList nbs;
                        if (g_edges.containsKey(edge.getN())) {
                            nbs = g_edges.get(edge.getN());
                        } else {
                            nbs = new ArrayList();
                        }
                        nbs.add(edge);
                        g_edges.put(edge.getN(), nbs);
                    }
                    if (edge.getNn() > 0) {
                        ArrayList nbs;
                        if (g_edges.containsKey(edge.getNn())) {
                            nbs = g_edges.get(edge.getNn());
                        } else {
                            nbs = new ArrayList();
                        }
                        nbs.add(edge);
                        g_edges.put(edge.getNn(), nbs);
                    }
                }
            }
            // Logs how many POIs ended up with at least one edge.
            MyLog.logDebug("graph " + poisToEdges.size());
        }
    }

    /**
     * The other four maps keep their old contents until the next createGraph replaces all of them
     * with new maps.
     */
    public void clearGraph() {
        g_edges = null;
    }

    /**
     * Raw ArrayList values that hold both NbsModel and FnsModel edges, so readers must check each
     * element's type. All five maps are null before createGraph runs.
     */
    public HashMap<Long, ArrayList> g_edges = null;
    public HashMap<Long, IndoorNodeModel> g_vertexes = null;
    public HashMap<Long, PoiModel> g_pois = null;
    public HashMap<Long, FloorModel> g_floors = null;
    public HashMap<PoiModel, ArrayList> poisToEdges = null;

    public long getDefaultFloorId() {
        return defaultFloorId;
    }

    public void setDefaultFloorId(long defaultFloorId) {
        this.defaultFloorId = defaultFloorId;
    }

    public String getVenueslug() {
        return venueslug;
    }

    public void setVenueslug(String venueslug) {
        this.venueslug = venueslug;
    }

    public int getVersionData() {
        return versionData;
    }

    public void setVersionData(int versionData) {
        this.versionData = versionData;
    }

    /**
     * The starting value that every new instance gets, including those built by Gson. The shown
     * code changes it only through setVersionData.
     */
    private transient int versionData = 129;
}

/*
 * Describes one point of interest on a floor. It holds a name, coordinates, type, radius, remote
 * image URLs, local and offline image paths, an ad count, category strings, a ref_id, a status and
 * a show_logo int, and floorId holds the owning floor's id. The two full constructors differ only
 * in show_logo: the shorter one leaves it at the int default 0 and the longer one sets it. The
 * accessors for ref_id are named getRefId and setRefId, while show_logo keeps its underscore in
 * getShow_logo and setShow_logo.
 */
package place.where.common.databasemodels;

public class DBPoi {

    private Long id;
    private String name;
    private Double latitude;
    private Double longitude;
    private String type;
    private Float radius;
    private String imageCoverUrl;
    private String imageLogoUrl;
    /**
     * Kept separate from offlineLogoPath, and the class never copies one into the other.
     */
    private String imageLogoLocalPath;
    /**
     * Boxed Integer, so an unset count reads null, which is distinct from 0.
     */
    private Integer numberOfAds;
    private String category;
    /**
     * Held as one raw String, and nothing here splits it into separate categories.
     */
    private String listCategories;
    private String offlineLogoPath;
    private String offlineCoverPath;
    /**
     * Primitive long, so a POI built with the no-argument constructor reports floor id 0 until
     * setFloorId runs.
     */
    private long floorId;
    private String ref_id;
    private String status;
    /**
     * Primitive int that defaults to 0. Only the longer constructor and setShow_logo assign it.
     */
    private int show_logo;

    public DBPoi() {
    }

    public DBPoi(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field except show_logo, so show_logo stays 0. For example, a POI built here
     * and then read with getShow_logo returns 0 even if the source data had a different value.
     */
    public DBPoi(Long id, String name, Double latitude, Double longitude, String type, Float radius, String imageCoverUrl, String imageLogoUrl, String imageLogoLocalPath, Integer numberOfAds, String category, String listCategories, String offlineLogoPath, String offlineCoverPath, long floorId, String ref_id, String status) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.radius = radius;
        this.imageCoverUrl = imageCoverUrl;
        this.imageLogoUrl = imageLogoUrl;
        this.imageLogoLocalPath = imageLogoLocalPath;
        this.numberOfAds = numberOfAds;
        this.category = category;
        this.listCategories = listCategories;
        this.offlineLogoPath = offlineLogoPath;
        this.offlineCoverPath = offlineCoverPath;
        this.floorId = floorId;
        this.ref_id = ref_id;
        this.status = status;
    }

    /**
     * Same assignments as the shorter constructor plus show_logo. The many adjacent String
     * parameters, such as imageCoverUrl, imageLogoUrl, imageLogoLocalPath, category,
     * listCategories, offlineLogoPath and offlineCoverPath, are not distinguished by type, so
     * swapped positions compile without error and store values in the wrong fields.
     */
    public DBPoi(Long id, String name, Double latitude, Double longitude, String type, Float radius, String imageCoverUrl, String imageLogoUrl, String imageLogoLocalPath, Integer numberOfAds, String category, String listCategories, String offlineLogoPath, String offlineCoverPath, long floorId, String ref_id, String status, int show_logo) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.radius = radius;
        this.imageCoverUrl = imageCoverUrl;
        this.imageLogoUrl = imageLogoUrl;
        this.imageLogoLocalPath = imageLogoLocalPath;
        this.numberOfAds = numberOfAds;
        this.category = category;
        this.listCategories = listCategories;
        this.offlineLogoPath = offlineLogoPath;
        this.offlineCoverPath = offlineCoverPath;
        this.floorId = floorId;
        this.ref_id = ref_id;
        this.status = status;
        this.show_logo = show_logo;
    }

    public String getCategory() {
        return category;
    }

    public long getFloorId() {
        return floorId;
    }

    public Long getId() {
        return id;
    }

    public String getImageCoverUrl() {
        return imageCoverUrl;
    }

    public String getImageLogoLocalPath() {
        return imageLogoLocalPath;
    }

    public String getImageLogoUrl() {
        return imageLogoUrl;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getListCategories() {
        return listCategories;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * May return null, so callers that do arithmetic on the count must handle the unset case.
     */
    public Integer getNumberOfAds() {
        return numberOfAds;
    }

    public String getOfflineCoverPath() {
        return offlineCoverPath;
    }

    public String getOfflineLogoPath() {
        return offlineLogoPath;
    }

    public Float getRadius() {
        return radius;
    }

    /**
     * The accessor name is camel case, unlike the underscored field it reads.
     */
    public String getRefId() {
        return ref_id;
    }

    /**
     * Returns the raw int, and this class gives no meaning to particular values.
     */
    public int getShow_logo() {
        return show_logo;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageCoverUrl(String imageCoverUrl) {
        this.imageCoverUrl = imageCoverUrl;
    }

    public void setImageLogoLocalPath(String imageLogoLocalPath) {
        this.imageLogoLocalPath = imageLogoLocalPath;
    }

    public void setImageLogoUrl(String imageLogoUrl) {
        this.imageLogoUrl = imageLogoUrl;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setListCategories(String listCategories) {
        this.listCategories = listCategories;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfAds(Integer numberOfAds) {
        this.numberOfAds = numberOfAds;
    }

    public void setOfflineCoverPath(String offlineCoverPath) {
        this.offlineCoverPath = offlineCoverPath;
    }

    public void setOfflineLogoPath(String offlineLogoPath) {
        this.offlineLogoPath = offlineLogoPath;
    }

    public void setRadius(Float radius) {
        this.radius = radius;
    }

    /**
     * Writes the ref_id field, which is the counterpart of getRefId.
     */
    public void setRefId(String ref_id) {
        this.ref_id = ref_id;
    }

    /**
     * This is the only way to change show_logo after a POI is built with the shorter constructor.
     */
    public void setShow_logo(int show_logo) {
        this.show_logo = show_logo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

}

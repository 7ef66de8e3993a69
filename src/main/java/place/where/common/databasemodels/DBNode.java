/*
 * Describes one graph node on a floor: its coordinates, radius, level, three boolean flags, a
 * nodepois string and the id of its floor. floorId is the only primitive field, so it reads 0 when
 * never set, whereas every other field reads null.
 */
package place.where.common.databasemodels;

public class DBNode {

    private Long id;
    private Double latitude;
    private Double longitude;
    private Float radius;
    private Integer level;
    /**
     * These three flags are boxed Booleans, so null is distinct from false, and unboxing one that
     * was never set throws.
     */
    private Boolean nodewalk;
    private Boolean nodehandicap;
    private Boolean noderide;
    /**
     * Kept as a single raw String, and this class never parses it.
     */
    private String nodepois;
    private long floorId;

    public DBNode() {
    }

    public DBNode(Long id) {
        this.id = id;
    }

    /**
     * Nothing here checks that level agrees with the floor referenced by floorId, so the two can
     * disagree if callers pass inconsistent values.
     */
    public DBNode(Long id, Double latitude, Double longitude, Float radius, Integer level, Boolean nodewalk, Boolean nodehandicap, Boolean noderide, String nodepois, long floorId) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.level = level;
        this.nodewalk = nodewalk;
        this.nodehandicap = nodehandicap;
        this.noderide = noderide;
        this.nodepois = nodepois;
        this.floorId = floorId;
    }

    /**
     * Returns 0 for a node built with either short constructor, because the field is a primitive
     * long.
     */
    public long getFloorId() {
        return floorId;
    }

    public Long getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Integer getLevel() {
        return level;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Boolean getNodehandicap() {
        return nodehandicap;
    }

    public String getNodepois() {
        return nodepois;
    }

    public Boolean getNoderide() {
        return noderide;
    }

    public Boolean getNodewalk() {
        return nodewalk;
    }

    public Float getRadius() {
        return radius;
    }

    public void setFloorId(long floorId) {
        this.floorId = floorId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setNodehandicap(Boolean nodehandicap) {
        this.nodehandicap = nodehandicap;
    }

    public void setNodepois(String nodepois) {
        this.nodepois = nodepois;
    }

    public void setNoderide(Boolean noderide) {
        this.noderide = noderide;
    }

    public void setNodewalk(Boolean nodewalk) {
        this.nodewalk = nodewalk;
    }

    public void setRadius(Float radius) {
        this.radius = radius;
    }

}

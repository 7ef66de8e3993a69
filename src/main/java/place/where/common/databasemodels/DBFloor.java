/*
 * Represents one floor as an entity managed through a greenDAO session. Its scalar fields hold map
 * geometry, remote URLs, local paths and download flags, and two to-many lists hold the floor's
 * nodes and points of interest. Those lists load lazily: __setDaoSession must attach a DaoSession
 * first, and then getFloorNodes and getFloorPois query the node and poi DAOs with this floor's id
 * and cache the result until the matching reset method clears it. delete, update and refresh
 * forward to the DBFloorDao taken from that same session, and they throw DaoException while the
 * entity is detached.
 */
package place.where.common.databasemodels;

import de.greenrobot.dao.DaoException;

import java.util.List;

import place.where.common.daos.DBFloorDao;
import place.where.common.daos.DaoSession;

public class DBFloor {

    private Long id;
    private Integer level;
    private String pathMapSvgUrl;
    /**
     * Width is a boxed Float while height is a boxed Double, so arithmetic that combines them
     * mixes precisions, and either value may be null.
     */
    private Float pathMapWidth;
    private Double pathMapHeight;
    /**
     * The four corner coordinates are boxed Doubles and stay null when the floor is built with one
     * of the short constructors.
     */
    private Double pathTopLeftLat;
    private Double pathTopLeftLong;
    private Double pathBottomRightLat;
    private Double pathBottomRightLong;
    private String pathFloorPlanUrl;
    private String walkingPathUrl;
    private String svgLocalPath;
    /**
     * These two flags are boxed, so an unset flag reads null rather than false.
     */
    private Boolean isWalkingPathDownloaded;
    private Boolean isAllPoiLogosDownloaded;
    private String previewImageUrl;
    private String name;
    /**
     * Primitive fields such as these read 0, 0.0 or false after the short constructors run, unlike
     * the boxed fields, which read null.
     */
    private double floorcenterlat;
    private double floorcenterlong;
    private String offlinePathSvg;
    private String backgroundSvgUrl;
    private String offlineBackgroundSvg;
    private boolean isBackgroundSvgDownloaded;
    private String backgroundLocalPath;
    private float defaultZoom;
    /**
     * Primitive long, so a floor that never had its venue id set reports venue 0.
     */
    private long venueId;
    private String tilesUrl;
    private long pathAngle;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBFloorDao myDao;

    /**
     * These caches back the lazy relations. null means the list was not loaded yet or was reset,
     * and in that case the getter queries again.
     */
    private List<DBNode> floorNodes;
    private List<DBPoi> floorPois;

    public DBFloor() {
    }

    public DBFloor(Long id) {
        this.id = id;
    }

    /**
     * Stores all the values as given but attaches no DaoSession and leaves both relation caches
     * null, so the relation getters and delete/update/refresh throw DaoException until
     * __setDaoSession is called.
     */
    public DBFloor(Long id, Integer level, String pathMapSvgUrl, Float pathMapWidth, Double pathMapHeight, Double pathTopLeftLat, Double pathTopLeftLong, Double pathBottomRightLat, Double pathBottomRightLong, String pathFloorPlanUrl, String walkingPathUrl, String svgLocalPath, Boolean isWalkingPathDownloaded, Boolean isAllPoiLogosDownloaded, String previewImageUrl, String name, double floorcenterlat, double floorcenterlong, String offlinePathSvg, String backgroundSvgUrl, String offlineBackgroundSvg, boolean isBackgroundSvgDownloaded, String backgroundLocalPath, float defaultZoom, long venueId, String tilesUrl, long pathAngle) {
        this.id = id;
        this.level = level;
        this.pathMapSvgUrl = pathMapSvgUrl;
        this.pathMapWidth = pathMapWidth;
        this.pathMapHeight = pathMapHeight;
        this.pathTopLeftLat = pathTopLeftLat;
        this.pathTopLeftLong = pathTopLeftLong;
        this.pathBottomRightLat = pathBottomRightLat;
        this.pathBottomRightLong = pathBottomRightLong;
        this.pathFloorPlanUrl = pathFloorPlanUrl;
        this.walkingPathUrl = walkingPathUrl;
        this.svgLocalPath = svgLocalPath;
        this.isWalkingPathDownloaded = isWalkingPathDownloaded;
        this.isAllPoiLogosDownloaded = isAllPoiLogosDownloaded;
        this.previewImageUrl = previewImageUrl;
        this.name = name;
        this.floorcenterlat = floorcenterlat;
        this.floorcenterlong = floorcenterlong;
        this.offlinePathSvg = offlinePathSvg;
        this.backgroundSvgUrl = backgroundSvgUrl;
        this.offlineBackgroundSvg = offlineBackgroundSvg;
        this.isBackgroundSvgDownloaded = isBackgroundSvgDownloaded;
        this.backgroundLocalPath = backgroundLocalPath;
        this.defaultZoom = defaultZoom;
        this.venueId = venueId;
        this.tilesUrl = tilesUrl;
        this.pathAngle = pathAngle;
    }

    /** Attaches this entity to a DAO session, or detaches it when null. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both references change together, so myDao is always the floor DAO of the current
        // session, or null after a call with null detaches the entity.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDBFloorDao() : null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DBNode> getFloorNodes() {
        // The query runs outside the lock and the lock only decides which result is stored. Two
        // threads racing here may both query, but only the first list stored is kept.
        if (floorNodes == null) {
            // The session is checked only when nothing is cached, so a list loaded earlier is
            // still returned after the entity has been detached.
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query is keyed on id, so the entity needs an id before the first call. Changing
            // id later does not clear a list that is already cached.
            List<DBNode> _floorNodes = daoSession.getDBNodeDao()._queryDBFloor_FloorNodes(id);
            synchronized (this) {
                if(floorNodes == null) {
                    floorNodes = _floorNodes;
                }
            }
        }
        // Returns the field rather than the local result, so a caller that lost the race still
        // gets the list another thread stored.
        return floorNodes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFloorNodes() {
        // This method synchronizes on the same monitor as the getter's check-and-store step, so a
        // reset cannot fall between that check and its assignment.
        floorNodes = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DBPoi> getFloorPois() {
        // Works the same way as getFloorNodes: a cached list is returned without checking the
        // session, and otherwise the poi DAO is queried by this floor's id.
        if (floorPois == null) {
            if(daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DBPoi> _floorPois = daoSession.getDBPoiDao()._queryDBFloor_FloorPois(id);
            synchronized (this) {
                // The second null check inside the lock keeps the first stored list when two
                // threads both finished the query.
                if(floorPois == null) {
                    floorPois = _floorPois;
                }
            }
        }
        return floorPois;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFloorPois() {
        // After this reset, the next getFloorPois call needs an attached session again, or it
        // throws.
        floorPois = null;
    }

    /**
    * Deletes this entity through its DAO.
    * Entity must be attached to an entity context.
    */
    public void delete() {
        // Tests myDao rather than daoSession. Both are always assigned together, so either test
        // reflects whether the entity is attached.
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Updates this entity through its DAO.
    * Entity must be attached to an entity context.
    */
    public void update() {
        // update writes this object's current field values through the DAO, and it requires the
        // same attachment as delete.
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
    * Refreshes this entity through its DAO.
    * Entity must be attached to an entity context.
    */
    public void refresh() {
        // refresh reloads this entity's fields from the database through the DAO and overwrites
        // any unsaved changes made with the setters.
        if(myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public String getBackgroundLocalPath() {
        return backgroundLocalPath;
    }

    public String getBackgroundSvgUrl() {
        return backgroundSvgUrl;
    }

    /**
     * Primitive float, so it returns 0 when the zoom was never set.
     */
    public float getDefaultZoom() {
        return defaultZoom;
    }

    public double getFloorcenterlat() {
        return floorcenterlat;
    }

    public double getFloorcenterlong() {
        return floorcenterlong;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsAllPoiLogosDownloaded() {
        return isAllPoiLogosDownloaded;
    }

    /**
     * Unlike the other two download flags, this one is a primitive boolean, so it returns false
     * rather than null when never set.
     */
    public boolean getIsBackgroundSvgDownloaded() {
        return isBackgroundSvgDownloaded;
    }

    public Boolean getIsWalkingPathDownloaded() {
        return isWalkingPathDownloaded;
    }

    public Integer getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOfflineBackgroundSvg() {
        return offlineBackgroundSvg;
    }

    public String getOfflinePathSvg() {
        return offlinePathSvg;
    }

    /**
     * Stored as a whole-number long, so any fractional angle is lost before it reaches this field.
     */
    public long getPathAngle() {
        return pathAngle;
    }

    /**
     * May return null, because the corner coordinates are boxed and optional.
     */
    public Double getPathBottomRightLat() {
        return pathBottomRightLat;
    }

    public Double getPathBottomRightLong() {
        return pathBottomRightLong;
    }

    public String getPathFloorPlanUrl() {
        return pathFloorPlanUrl;
    }

    public Double getPathMapHeight() {
        return pathMapHeight;
    }

    public String getPathMapSvgUrl() {
        return pathMapSvgUrl;
    }

    /**
     * Returns a Float, while getPathMapHeight returns a Double.
     */
    public Float getPathMapWidth() {
        return pathMapWidth;
    }

    public Double getPathTopLeftLat() {
        return pathTopLeftLat;
    }

    public Double getPathTopLeftLong() {
        return pathTopLeftLong;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getSvgLocalPath() {
        return svgLocalPath;
    }

    public String getTilesUrl() {
        return tilesUrl;
    }

    /**
     * Returns 0 when the venue id was never assigned, because the field is a primitive long.
     */
    public long getVenueId() {
        return venueId;
    }

    public String getWalkingPathUrl() {
        return walkingPathUrl;
    }

    public void setBackgroundLocalPath(String backgroundLocalPath) {
        this.backgroundLocalPath = backgroundLocalPath;
    }

    public void setBackgroundSvgUrl(String backgroundSvgUrl) {
        this.backgroundSvgUrl = backgroundSvgUrl;
    }

    public void setDefaultZoom(float defaultZoom) {
        this.defaultZoom = defaultZoom;
    }

    public void setFloorcenterlat(double floorcenterlat) {
        this.floorcenterlat = floorcenterlat;
    }

    public void setFloorcenterlong(double floorcenterlong) {
        this.floorcenterlong = floorcenterlong;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAllPoiLogosDownloaded(Boolean isAllPoiLogosDownloaded) {
        this.isAllPoiLogosDownloaded = isAllPoiLogosDownloaded;
    }

    /**
     * Takes a primitive boolean, so this flag cannot be cleared to null the way the other two
     * download flags can.
     */
    public void setIsBackgroundSvgDownloaded(boolean isBackgroundSvgDownloaded) {
        this.isBackgroundSvgDownloaded = isBackgroundSvgDownloaded;
    }

    public void setIsWalkingPathDownloaded(Boolean isWalkingPathDownloaded) {
        this.isWalkingPathDownloaded = isWalkingPathDownloaded;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfflineBackgroundSvg(String offlineBackgroundSvg) {
        this.offlineBackgroundSvg = offlineBackgroundSvg;
    }

    public void setOfflinePathSvg(String offlinePathSvg) {
        this.offlinePathSvg = offlinePathSvg;
    }

    /**
     * Accepts only whole-number angles, because the field is a long.
     */
    public void setPathAngle(long pathAngle) {
        this.pathAngle = pathAngle;
    }

    public void setPathBottomRightLat(Double pathBottomRightLat) {
        this.pathBottomRightLat = pathBottomRightLat;
    }

    public void setPathBottomRightLong(Double pathBottomRightLong) {
        this.pathBottomRightLong = pathBottomRightLong;
    }

    public void setPathFloorPlanUrl(String pathFloorPlanUrl) {
        this.pathFloorPlanUrl = pathFloorPlanUrl;
    }

    public void setPathMapHeight(Double pathMapHeight) {
        this.pathMapHeight = pathMapHeight;
    }

    public void setPathMapSvgUrl(String pathMapSvgUrl) {
        this.pathMapSvgUrl = pathMapSvgUrl;
    }

    public void setPathMapWidth(Float pathMapWidth) {
        this.pathMapWidth = pathMapWidth;
    }

    public void setPathTopLeftLat(Double pathTopLeftLat) {
        this.pathTopLeftLat = pathTopLeftLat;
    }

    public void setPathTopLeftLong(Double pathTopLeftLong) {
        this.pathTopLeftLong = pathTopLeftLong;
    }

    public void setPreviewImageUrl(String previewImageUrl) {
        this.previewImageUrl = previewImageUrl;
    }

    public void setSvgLocalPath(String svgLocalPath) {
        this.svgLocalPath = svgLocalPath;
    }

    public void setTilesUrl(String tilesUrl) {
        this.tilesUrl = tilesUrl;
    }

    public void setVenueId(long venueId) {
        this.venueId = venueId;
    }

    public void setWalkingPathUrl(String walkingPathUrl) {
        this.walkingPathUrl = walkingPathUrl;
    }
}

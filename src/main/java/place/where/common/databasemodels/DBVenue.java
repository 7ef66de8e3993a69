/*
 * Holds one venue record as a greenDAO entity: plain fields with getters and setters, plus a link
 * back to a DaoSession for persistence. Once __setDaoSession has been given a session, delete,
 * update and refresh pass this object to that session's DBVenueDao. getFloorData loads the venue's
 * floors through DBFloorDao by this entity's id on first use and caches them until resetFloorData
 * clears the cache. Without a session, each of those calls throws DaoException, except
 * getFloorData when floors are already cached. The constructors fill different subsets of the
 * fields, and subVenues is held only in memory through its setter.
 */
package place.where.common.databasemodels;

import com.example.kiosk_data.MyLog;

import de.greenrobot.dao.DaoException;

import java.util.List;

import place.where.common.apimodels.VenueModel;
import place.where.common.daos.DBVenueDao;
import place.where.common.daos.DaoSession;

/**
 * Most fields are boxed types, so a value that was never set reads back as null; radius and
 * defaultFloorId are primitives and read back as 0 instead.
 */
public class DBVenue {

    /**
     * getFloorData queries floors with this value, so the floors found are those linked to
     * whatever key the entity carries at the time of the first load.
     */
    private Long id;
    private Integer venueType;
    private String country;
    private String city;
    private String name;
    private Integer year;
    private Integer month;
    private Integer week;
    private String imageUrl;
    private String logoUrl;
    private Integer numberOfFloor;
    private Float width;
    private Float height;
    private Double centerLat;
    private Double centerLong;
    private String neighbor;
    /**
     * Boxed Boolean with three states: true, false, or null when never set; unboxing a null value,
     * as in a plain if condition, throws NullPointerException, and the same holds for the other
     * Boolean fields.
     */
    private Boolean isDownloadAllPoisCompleted;
    private Boolean isDownloadAllWalkingPathsCompleted;
    private String shortName;
    private Boolean hasIndoorData;
    /**
     * Primitive float, so a null Float passed as the radius argument to a constructor throws
     * NullPointerException on unboxing, and a venue built without that argument has radius 0.
     */
    private float radius;
    /**
     * Primitive long like radius: 0 until set, and a null Long passed as this constructor argument
     * fails on unboxing.
     */
    private long defaultFloorId;
    private String address;
    private String website;
    private String phone;
    private String openCloseTime;
    
    private Long poireferenceid ;
    private String splashUrl;
    
    private String linkOfDataFile;
    private String offlineCoverPath;
    private String offlineLogoPath; 
    private String offlineSplashPath; 
    private Long dataSizeInBytes;
    private Long dataPackageTime;
    
    private Boolean isDataDownloaded; 
    
    private Long publishTime;
    private Boolean isPrivate;
    /**
     * Set by every constructor except the two short ones; in the constructor that takes nbsJson it
     * comes after nbsJson, while in the others it comes before slug or last.
     */
    private String mStorecategories;
    /**
     * Left null by the constructor that ends with mStorecategories; the constructor that takes
     * nbsJson fills it from its last argument, venueSlug.
     */
    private String slug;
    /**
     * Filled only by the constructor that takes nbsJson or by setNbsJson; every other constructor
     * leaves it null.
     */
    private String nbsJson;
    /**
     * venueaddress2, venueimageurl, floorPlanImg and every field from welcomeMessage to
     * exhibitorHours are filled only by the longest constructor or by their setters; the other
     * constructors leave them null.
     */
    private String venueaddress2 ;
	private String venueimageurl;
	private String floorPlanImg;
    
    private String welcomeMessage;
    private String email;
    private String facebook;
    private String twitter;
    private String instagram;
    private String linkedln;
    private String timezone;
    private String transportation;
    private String parking;
    private String food;
    private String lodging;
    
    /**
     * Boxed Integer, so it reads back as null, not 0, when the venue was built by any constructor
     * but the longest one and setStatus was never called.
     */
    private Integer status;
    private String exhibitorHours;
    
    /**
	 * @return the timezone
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * @param timezone the timezone to set
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	/**
	 * @return the transportation
	 */
	public String getTransportation() {
		return transportation;
	}

	/**
	 * @param transportation the transportation to set
	 */
	public void setTransportation(String transportation) {
		this.transportation = transportation;
	}

	/**
	 * @return the parking
	 */
	public String getParking() {
		return parking;
	}

	/**
	 * @param parking the parking to set
	 */
	public void setParking(String parking) {
		this.parking = parking;
	}

	/**
	 * @return the food
	 */
	public String getFood() {
		return food;
	}

	/**
	 * @param food the food to set
	 */
	public void setFood(String food) {
		this.food = food;
	}

	/**
	 * @return the lodging
	 */
	public String getLodging() {
		return lodging;
	}

	/**
	 * @param lodging the lodging to set
	 */
	public void setLodging(String lodging) {
		this.lodging = lodging;
	}

	/**
	 * @return the status
	 */
	public Integer getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * @return the exhibitorHours
	 */
	public String getExhibitorHours() {
		return exhibitorHours;
	}

	/**
	 * @param exhibitorHours the exhibitorHours to set
	 */
	public void setExhibitorHours(String exhibitorHours) {
		this.exhibitorHours = exhibitorHours;
	}

	/** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBVenueDao myDao;

    /**
     * Cache for getFloorData: null means not loaded yet or cleared by resetFloorData, and a
     * non-null list is returned as it is without a new query.
     */
    private List<DBFloor> floorData;
    
    /**
     * API-model list kept only in memory: no constructor or DAO call here fills it, so it is null
     * until setSubVenues is called.
     */
    private List<VenueModel> subVenues; 

    /**
     * Leaves every field at its default and attaches no DAO session, so delete, update, refresh
     * and getFloorData throw until __setDaoSession is called.
     */
    public DBVenue() {
    }

    /**
     * Only the key is set; every other field keeps its default, as with the no-argument
     * constructor.
     */
    public DBVenue(Long id) {
        this.id = id;
    }

    /**
     * Fills the core, location, offline-download and publishing fields; slug, nbsJson and the
     * fields from venueaddress2 to exhibitorHours stay null.
     */
    public DBVenue(Long id, Integer venueType, String country, String city, String name, Integer year, Integer month, Integer week, String imageUrl, String logoUrl, Integer numberOfFloor, Float width, Float height, Double centerLat, Double centerLong, String neighbor, Boolean isDownloadAllPoisCompleted, Boolean isDownloadAllWalkingPathsCompleted, String shortName, Boolean hasIndoorData, float radius, long defaultFloorId, String address, String website, String phone, String openCloseTime, Long poireferenceid, String splashUrl, String linkOfDataFile, String offlineCoverPath, String offlineLogoPath, String offlineSplashPath, Long dataSizeInBytes, Long dataPackageTime, Boolean isDataDownloaded, Long publishTime, Boolean isPrivate, String mStorecategories) {
        this.id = id;
        this.venueType = venueType;
        this.country = country;
        this.city = city;
        this.name = name;
        this.year = year;
        this.month = month;
        this.week = week;
        this.imageUrl = imageUrl;
        this.logoUrl = logoUrl;
        this.numberOfFloor = numberOfFloor;
        this.width = width;
        this.height = height;
        this.centerLat = centerLat;
        this.centerLong = centerLong;
        this.neighbor = neighbor;
        this.isDownloadAllPoisCompleted = isDownloadAllPoisCompleted;
        this.isDownloadAllWalkingPathsCompleted = isDownloadAllWalkingPathsCompleted;
        this.shortName = shortName;
        this.hasIndoorData = hasIndoorData;
        this.radius = radius;
        this.defaultFloorId = defaultFloorId;
        this.address = address;
        this.website = website;
        this.phone = phone;
        this.openCloseTime = openCloseTime;
        
        this.poireferenceid = poireferenceid;
        this.splashUrl = splashUrl;
        
        this.linkOfDataFile = linkOfDataFile;
        this.offlineCoverPath = offlineCoverPath;
        this.offlineLogoPath = offlineLogoPath;
        this.offlineSplashPath = offlineSplashPath;
        this.dataSizeInBytes = dataSizeInBytes;
        this.dataPackageTime = dataPackageTime;
        this.isDataDownloaded = isDataDownloaded;
        this.publishTime = publishTime;
        this.isPrivate = isPrivate;
        this.mStorecategories = mStorecategories;
    }
    
    /**
     * Same as the previous constructor plus slug, which is also written to the debug log; nbsJson
     * and the fields from venueaddress2 to exhibitorHours stay null.
     */
    public DBVenue(Long id, Integer venueType, String country, String city, String name, Integer year, Integer month, Integer week, String imageUrl, String logoUrl, Integer numberOfFloor, Float width, Float height, Double centerLat, Double centerLong, String neighbor, Boolean isDownloadAllPoisCompleted, Boolean isDownloadAllWalkingPathsCompleted, String shortName, Boolean hasIndoorData, float radius, long defaultFloorId, String address, String website, String phone, String openCloseTime, Long poireferenceid, String splashUrl, String linkOfDataFile, String offlineCoverPath, String offlineLogoPath, String offlineSplashPath, Long dataSizeInBytes, Long dataPackageTime, Boolean isDataDownloaded, Long publishTime, Boolean isPrivate, String mStorecategories, String slug) {
        this.id = id;
        this.venueType = venueType;
        this.country = country;
        this.city = city;
        this.name = name;
        this.year = year;
        this.month = month;
        this.week = week;
        this.imageUrl = imageUrl;
        this.logoUrl = logoUrl;
        this.numberOfFloor = numberOfFloor;
        this.width = width;
        this.height = height;
        this.centerLat = centerLat;
        this.centerLong = centerLong;
        this.neighbor = neighbor;
        this.isDownloadAllPoisCompleted = isDownloadAllPoisCompleted;
        this.isDownloadAllWalkingPathsCompleted = isDownloadAllWalkingPathsCompleted;
        this.shortName = shortName;
        this.hasIndoorData = hasIndoorData;
        this.radius = radius;
        this.defaultFloorId = defaultFloorId;
        this.address = address;
        this.website = website;
        this.phone = phone;
        this.openCloseTime = openCloseTime;
        
        this.poireferenceid = poireferenceid;
        this.splashUrl = splashUrl;
        
        this.linkOfDataFile = linkOfDataFile;
        this.offlineCoverPath = offlineCoverPath;
        this.offlineLogoPath = offlineLogoPath;
        this.offlineSplashPath = offlineSplashPath;
        this.dataSizeInBytes = dataSizeInBytes;
        this.dataPackageTime = dataPackageTime;
        this.isDataDownloaded = isDataDownloaded;
        this.publishTime = publishTime;
        this.isPrivate = isPrivate;
        this.slug = slug;
        this.mStorecategories = mStorecategories;
        // Runs on each construction through this constructor; a null slug is logged as the text
        // "this.slug null", because Java string concatenation renders null that way.
        MyLog.logDebug("this.slug "+slug);
    }
    
    /**
     * Fills every field that a constructor can set except nbsJson, which stays null, and logs the
     * slug the same way as the previous constructor.
     */
    public DBVenue(Long id, Integer venueType, String country, String city, String name, Integer year, Integer month, Integer week, String imageUrl, String logoUrl, Integer numberOfFloor, Float width, Float height, Double centerLat, Double centerLong, String neighbor, Boolean isDownloadAllPoisCompleted, Boolean isDownloadAllWalkingPathsCompleted, String shortName, Boolean hasIndoorData, float radius, long defaultFloorId, String address, String website, String phone, String openCloseTime, Long poireferenceid, String splashUrl, String linkOfDataFile, String offlineCoverPath, String offlineLogoPath, String offlineSplashPath, Long dataSizeInBytes, Long dataPackageTime, Boolean isDataDownloaded, Long publishTime, Boolean isPrivate, String mStorecategories, String slug, String venueaddress2, String venueimageurl, String floorPlanImg, String welcomeMessage, String email, String facebook, String twitter, String instagram, String linkedln, String timezone, String transportation, String parking, String food, String lodging, Integer status,String exhibitorHours) {
        this.id = id;
        this.venueType = venueType;
        this.country = country;
        this.city = city;
        this.name = name;
        this.year = year;
        this.month = month;
        this.week = week;
        this.imageUrl = imageUrl;
        this.logoUrl = logoUrl;
        this.numberOfFloor = numberOfFloor;
        this.width = width;
        this.height = height;
        this.centerLat = centerLat;
        this.centerLong = centerLong;
        this.neighbor = neighbor;
        this.isDownloadAllPoisCompleted = isDownloadAllPoisCompleted;
        this.isDownloadAllWalkingPathsCompleted = isDownloadAllWalkingPathsCompleted;
        this.shortName = shortName;
        this.hasIndoorData = hasIndoorData;
        this.radius = radius;
        this.defaultFloorId = defaultFloorId;
        this.address = address;
        this.website = website;
        this.phone = phone;
        this.openCloseTime = openCloseTime;

        this.poireferenceid = poireferenceid;
        this.splashUrl = splashUrl;

        this.linkOfDataFile = linkOfDataFile;
        this.offlineCoverPath = offlineCoverPath;
        this.offlineLogoPath = offlineLogoPath;
        this.offlineSplashPath = offlineSplashPath;
        this.dataSizeInBytes = dataSizeInBytes;
        this.dataPackageTime = dataPackageTime;
        this.isDataDownloaded = isDataDownloaded;
        this.publishTime = publishTime;
        this.isPrivate = isPrivate;
        this.slug = slug;
        this.mStorecategories = mStorecategories;
        MyLog.logDebug("this.slug "+slug);
        
        this.venueaddress2= venueaddress2 ;
        this.venueimageurl= venueimageurl ;
        this.floorPlanImg= floorPlanImg;
        this.welcomeMessage= welcomeMessage ;
        this.email= email ;
        this.facebook= facebook ;
    	this.twitter= twitter ;
    	this.instagram= instagram ;
    	this.linkedln=linkedln;
    	this.timezone= timezone;
    	this.transportation= transportation;
    	this.parking= parking;
    	this.food= food;
    	this.lodging= lodging;
    	this.status= status;
    	this.exhibitorHours=exhibitorHours;
    }
    
    /**
     * Fills the core fields plus nbsJson and slug but leaves the fields from venueaddress2 to
     * exhibitorHours null. The parameter order differs from the other long constructors: slug and
     * nbsJson come before mStorecategories, and venueSlug comes last.
     */
    public DBVenue(Long id, Integer venueType, String country, String city, String name, Integer year, Integer month, Integer week, String imageUrl, String logoUrl, Integer numberOfFloor, Float width, Float height, Double centerLat, Double centerLong, String neighbor, Boolean isDownloadAllPoisCompleted, Boolean isDownloadAllWalkingPathsCompleted, String shortName, Boolean hasIndoorData, float radius, long defaultFloorId, String address, String website, String phone, String openCloseTime, Long poireferenceid, String splashUrl, String linkOfDataFile, String offlineCoverPath, String offlineLogoPath, String offlineSplashPath, Long dataSizeInBytes, Long dataPackageTime, Boolean isDataDownloaded, Long publishTime, Boolean isPrivate, String slug, String nbsJson, String mStorecategories, String  venueSlug) {
        this.id = id;
        this.venueType = venueType;
        this.country = country;
        this.city = city;
        this.name = name;
        this.year = year;
        this.month = month;
        this.week = week;
        this.imageUrl = imageUrl;
        this.logoUrl = logoUrl;
        this.numberOfFloor = numberOfFloor;
        this.width = width;
        this.height = height;
        this.centerLat = centerLat;
        this.centerLong = centerLong;
        this.neighbor = neighbor;
        this.isDownloadAllPoisCompleted = isDownloadAllPoisCompleted;
        this.isDownloadAllWalkingPathsCompleted = isDownloadAllWalkingPathsCompleted;
        this.shortName = shortName;
        this.hasIndoorData = hasIndoorData;
        this.radius = radius;
        this.defaultFloorId = defaultFloorId;
        this.address = address;
        this.website = website;
        this.phone = phone;
        this.openCloseTime = openCloseTime;

        this.poireferenceid = poireferenceid;
        this.splashUrl = splashUrl;

        this.linkOfDataFile = linkOfDataFile;
        this.offlineCoverPath = offlineCoverPath;
        this.offlineLogoPath = offlineLogoPath;
        this.offlineSplashPath = offlineSplashPath;
        this.dataSizeInBytes = dataSizeInBytes;
        this.dataPackageTime = dataPackageTime;
        this.isDataDownloaded = isDataDownloaded;
        this.publishTime = publishTime;
        this.isPrivate = isPrivate;
        
        this.nbsJson=nbsJson;
        this.mStorecategories = mStorecategories;
        // The slug field comes from venueSlug, the last argument; for a call passing slug "a" and
        // venueSlug "b", getSlug returns "b".
        this.slug=venueSlug;

    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVenueType() {
        return venueType;
    }

    public void setVenueType(Integer venueType) {
        this.venueType = venueType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getMonth() {
        return month;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getWeek() {
        return week;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Integer getNumberOfFloor() {
        return numberOfFloor;
    }

    public void setNumberOfFloor(Integer numberOfFloor) {
        this.numberOfFloor = numberOfFloor;
    }

    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Double getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(Double centerLat) {
        this.centerLat = centerLat;
    }

    public Double getCenterLong() {
        return centerLong;
    }

    public void setCenterLong(Double centerLong) {
        this.centerLong = centerLong;
    }

    public String getNeighbor() {
        return neighbor;
    }

    public void setNeighbor(String neighbor) {
        this.neighbor = neighbor;
    }

    public Boolean getIsDownloadAllPoisCompleted() {
        return isDownloadAllPoisCompleted;
    }

    public void setIsDownloadAllPoisCompleted(Boolean isDownloadAllPoisCompleted) {
        this.isDownloadAllPoisCompleted = isDownloadAllPoisCompleted;
    }

    public Boolean getIsDownloadAllWalkingPathsCompleted() {
        return isDownloadAllWalkingPathsCompleted;
    }

    public void setIsDownloadAllWalkingPathsCompleted(Boolean isDownloadAllWalkingPathsCompleted) {
        this.isDownloadAllWalkingPathsCompleted = isDownloadAllWalkingPathsCompleted;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Boolean getHasIndoorData() {
        return hasIndoorData;
    }

    public void setHasIndoorData(Boolean hasIndoorData) {
        this.hasIndoorData = hasIndoorData;
    }

    /**
     * Returns 0 rather than null when radius was never set, so a stored 0 cannot be told apart
     * from an unset value.
     */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Returns 0 when never set, with the same ambiguity as getRadius.
     */
    public long getDefaultFloorId() {
        return defaultFloorId;
    }

    public void setDefaultFloorId(long defaultFloorId) {
        this.defaultFloorId = defaultFloorId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOpenCloseTime() {
        return openCloseTime;
    }

    public void setOpenCloseTime(String openCloseTime) {
        this.openCloseTime = openCloseTime;
    }

	public Long getPoireferenceid() {
		return poireferenceid;
	}

	public void setPoireferenceid(Long poireferenceid) {
		this.poireferenceid = poireferenceid;
	}

	public String getSplashUrl() {
		return splashUrl;
	}

	public void setSplashUrl(String splashUrl) {
		this.splashUrl = splashUrl;
	}

	public String getLinkOfDataFile() {
		return linkOfDataFile;
	}

	public void setLinkOfDataFile(String linkOfDataFile) {
		this.linkOfDataFile = linkOfDataFile;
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

	public String getOfflineLogoPath() {
		return offlineLogoPath;
	}

	public void setOfflineLogoPath(String offlineLogoPath) {
		this.offlineLogoPath = offlineLogoPath;
	}

	public Long getDataSizeInBytes() {
		return dataSizeInBytes;
	}

	public void setDataSizeInBytes(Long dataSizeInBytes) {
		this.dataSizeInBytes = dataSizeInBytes;
	}

	public Long getDataPackageTime() {
		return dataPackageTime;
	}

	public void setDataPackageTime(Long dataPackageTime) {
		this.dataPackageTime = dataPackageTime;
	}

	/**
	 * Null when never set, for example after the no-argument constructor, so check for null before
	 * using it in a condition.
	 */
	public Boolean getIsDataDownloaded() {
		return isDataDownloaded;
	}

	public void setIsDataDownloaded(Boolean isDataDownloaded) {
		this.isDataDownloaded = isDataDownloaded;
	}

	public Long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}

	public Boolean getIsPrivate() {
		return isPrivate;
	}

	public void setIsPrivate(Boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}
	
	public String getNbsJson() {
		return nbsJson;
	}

	public void setNbsJson(String nbsJson) {
		this.nbsJson = nbsJson;
	}

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Throws while the entity is detached, that is before __setDaoSession was called or after
        // it was called with null, so nothing reaches the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Passes this instance itself, so the DAO acts on the row identified by this entity's id.
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Same detached check as delete; the attached DAO then writes this object's current field
        // values.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Same detached check; the DAO then reloads this object's fields from its stored row.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which delete, update, refresh and an uncached
        // getFloorData throw DaoException.
        this.daoSession = daoSession;
        // The DAO is derived from the session on each call, so a new session also replaces the DAO
        // used by delete, update and refresh, and myDao is null exactly when the session is null.
        myDao = daoSession != null ? daoSession.getDBVenueDao() : null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DBFloor> getFloorData() {
        // Fast path without locking: once the list is cached it is returned even if the entity has
        // since been detached.
        if (floorData == null) {
            // Only an uncached load needs the session, and this check runs first, so no query is
            // tried while detached.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries the floors linked to this venue's id outside the lock, so resetFloorData and
            // other synchronized calls are not held up during the database read.
            List<DBFloor> floorDataNew = daoSession.getDBFloorDao()._queryDBVenue_FloorData(id);
            synchronized (this) {
                // Second check under the lock: if two threads both ran the query, the first to get
                // here stores its list and the other result is dropped.
                if(floorData == null) {
                    floorData = floorDataNew;
                }
            }
        }
        // Reads the field rather than floorDataNew, so a thread that lost the race still returns
        // the stored list and both callers get the same list object.
        return floorData;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFloorData() {
        // Synchronized on the same monitor as the store in getFloorData; after it, the next
        // getFloorData call runs a fresh query, which needs an attached session.
        floorData = null;
    }
	
	 public String getVenueaddress2() {
			return venueaddress2;
		}

		public void setVenueaddress2(String venueaddress2) {
			this.venueaddress2 = venueaddress2;
		}

		public String getVenueimageurl() {
			return venueimageurl;
		}

		public void setVenueimageurl(String venueimageurl) {
			this.venueimageurl = venueimageurl;
		}

		public String getFloorPlanImg() {
			return floorPlanImg;
		}

		public void setFloorPlanImg(String floorPlanImg) {
			this.floorPlanImg = floorPlanImg;
		}

		public String getWelcomeMessage() {
			return welcomeMessage;
		}

		public void setWelcomeMessage(String welcomeMessage) {
			this.welcomeMessage = welcomeMessage;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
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

		public String getLinkedln() {
			return linkedln;
		}

		public void setLinkedln(String linkedln) {
			this.linkedln = linkedln;
		}

		/**
		 * Null until setSubVenues is called; the setter stores the caller's list reference and
		 * this getter returns that same reference, so changes made through it show up here.
		 */
		public List<VenueModel> getSubVenues() {
			return subVenues;
		}

		public void setSubVenues(List<VenueModel> subVenues) {
			this.subVenues = subVenues;
		}

	public String getmStorecategories() {
		return mStorecategories;
	}

	public void setmStorecategories(String mStorecategories) {
		this.mStorecategories = mStorecategories;
	}


}

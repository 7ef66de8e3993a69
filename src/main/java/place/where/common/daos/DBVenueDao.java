/*
 * Maps DBVenue objects to rows of the SQLite table DBVENUE for greenDAO's AbstractDao, keyed by a
 * Long in the _id column. The Properties ordinals, the CREATE TABLE column order, the bindValues
 * parameter positions and the cursor indexes in both readEntity methods all describe the same 55
 * columns: ordinal n is cursor column offset + n and statement parameter n + 1. Writes go through
 * bindValues, and updateKeyAfterInsert stores the new rowid in the entity. Reads go through
 * readKey and readEntity, and attachEntity gives each entity this DAO's session. The static
 * methods create and drop the table and rebuild it through DBVENUE_TEMP.
 */
package place.where.common.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.example.kiosk_data.MyLog;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import place.where.common.databasemodels.DBVenue;

/**
 * DAO for table DBVENUE
 */
public class DBVenueDao extends AbstractDao<DBVenue, Long> {

    /**
     * Session that attachEntity hands to each attached entity; it stays null when the one-argument
     * constructor built this DAO, and entities then receive null.
     */
    private DaoSession daoSession;

    /**
     * Table name for callers; the SQL strings in this class write DBVENUE and DBVENUE_TEMP out
     * literally, so renaming the table means changing those strings as well as this constant.
     */
    public static final String TABLENAME = "DBVENUE";

    /**
     * Properties of entity DBVenue.
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag (fourth argument) is true; its column _id is
         * declared INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns a value when
         * an insert leaves it NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name; the ordinal is the cursor column index readEntity uses, so VenueType at ordinal 1
         * is read from offset + 1 and bound at parameter 2.
         */
        public final static Property VenueType = new Property(1, Integer.class, "venueType", false, "VENUE_TYPE");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Year = new Property(5, Integer.class, "year", false, "YEAR");
        public final static Property Month = new Property(6, Integer.class, "month", false, "MONTH");
        public final static Property Week = new Property(7, Integer.class, "week", false, "WEEK");
        public final static Property ImageUrl = new Property(8, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property LogoUrl = new Property(9, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property NumberOfFloor = new Property(10, Integer.class, "numberOfFloor", false, "NUMBER_OF_FLOOR");
        public final static Property Width = new Property(11, Float.class, "width", false, "WIDTH");
        public final static Property Height = new Property(12, Float.class, "height", false, "HEIGHT");
        public final static Property CenterLat = new Property(13, Double.class, "centerLat", false, "CENTER_LAT");
        public final static Property CenterLong = new Property(14, Double.class, "centerLong", false, "CENTER_LONG");
        public final static Property Neighbor = new Property(15, String.class, "neighbor", false, "NEIGHBOR");
        /**
         * Boolean properties live in INTEGER columns: bindValues writes 1 or 0, and readEntity
         * reads any nonzero value back as true.
         */
        public final static Property IsDownloadAllPoisCompleted = new Property(16, Boolean.class, "isDownloadAllPoisCompleted", false, "IS_DOWNLOAD_ALL_POIS_COMPLETED");
        public final static Property IsDownloadAllWalkingPathsCompleted = new Property(17, Boolean.class, "isDownloadAllWalkingPathsCompleted", false, "IS_DOWNLOAD_ALL_WALKING_PATHS_COMPLETED");
        public final static Property ShortName = new Property(18, String.class, "shortName", false, "SHORT_NAME");
        public final static Property HasIndoorData = new Property(19, Boolean.class, "hasIndoorData", false, "HAS_INDOOR_DATA");
        /**
         * Radius and DefaultFloorId use primitive types to match their NOT NULL columns;
         * bindValues binds them without a null check and readEntity reads them without isNull.
         */
        public final static Property Radius = new Property(20, float.class, "radius", false, "RADIUS");
        public final static Property DefaultFloorId = new Property(21, long.class, "defaultFloorId", false, "DEFAULT_FLOOR_ID");
        public final static Property Address = new Property(22, String.class, "address", false, "ADDRESS");
        public final static Property Website = new Property(23, String.class, "website", false, "WEBSITE");
        public final static Property Phone = new Property(24, String.class, "phone", false, "PHONE");
        public final static Property OpenCloseTime = new Property(25, String.class, "openCloseTime", false, "OPEN_CLOSE_TIME");
        public final static Property Poireferenceid = new Property(26, Long.class, "poireferenceid", false, "POIREFERENCEID");
        public final static Property SplashUrl = new Property(27, String.class, "splashUrl", false, "SPLASH_URL");
        public final static Property LinkOfDataFile = new Property(28, String.class, "linkOfDataFile", false, "LINK_OF_DATA_FILE");
        public final static Property OfflineCoverPath = new Property(29, String.class, "offlineCoverPath", false, "OFFLINE_COVER_PATH");
        public final static Property OfflineLogoPath = new Property(30, String.class, "offlineLogoPath", false, "OFFLINE_LOGO_PATH");
        public final static Property OfflineSplashPath = new Property(31, String.class, "offlineSplashPath", false, "OFFLINE_SPLASH_PATH");
        public final static Property DataSizeInBytes = new Property(32, Long.class, "dataSizeInBytes", false, "DATA_SIZE_IN_BYTES");
        public final static Property DataPackageTime = new Property(33, Long.class, "dataPackageTime", false, "DATA_PACKAGE_TIME");
        public final static Property IsDataDownloaded = new Property(34, Boolean.class, "isDataDownloaded", false, "IS_DATA_DOWNLOADED");
        public final static Property PublishTime = new Property(35, Long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property IsPrivate = new Property(36, Boolean.class, "isPrivate", false, "IS_PRIVATE");
        /**
         * The property name mStorecategories differs from the constant name StoreCategories and
         * from the column STORE_CATEGORIES; the entity accessors used below are
         * getmStorecategories and setmStorecategories.
         */
        public final static Property StoreCategories = new Property(37, String.class, "mStorecategories", false, "STORE_CATEGORIES");
        public final static Property Slug = new Property(38, String.class, "slug", false, "SLUG");
        public final static Property Venueaddress2 = new Property(39, String.class, "venueaddress2", false, "VENUEADDRESS2");
        public final static Property Venueimageurl = new Property(40, String.class, "venueimageurl", false, "VENUEIMAGEURL");
        public final static Property FloorPlanImg = new Property(41, String.class, "floorPlanImg", false, "FLOOR_PLAN_IMG");
        public final static Property WelcomeMessage = new Property(42, String.class, "welcomeMessage", false, "WELCOME_MESSAGE");
        public final static Property Email = new Property(43, String.class, "email", false, "EMAIL");
        public final static Property Facebook = new Property(44, String.class, "facebook", false, "FACEBOOK");
        public final static Property Twitter = new Property(45, String.class, "twitter", false, "TWITTER");
        public final static Property Instagram = new Property(46, String.class, "instagram", false, "INSTAGRAM");
        public final static Property Linkedln = new Property(47, String.class, "linkedln", false, "LINKEDLN");
        public final static Property Timezone = new Property(48, String.class, "timezone", false, "TIMEZONE");
        public final static Property Transportation = new Property(49, String.class, "transportation", false, "TRANSPORTATION");
        public final static Property Parking = new Property(50, String.class, "parking", false, "PARKING");
        public final static Property Food = new Property(51, String.class, "food", false, "FOOD");
        public final static Property Lodging = new Property(52, String.class, "lodging", false, "LODGING");
        public final static Property Status = new Property(53, Integer.class, "status", false, "STATUS");
        /**
         * Highest ordinal, 54; a new property would take ordinal 55 and need the same position in
         * createTable, parameter 56 in bindValues and column offset + 55 in both readEntity
         * methods.
         */
        public final static Property ExhibitorHours = new Property(54, String.class, "exhibitorHours", false, "EXHIBITOR_HOURS");
    }


    /**
     * Builds the DAO without a session, which leaves daoSession null for attachEntity.
     */
    public DBVenueDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes to the base class and is also kept in this class's field, which is the copy
     * attachEntity passes to entities.
     */
    public DBVenueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false there is no IF NOT EXISTS clause, so execSQL throws an
        // SQLException when DBVENUE already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here follows the Properties ordinals because readEntity reads by position;
        // the trailing comments give ordinal and property. Only _id, RADIUS and DEFAULT_FLOOR_ID
        // carry constraints, and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBVENUE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VENUE_TYPE\" INTEGER," + // 1: venueType
                "\"COUNTRY\" TEXT," + // 2: country
                "\"CITY\" TEXT," + // 3: city
                "\"NAME\" TEXT," + // 4: name
                "\"YEAR\" INTEGER," + // 5: year
                "\"MONTH\" INTEGER," + // 6: month
                "\"WEEK\" INTEGER," + // 7: week
                "\"IMAGE_URL\" TEXT," + // 8: imageUrl
                "\"LOGO_URL\" TEXT," + // 9: logoUrl
                "\"NUMBER_OF_FLOOR\" INTEGER," + // 10: numberOfFloor
                "\"WIDTH\" REAL," + // 11: width
                "\"HEIGHT\" REAL," + // 12: height
                "\"CENTER_LAT\" REAL," + // 13: centerLat
                "\"CENTER_LONG\" REAL," + // 14: centerLong
                "\"NEIGHBOR\" TEXT," + // 15: neighbor
                "\"IS_DOWNLOAD_ALL_POIS_COMPLETED\" INTEGER," + // 16: isDownloadAllPoisCompleted
                "\"IS_DOWNLOAD_ALL_WALKING_PATHS_COMPLETED\" INTEGER," + // 17: isDownloadAllWalkingPathsCompleted
                "\"SHORT_NAME\" TEXT," + // 18: shortName
                "\"HAS_INDOOR_DATA\" INTEGER," + // 19: hasIndoorData
                "\"RADIUS\" REAL NOT NULL ," + // 20: radius
                "\"DEFAULT_FLOOR_ID\" INTEGER NOT NULL ," + // 21: defaultFloorId
                "\"ADDRESS\" TEXT," + // 22: address
                "\"WEBSITE\" TEXT," + // 23: website
                "\"PHONE\" TEXT," + // 24: phone
                "\"OPEN_CLOSE_TIME\" TEXT," + // 25: openCloseTime
                "\"POIREFERENCEID\" INTEGER," + // 26: poireferenceid
                "\"SPLASH_URL\" TEXT," + // 27: splashUrl
                "\"LINK_OF_DATA_FILE\" TEXT," + // 28: linkOfDataFile
                "\"OFFLINE_COVER_PATH\" TEXT," + // 29: offlineCoverPath
                "\"OFFLINE_LOGO_PATH\" TEXT," + // 30: offlineLogoPath
                "\"OFFLINE_SPLASH_PATH\" TEXT," + // 31: offlineSplashPath
                "\"DATA_SIZE_IN_BYTES\" INTEGER," + // 32: dataSizeInBytes
                "\"DATA_PACKAGE_TIME\" INTEGER," + // 33: dataPackageTime
                "\"IS_DATA_DOWNLOADED\" INTEGER," + // 34: isDataDownloaded
                "\"PUBLISH_TIME\" INTEGER," + // 35: publishTime
                "\"IS_PRIVATE\" INTEGER," + // 36: isPrivate
                "\"STORE_CATEGORIES\" TEXT," + // 37: mStorecategories
                "\"SLUG\" TEXT," + // 38: slug
                "\"VENUEADDRESS2\" TEXT," + // 39: venueaddress2
                "\"VENUEIMAGEURL\" TEXT," + // 40: venueimageurl
                "\"FLOOR_PLAN_IMG\" TEXT," + // 41: floorPlanImg
                "\"WELCOME_MESSAGE\" TEXT," + // 42: welcomeMessage
                "\"EMAIL\" TEXT," + // 43: email
                "\"FACEBOOK\" TEXT," + // 44: facebook
                "\"TWITTER\" TEXT," + // 45: twitter
                "\"INSTAGRAM\" TEXT," + // 46: instagram
                "\"LINKEDLN\" TEXT," + // 47: linkedln
                "\"TIMEZONE\" TEXT," + // 48: timezone
                "\"TRANSPORTATION\" TEXT," + // 49: transportation
                "\"PARKING\" TEXT," + // 50: parking
                "\"FOOD\" TEXT," + // 51: food
                "\"LODGING\" TEXT," + // 52: lodging
                "\"STATUS\" INTEGER," + // 53: status
                "\"EXHIBITOR_HOURS\" TEXT);"); // 54: exhibitorHours
    }

    /** Creates the temporary copy of the table, used while migrating. */
    public static void createTableTemp(SQLiteDatabase db, boolean ifNotExists) {
        // Same flag handling as createTable, applied to DBVENUE_TEMP.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns it lists have the same names, types and constraints as in createTable, so
        // copied DBVENUE rows fit without conversion; RADIUS and DEFAULT_FLOOR_ID keep NOT NULL
        // here too.
        db.execSQL("CREATE TABLE " + constraint + "\"DBVENUE_TEMP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VENUE_TYPE\" INTEGER," + // 1: venueType
                "\"COUNTRY\" TEXT," + // 2: country
                "\"CITY\" TEXT," + // 3: city
                "\"NAME\" TEXT," + // 4: name
                "\"YEAR\" INTEGER," + // 5: year
                "\"MONTH\" INTEGER," + // 6: month
                "\"WEEK\" INTEGER," + // 7: week
                "\"IMAGE_URL\" TEXT," + // 8: imageUrl
                "\"LOGO_URL\" TEXT," + // 9: logoUrl
                "\"NUMBER_OF_FLOOR\" INTEGER," + // 10: numberOfFloor
                "\"WIDTH\" REAL," + // 11: width
                "\"HEIGHT\" REAL," + // 12: height
                "\"CENTER_LAT\" REAL," + // 13: centerLat
                "\"CENTER_LONG\" REAL," + // 14: centerLong
                "\"NEIGHBOR\" TEXT," + // 15: neighbor
                "\"IS_DOWNLOAD_ALL_POIS_COMPLETED\" INTEGER," + // 16: isDownloadAllPoisCompleted
                "\"IS_DOWNLOAD_ALL_WALKING_PATHS_COMPLETED\" INTEGER," + // 17: isDownloadAllWalkingPathsCompleted
                "\"SHORT_NAME\" TEXT," + // 18: shortName
                "\"HAS_INDOOR_DATA\" INTEGER," + // 19: hasIndoorData
                "\"RADIUS\" REAL NOT NULL ," + // 20: radius
                "\"DEFAULT_FLOOR_ID\" INTEGER NOT NULL ," + // 21: defaultFloorId
                "\"ADDRESS\" TEXT," + // 22: address
                "\"WEBSITE\" TEXT," + // 23: website
                "\"PHONE\" TEXT," + // 24: phone
                "\"OPEN_CLOSE_TIME\" TEXT," + // 25: openCloseTime
                "\"POIREFERENCEID\" INTEGER," + // 26: poireferenceid
                "\"SPLASH_URL\" TEXT," + // 27: splashUrl
                "\"LINK_OF_DATA_FILE\" TEXT," + // 28: linkOfDataFile
                "\"OFFLINE_COVER_PATH\" TEXT," + // 29: offlineCoverPath
                "\"OFFLINE_LOGO_PATH\" TEXT," + // 30: offlineLogoPath
                "\"OFFLINE_SPLASH_PATH\" TEXT," + // 31: offlineSplashPath
                "\"DATA_SIZE_IN_BYTES\" INTEGER," + // 32: dataSizeInBytes
                "\"DATA_PACKAGE_TIME\" INTEGER," + // 33: dataPackageTime
                "\"IS_DATA_DOWNLOADED\" INTEGER," + // 34: isDataDownloaded
                "\"PUBLISH_TIME\" INTEGER," + // 35: publishTime
                "\"IS_PRIVATE\" INTEGER," + // 36: isPrivate
                "\"STORE_CATEGORIES\" TEXT);"); // 37: mStorecategories
    }

    /**
     * Copies every DBVENUE row into DBVENUE_TEMP with one INSERT ... SELECT, so both tables must
     * exist first. The INSERT list and the SELECT list pair up by position, from _id through
     * IS_PRIVATE. A temp column missing from the INSERT list is set to NULL because none declares
     * a default. _id values are carried over, so each row keeps its key after renameTempToSource.
     */
    public static void copyFromSourceToTemp(SQLiteDatabase db)
    {
        // Copy from source to temp
        db.execSQL("INSERT INTO \"DBVENUE_TEMP\" (" +
                "\"_id\" ," + // 0: id
                "\"VENUE_TYPE\"," + // 1: venueType
                "\"COUNTRY\" ," + // 2: country
                "\"CITY\" ," + // 3: city
                "\"NAME\" ," + // 4: name
                "\"YEAR\" ," + // 5: year
                "\"MONTH\" ," + // 6: month
                "\"WEEK\" ," + // 7: week
                "\"IMAGE_URL\" ," + // 8: imageUrl
                "\"LOGO_URL\" ," + // 9: logoUrl
                "\"NUMBER_OF_FLOOR\" ," + // 10: numberOfFloor
                "\"WIDTH\" ," + // 11: width
                "\"HEIGHT\" ," + // 12: height
                "\"CENTER_LAT\" ," + // 13: centerLat
                "\"CENTER_LONG\" ," + // 14: centerLong
                "\"NEIGHBOR\" ," + // 15: neighbor
                "\"IS_DOWNLOAD_ALL_POIS_COMPLETED\" ," + // 16: isDownloadAllPoisCompleted
                "\"IS_DOWNLOAD_ALL_WALKING_PATHS_COMPLETED\" ," + // 17: isDownloadAllWalkingPathsCompleted
                "\"SHORT_NAME\" ," + // 18: shortName
                "\"HAS_INDOOR_DATA\" ," + // 19: hasIndoorData
                "\"RADIUS\"  " + // 20: radius
                ",\"DEFAULT_FLOOR_ID\"  " + // 21: defaultFloorId
                ",\"ADDRESS\" ," + // 22: address
                "\"WEBSITE\" ," + // 23: website
                "\"PHONE\" ," + // 24: phone
                "\"OPEN_CLOSE_TIME\" ," + // 25: openCloseTime
                "\"POIREFERENCEID\" ," + // 26: poireferenceid
                "\"SPLASH_URL\" ," + // 27: splashUrl
                "\"LINK_OF_DATA_FILE\" ," + // 28: linkOfDataFile
                "\"OFFLINE_COVER_PATH\" ," + // 29: offlineCoverPath
                "\"OFFLINE_LOGO_PATH\" ," + // 30: offlineLogoPath
                "\"OFFLINE_SPLASH_PATH\" ," + // 31: offlineSplashPath
                "\"DATA_SIZE_IN_BYTES\" ," + // 32: dataSizeInBytes
                "\"DATA_PACKAGE_TIME\" ," + // 33: dataPackageTime
                "\"IS_DATA_DOWNLOADED\" ," + // 34: isDataDownloaded
                "\"PUBLISH_TIME\" ," + // 35: publishTime
                "\"IS_PRIVATE\" " + // 36: isPrivate
                ") \n" +
                "SELECT " +
                "\"_id\"," +
                "\"VENUE_TYPE\"," +
                "\"COUNTRY\"," +
                "\"CITY\"," +
                "\"NAME\"," +
                "\"YEAR\"," +
                "\"MONTH\"," +
                "\"WEEK\"," +
                "\"IMAGE_URL\"," +
                "\"LOGO_URL\"," +
                "\"NUMBER_OF_FLOOR\" ," + // 10: numberOfFloor
                "\"WIDTH\" ," + // 11: width
                "\"HEIGHT\" ," + // 12: height
                "\"CENTER_LAT\" ," + // 13: centerLat
                "\"CENTER_LONG\" ," + // 14: centerLong
                "\"NEIGHBOR\" ," + // 15: neighbor
                "\"IS_DOWNLOAD_ALL_POIS_COMPLETED\" ," + // 16: isDownloadAllPoisCompleted
                "\"IS_DOWNLOAD_ALL_WALKING_PATHS_COMPLETED\" ," + // 17: isDownloadAllWalkingPathsCompleted
                "\"SHORT_NAME\" ," + // 18: shortName
                "\"HAS_INDOOR_DATA\" ," + // 19: hasIndoorData
                "\"RADIUS\"  " + // 20: radius
                ",\"DEFAULT_FLOOR_ID\"  " + // 21: defaultFloorId
                ",\"ADDRESS\" ," + // 22: address
                "\"WEBSITE\" ," + // 23: website
                "\"PHONE\" ," + // 24: phone
                "\"OPEN_CLOSE_TIME\" ," + // 25: openCloseTime
                "\"POIREFERENCEID\" ," + // 26: poireferenceid
                "\"SPLASH_URL\" ," + // 27: splashUrl
                "\"LINK_OF_DATA_FILE\" ," + // 28: linkOfDataFile
                "\"OFFLINE_COVER_PATH\" ," + // 29: offlineCoverPath
                "\"OFFLINE_LOGO_PATH\" ," + // 30: offlineLogoPath
                "\"OFFLINE_SPLASH_PATH\" ," + // 31: offlineSplashPath
                "\"DATA_SIZE_IN_BYTES\" ," + // 32: dataSizeInBytes
                "\"DATA_PACKAGE_TIME\" ," + // 33: dataPackageTime
                "\"IS_DATA_DOWNLOADED\" ," + // 34: isDataDownloaded
                "\"PUBLISH_TIME\" ," + // 35: publishTime
                "\"IS_PRIVATE\" " + // 36: isPrivate
                "  FROM \"DBVENUE\";");
    }

    /**
     * With ifExists false, execSQL throws when DBVENUE_TEMP does not exist; with true, the call
     * does nothing in that case.
     */
    public static void dropTableTemp(SQLiteDatabase db, boolean ifExists)
    {
        // drop temp table
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVENUE_TEMP\";";
        db.execSQL(sql);
    }

    /**
     * SQLite will not rename onto an existing table name, so dropTable must remove DBVENUE before
     * this runs; afterwards DBVENUE holds the temp table's columns and rows.
     */
    public static void renameTempToSource(SQLiteDatabase db)
    {
        // rename temp table to source table
        db.execSQL("ALTER TABLE \"DBVENUE_TEMP\" " +
                "RENAME TO \"DBVENUE\";");
    }

    /**
     * Drops DBVENUE together with all its rows, so in the rebuild sequence copyFromSourceToTemp
     * has to run before this call or the rows are lost.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists)
    {
        // Unlike dropTableTemp, this statement has no trailing semicolon; execSQL runs a single
        // statement either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVENUE\"";
        db.execSQL(sql);
    }

    /**
     * Fills the prepared statement that AbstractDao supplies for one entity. Each field with
     * ordinal n goes to the 1-based parameter n + 1, so slug (ordinal 38) is bound at 39 and
     * exhibitorHours (ordinal 54) at 55.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBVenue entity) {
        // The statement object is reused for many entities. clearBindings resets every parameter
        // to NULL, so a field skipped below because it is null is written as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and SQLite then picks a new rowid for the INTEGER
        // PRIMARY KEY column on insert; updateKeyAfterInsert copies that value back into the
        // entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer venueType = entity.getVenueType();
        if (venueType != null) {
            // Integer values are widened to long for bindLong and stored as SQLite INTEGER;
            // readEntity reads them back with getInt.
            stmt.bindLong(2, venueType);
        }

        String country = entity.getCountry();
        if (country != null) {
            // Strings are bound as TEXT. An empty string is stored as a value, while null leaves
            // the parameter NULL, and readEntity keeps that difference on the way back.
            stmt.bindString(3, country);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        Integer year = entity.getYear();
        if (year != null) {
            stmt.bindLong(6, year);
        }

        Integer month = entity.getMonth();
        if (month != null) {
            stmt.bindLong(7, month);
        }

        Integer week = entity.getWeek();
        if (week != null) {
            stmt.bindLong(8, week);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(9, imageUrl);
        }

        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(10, logoUrl);
        }

        Integer numberOfFloor = entity.getNumberOfFloor();
        if (numberOfFloor != null) {
            stmt.bindLong(11, numberOfFloor);
        }

        Float width = entity.getWidth();
        if (width != null) {
            // Float is widened to double for bindDouble, and readEntity narrows the REAL back with
            // getFloat, so a value such as 12.5f comes back exactly.
            stmt.bindDouble(12, width);
        }

        Float height = entity.getHeight();
        if (height != null) {
            stmt.bindDouble(13, height);
        }

        Double centerLat = entity.getCenterLat();
        if (centerLat != null) {
            // Doubles are bound unchanged, so centerLat and centerLong keep full double precision
            // in their REAL columns.
            stmt.bindDouble(14, centerLat);
        }

        Double centerLong = entity.getCenterLong();
        if (centerLong != null) {
            stmt.bindDouble(15, centerLong);
        }

        String neighbor = entity.getNeighbor();
        if (neighbor != null) {
            stmt.bindString(16, neighbor);
        }

        Boolean isDownloadAllPoisCompleted = entity.getIsDownloadAllPoisCompleted();
        if (isDownloadAllPoisCompleted != null) {
            // true becomes 1L and false becomes 0L; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(17, isDownloadAllPoisCompleted ? 1L : 0L);
        }

        Boolean isDownloadAllWalkingPathsCompleted = entity.getIsDownloadAllWalkingPathsCompleted();
        if (isDownloadAllWalkingPathsCompleted != null) {
            stmt.bindLong(18, isDownloadAllWalkingPathsCompleted ? 1L : 0L);
        }

        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(19, shortName);
        }

        Boolean hasIndoorData = entity.getHasIndoorData();
        if (hasIndoorData != null) {
            stmt.bindLong(20, hasIndoorData ? 1L : 0L);
        }
        // Radius and defaultFloorId are bound on every call with no null check, which fills the
        // two NOT NULL columns from the entity's values.
        stmt.bindDouble(21, entity.getRadius());
        stmt.bindLong(22, entity.getDefaultFloorId());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(23, address);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(24, website);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(25, phone);
        }

        String openCloseTime = entity.getOpenCloseTime();
        if (openCloseTime != null) {
            stmt.bindString(26, openCloseTime);
        }

        Long poireferenceid = entity.getPoireferenceid();
        if (poireferenceid != null) {
            // Long values are bound without narrowing; createTable declares no foreign-key
            // constraint on POIREFERENCEID, so any number is accepted.
            stmt.bindLong(27, poireferenceid);
        }

        String splashUrl = entity.getSplashUrl();
        if (splashUrl != null) {
            stmt.bindString(28, splashUrl);
        }

        String linkOfDataFile = entity.getLinkOfDataFile();
        if (linkOfDataFile != null) {
            stmt.bindString(29, linkOfDataFile);
        }

        String offlineCoverPath = entity.getOfflineCoverPath();
        if (offlineCoverPath != null) {
            stmt.bindString(30, offlineCoverPath);
        }

        String offlineLogoPath = entity.getOfflineLogoPath();
        if (offlineLogoPath != null) {
            stmt.bindString(31, offlineLogoPath);
        }

        String offlineSplashPath = entity.getOfflineSplashPath();
        if (offlineSplashPath != null) {
            stmt.bindString(32, offlineSplashPath);
        }

        Long dataSizeInBytes = entity.getDataSizeInBytes();
        if (dataSizeInBytes != null) {
            stmt.bindLong(33, dataSizeInBytes);
        }

        Long dataPackageTime = entity.getDataPackageTime();
        if (dataPackageTime != null) {
            stmt.bindLong(34, dataPackageTime);
        }

        Boolean isDataDownloaded = entity.getIsDataDownloaded();
        if (isDataDownloaded != null) {
            stmt.bindLong(35, isDataDownloaded ? 1L: 0L);
        }

        Long publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindLong(36, publishTime);
        }

        Boolean isPrivate = entity.getIsPrivate();
        if (isPrivate != null) {
            // The conditional mixes 1L with the int 0, and Java promotes the result to long, so
            // false still binds 0L.
            stmt.bindLong(37, isPrivate ? 1L : 0);
        }

        // The getter keeps the m prefix of the property name mStorecategories; the value goes to
        // STORE_CATEGORIES at parameter 38.
        String storeCategories = entity.getmStorecategories();
        if (storeCategories != null) {
            stmt.bindString(38, storeCategories);
        }

        String entitySlug = entity.getSlug();
        // Passes the slug to MyLog.logDebug on every bind, before the null check; string
        // concatenation turns a null slug into the text "Slug = null".
        MyLog.logDebug("Slug = " + entitySlug);
        if (entitySlug != null) {
            stmt.bindString(39, entitySlug);
        }

        String venueaddress2 = entity.getVenueaddress2();
        if (venueaddress2 != null) {
            stmt.bindString(40, venueaddress2);
        }

        String venueimageurl = entity.getVenueimageurl();
        if (venueimageurl != null) {
            stmt.bindString(41, venueimageurl);
        }

        String floorPlanImg = entity.getFloorPlanImg();
        if (floorPlanImg != null) {
            stmt.bindString(42, floorPlanImg);
        }

        String welcomeMessage = entity.getWelcomeMessage();
        if (welcomeMessage != null) {
            stmt.bindString(43, welcomeMessage);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(44, email);
        }
        String facebook = entity.getFacebook();
        if (facebook != null) {
            stmt.bindString(45, facebook);
        }

        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(46, twitter);
        }

        String instagram = entity.getInstagram();
        if (instagram != null) {
            stmt.bindString(47, instagram);
        }

        String linkedln = entity.getLinkedln();
        if (linkedln != null) {
            stmt.bindString(48, linkedln);
        }

        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(49, timezone);
        }

        String transportation = entity.getTransportation();
        if (transportation != null) {
            stmt.bindString(50, transportation);
        }

        String parking = entity.getParking();
        if (parking != null) {
            stmt.bindString(51, parking);
        }

        String food = entity.getFood();
        if (food != null) {
            stmt.bindString(52, food);
        }

        String lodging = entity.getLodging();
        if (lodging != null) {
            stmt.bindString(53, lodging);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(54, status);
        }

        String exhibitorHours = entity.getExhibitorHours();
        if (exhibitorHours != null) {
            // Parameter 55 is the last one, matching ordinal 54, which is also the last cursor
            // column that readEntity reads.
            stmt.bindString(55, exhibitorHours);
        }
    }

    @Override
    protected void attachEntity(DBVenue entity) {
        // The base class attaches the entity first. The session is then stored on the entity
        // through __setDaoSession, and that session is null when the one-argument constructor was
        // used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at column offset + 0 and returns null for a NULL key instead of calling
        // getLong on it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DBVenue readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing 55 values to the DBVenue constructor in ordinal order, so
        // this order must match that constructor's parameter order. offset is the cursor index of
        // the entity's first column: with offset 3, id comes from column 3 and exhibitorHours from
        // column 57. Each nullable column goes through isNull, so NULL becomes a Java null, and
        // boolean columns become getShort(...) != 0.
        DBVenue entity = new DBVenue( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // venueType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // country
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // year
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // month
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // week
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageUrl
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // logoUrl
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // numberOfFloor
                cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // width
                cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // height
                cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // centerLat
                cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // centerLong
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // neighbor
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isDownloadAllPoisCompleted
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isDownloadAllWalkingPathsCompleted
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // shortName
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // hasIndoorData
                cursor.getFloat(offset + 20), // radius
                cursor.getLong(offset + 21), // defaultFloorId
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // address
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // website
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // phone
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // openCloseTime
                cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // poireferenceid
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // splashUrl
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // linkOfDataFile
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // offlineCoverPath
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // offlineLogoPath
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // offlineSplashPath
                cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // dataSizeInBytes
                cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // dataPackageTime
                cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // isDataDownloaded
                cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35), // publishTime
                cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0, // isPrivate
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // storeCategories
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // slug
                cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // venueaddress2
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // venueimageurl
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // floorPlanImg
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // welcomeMessage
                cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // email
                cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // facebook
                cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // twitter
                cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // instagram
                cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // linkedln
                cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // timezone
                cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // transportation
                cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // parking
                cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // food
                cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // lodging
                cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53), // status
                cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54) // exhibitorHours
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place, using the same column layout as the constructor-based
     * readEntity above; a change to the column order has to be made in both methods.
     */
    @Override
    public void readEntity(Cursor cursor, DBVenue entity, int offset) {
        // Overwrites the id as well, so the object takes the key of whichever row the cursor is
        // on.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVenueType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYear(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMonth(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setWeek(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setImageUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLogoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNumberOfFloor(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setWidth(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setHeight(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        entity.setCenterLat(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setCenterLong(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setNeighbor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // getShort(...) != 0 maps the 1 and 0 written by bindValues back to true and false.
        entity.setIsDownloadAllPoisCompleted(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setIsDownloadAllWalkingPathsCompleted(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setShortName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHasIndoorData(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        // No isNull check here, because the NOT NULL columns RADIUS and DEFAULT_FLOOR_ID always
        // hold a value.
        entity.setRadius(cursor.getFloat(offset + 20));
        entity.setDefaultFloorId(cursor.getLong(offset + 21));
        entity.setAddress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setWebsite(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPhone(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOpenCloseTime(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPoireferenceid(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setSplashUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setLinkOfDataFile(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOfflineCoverPath(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setOfflineLogoPath(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setOfflineSplashPath(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setDataSizeInBytes(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setDataPackageTime(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setIsDataDownloaded(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setPublishTime(cursor.isNull(offset + 35) ? null : cursor.getLong(offset + 35));
        entity.setIsPrivate(cursor.isNull(offset + 36) ? null : cursor.getShort(offset + 36) != 0);
        // Column offset + 37 goes to setmStorecategories, the setter for the property
        // mStorecategories.
        entity.setmStorecategories(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setSlug(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setVenueaddress2(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setVenueimageurl(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setFloorPlanImg(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setWelcomeMessage(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setEmail(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setFacebook(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setTwitter(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setInstagram(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setLinkedln(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setTimezone(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setTransportation(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setParking(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setFood(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setLodging(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setStatus(cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53));
        // Column offset + 54 is the last column this entity occupies; this method reads no cursor
        // columns after it.
        entity.setExhibitorHours(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBVenue entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Because _id is INTEGER PRIMARY KEY,
        // rowId equals the row's _id, so storing it lets later updates and deletes find the row.
        // An entity inserted with a null id into an empty table gets rowId 1.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DBVenue entity) {
        // Returns null for a null entity instead of throwing, and also returns null for an entity
        // whose id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returns true, telling AbstractDao that DBVenue objects may be changed after creation;
        // this fits updateKeyAfterInsert and the in-place readEntity, which both write into
        // existing entities.
        return true;
    }

}

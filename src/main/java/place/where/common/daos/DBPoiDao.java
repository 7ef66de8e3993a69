/*
 * Maps DBPoi objects to rows of the DBPOI SQLite table through greenDAO's AbstractDao, and also
 * serves the floor-to-POIs lookup. createTable and dropTable manage the eighteen-column schema.
 * bindValues writes an entity into a statement, and readEntity and readKey read it back from a
 * cursor starting at a column offset. Most columns are nullable, but floorId and show_logo are
 * primitives with NOT NULL columns, so they are bound and read without null checks.
 * _queryDBFloor_FloorPois builds one parameterized query lazily and reuses it for every floor id,
 * giving each thread its own copy.
 */
package place.where.common.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import place.where.common.databasemodels.DBPoi;

/** 
 * DAO for table "DBPOI".
*/
public class DBPoiDao extends AbstractDao<DBPoi, Long> {

    public static final String TABLENAME = "DBPOI";

    /**
     * Properties of entity DBPoi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is the primary key; its "_id" column is an INTEGER PRIMARY KEY, so SQLite fills
         * it from the rowid when it is null on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Latitude and longitude are Doubles kept in REAL columns and read back with getDouble, so
         * no precision is lost.
         */
        public final static Property Latitude = new Property(2, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        /**
         * Radius is a Float; it is widened to double when bound and narrowed again by getFloat on
         * read.
         */
        public final static Property Radius = new Property(5, Float.class, "radius", false, "RADIUS");
        public final static Property ImageCoverUrl = new Property(6, String.class, "imageCoverUrl", false, "IMAGE_COVER_URL");
        public final static Property ImageLogoUrl = new Property(7, String.class, "imageLogoUrl", false, "IMAGE_LOGO_URL");
        public final static Property ImageLogoLocalPath = new Property(8, String.class, "imageLogoLocalPath", false, "IMAGE_LOGO_LOCAL_PATH");
        public final static Property NumberOfAds = new Property(9, Integer.class, "numberOfAds", false, "NUMBER_OF_ADS");
        public final static Property Category = new Property(10, String.class, "category", false, "CATEGORY");
        public final static Property ListCategories = new Property(11, String.class, "listCategories", false, "LIST_CATEGORIES");
        public final static Property OfflineLogoPath = new Property(12, String.class, "offlineLogoPath", false, "OFFLINE_LOGO_PATH");
        public final static Property OfflineCoverPath = new Property(13, String.class, "offlineCoverPath", false, "OFFLINE_COVER_PATH");
        /**
         * FloorId uses the primitive long.class and is not nullable; its column is declared NOT
         * NULL, and _queryDBFloor_FloorPois filters on it.
         */
        public final static Property FloorId = new Property(14, long.class, "floorId", false, "FLOOR_ID");
        /**
         * The property name "ref_id" differs from the getter and setter names getRefId and
         * setRefId; QueryBuilder uses the Property object, so only the column name REF_ID reaches
         * SQL.
         */
        public final static Property RefId = new Property(15, String.class, "ref_id", false, "REF_ID");
        public final static Property Status = new Property(16, String.class, "status", false, "STATUS");
        /**
         * ShowLogo is a primitive int with a NOT NULL column, so every row has a value; readEntity
         * takes it without an isNull check.
         */
        public final static Property ShowLogo = new Property(17, int.class, "show_logo", false, "SHOW_LOGO");
    };


    public DBPoiDao(DaoConfig config) {
        super(config);
    }
    
    public DBPoiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS on request, so running setup twice does not fail on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FLOOR_ID and SHOW_LOGO carry NOT NULL; every other column except _id may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPOI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LATITUDE\" REAL," + // 2: latitude
                "\"LONGITUDE\" REAL," + // 3: longitude
                "\"TYPE\" TEXT," + // 4: type
                "\"RADIUS\" REAL," + // 5: radius
                "\"IMAGE_COVER_URL\" TEXT," + // 6: imageCoverUrl
                "\"IMAGE_LOGO_URL\" TEXT," + // 7: imageLogoUrl
                "\"IMAGE_LOGO_LOCAL_PATH\" TEXT," + // 8: imageLogoLocalPath
                "\"NUMBER_OF_ADS\" INTEGER," + // 9: numberOfAds
                "\"CATEGORY\" TEXT," + // 10: category
                "\"LIST_CATEGORIES\" TEXT," + // 11: listCategories
                "\"OFFLINE_LOGO_PATH\" TEXT," + // 12: offlineLogoPath
                "\"OFFLINE_COVER_PATH\" TEXT," + // 13: offlineCoverPath
                "\"FLOOR_ID\" INTEGER NOT NULL ," + // 14: floorId
                "\"REF_ID\" TEXT," + // 15: ref_id
                "\"STATUS\" TEXT," + // 16: status
                "\"SHOW_LOGO\" INTEGER NOT NULL );"); // 17: show_logo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, execSQL throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPOI\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBPoi entity) {
        // The statement is reused; clearing it ensures that nullable fields skipped below end up
        // NULL rather than keeping the previous entity's bindings.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based, so the bind index is the property ordinal plus one: id at 1,
            // floorId at 15, show_logo at 18.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(3, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        Float radius = entity.getRadius();
        if (radius != null) {
            // Radius is bound as a double since SQLiteStatement has no float binder.
            stmt.bindDouble(6, radius);
        }
 
        String imageCoverUrl = entity.getImageCoverUrl();
        if (imageCoverUrl != null) {
            stmt.bindString(7, imageCoverUrl);
        }
 
        String imageLogoUrl = entity.getImageLogoUrl();
        if (imageLogoUrl != null) {
            stmt.bindString(8, imageLogoUrl);
        }
 
        String imageLogoLocalPath = entity.getImageLogoLocalPath();
        if (imageLogoLocalPath != null) {
            stmt.bindString(9, imageLogoLocalPath);
        }
 
        Integer numberOfAds = entity.getNumberOfAds();
        if (numberOfAds != null) {
            // The Integer ad count is widened to long for bindLong; a null count stays unbound and
            // becomes NULL.
            stmt.bindLong(10, numberOfAds);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(11, category);
        }
 
        String listCategories = entity.getListCategories();
        if (listCategories != null) {
            stmt.bindString(12, listCategories);
        }
 
        String offlineLogoPath = entity.getOfflineLogoPath();
        if (offlineLogoPath != null) {
            stmt.bindString(13, offlineLogoPath);
        }
 
        String offlineCoverPath = entity.getOfflineCoverPath();
        if (offlineCoverPath != null) {
            stmt.bindString(14, offlineCoverPath);
        }
        // floorId is a primitive long, so it is always bound; this is what keeps the NOT NULL
        // column satisfied on every insert.
        stmt.bindLong(15, entity.getFloorId());
 
        String ref_id = entity.getRefId();
        if (ref_id != null) {
            stmt.bindString(16, ref_id);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(17, status);
        }
        // Same for show_logo: the primitive int is always bound, at the last index 18.
        stmt.bindLong(18, entity.getShow_logo());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the entity's first column at offset; a NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBPoi readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eighteen columns starting at offset. Nullable columns are
        // checked with isNull so NULL maps to null, while floorId and show_logo are read directly
        // because their columns are NOT NULL.
        DBPoi entity = new DBPoi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // latitude
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5), // radius
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageCoverUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageLogoUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageLogoLocalPath
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // numberOfAds
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // category
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // listCategories
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // offlineLogoPath
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // offlineCoverPath
            cursor.getLong(offset + 14), // floorId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ref_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // status
            cursor.getInt(offset + 17) // show_logo
        );
        // The returned entity is a new object; the overload below refills an existing one instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBPoi entity, int offset) {
        // Writes the same columns into a caller-supplied entity, in the same order and with the
        // same null handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLatitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRadius(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
        entity.setImageCoverUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageLogoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageLogoLocalPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNumberOfAds(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCategory(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setListCategories(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOfflineLogoPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOfflineCoverPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // No isNull check here because FLOOR_ID is NOT NULL; a NULL would come back as whatever
        // getLong returns for it rather than null.
        entity.setFloorId(cursor.getLong(offset + 14));
        entity.setRefId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // show_logo is likewise read straight into the primitive int.
        entity.setShow_logo(cursor.getInt(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBPoi entity, long rowId) {
        // Stores the rowId from the insert as the entity's id, so a POI inserted with a null id
        // gets its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBPoi entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true allows AbstractDao to issue updates for this entity.
        return true;
    }
    
    /** Internal query to resolve the "floorPois" to-many relationship of DBFloor. */
    public List<DBPoi> _queryDBFloor_FloorPois(long floorId) {
        // Guards the lazy build so two threads calling at once do not both create the shared
        // query.
        synchronized (this) {
            // The query is built only on the first call and then reused for every floor id.
            if (dBFloor_FloorPoisQuery == null) {
                QueryBuilder<DBPoi> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 for the floor id; the real value is set
                // per call through setParameter.
                queryBuilder.where(Properties.FloorId.eq(null));
                // Once built, the query is kept in the field below for all later calls.
                dBFloor_FloorPoisQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here does not disturb other threads using the same cached query.
        Query<DBPoi> query = dBFloor_FloorPoisQuery.forCurrentThread();
        // Fills parameter 0 from the where clause above; a floorId of 12 makes the query return
        // POIs whose FLOOR_ID is 12.
        query.setParameter(0, floorId);
        // Runs the query and returns every matching POI; a floor with no POIs gives an empty list.
        return query.list();
    }
    /**
     * Holds the cached query; it stays null until the first call and is read and set under the
     * lock on this DAO.
     */
    private Query<DBPoi> dBFloor_FloorPoisQuery;

}

/*
 * Maps DBPoiAds objects to rows of the DBPOI_ADS SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable build and remove the eleven-column schema. bindValues writes an entity
 * into an insert or update statement, and the two readEntity methods rebuild or refill an entity
 * from a cursor row. updateKeyAfterInsert and getKey tie the entity's id to the SQLite rowid.
 * Property ordinals, CREATE TABLE column order, bind indexes and cursor offsets all follow the
 * same sequence, from id at 0 to desc at 10.
 */
package place.where.common.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import place.where.common.databasemodels.DBPoiAds;

/** 
 * DAO for table "DBPOI_ADS".
*/
public class DBPoiAdsDao extends AbstractDao<DBPoiAds, Long> {

    public static final String TABLENAME = "DBPOI_ADS";

    /**
     * Properties of entity DBPoiAds.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as primary key; it maps to the "_id" column, which SQLite treats as
         * the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        /**
         * Start and end dates are plain TEXT here; no date parsing or checking happens in this
         * DAO, so their format is whatever the caller stored.
         */
        public final static Property Start_date = new Property(3, String.class, "start_date", false, "START_DATE");
        public final static Property End_date = new Property(4, String.class, "end_date", false, "END_DATE");
        public final static Property Venue_id = new Property(5, Long.class, "venue_id", false, "VENUE_ID");
        public final static Property Floor_id = new Property(6, Long.class, "floor_id", false, "FLOOR_ID");
        /**
         * floor_level is an Integer, stored in an INTEGER column and read back with getInt.
         */
        public final static Property Floor_level = new Property(7, Integer.class, "floor_level", false, "FLOOR_LEVEL");
        public final static Property Website = new Property(8, String.class, "website", false, "WEBSITE");
        public final static Property Poi_id = new Property(9, Long.class, "poi_id", false, "POI_ID");
        /**
         * Ordinal 10 is the last column, so desc binds at index 11 and is read at offset + 10.
         */
        public final static Property Desc = new Property(10, String.class, "desc", false, "DESC");
    };


    public DBPoiAdsDao(DaoConfig config) {
        super(config);
    }
    
    public DBPoiAdsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Prefixes IF NOT EXISTS when asked, so repeated setup on an existing table succeeds
        // without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is nullable, which matches the null checks in bindValues and
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPOI_ADS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"IMAGE\" TEXT," + // 2: image
                "\"START_DATE\" TEXT," + // 3: start_date
                "\"END_DATE\" TEXT," + // 4: end_date
                "\"VENUE_ID\" INTEGER," + // 5: venue_id
                "\"FLOOR_ID\" INTEGER," + // 6: floor_id
                "\"FLOOR_LEVEL\" INTEGER," + // 7: floor_level
                "\"WEBSITE\" TEXT," + // 8: website
                "\"POI_ID\" INTEGER," + // 9: poi_id
                "\"DESC\" TEXT);"); // 10: desc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an SQL error through execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPOI_ADS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBPoiAds entity) {
        // Clears the reused statement first; fields that are null are never bound below, so
        // without this they would keep the values of the previously bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: ordinal 0 goes to index 1, title (ordinal 1) to 2, and
            // so on up to desc at 11.
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            // Strings are bound as TEXT only when present; a null title stays unbound and is
            // stored as NULL.
            stmt.bindString(2, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
 
        String start_date = entity.getStart_date();
        if (start_date != null) {
            stmt.bindString(4, start_date);
        }
 
        String end_date = entity.getEnd_date();
        if (end_date != null) {
            stmt.bindString(5, end_date);
        }
 
        Long venue_id = entity.getVenue_id();
        if (venue_id != null) {
            stmt.bindLong(6, venue_id);
        }
 
        Long floor_id = entity.getFloor_id();
        if (floor_id != null) {
            stmt.bindLong(7, floor_id);
        }
 
        Integer floor_level = entity.getFloor_level();
        if (floor_level != null) {
            // The Integer floor level is widened to long, since SQLiteStatement only offers
            // bindLong for integers.
            stmt.bindLong(8, floor_level);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(9, website);
        }
 
        Long poi_id = entity.getPoi_id();
        if (poi_id != null) {
            stmt.bindLong(10, poi_id);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(11, desc);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's columns, at the given offset; a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBPoiAds readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eleven consecutive columns starting at offset, checking each
        // for NULL so missing values stay null rather than 0.
        DBPoiAds entity = new DBPoiAds( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // start_date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // end_date
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // venue_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // floor_id
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // floor_level
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // website
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // poi_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // desc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBPoiAds entity, int offset) {
        // Same mapping as the constructor path, but writes into an entity the caller already
        // holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStart_date(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnd_date(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVenue_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFloor_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setFloor_level(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setWebsite(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPoi_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBPoiAds entity, long rowId) {
        // After an insert the new rowId becomes the entity's id, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBPoiAds entity) {
        // Returns null for a null entity and otherwise the entity's id, which may itself be null
        // before the first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true marks the entity as updatable for AbstractDao's update methods.
        return true;
    }

}

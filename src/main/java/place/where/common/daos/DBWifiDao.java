/*
 * Maps DBWifi access-point records to the seven-column DBWIFI table for greenDAO. bindValues
 * copies an entity's fields into statement slots 1 to 7, following Properties ordinals 0 to 6, and
 * the two readEntity methods read them back from cursor columns offset to offset+6. The primitive
 * fields (floor id, floor level, latitude, longitude) map to NOT NULL columns and are always
 * bound, while id, MAC address and SSID may be null. updateKeyAfterInsert copies the inserted row
 * id back into the entity.
 */
package place.where.common.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import place.where.common.databasemodels.DBWifi;

/** 
 * DAO for table "DBWIFI".
*/
public class DBWifiDao extends AbstractDao<DBWifi, Long> {

    public static final String TABLENAME = "DBWIFI";

    /**
     * Properties of entity DBWifi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FloorId is a primitive long, matching its NOT NULL column; FloorLevel, Latitude and
         * Longitude follow the same rule, while MacAddress and Ssid are nullable Strings.
         */
        public final static Property FloorId = new Property(1, long.class, "floorId", false, "FLOOR_ID");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property FloorLevel = new Property(3, int.class, "floorLevel", false, "FLOOR_LEVEL");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
        public final static Property Ssid = new Property(6, String.class, "ssid", false, "SSID");
    };


    public DBWifiDao(DaoConfig config) {
        super(config);
    }
    
    public DBWifiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match Properties, bindValues and readEntity; for example LATITUDE
        // is ordinal 4, bound at slot 5 and read from cursor column offset+4.
        db.execSQL("CREATE TABLE " + constraint + "\"DBWIFI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FLOOR_ID\" INTEGER NOT NULL ," + // 1: floorId
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"FLOOR_LEVEL\" INTEGER NOT NULL ," + // 3: floorLevel
                "\"LATITUDE\" REAL NOT NULL ," + // 4: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 5: longitude
                "\"SSID\" TEXT);"); // 6: ssid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBWIFI\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBWifi entity) {
        // The statement is reused across entities, so clearing keeps an earlier entity's MAC
        // address or SSID from being written for an entity that has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because floorId is primitive; an entity that never set it
        // stores 0.
        stmt.bindLong(2, entity.getFloorId());
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
        // floorLevel goes in as an INTEGER and the coordinates as REAL; a DBWifi built with the
        // no-argument constructor writes 0 and 0.0 here.
        stmt.bindLong(4, entity.getFloorLevel());
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(7, ssid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's range in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBWifi readEntity(Cursor cursor, int offset) {
        // Arguments follow the seven-argument DBWifi constructor, which uses the column order;
        // only the nullable columns are checked with isNull, since the NOT NULL columns always
        // hold a value.
        DBWifi entity = new DBWifi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // floorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.getInt(offset + 3), // floorLevel
            cursor.getDouble(offset + 4), // latitude
            cursor.getDouble(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // ssid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBWifi entity, int offset) {
        // Refreshes an existing object in place, so any other reference to it sees the stored
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFloorId(cursor.getLong(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFloorLevel(cursor.getInt(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
        entity.setSsid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBWifi entity, long rowId) {
        // Stores the SQLite row id in the entity so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBWifi entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Marks DBWifi as changeable in place, which the setter-based readEntity above depends on.
        return true;
    }

}

/*
 * Maps VenueGotInfoTime records, a row id plus one required long time value, to the
 * VENUE_GOT_INFO_TIME table for greenDAO. bindValues fills statement slots 1 and 2 and the
 * readEntity methods read cursor columns offset and offset+1, following Properties ordinals 0 and
 * 1. createTable and dropTable run the DDL, and updateKeyAfterInsert writes the new row id back so
 * the same object can later be updated or deleted by key.
 */
package place.where.common.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import place.where.common.databasemodels.VenueGotInfoTime;

/** 
 * DAO for table "VENUE_GOT_INFO_TIME".
*/
public class VenueGotInfoTimeDao extends AbstractDao<VenueGotInfoTime, Long> {

    public static final String TABLENAME = "VENUE_GOT_INFO_TIME";

    /**
     * Properties of entity VenueGotInfoTime.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Unlike LastVisited in the history table, GotInfoTime is a primitive long with a NOT NULL
         * column, so every row has a value and an unset one is stored as 0.
         */
        public final static Property GotInfoTime = new Property(1, long.class, "gotInfoTime", false, "GOT_INFO_TIME");
    };


    public VenueGotInfoTimeDao(DaoConfig config) {
        super(config);
    }
    
    public VenueGotInfoTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY becomes the rowid, which SQLite assigns when the insert
        // leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VENUE_GOT_INFO_TIME\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GOT_INFO_TIME\" INTEGER NOT NULL );"); // 1: gotInfoTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VENUE_GOT_INFO_TIME\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, VenueGotInfoTime entity) {
        // Clearing drops values left from the previous entity bound to this reused statement, so a
        // null id here stays NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound; only the id may be left NULL for SQLite to assign.
        stmt.bindLong(2, entity.getGotInfoTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VenueGotInfoTime readEntity(Cursor cursor, int offset) {
        // gotInfoTime is read without an isNull check because its column cannot hold NULL.
        VenueGotInfoTime entity = new VenueGotInfoTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // gotInfoTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VenueGotInfoTime entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGotInfoTime(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(VenueGotInfoTime entity, long rowId) {
        // The row id from the insert becomes the entity's id, so later updates target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VenueGotInfoTime entity) {
        // A null entity, like one that was never inserted, yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}

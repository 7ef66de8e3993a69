/*
 * Maps DBVenueHistory objects to the two-column DBVENUE_HISTORY table for greenDAO. createTable
 * and dropTable run the DDL, bindValues writes an entity into a prepared insert or update
 * statement, and the two readEntity methods turn a cursor row back into an entity. All of them
 * share one column layout: Properties ordinal 0 is _id and ordinal 1 is LAST_VISITED, which become
 * statement slots 1 and 2 and cursor columns offset and offset+1. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity, so later updates and deletes find the
 * row by key.
 */
package place.where.common.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import place.where.common.databasemodels.DBVenueHistory;

/** 
 * DAO for table "DBVENUE_HISTORY".
*/
public class DBVenueHistoryDao extends AbstractDao<DBVenueHistory, Long> {

    public static final String TABLENAME = "DBVENUE_HISTORY";

    /**
     * Properties of entity DBVenueHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * LastVisited is a nullable Long and its column has no NOT NULL constraint, so a row can
         * exist without a time; readers then get null, not 0.
         */
        public final static Property LastVisited = new Property(1, Long.class, "lastVisited", false, "LAST_VISITED");
    };


    public DBVenueHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public DBVenueHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a value when an
        // insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBVENUE_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LAST_VISITED\" INTEGER);"); // 1: lastVisited
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVENUE_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBVenueHistory entity) {
        // The same compiled statement is reused for many entities; clearing first keeps a value
        // bound for an earlier entity from leaking into a column this entity leaves null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, one above the Properties ordinal; skipping a null id leaves
            // the slot NULL so SQLite picks the key.
            stmt.bindLong(1, id);
        }
 
        Long lastVisited = entity.getLastVisited();
        if (lastVisited != null) {
            stmt.bindLong(2, lastVisited);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, and the key sits in that
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBVenueHistory readEntity(Cursor cursor, int offset) {
        DBVenueHistory entity = new DBVenueHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // lastVisited
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBVenueHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastVisited(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBVenueHistory entity, long rowId) {
        // rowId is the value SQLite returned for the insert; writing it into the entity lets a
        // later update or delete of the same object reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBVenueHistory entity) {
        // A null entity yields a null key instead of throwing; an entity that was never inserted
        // also yields null.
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

/*
 * Maps DBFloorStairNeighbor entities to rows of one SQLite table for greenDAO: it creates and
 * drops the table, binds entity fields into insert and update statements, and rebuilds entities
 * from cursor rows. The column order is shared by four places: the Properties ordinals, the CREATE
 * statement, the 1-based bind indexes and the offset-based cursor reads. All four must change
 * together. Every column other than _id allows NULL, and a null field is simply left unbound.
 */
package place.where.common.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import place.where.common.databasemodels.DBFloorStairNeighbor;

/** 
 * DAO for table "DBFLOOR_STAIR_NEIGHBOR".
*/
public class DBFloorStairNeighborDao extends AbstractDao<DBFloorStairNeighbor, Long> {

    public static final String TABLENAME = "DBFLOOR_STAIR_NEIGHBOR";

    /**
     * Properties of entity DBFloorStairNeighbor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is also the cursor offset used when reading. Ordinal 0 is the primary key,
         * stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VenueId = new Property(1, Long.class, "venueId", false, "VENUE_ID");
        public final static Property StartFloorId = new Property(2, Long.class, "startFloorId", false, "START_FLOOR_ID");
        public final static Property FloorNeighborId = new Property(3, Long.class, "floorNeighborId", false, "FLOOR_NEIGHBOR_ID");
        public final static Property StartNodeId = new Property(4, Long.class, "startNodeId", false, "START_NODE_ID");
        public final static Property NodeNeighborId = new Property(5, Long.class, "nodeNeighborId", false, "NODE_NEIGHBOR_ID");
        public final static Property TypeOfStair = new Property(6, String.class, "typeOfStair", false, "TYPE_OF_STAIR");
    };


    public DBFloorStairNeighborDao(DaoConfig config) {
        super(config);
    }
    
    public DBFloorStairNeighborDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists does nothing instead of
        // raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBFLOOR_STAIR_NEIGHBOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VENUE_ID\" INTEGER," + // 1: venueId
                "\"START_FLOOR_ID\" INTEGER," + // 2: startFloorId
                "\"FLOOR_NEIGHBOR_ID\" INTEGER," + // 3: floorNeighborId
                "\"START_NODE_ID\" INTEGER," + // 4: startNodeId
                "\"NODE_NEIGHBOR_ID\" INTEGER," + // 5: nodeNeighborId
                "\"TYPE_OF_STAIR\" TEXT);"); // 6: typeOfStair
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBFLOOR_STAIR_NEIGHBOR\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBFloorStairNeighbor entity) {
        // The statement is reused, so it is cleared first. A null field then stays NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Property ordinal; id goes to 1 and
            // typeOfStair to 7.
            stmt.bindLong(1, id);
        }
 
        Long venueId = entity.getVenueId();
        if (venueId != null) {
            stmt.bindLong(2, venueId);
        }
 
        Long startFloorId = entity.getStartFloorId();
        if (startFloorId != null) {
            stmt.bindLong(3, startFloorId);
        }
 
        Long floorNeighborId = entity.getFloorNeighborId();
        if (floorNeighborId != null) {
            stmt.bindLong(4, floorNeighborId);
        }
 
        Long startNodeId = entity.getStartNodeId();
        if (startNodeId != null) {
            stmt.bindLong(5, startNodeId);
        }
 
        Long nodeNeighborId = entity.getNodeNeighborId();
        if (nodeNeighborId != null) {
            stmt.bindLong(6, nodeNeighborId);
        }
 
        String typeOfStair = entity.getTypeOfStair();
        if (typeOfStair != null) {
            stmt.bindString(7, typeOfStair);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns sit anywhere in a wider cursor. With offset 3 the
        // key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBFloorStairNeighbor readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field, so missing values round-trip as null rather than
        // 0 or an empty string.
        DBFloorStairNeighbor entity = new DBFloorStairNeighbor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // venueId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // startFloorId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // floorNeighborId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // startNodeId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // nodeNeighborId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // typeOfStair
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBFloorStairNeighbor entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVenueId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStartFloorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFloorNeighborId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStartNodeId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNodeNeighborId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTypeOfStair(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBFloorStairNeighbor entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY and so aliases SQLite's rowid. An entity inserted with a
        // null id receives the generated value here.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBFloorStairNeighbor entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets this DAO update existing rows by key.
        return true;
    }

}

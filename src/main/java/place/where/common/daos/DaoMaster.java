/*
 * Works on the schema as a whole. The static helpers create or drop each table by calling every
 * DAO's createTable or dropTable, OpenHelper builds all tables when Android creates a new database
 * file, and a DaoMaster instance registers each DAO class so greenDAO builds a DaoConfig for it.
 * newSession hands that config map to a DaoSession, which creates the working DAO objects. The
 * same thirteen DAO classes appear in createAllTables, dropAllTables and the constructor, so a
 * table added to one list must be added to the others.
 */
package place.where.common.daos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 33): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /** The last version that CustomDevOpenHelper migrates to. */
    public static final int SCHEMA_VERSION = 33;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this can run on a database that already has some of the tables;
        // with false any existing table makes execSQL throw and the remaining tables are not
        // created.
        DBVenueDao.createTable(db, ifNotExists);
        DBFloorDao.createTable(db, ifNotExists);
        DBPoiDao.createTable(db, ifNotExists);
        DBNodeDao.createTable(db, ifNotExists);
        DBPoiAdsDao.createTable(db, ifNotExists);
        DBSubVenueDao.createTable(db, ifNotExists);
        DBFloorStairNeighborDao.createTable(db, ifNotExists);
        DBOfflineIndoorRouteDao.createTable(db, ifNotExists);
        DBLocalVenueDao.createTable(db, ifNotExists);
        DBVenueHistoryDao.createTable(db, ifNotExists);
        VenueGotInfoTimeDao.createTable(db, ifNotExists);
        DBWifiDao.createTable(db, ifNotExists);
        DBAccountDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // Dropping discards every stored row; with ifExists false a table that is not there makes
        // execSQL throw and stops the later drops.
        DBVenueDao.dropTable(db, ifExists);
        DBFloorDao.dropTable(db, ifExists);
        DBPoiDao.dropTable(db, ifExists);
        DBNodeDao.dropTable(db, ifExists);
        DBPoiAdsDao.dropTable(db, ifExists);
        DBSubVenueDao.dropTable(db, ifExists);
        DBFloorStairNeighborDao.dropTable(db, ifExists);
        DBOfflineIndoorRouteDao.dropTable(db, ifExists);
        DBLocalVenueDao.dropTable(db, ifExists);
        DBVenueHistoryDao.dropTable(db, ifExists);
        VenueGotInfoTimeDao.dropTable(db, ifExists);
        DBWifiDao.dropTable(db, ifExists);
        DBAccountDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because SQLiteOpenHelper's onUpgrade is left to a subclass, which decides what
     * happens when the database on disk has a version below SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only for a new database file, so no table exists yet and plain CREATE
            // TABLE is enough.
            createAllTables(db, false);
        }
    }

    /**
     * Each registerDaoClass builds a DaoConfig for that class and stores it in daoConfigMap;
     * DaoSession's constructor looks up each of these thirteen classes there.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBVenueDao.class);
        registerDaoClass(DBFloorDao.class);
        registerDaoClass(DBPoiDao.class);
        registerDaoClass(DBNodeDao.class);
        registerDaoClass(DBPoiAdsDao.class);
        registerDaoClass(DBSubVenueDao.class);
        registerDaoClass(DBFloorStairNeighborDao.class);
        registerDaoClass(DBOfflineIndoorRouteDao.class);
        registerDaoClass(DBLocalVenueDao.class);
        registerDaoClass(DBVenueHistoryDao.class);
        registerDaoClass(VenueGotInfoTimeDao.class);
        registerDaoClass(DBWifiDao.class);
        registerDaoClass(DBAccountDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope: within one session, entities loaded by key are cached, so loading the
        // same row twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope instead of the default Session.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

/*
 * Stores and reads venue, floor, POI, node, route, wifi and visit-history records in a
 * greenDAO-backed SQLite database behind IDatabaseManager. Every query and write method first
 * calls openReadableDb or openWritableDb, which replaces the shared database, DaoMaster,
 * DaoSession and AsyncSession fields, and then uses that session's DAO. Most writes, and
 * getAllVenues, clear the session's identity cache afterwards, so later loads read rows from the
 * database instead of cached entities. A lazily created shared instance comes from getInstance,
 * and closeDbConnections releases the helper and resets it.
 */
package place.where.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.example.kiosk_data.MyLog;

import de.greenrobot.dao.async.AsyncOperation;
import de.greenrobot.dao.async.AsyncOperationListener;
import de.greenrobot.dao.async.AsyncSession;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import place.where.common.daos.DBFloorDao;
import place.where.common.daos.DBFloorStairNeighborDao;
import place.where.common.daos.DBLocalVenueDao;
import place.where.common.daos.DBNodeDao;
import place.where.common.daos.DBOfflineIndoorRouteDao;
import place.where.common.daos.DBPoiAdsDao;
import place.where.common.daos.DBPoiDao;
import place.where.common.daos.DBSubVenueDao;
import place.where.common.daos.DBVenueDao;
import place.where.common.daos.DBVenueHistoryDao;
import place.where.common.daos.DBWifiDao;
import place.where.common.daos.DaoMaster;
import place.where.common.daos.DaoSession;
import place.where.common.daos.VenueGotInfoTimeDao;
import place.where.common.databasemodels.DBFloor;
import place.where.common.databasemodels.DBFloorStairNeighbor;
import place.where.common.databasemodels.DBLocalVenue;
import place.where.common.databasemodels.DBNode;
import place.where.common.databasemodels.DBOfflineIndoorRoute;
import place.where.common.databasemodels.DBPoi;
import place.where.common.databasemodels.DBPoiAds;
import place.where.common.databasemodels.DBSubVenue;
import place.where.common.databasemodels.DBVenue;
import place.where.common.databasemodels.DBVenueHistory;
import place.where.common.databasemodels.DBWifi;
import place.where.common.databasemodels.VenueGotInfoTime;

public class DatabaseManager implements IDatabaseManager, AsyncOperationListener {
    /**
     * Shared instance returned by getInstance; closeDbConnections sets it back to null, so the
     * next getInstance call builds a new manager and helper.
     */
    private static DatabaseManager instance;
    private Context context;
    /**
     * Opens the database named "atSpots-database"; closeDbConnections sets it to null, so this
     * object cannot open the database again and callers must go through getInstance for a new one.
     */
    private CustomDevOpenHelper mHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private AsyncSession asyncSession;
    private static final String TAG = DatabaseManager.class.getCanonicalName();

    /**
     * Filled by the async session's completion callback; a copy-on-write list lets appends and
     * reads run on different threads without extra locking.
     */
    private List<AsyncOperation> completedOperations;

    public DatabaseManager(final Context context) {
        this.context = context;
        mHelper = new CustomDevOpenHelper(this.context, "atSpots-database", null);
        completedOperations = new CopyOnWriteArrayList<>();

    }

    /**
     * The context is used only on the call that creates the instance; later calls return the
     * existing instance and ignore their argument.
     */
    public static DatabaseManager getInstance(final Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }

        return instance;
    }

    @Override
    public void onAsyncOperationCompleted(final AsyncOperation operation) {
        completedOperations.add(operation);
    }

    /**
     * Blocks for at most 1000 ms while operations queued on the current async session finish.
     */
    private void assertWaitForCompletion1Sec() {
        asyncSession.waitForCompletion(1000);
        asyncSession.isCompleted();
    }

    /**
     * Each call builds a new DaoMaster and DaoSession, so entities cached by an earlier session
     * are no longer returned; the new async session reports completed operations to this listener.
     */
    public void openReadableDb() throws SQLiteException {
        database = mHelper.getReadableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        asyncSession = daoSession.startAsyncSession();
        asyncSession.setListener(this);
    }

    /**
     * Same as openReadableDb but asks the helper for a writable connection, which throws
     * SQLiteException if the database cannot be opened for writing.
     */
    public void openWritableDb() throws SQLiteException {
        database = mHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
        asyncSession = daoSession.startAsyncSession();
        asyncSession.setListener(this);
    }

    @Override
    public void closeDbConnections() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (database != null && database.isOpen()) {
            database.close();
        }
        if (mHelper != null) {
            mHelper.close();
            mHelper = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public synchronized void dropDatabase() {
        try {
            this.openWritableDb();
            DaoMaster.dropAllTables(database, true);
            mHelper.onCreate(database);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteAccount() {
        try {
            this.openWritableDb();

            daoSession.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSubVenueByParentVenueId(final long parentVenueID) {
        this.openWritableDb();
        QueryBuilder<DBSubVenue> queryBuilder = daoSession.getDBSubVenueDao().queryBuilder();
        queryBuilder.where(DBSubVenueDao.Properties.VenueId.eq(parentVenueID));
        // Runs a bulk DELETE without detaching cached entities, so the session is cleared next to
        // drop any stale copies.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    @Override
    public void deleteAllVenues() {
        this.openWritableDb();
        daoSession.getDBVenueDao().deleteAll();
        daoSession.clear();
    }

    @Override
    public void deleteAllDataOfVenue(long selectedVenueId) {
        DBVenue venue = getVenueById(selectedVenueId);
        if(venue == null)
            return;

        // Read before the loop, because each delete below reopens the database and replaces the
        // session.
        List<DBFloor> floors = venue.getFloorData();
        if(floors != null && !floors.isEmpty())
        {
            for (DBFloor dbFloor : floors)
            {
                deleteAllPoiOfFloor(dbFloor.getId());
                deleteFloorByID(dbFloor.getId());
            }
        }
        deleteVenueByID(selectedVenueId);
    }

    private void deleteVenueByID(long venueID) {
        this.openWritableDb();
        daoSession.getDBVenueDao().deleteByKey(venueID);
        daoSession.clear();
    }

    @Override
    public void deleteFloorByID(long floorID) {
        this.openWritableDb();
        daoSession.getDBFloorDao().deleteByKey(floorID);
        daoSession.clear();
    }

    @Override
    public void deleteAllPoiOfFloor(long selectedFloorId) {
        this.openWritableDb();
        QueryBuilder<DBPoi> queryBuilder = daoSession.getDBPoiDao().queryBuilder();
        queryBuilder.where(DBPoiDao.Properties.FloorId.eq(selectedFloorId));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        daoSession.clear();
    }

    @Override
    public List<DBVenue> getAllVenues() {
        this.openReadableDb();

        List<DBVenue> venueList = daoSession.getDBVenueDao().loadAll();

        daoSession.clear();

        return venueList;
    }

    @Override
    public DBVenue getVenueById(final Long venueId) {
        this.openReadableDb();

        return daoSession.getDBVenueDao().load(venueId);
    }

    @Override
    public DBFloor getFloorByID(long floorID) {
        this.openReadableDb();
        return daoSession.getDBFloorDao().load(floorID);
    }

    @Override
    public List<DBPoiAds> getPoiAdsByPOIId(long poiID) {
        this.openReadableDb();

        // The id is passed as a bound string argument rather than concatenated into the SQL; the
        // result is an empty list when nothing matches.
        return daoSession.getDBPoiAdsDao().queryRaw(" where "
                + DBPoiAdsDao.Properties.Poi_id.columnName + " = ?", String.valueOf(poiID));
    }

    @Override
    public List<DBFloorStairNeighbor> getFloorStairNeighbor(final long startFloorId, final long floorNeighborId) {
        this.openReadableDb();

        // All records whose start floor and neighbor floor match the given ids
        return daoSession.getDBFloorStairNeighborDao().queryRaw(" where "
                + DBFloorStairNeighborDao.Properties.StartFloorId.columnName + " = ? and "
                + DBFloorStairNeighborDao.Properties.FloorNeighborId.columnName + " = ?",
                String.valueOf(startFloorId), String.valueOf(floorNeighborId));
    }

    @Override
    public List<DBOfflineIndoorRoute> getOfflineIndoorRoute(final long startNodeId, final long destNodeId) {
        this.openReadableDb();

        DBOfflineIndoorRouteDao daoObj = daoSession.getDBOfflineIndoorRouteDao();
        List<DBOfflineIndoorRoute> offlineIndoorRouteList = daoObj.queryRaw(" where "
                + DBOfflineIndoorRouteDao.Properties.StartNodeId.columnName + " = ? and "
                + DBOfflineIndoorRouteDao.Properties.DestNodeId.columnName + " = ? ",
                String.valueOf(startNodeId), String.valueOf(destNodeId));

        // Fall back to a route stored in the reverse direction
        if (offlineIndoorRouteList.isEmpty()) {
            offlineIndoorRouteList = daoObj.queryRaw(" where "
                    + DBOfflineIndoorRouteDao.Properties.StartNodeId.columnName + " = ? and "
                    + DBOfflineIndoorRouteDao.Properties.DestNodeId.columnName + " = ? ",
                    String.valueOf(destNodeId), String.valueOf(startNodeId));
        }
        return offlineIndoorRouteList;
    }

    @Override
    public int getSelectedFloorLevelOfVenue(final Long venueID) {
        this.openReadableDb();

        DBLocalVenueDao localVenueDAO = daoSession.getDBLocalVenueDao();
        DBLocalVenue dbLocalVenue = localVenueDAO.load(venueID);

        MyLog.logDebug("dbLocalVenue " + dbLocalVenue + " of venueID " + venueID);

        return dbLocalVenue != null ? dbLocalVenue.getSelectedFloorIndex() : -1;
    }

    @Override
    public List<DBSubVenue> getSubVenueByParentId(long parentVenueID) {
        this.openReadableDb();
        return daoSession.getDBSubVenueDao().queryRaw(" where " +
                        DBSubVenueDao.Properties.VenueId.columnName + " = ?",
                String.valueOf(parentVenueID));
    }

    @Override
    public List<DBVenueHistory> getLimitVenueHistory(final int limit) {
        this.openReadableDb();

        DBVenueHistoryDao dbVenueHistoryDAO = daoSession.getDBVenueHistoryDao();
        return dbVenueHistoryDAO
                .queryBuilder()
                .limit(limit)
                .orderDesc(DBVenueHistoryDao.Properties.LastVisited)
                .list();
    }

    @Override
    public long getTimeOfGotInfoFromAPIByVenueId(final long venueId) {
        this.openReadableDb();

        VenueGotInfoTimeDao venueGotInfoTimeDAO = daoSession.getVenueGotInfoTimeDao();
        VenueGotInfoTime venueGotInfoTime = venueGotInfoTimeDAO.load(venueId);

        return venueGotInfoTime != null ? venueGotInfoTime.getGotInfoTime() : 0;
    }

    @Override
    public List<DBWifi> getWifiListByFloor(final long floorId) {
        this.openReadableDb();

        DBWifiDao dbWifiDAO = daoSession.getDBWifiDao();

        return dbWifiDAO.queryRaw(" where " + DBWifiDao.Properties.FloorId.columnName + " = ?",
                String.valueOf(floorId));
    }

    @Override
    public DBVenue insertOrReplaceVenue(final DBVenue dbVenue) {
        try
        {
            if (dbVenue != null) {
                this.openWritableDb();

                DBVenueDao dao = daoSession.getDBVenueDao();
                dao.insertOrReplace(dbVenue);
                daoSession.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return dbVenue;
    }

    @Override
    public void insertListFloor(final List<DBFloor> dbFloor) {
        if (dbFloor != null) {
            this.openWritableDb();
            DBFloorDao dao = daoSession.getDBFloorDao();
            dao.insertOrReplaceInTx(dbFloor);
            daoSession.clear();
        }
    }

    @Override
    public void insertListNodes(final List<DBNode> list) {
        if (list != null) {
            this.openWritableDb();
            DBNodeDao dao = daoSession.getDBNodeDao();
            dao.insertOrReplaceInTx(list);
            daoSession.clear();
        }
    }

    @Override
    public void insertListPois(final List<DBPoi> list) {
        if (list != null) {
            this.openWritableDb();

            DBPoiDao dao = daoSession.getDBPoiDao();
            dao.insertOrReplaceInTx(list);
            daoSession.clear();
        }
    }

    @Override
    public void insertListPoisAds(final List<DBPoiAds> list) {
        // Unlike the methods above, there is no null check before the list is written.
        this.openWritableDb();

        DBPoiAdsDao dao = daoSession.getDBPoiAdsDao();
        dao.insertOrReplaceInTx(list);
        daoSession.clear();
    }

    @Override
    public void insertListOfflineIndoorRoute(final List<DBOfflineIndoorRoute> list) {
        this.openWritableDb();

        DBOfflineIndoorRouteDao dao = daoSession.getDBOfflineIndoorRouteDao();
        // Plain insert: a row whose key already exists makes the transaction fail instead of
        // replacing the row.
        dao.insertInTx(list);
        daoSession.clear();
    }

    @Override
    public void insertListFloorNeighbor(final List<DBFloorStairNeighbor> list) {
        this.openWritableDb();

        DBFloorStairNeighborDao dao = daoSession.getDBFloorStairNeighborDao();
        // Plain insert, so an existing key fails the transaction, unlike the insert-or-replace
        // methods.
        dao.insertInTx(list);
        daoSession.clear();
    }

    @Override
    public void insertOrReplaceListVenues(final List<DBVenue> list) {
        this.openWritableDb();
        DBVenueDao dao = daoSession.getDBVenueDao();
        dao.insertOrReplaceInTx(list);
        daoSession.clear();
    }

    @Override
    public void insertOrReplaceLocalVenue(final DBLocalVenue localVenue) {
        this.openWritableDb();
        DBLocalVenueDao dao = daoSession.getDBLocalVenueDao();
        dao.insertOrReplace(localVenue);
        daoSession.clear();
    }

    @Override
    public void insertOrReplaceVenueGotInfoTime(final VenueGotInfoTime time) {
        this.openWritableDb();
        VenueGotInfoTimeDao venueGotInfoTimeDAO = daoSession.getVenueGotInfoTimeDao();
        venueGotInfoTimeDAO.insertOrReplace(time);
        daoSession.clear();
    }

    @Override
    public void insertOrReplaceVenueHistory(final DBVenueHistory dbVenueHistory) {
        this.openWritableDb();
        DBVenueHistoryDao dao = daoSession.getDBVenueHistoryDao();
        dao.insertOrReplace(dbVenueHistory);
        daoSession.clear();
    }

    @Override
    public void insertOrReplaceListWifi(final List<DBWifi> list) {
        this.openWritableDb();
        DBWifiDao dao = daoSession.getDBWifiDao();
        dao.insertOrReplaceInTx(list);
        daoSession.clear();
    }

    @Override
    public void insertSubVenueByParentVenueId(long parentVenueID, final long subVenueID)
    {
        this.openWritableDb();
        // Plain insert of a single row; an existing key fails instead of replacing the row.
        daoSession.getDBSubVenueDao().insert(new DBSubVenue(parentVenueID, subVenueID));
        daoSession.clear();
    }

    @Override
    public void updateFloorModel(DBFloor floor) {
        this.openWritableDb();
        // Updates the existing row that has the entity's key; the session is cleared afterwards so
        // cached copies do not hide the change.
        daoSession.getDBFloorDao().update(floor);
        daoSession.clear();
    }

    @Override
    public void updateVenue(DBVenue venue) {
        this.openWritableDb();
        // Same pattern as updateFloorModel, applied to the venue table.
        daoSession.getDBVenueDao().update(venue);
        daoSession.clear();
    }
}

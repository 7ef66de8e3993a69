/*
 * Gives one place to reach every DAO of the schema for a single session. The constructor takes the
 * per-class DaoConfig map built by DaoMaster, clones each config, gives the clone an identity
 * scope of the requested type, then creates the DAO on that clone and registers it under its
 * entity class. Because the configs are clones, two sessions made from the same DaoMaster keep
 * separate entity caches while working on the same SQLiteDatabase. clear empties those caches and
 * leaves the database rows alone.
 */
package place.where.common.daos;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import place.where.common.databasemodels.DBVenue;
import place.where.common.databasemodels.DBFloor;
import place.where.common.databasemodels.DBPoi;
import place.where.common.databasemodels.DBNode;
import place.where.common.databasemodels.DBPoiAds;
import place.where.common.databasemodels.DBSubVenue;
import place.where.common.databasemodels.DBFloorStairNeighbor;
import place.where.common.databasemodels.DBOfflineIndoorRoute;
import place.where.common.databasemodels.DBLocalVenue;
import place.where.common.databasemodels.DBVenueHistory;
import place.where.common.databasemodels.VenueGotInfoTime;
import place.where.common.databasemodels.DBWifi;
import place.where.common.databasemodels.DBAccount;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO; each carries this session's identity scope for its entity type, and
     * clear reaches the scopes through these fields.
     */
    private final DaoConfig dBVenueDaoConfig;
    private final DaoConfig dBFloorDaoConfig;
    private final DaoConfig dBPoiDaoConfig;
    private final DaoConfig dBNodeDaoConfig;
    private final DaoConfig dBPoiAdsDaoConfig;
    private final DaoConfig dBSubVenueDaoConfig;
    private final DaoConfig dBFloorStairNeighborDaoConfig;
    private final DaoConfig dBOfflineIndoorRouteDaoConfig;
    private final DaoConfig dBLocalVenueDaoConfig;
    private final DaoConfig dBVenueHistoryDaoConfig;
    private final DaoConfig venueGotInfoTimeDaoConfig;
    private final DaoConfig dBWifiDaoConfig;
    private final DaoConfig dBAccountDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so all callers of one session
     * share a single DAO per table.
     */
    private final DBVenueDao dBVenueDao;
    private final DBFloorDao dBFloorDao;
    private final DBPoiDao dBPoiDao;
    private final DBNodeDao dBNodeDao;
    private final DBPoiAdsDao dBPoiAdsDao;
    private final DBSubVenueDao dBSubVenueDao;
    private final DBFloorStairNeighborDao dBFloorStairNeighborDao;
    private final DBOfflineIndoorRouteDao dBOfflineIndoorRouteDao;
    private final DBLocalVenueDao dBLocalVenueDao;
    private final DBVenueHistoryDao dBVenueHistoryDao;
    private final VenueGotInfoTimeDao venueGotInfoTimeDao;
    private final DBWifiDao dBWifiDao;
    private final DBAccountDao dBAccountDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database handle goes to AbstractDaoSession; the DAOs work on the database their
        // config holds.
        super(db);

        // Cloning leaves the master's config untouched; setting the identity scope on the shared
        // map entry would make every session share one cache. get returns null for a class
        // DaoMaster did not register, and the clone call then throws NullPointerException.
        dBVenueDaoConfig = daoConfigMap.get(DBVenueDao.class).clone();
        // type decides how this DAO caches entities for the session; DaoMaster.newSession() with
        // no argument passes IdentityScopeType.Session.
        dBVenueDaoConfig.initIdentityScope(type);

        dBFloorDaoConfig = daoConfigMap.get(DBFloorDao.class).clone();
        dBFloorDaoConfig.initIdentityScope(type);

        dBPoiDaoConfig = daoConfigMap.get(DBPoiDao.class).clone();
        dBPoiDaoConfig.initIdentityScope(type);

        dBNodeDaoConfig = daoConfigMap.get(DBNodeDao.class).clone();
        dBNodeDaoConfig.initIdentityScope(type);

        dBPoiAdsDaoConfig = daoConfigMap.get(DBPoiAdsDao.class).clone();
        dBPoiAdsDaoConfig.initIdentityScope(type);

        dBSubVenueDaoConfig = daoConfigMap.get(DBSubVenueDao.class).clone();
        dBSubVenueDaoConfig.initIdentityScope(type);

        dBFloorStairNeighborDaoConfig = daoConfigMap.get(DBFloorStairNeighborDao.class).clone();
        dBFloorStairNeighborDaoConfig.initIdentityScope(type);

        dBOfflineIndoorRouteDaoConfig = daoConfigMap.get(DBOfflineIndoorRouteDao.class).clone();
        dBOfflineIndoorRouteDaoConfig.initIdentityScope(type);

        dBLocalVenueDaoConfig = daoConfigMap.get(DBLocalVenueDao.class).clone();
        dBLocalVenueDaoConfig.initIdentityScope(type);

        dBVenueHistoryDaoConfig = daoConfigMap.get(DBVenueHistoryDao.class).clone();
        dBVenueHistoryDaoConfig.initIdentityScope(type);

        venueGotInfoTimeDaoConfig = daoConfigMap.get(VenueGotInfoTimeDao.class).clone();
        venueGotInfoTimeDaoConfig.initIdentityScope(type);

        dBWifiDaoConfig = daoConfigMap.get(DBWifiDao.class).clone();
        dBWifiDaoConfig.initIdentityScope(type);

        dBAccountDaoConfig = daoConfigMap.get(DBAccountDao.class).clone();
        dBAccountDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs exist, and each is given this session as its
        // owner.
        dBVenueDao = new DBVenueDao(dBVenueDaoConfig, this);
        dBFloorDao = new DBFloorDao(dBFloorDaoConfig, this);
        dBPoiDao = new DBPoiDao(dBPoiDaoConfig, this);
        dBNodeDao = new DBNodeDao(dBNodeDaoConfig, this);
        dBPoiAdsDao = new DBPoiAdsDao(dBPoiAdsDaoConfig, this);
        dBSubVenueDao = new DBSubVenueDao(dBSubVenueDaoConfig, this);
        dBFloorStairNeighborDao = new DBFloorStairNeighborDao(dBFloorStairNeighborDaoConfig, this);
        dBOfflineIndoorRouteDao = new DBOfflineIndoorRouteDao(dBOfflineIndoorRouteDaoConfig, this);
        dBLocalVenueDao = new DBLocalVenueDao(dBLocalVenueDaoConfig, this);
        dBVenueHistoryDao = new DBVenueHistoryDao(dBVenueHistoryDaoConfig, this);
        venueGotInfoTimeDao = new VenueGotInfoTimeDao(venueGotInfoTimeDaoConfig, this);
        dBWifiDao = new DBWifiDao(dBWifiDaoConfig, this);
        dBAccountDao = new DBAccountDao(dBAccountDaoConfig, this);

        // registerDao maps each entity class to its DAO, so AbstractDaoSession's generic methods
        // such as insert(entity) pick the DAO from the object's class; for example a DBWifi goes
        // to dBWifiDao.
        registerDao(DBVenue.class, dBVenueDao);
        registerDao(DBFloor.class, dBFloorDao);
        registerDao(DBPoi.class, dBPoiDao);
        registerDao(DBNode.class, dBNodeDao);
        registerDao(DBPoiAds.class, dBPoiAdsDao);
        registerDao(DBSubVenue.class, dBSubVenueDao);
        registerDao(DBFloorStairNeighbor.class, dBFloorStairNeighborDao);
        registerDao(DBOfflineIndoorRoute.class, dBOfflineIndoorRouteDao);
        registerDao(DBLocalVenue.class, dBLocalVenueDao);
        registerDao(DBVenueHistory.class, dBVenueHistoryDao);
        registerDao(VenueGotInfoTime.class, venueGotInfoTimeDao);
        registerDao(DBWifi.class, dBWifiDao);
        registerDao(DBAccount.class, dBAccountDao);
    }
    
    /**
     * Empties the entity cache of all thirteen DAOs; objects already handed out stay usable, but
     * later loads build fresh objects from the database. Stored rows are not changed.
     */
    public void clear() {
        dBVenueDaoConfig.getIdentityScope().clear();
        dBFloorDaoConfig.getIdentityScope().clear();
        dBPoiDaoConfig.getIdentityScope().clear();
        dBNodeDaoConfig.getIdentityScope().clear();
        dBPoiAdsDaoConfig.getIdentityScope().clear();
        dBSubVenueDaoConfig.getIdentityScope().clear();
        dBFloorStairNeighborDaoConfig.getIdentityScope().clear();
        dBOfflineIndoorRouteDaoConfig.getIdentityScope().clear();
        dBLocalVenueDaoConfig.getIdentityScope().clear();
        dBVenueHistoryDaoConfig.getIdentityScope().clear();
        venueGotInfoTimeDaoConfig.getIdentityScope().clear();
        dBWifiDaoConfig.getIdentityScope().clear();
        dBAccountDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns this session's one instance, whose cache is separate from DAOs of other
     * sessions.
     */
    public DBVenueDao getDBVenueDao() {
        return dBVenueDao;
    }

    public DBFloorDao getDBFloorDao() {
        return dBFloorDao;
    }

    public DBPoiDao getDBPoiDao() {
        return dBPoiDao;
    }

    public DBNodeDao getDBNodeDao() {
        return dBNodeDao;
    }

    public DBPoiAdsDao getDBPoiAdsDao() {
        return dBPoiAdsDao;
    }

    public DBSubVenueDao getDBSubVenueDao() {
        return dBSubVenueDao;
    }

    public DBFloorStairNeighborDao getDBFloorStairNeighborDao() {
        return dBFloorStairNeighborDao;
    }

    public DBOfflineIndoorRouteDao getDBOfflineIndoorRouteDao() {
        return dBOfflineIndoorRouteDao;
    }

    public DBLocalVenueDao getDBLocalVenueDao() {
        return dBLocalVenueDao;
    }

    public DBVenueHistoryDao getDBVenueHistoryDao() {
        return dBVenueHistoryDao;
    }

    public VenueGotInfoTimeDao getVenueGotInfoTimeDao() {
        return venueGotInfoTimeDao;
    }

    /**
     * Returns the DAO for DBWIFI rows, which hold each access point's floor id, MAC address, SSID
     * and position.
     */
    public DBWifiDao getDBWifiDao() {
        return dBWifiDao;
    }

    public DBAccountDao getDBAccountDao() {
        return dBAccountDao;
    }

}

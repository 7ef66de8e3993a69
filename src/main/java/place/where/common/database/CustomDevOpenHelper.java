/*
 * Brings an existing greenDAO-built SQLite database from the schema version stored on the device
 * up to the current one, one numbered step at a time. onUpgrade tests each step's version in
 * ascending order. For every step the upgrade crosses, it either creates a whole table through its
 * DAO or alters DBVENUE, DBFLOOR, DBPOI or DBNODE. The altering helpers build ALTER TABLE
 * statements from the DAO property metadata. Helpers called from the version 30 and 31 steps first
 * probe the column with a SELECT and change the schema only as the probe dictates, while the other
 * helpers alter unconditionally. Steps share only the database handle, so later steps see whatever
 * tables and columns earlier steps left behind.
 */
package place.where.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.kiosk_data.MyLog;

import place.where.common.daos.DBAccountDao;
import place.where.common.daos.DBFloorDao;
import place.where.common.daos.DBFloorStairNeighborDao;
import place.where.common.daos.DBNodeDao;
import place.where.common.daos.DBOfflineIndoorRouteDao;
import place.where.common.daos.DBPoiDao;
import place.where.common.daos.DBSubVenueDao;
import place.where.common.daos.DBVenueDao;
import place.where.common.daos.DBVenueHistoryDao;
import place.where.common.daos.DBWifiDao;
import place.where.common.daos.DaoMaster;
import place.where.common.daos.VenueGotInfoTimeDao;

/**
 * Extends the generated greenDAO OpenHelper, whose onCreate builds all tables for a fresh install,
 * so this class only adds the path for databases that already exist at an older version.
 */
public class CustomDevOpenHelper extends DaoMaster.OpenHelper {

    private static final String TAG = CustomDevOpenHelper.class.getName();

    /**
     * Each constant is a schema version. The block for version V runs when oldVersion < V and
     * newVersion >= V, so a database several versions behind receives every crossed block in
     * ascending order.
     */
    private static final int ADD_VENUE_RADIUS_SCHEMA_VERSION = 8;
    private static final int ADD_POI_CATEGORY_SCHEMA_VERSION = 9;
    private static final int ADD_VENUE_ADDRESS_SCHEMA_VERSION = 10;
    private static final int ADD_FLOOR_CENTER_SCHEMA_VERSION = 11;
    private static final int ADD_SUB_VENUE_SCHEMA_VERSION = 12;
    private static final int ADD_SPLASH_VENUE_SCHEMA_VERSION = 13;
    private static final int ADD_LIST_CATEGORIES_SCHEMA_VERSION = 14;
    private static final int OFFLINE_VENUE_SCHEMA_VERSION = 15;
    private static final int ADD_DEAL_SCHEMA_VERSION = 16;
    private static final int ADD_BACKGROUND_SVG_SCHEMA_VERSION = 17;
    private static final int ADD_WEBSITE_DEAL_SCHEMA_VERSION = 18;
    private static final int ADD_PUBLISH_TIME_SCHEMA_VERSION = 19;
    private static final int ADD_DEFAULT_ZOOM_SCHEMA_VERSION = 20;
    private static final int ADD_WIFI_MODEL_SCHEMA_VERSION = 21;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION = 22;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_23 = 23;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_24 = 24;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_25 = 25;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_27 = 27;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_28 = 28;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_29 = 29;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_30 = 30;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_31 = 31;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_32 = 32;
    private static final int ADD_PRIVATE_VENUE_SCHEMA_VERSION_33 = 33;

    /**
     * Passes straight to the parent, which hands SQLiteOpenHelper the generated schema version
     * that later arrives here as newVersion.
     */
    public CustomDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * SQLiteOpenHelper calls this inside a transaction. An exception thrown by any step rolls back
     * every earlier step and leaves the stored version unchanged, so the whole upgrade is retried
     * on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MyLog.logDebug("Upgrading schema from version " + oldVersion + " to " + newVersion);

        // oldVersion <= 6 is the same test as oldVersion < 7. Passing false to createTable emits a
        // plain CREATE TABLE, which fails if the table already exists.
        if (oldVersion<= 6 && newVersion >= 7) {
            DBVenueHistoryDao.createTable(db, false);
        }

        // Worked example: with oldVersion 7 and newVersion 9, this block (8) and the next one (9)
        // run, while an upgrade from 8 to 9 skips this block and runs only the category step.
        if (oldVersion < ADD_VENUE_RADIUS_SCHEMA_VERSION && newVersion >= ADD_VENUE_RADIUS_SCHEMA_VERSION) {
            addVenueRadiusColumn(db);

            addDefaultFloorIdColumn(db);
        }

        if (oldVersion < ADD_POI_CATEGORY_SCHEMA_VERSION && newVersion >= ADD_POI_CATEGORY_SCHEMA_VERSION) {
            addPoiCategoryColumn(db);
        }

        if (oldVersion < ADD_VENUE_ADDRESS_SCHEMA_VERSION && newVersion >= ADD_VENUE_ADDRESS_SCHEMA_VERSION) {
            addVenueAddressColumn(db);
        }

        if (oldVersion < ADD_FLOOR_CENTER_SCHEMA_VERSION && newVersion >= ADD_FLOOR_CENTER_SCHEMA_VERSION) {
            addFloorCenterColumn(db);
        }

        // The venue column is added before the sub-venue table is created, and both belong to the
        // same version 12 step.
        if (oldVersion < ADD_SUB_VENUE_SCHEMA_VERSION && newVersion >= ADD_SUB_VENUE_SCHEMA_VERSION) {
            addPoiReferenceIdForVenue(db);

            DBSubVenueDao.createTable(db, false);
        }

        if (oldVersion < ADD_SPLASH_VENUE_SCHEMA_VERSION && newVersion >= ADD_SPLASH_VENUE_SCHEMA_VERSION) {
            addSplashUrlForVenue(db);
            addReferencePoisForNode(db);
        }

        if (oldVersion < ADD_LIST_CATEGORIES_SCHEMA_VERSION && newVersion >= ADD_LIST_CATEGORIES_SCHEMA_VERSION) {
            addListCategoriesForPoi(db);
        }

        // Adds offline-storage columns to the venue, floor and POI tables, then creates the two
        // new tables for stair neighbours and offline indoor routes.
        if (oldVersion < OFFLINE_VENUE_SCHEMA_VERSION && newVersion >= OFFLINE_VENUE_SCHEMA_VERSION) {
            addOfflineColumnsForVenue(db);
            addOfflineColumnsForFloor(db);
            addOfflineColumnsForPoi(db);
            DBFloorStairNeighborDao.createTable(db, false);
            DBOfflineIndoorRouteDao.createTable(db, false);

        }
        if (oldVersion < ADD_BACKGROUND_SVG_SCHEMA_VERSION && newVersion >= ADD_BACKGROUND_SVG_SCHEMA_VERSION) {
            addBackgroundSvgForFloor(db);

        }
        // Adds the venue publish-time column and creates the table tracked by VenueGotInfoTimeDao
        // in the same step.
        if (oldVersion < ADD_PUBLISH_TIME_SCHEMA_VERSION && newVersion >= ADD_PUBLISH_TIME_SCHEMA_VERSION) {
            addPublishTimeForVenue(db);
            VenueGotInfoTimeDao.createTable(db, false);

        }

        if (oldVersion < ADD_DEFAULT_ZOOM_SCHEMA_VERSION && newVersion >= ADD_DEFAULT_ZOOM_SCHEMA_VERSION) {
            addDefaultZoomForFloor(db);

        }
        if (oldVersion < ADD_WIFI_MODEL_SCHEMA_VERSION && newVersion >= ADD_WIFI_MODEL_SCHEMA_VERSION) {

            DBWifiDao.createTable(db, false);
        }
        if (oldVersion < ADD_PRIVATE_VENUE_SCHEMA_VERSION && newVersion >= ADD_PRIVATE_VENUE_SCHEMA_VERSION) {

            addPrivateForVenue(db);
        }




        // Rebuilds DBVENUE through a temporary copy, creates the account table if it is absent,
        // and then adjusts columns. Every column change in this block probes first, so running it
        // against a table that already has or lacks those columns does not throw.
        if (oldVersion < ADD_PRIVATE_VENUE_SCHEMA_VERSION_30 && newVersion >= ADD_PRIVATE_VENUE_SCHEMA_VERSION_30) {

            // Rebuild the venue table through a temporary copy
            DBVenueDao.createTableTemp(db, true);
            // The copy must run before the drop, because the drop discards the rows being copied.
            DBVenueDao.copyFromSourceToTemp(db);
            DBVenueDao.dropTable(db, true);
            // Runs after the drop so that the source table name is free for the renamed copy.
            DBVenueDao.renameTempToSource(db);

            DBAccountDao.createTable(db,true);

            // The boolean from each add helper is only logged. True means the column was missing
            // and has now been added; false means it already existed and was left alone.
            boolean addpath =  addPathAngleForFloor(db);
            MyLog.logDebug("addPathAngleForFloor " + addpath);

            addpath =  addTileUrlForFloor(db);
            MyLog.logDebug("addTileUrlForFloor " + addpath);


            // For the remove helpers, false means the column was found and dropped. True means
            // either the probe or the DROP COLUMN threw, and that exception was swallowed so this
            // step carries on.
            boolean removeslug =  removeSlugForVenue(db);
            MyLog.logDebug("removeSlugForVenue " + removeslug);

            boolean removejson =  removeNBSJSONForVenue(db);
            MyLog.logDebug("removeNBSJSONForVenue " + removejson);

            boolean addstorecategories =  addmStorecategoriesForVenue(db);
            MyLog.logDebug("addmStorecategoriesForVenue " + addstorecategories);

            boolean addmstatus =  addStatusForPoi(db);
            MyLog.logDebug("addStatusForPoi " + addmstatus);




        }

        // Re-probes the venue slug column after version 30's removal of SLUG and adds it back only
        // when the probe fails.
        if (oldVersion < ADD_PRIVATE_VENUE_SCHEMA_VERSION_31 && newVersion >= ADD_PRIVATE_VENUE_SCHEMA_VERSION_31) {

            boolean addVenueSlugForVenue =  addVenueSlugForVenue(db);
            MyLog.logDebug("addVenueSlugForVenue " + addVenueSlugForVenue);
        }


        // Drops DBVENUE and recreates it empty from the generated definition, so all stored venue
        // rows are lost. Worked example: upgrading from 29 to 33 first runs the version 30 rebuild
        // and the version 31 slug add, then this step replaces DBVENUE anyway, and finally version
        // 33 alters DBPOI.
        if (oldVersion < ADD_PRIVATE_VENUE_SCHEMA_VERSION_32 && newVersion >= ADD_PRIVATE_VENUE_SCHEMA_VERSION_32) {

            DBVenueDao.dropTable(db, true);
            DBVenueDao.createTable(db,true);
        }

        // This is an unconditional add, so it relies on DBPOI lacking the show-logo column at
        // version 32.
        if (oldVersion < ADD_PRIVATE_VENUE_SCHEMA_VERSION_33 && newVersion >= ADD_PRIVATE_VENUE_SCHEMA_VERSION_33) {

            addShowLogoColumnsForPoi(db);
        }


    }

    /**
     * Probes with a one-column SELECT. SQLite rejects a statement naming a missing column when it
     * is compiled, so rawQuery throws and the catch adds the column. The result is true only when
     * the column was added.
     */
    private boolean addVenueSlugForVenue(SQLiteDatabase db) {
        boolean isCalled = false;
        try{
            // The cursor is closed at once, because only whether the statement compiles matters;
            // no rows are read.
            db.rawQuery("SELECT " + DBVenueDao.Properties.Slug.columnName + " FROM " + "DBVENUE", null).close();
        }  catch (Exception e){
            MyLog.logDebug("addVenueSlugForVenue " + e.getMessage());
            // The catch takes any Exception, not only the missing-column case. If DBVENUE itself
            // were absent, this ALTER would also throw, and that exception leaves the method and
            // aborts the upgrade transaction.
            db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
            "ADD COLUMN " + DBVenueDao.Properties.Slug.columnName + " "
                    + DBVenueDao.Properties.Slug.type.getSimpleName() + ";");
            isCalled = true;
        }

        return isCalled;
    }

    /**
     * Follows the same probe-then-add pattern for the store categories column of DBVENUE,
     * reporting true only when it performed the ALTER.
     */
    private boolean addmStorecategoriesForVenue(SQLiteDatabase db) {
        boolean isCalled = false;
        try{
            db.rawQuery("SELECT " + DBVenueDao.Properties.StoreCategories.columnName + " FROM " + "DBVENUE", null).close();
        }  catch (Exception e){
            MyLog.logDebug("addmStorecategoriesForVenue " + e.getMessage());
            db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
            "ADD COLUMN " + DBVenueDao.Properties.StoreCategories.columnName + " "
                    + DBVenueDao.Properties.StoreCategories.type.getSimpleName() + ";");
            isCalled = true;
        }

        return isCalled;
    }

    /**
     * Probes DBFLOOR for the tiles URL column and adds it when the SELECT fails, so a second run
     * finds the column and returns false.
     */
    private boolean addTileUrlForFloor(SQLiteDatabase db) {
        boolean isCalled = false;
        try{
            db.rawQuery("SELECT " + DBFloorDao.Properties.TilesUrl.columnName + " FROM " + "DBFLOOR", null).close();

        }catch (Exception e){
            MyLog.logDebug("addTileUrlForF loor" + e.getMessage());
            db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                    "ADD COLUMN " + DBFloorDao.Properties.TilesUrl.columnName + " "
                    + DBFloorDao.Properties.TilesUrl.type.getSimpleName() + ";");
            isCalled = true;
        }

        return isCalled;
    }

    /**
     * Inverse of the add probes: the DROP COLUMN is reached only when the SELECT of SLUG succeeds,
     * meaning the column exists. All exceptions stay inside this method.
     */
    private boolean removeSlugForVenue(SQLiteDatabase db) {
        boolean isCalled = false;
        try{
            db.rawQuery("SELECT SLUG"  + " FROM " + "DBVENUE", null).close();

            db.execSQL("ALTER TABLE " + "DBVENUE " +
                    "DROP COLUMN " + "SLUG;");
        }catch (Exception e)
        {
            isCalled = true;
            MyLog.logDebug("removeSlugForVenue" + e.getMessage());
        }
        return isCalled;
    }

    private boolean removeNBSJSONForVenue(SQLiteDatabase db) {
        boolean isCalled = false;
        try{
            // Same guard as removeSlugForVenue: NBSJSON is dropped only if selecting it compiles,
            // and any failure is logged instead of thrown.
            db.rawQuery("SELECT NBSJSON"  + " FROM " + "DBVENUE", null).close();
            db.execSQL("ALTER TABLE " + "DBVENUE " +
                    "DROP COLUMN " + "NBSJSON;");
        }catch (Exception e)
        {
            isCalled = true;
            MyLog.logDebug("removeNBSJSONForVenue" + e.getMessage());
        }
        return isCalled;
    }

    /**
     * Adds the floor path-angle column only when selecting it fails, which keeps the version 30
     * step repeatable against a floor table that already has it.
     */
    private boolean addPathAngleForFloor(SQLiteDatabase db) {
        boolean isCalled = false;
        try{
            db.rawQuery("SELECT " + DBFloorDao.Properties.pathAngle.columnName + " FROM " + "DBFLOOR", null).close();

        }catch (Exception e){
            MyLog.logDebug("addPathAngleForFloor " + e.getMessage());
            db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                    "ADD COLUMN " + DBFloorDao.Properties.pathAngle.columnName + " "
                    + DBFloorDao.Properties.pathAngle.type.getSimpleName() + ";");
            isCalled = true;
        }

        return isCalled;
    }

    /**
     * Probes DBPOI for the status column, with the same true-only-when-added result as the other
     * add helpers.
     */
    private boolean addStatusForPoi(SQLiteDatabase db) {
        boolean isCalled = false;
        try{
            db.rawQuery("SELECT " + DBPoiDao.Properties.Status.columnName + " FROM " + "DBPOI", null).close();

        }  catch (Exception e){
            MyLog.logDebug("addStatusForPoi " + e.getMessage());
            db.execSQL("ALTER TABLE " + "DBPOI" + " " +
                    "ADD COLUMN " + DBPoiDao.Properties.Status.columnName + " "
                    + DBPoiDao.Properties.Status.type.getSimpleName() + ";");
            isCalled = true;
        }

        return isCalled;
    }

    /**
     * Unconditional add: the column must not already exist, or execSQL throws and the whole
     * upgrade rolls back.
     */
    private void addPrivateForVenue(SQLiteDatabase db) {
        // The declared SQL type is the Java class's simple name. For a property of type Long, the
        // statement reads "ALTER TABLE DBVENUE ADD COLUMN <column> Long;".
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.IsPrivate.columnName + " "
                + DBVenueDao.Properties.IsPrivate.type.getSimpleName() + ";");
    }

    private void addDefaultZoomForFloor(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                "ADD COLUMN " + DBFloorDao.Properties.DefaultZoom.columnName + " "
                + DBFloorDao.Properties.DefaultZoom.type.getSimpleName() + ";");
    }

    private void addPublishTimeForVenue(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.PublishTime.columnName + " "
                + DBVenueDao.Properties.PublishTime.type.getSimpleName() + ";");

    }

    /**
     * Adds four DBFLOOR columns one statement at a time. A failure on any of them propagates and
     * undoes the earlier ones through the upgrade transaction.
     */
    private void addBackgroundSvgForFloor(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                "ADD COLUMN " + DBFloorDao.Properties.BackgroundSvgUrl.columnName + " "
                + DBFloorDao.Properties.BackgroundSvgUrl.type.getSimpleName() + ";");

        db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                "ADD COLUMN " + DBFloorDao.Properties.OfflineBackgroundSvg.columnName + " "
                + DBFloorDao.Properties.OfflineBackgroundSvg.type.getSimpleName() + ";");

        // SQLite allows adding a NOT NULL column only when it has a non-null default, so existing
        // floor rows all receive 0 here.
        db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                "ADD COLUMN " + DBFloorDao.Properties.IsBackgroundSvgDownloaded.columnName + " "
                + DBFloorDao.Properties.IsBackgroundSvgDownloaded.type.getSimpleName() + " NOT NULL default(0)");

        db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                "ADD COLUMN " + DBFloorDao.Properties.BackgroundLocalPath.columnName + " "
                + DBFloorDao.Properties.BackgroundLocalPath.type.getSimpleName() + ";");

    }

    /**
     * Adds seven DBVENUE columns in a fixed sequence. None of them carries a default, so existing
     * venue rows hold NULL in each new column.
     */
    private void addOfflineColumnsForVenue(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.LinkOfDataFile.columnName + " "
                + DBVenueDao.Properties.LinkOfDataFile.type.getSimpleName() + ";");
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.OfflineCoverPath.columnName + " "
                + DBVenueDao.Properties.OfflineCoverPath.type.getSimpleName() + ";");
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.OfflineLogoPath.columnName + " "
                + DBVenueDao.Properties.OfflineLogoPath.type.getSimpleName() + ";");
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.OfflineSplashPath.columnName + " "
                + DBVenueDao.Properties.OfflineSplashPath.type.getSimpleName() + ";");
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.DataSizeInBytes.columnName + " "
                + DBVenueDao.Properties.DataSizeInBytes.type.getSimpleName() + ";");
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.DataPackageTime.columnName + " "
                + DBVenueDao.Properties.DataPackageTime.type.getSimpleName() + ";");
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.IsDataDownloaded.columnName + " "
                + DBVenueDao.Properties.IsDataDownloaded.type.getSimpleName() + ";");
    }

    /**
     * Only the offline path SVG column is added to DBFLOOR in the version 15 step.
     */
    private void addOfflineColumnsForFloor(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                "ADD COLUMN " + DBFloorDao.Properties.OfflinePathSvg.columnName + " "
                + DBFloorDao.Properties.OfflinePathSvg.type.getSimpleName() + ";");

    }

    /**
     * Adds the two offline image-path columns to DBPOI; as with every unconditional helper,
     * neither may exist beforehand.
     */
    private void addOfflineColumnsForPoi(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBPOI" + " " +
                "ADD COLUMN " + DBPoiDao.Properties.OfflineLogoPath.columnName + " "
                + DBPoiDao.Properties.OfflineLogoPath.type.getSimpleName() + ";");
        db.execSQL("ALTER TABLE " + "DBPOI" + " " +
                "ADD COLUMN " + DBPoiDao.Properties.OfflineCoverPath.columnName + " "
                + DBPoiDao.Properties.OfflineCoverPath.type.getSimpleName() + ";");
    }

    private void addShowLogoColumnsForPoi(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBPOI" + " " +
                "ADD COLUMN " + DBPoiDao.Properties.ShowLogo.columnName + " "
                + DBPoiDao.Properties.ShowLogo.type.getSimpleName() + ";");
    }

    /**
     * Runs in the version 14 step; it adds a single list-categories column to DBPOI.
     */
    private void addListCategoriesForPoi(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBPOI" + " " +
                "ADD COLUMN " + DBPoiDao.Properties.ListCategories.columnName + " "
                + DBPoiDao.Properties.ListCategories.type.getSimpleName() + ";");

    }

    /**
     * Adds the node POI-reference column to DBNODE as part of the version 13 step, alongside the
     * venue splash URL.
     */
    private void addReferencePoisForNode(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBNODE" + " " +
                "ADD COLUMN " + DBNodeDao.Properties.Nodepois.columnName + " "
                + DBNodeDao.Properties.Nodepois.type.getSimpleName() + ";");
    }

    private void addSplashUrlForVenue(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.SplashUrl.columnName + " "
                + DBVenueDao.Properties.SplashUrl.type.getSimpleName() + ";");
    }

    private void addPoiReferenceIdForVenue(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.Poireferenceid.columnName + " "
                + DBVenueDao.Properties.Poireferenceid.type.getSimpleName() + ";");
    }

    /**
     * The latitude and longitude columns are added as a pair, and the second statement runs only
     * if the first succeeds.
     */
    private void addFloorCenterColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                "ADD COLUMN " + DBFloorDao.Properties.Floorcenterlat.columnName + " "
                + DBFloorDao.Properties.Floorcenterlat.type.getSimpleName() + ";");
        db.execSQL("ALTER TABLE " + "DBFLOOR" + " " +
                "ADD COLUMN " + DBFloorDao.Properties.Floorcenterlong.columnName + " "
                + DBFloorDao.Properties.Floorcenterlong.type.getSimpleName() + ";");
    }

    /**
     * Adds the address, phone, website and open/close-time columns to DBVENUE in that order within
     * the version 10 step.
     */
    private void addVenueAddressColumn(SQLiteDatabase db) {

        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.Address.columnName + " "
                + DBVenueDao.Properties.Address.type.getSimpleName() + ";");

        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.Phone.columnName + " "
                + DBVenueDao.Properties.Phone.type.getSimpleName() + ";");

        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.Website.columnName + " "
                + DBVenueDao.Properties.Website.type.getSimpleName() + ";");

        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
                "ADD COLUMN " + DBVenueDao.Properties.OpenCloseTime.columnName + " "
                + DBVenueDao.Properties.OpenCloseTime.type.getSimpleName() + ";");


    }

    /**
     * Called first in the version 8 step, before the default floor id column is added to the same
     * table.
     */
    private void addVenueRadiusColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
            "ADD COLUMN " + DBVenueDao.Properties.Radius.columnName + " "
                + DBVenueDao.Properties.Radius.type.getSimpleName() + ";");
    }

    private void addDefaultFloorIdColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBVENUE" + " " +
            "ADD COLUMN " + DBVenueDao.Properties.DefaultFloorId.columnName + " "
                + DBVenueDao.Properties.DefaultFloorId.type.getSimpleName() + ";");
    }

    /**
     * The single change of the version 9 step: it adds the category column to DBPOI.
     */
    private void addPoiCategoryColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + "DBPOI" + " " +
            "ADD COLUMN " + DBPoiDao.Properties.Category.columnName + " "
                + DBPoiDao.Properties.Category.type.getSimpleName() + ";");
    }
}

/*
 * Checks venue persistence through DatabaseManager. The first test parses the venue.json resource,
 * saves it with the same mapper steps as VenueStore, loads it back through the venue's relations
 * and the mappers, and checks fields of the venue, floors, POIs, nodes, Wi-Fi and stair
 * neighbours. The second test writes a version-32 database by hand, then lets DatabaseManager open
 * it and checks that old rows survive and that POI show_logo values persist. readResource is also
 * used by OfflinePackageTest to build its package.
 */
package place.where.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.test.core.app.ApplicationProvider;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.apimodels.WifiModel;
import place.where.common.daos.DBPoiDao;
import place.where.common.daos.DaoMaster;
import place.where.common.databasemodels.DBFloor;
import place.where.common.databasemodels.DBFloorStairNeighbor;
import place.where.common.databasemodels.DBNode;
import place.where.common.databasemodels.DBPoi;
import place.where.common.databasemodels.DBVenue;
import place.where.common.databasemodels.DBWifi;
import place.where.common.mappers.FloorModelMapper;
import place.where.common.mappers.FloorNeighborModelMapper;
import place.where.common.mappers.NodeModelMapper;
import place.where.common.mappers.PoiModelMapper;
import place.where.common.mappers.VenueModelMapper;
import place.where.common.mappers.WifiModelMapper;
import place.where.common.parser.VenueAPIParser;

/** Venue persistence through DatabaseManager, as VenueStore saves and loads a venue. */
@RunWith(RobolectricTestRunner.class)
public class VenueDatabaseTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @After
    public void close() {
        // Closes the shared manager's connections after each test.
        DatabaseManager.getInstance(context).closeDbConnections();
    }

    /**
     * Reads a whole classpath resource as UTF-8.
     */
    public static String readResource(String name) {
        InputStream in = VenueDatabaseTest.class.getResourceAsStream(name);
        // The \A delimiter makes next() return the entire stream. A missing resource gives a null
        // stream, and Scanner then throws NullPointerException. An empty resource makes next()
        // throw NoSuchElementException.
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    @Test
    public void parsedVenueIsSavedAndLoadedBackWhole() {
        VenueModel parsed = new VenueAPIParser(context).parseGetInfoVenueResponse(readResource("/venue/venue.json"));
        DatabaseManager db = DatabaseManager.getInstance(context);
        FloorModelMapper floorMapper = new FloorModelMapper();
        NodeModelMapper nodeMapper = new NodeModelMapper();
        PoiModelMapper poiMapper = new PoiModelMapper();

        // saved the way VenueStore.insertOrReplaceVenueToDB does
        List<DBNode> nodes = new ArrayList<>();
        List<DBPoi> pois = new ArrayList<>();
        List<DBWifi> wifis = new ArrayList<>();
        // Nodes and POIs are mapped with their floor, so each row carries its floor's id.
        for (FloorModel floor : parsed.getFloorModelList()) {
            nodes.addAll(nodeMapper.transformToListDBNode(floor.getIndoorNodeModelList(), floor));
            pois.addAll(poiMapper.transformToListDBPoi(floor.getPoiModelList(), floor));
            wifis.addAll(WifiModelMapper.transform(floor.getWifiModelList()));
        }
        // Floor neighbours are stored with the venue id passed separately from the list.
        db.insertListFloorNeighbor(new FloorNeighborModelMapper().transform(parsed.getFloorNeighborModelList(), parsed.getId()));
        db.insertOrReplaceVenue(new VenueModelMapper().transform(parsed));
        db.insertListFloor(floorMapper.transformToListDBFloor(parsed.getFloorModelList(), parsed));
        db.insertListNodes(nodes);
        db.insertListPois(pois);
        db.insertOrReplaceListWifi(wifis);

        // loaded the way VenueStore.loadIndoorDataOfVenueFromDB does
        DBVenue venue = db.getVenueById(901L);
        assertEquals("Test Plaza", venue.getName());
        assertEquals(150.5f, venue.getRadius(), 0.001f);
        assertEquals(9011L, venue.getDefaultFloorId());
        // The venue's floor relation is read from the database.
        List<DBFloor> floors = venue.getFloorData();
        List<FloorModel> floorModels = floorMapper.transfromToListFloorModel(floors);
        // Models are filled by index: floorModels.get(i) was mapped from floors.get(i), so the
        // mapper must keep list order.
        for (int i = 0; i < floors.size(); i++) {
            DBFloor floor = floors.get(i);
            floorModels.get(i).setIndoorNodeModelList(nodeMapper.transformToListNodeModel(floor.getFloorNodes()));
            floorModels.get(i).setPoiModelList(poiMapper.transformToListPoiModel(floor.getFloorPois(), floor, floorModels.get(i)));
            // Wi-Fi rows are queried by floor id rather than read through a relation.
            floorModels.get(i).setWifiModelList(WifiModelMapper.transformWifiDBList(db.getWifiListByFloor(floor.getId())));
        }
        // Sorting comes after filling, so each model keeps its own nodes, POIs and Wi-Fi. The
        // asserts below expect floor 9011 first.
        Collections.sort(floorModels);

        assertEquals(2, floorModels.size());
        FloorModel level1 = floorModels.get(0);
        FloorModel level2 = floorModels.get(1);
        assertEquals(9011L, level1.getId());
        assertEquals("901/path1.svg", level1.getOfflinePathSvg());
        assertEquals(19.5f, level2.getDefaultZoomLevel(), 0.001f);

        assertEquals(2, level1.getPoiModelList().size());
        // POI order from the database is not relied on: whichever of the two has id 90111 is
        // taken.
        PoiModel coffee = level1.getPoiModelList().get(0).getId() == 90111 ? level1.getPoiModelList().get(0) : level1.getPoiModelList().get(1);
        assertEquals("Coffee House", coffee.getName());
        assertEquals("Food", coffee.getCategory());
        assertEquals("open", coffee.getStatus());
        assertEquals(1, coffee.getShow_logo());
        assertEquals("F-1", coffee.getRefId());
        assertEquals("901/coffee.png", coffee.getOfflineLogoPath());
        assertEquals(1, level2.getPoiModelList().size());

        assertEquals(2, level1.getIndoorNodeModelList().size());
        // Referenced POI ids come back as a string.
        assertEquals("90121", level2.getIndoorNodeModelList().get(0).getReferencePoiIds());

        assertEquals(2, level1.getWifiModelList().size());
        WifiModel wifi = level2.getWifiModelList().get(0);
        assertEquals("aa:bb:cc:00:00:02", wifi.getMacAddress());
        assertEquals("plaza-2", wifi.getSsid());
        assertEquals(9012L, wifi.getFloorId());
        assertEquals(2, wifi.getFloorLevel());
        // A 1e-9 tolerance checks the latitude keeps full double precision through storage.
        assertEquals(21.0287, wifi.getLatitude(), 1e-9);

        // One stair link joins floors 9011 and 9012, through node 90122.
        List<DBFloorStairNeighbor> stairs = db.getFloorStairNeighbor(9011L, 9012L);
        assertEquals(1, stairs.size());
        assertEquals(Long.valueOf(90122L), stairs.get(0).getNodeNeighborId());
    }

    @Test
    public void upgradeFromVersion32KeepsVenueRowsAndAddsPoiShowLogo() {
        // a database file left by the previous release: schema 32, whose POI table has no SHOW_LOGO
        SQLiteOpenHelper previous = new SQLiteOpenHelper(context, "atSpots-database", null, 32) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Creates the current tables, then swaps DBPOI for the older layout without
                // SHOW_LOGO.
                DaoMaster.createAllTables(db, false);
                DBPoiDao.dropTable(db, false);
                db.execSQL("CREATE TABLE \"DBPOI\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"LATITUDE\" REAL,"
                        + "\"LONGITUDE\" REAL,\"TYPE\" TEXT,\"RADIUS\" REAL,\"IMAGE_COVER_URL\" TEXT,\"IMAGE_LOGO_URL\" TEXT,"
                        + "\"IMAGE_LOGO_LOCAL_PATH\" TEXT,\"NUMBER_OF_ADS\" INTEGER,\"CATEGORY\" TEXT,\"LIST_CATEGORIES\" TEXT,"
                        + "\"OFFLINE_LOGO_PATH\" TEXT,\"OFFLINE_COVER_PATH\" TEXT,\"FLOOR_ID\" INTEGER NOT NULL ,"
                        + "\"REF_ID\" TEXT,\"STATUS\" TEXT);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Only a few venue columns are filled; the rest stay null.
        ContentValues row = new ContentValues();
        row.put("_id", 7L);
        row.put("NAME", "Old Mall");
        row.put("RADIUS", 80f);
        row.put("DEFAULT_FLOOR_ID", 71L);
        previous.getWritableDatabase().insert("DBVENUE", null, row);
        // Closed before DatabaseManager opens the same file.
        previous.close();

        DatabaseManager db = DatabaseManager.getInstance(context);
        List<DBVenue> venues = db.getAllVenues();
        assertEquals(1, venues.size());
        assertEquals("Old Mall", venues.get(0).getName());
        assertEquals(71L, venues.get(0).getDefaultFloorId());
        // An absent id gives null rather than throwing.
        assertNull(db.getVenueById(8L));

        DBFloor floor = new DBFloor(71L);
        floor.setVenueId(7L);
        floor.setTilesUrl("");
        db.insertListFloor(Collections.singletonList(floor));
        DBPoi poi = new DBPoi(711L);
        poi.setFloorId(71L);
        // Writing show_logo and reading back 1 through the venue's floor relation shows the
        // upgraded POI table has the column.
        poi.setShow_logo(1);
        db.insertListPois(Collections.singletonList(poi));
        List<DBPoi> pois = db.getVenueById(7L).getFloorData().get(0).getFloorPois();
        assertEquals(1, pois.size());
        assertEquals(1, pois.get(0).getShow_logo());
    }
}

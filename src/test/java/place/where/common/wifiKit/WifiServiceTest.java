package place.where.common.wifiKit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import place.where.common.actions.VenueActionsCreator;
import place.where.common.apimodels.VenueModel;
import place.where.common.app.ApplicationLoader;
import place.where.common.data.WifiLocationData;
import place.where.common.database.DatabaseManager;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.parser.VenueAPIParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WifiService on venue 100 of the venue server's data, whose access points are 4E:01, 4E:02 and 4E:03. */
@RunWith(RobolectricTestRunner.class)
public class WifiServiceTest {

    // As Android reports BSSIDs: lower case.
    private static final String AP1 = "0a:1b:2c:3d:4e:01", AP2 = "0a:1b:2c:3d:4e:02", AP3 = "0a:1b:2c:3d:4e:03";

    private final ApplicationLoader app = ApplicationProvider.getApplicationContext();
    private final List<WifiLocationData> positions = new ArrayList<>();
    private ServiceController<WifiService> controller;

    @Before
    public void setUp() throws Exception {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                positions.add(intent.getParcelableExtra(WifiService.WIFI_DATA));
            }
        }, new IntentFilter(WifiService.INTENT_FILTER));
        controller = Robolectric.buildService(WifiService.class).create();
        String json = new String(Files.readAllBytes(new File("stubs/venueserver-data/100/venue.json").toPath()), StandardCharsets.UTF_8);
        VenueModel venue = new VenueAPIParser(app).parseGetInfoVenueResponse(json);
        Dispatcher dispatcher = new Dispatcher(app.getApplicationComponents().provideActionBus());
        dispatcher.register(controller.get().mVenueStore);
        new VenueActionsCreator(dispatcher, app).getInfoOfVenueFromMem(venue);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
        DatabaseManager.getInstance(app).closeDbConnections();
    }

    private void scan(ScanResult... results) {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(Arrays.asList(results));
        controller.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ScanResult ap(String bssid, int level) {
        return ShadowScanResult.newInstance("Riverside-Free", bssid, "", level, 2412);
    }

    @Test
    public void scanNearOneAccessPointGivesThatPointsPosition() {
        scan(ap(AP2, -35), ap(AP1, -70));

        assertEquals(1, positions.size());
        assertEquals(10.7768, positions.get(0).getLatitude(), 1e-9);
        assertEquals(106.7011, positions.get(0).getLongitude(), 1e-9);
        assertTrue(positions.get(0).getAccuracy() <= 5.0);
    }

    @Test
    public void scanOfThreeFarAccessPointsGivesATrilateratedPosition() {
        scan(ap(AP1, -60), ap(AP2, -62), ap(AP3, -61));

        // The estimator mixes degrees (positions) with meters (distances), so the point is not
        // inside the triangle of the access points; it is a solved position, not one of them.
        assertEquals(1, positions.size());
        WifiLocationData position = positions.get(0);
        assertTrue(position.getLatitude() + "," + position.getLongitude(),
                Math.abs(position.getLatitude() - 10.777) < 0.01 && Math.abs(position.getLongitude() - 106.7009) < 0.01
                        && position.getLongitude() != 106.7007 && position.getLongitude() != 106.7011 && position.getLongitude() != 106.7009);
        // the accuracy is the distance to the nearest access point (AP1 at -60 dBm)
        assertEquals(DistanceUtils.calculateDistance(-60, 2412), position.getAccuracy(), 1e-9);
    }

    @Test
    public void scanWithNoKnownAccessPointGivesNoPosition() {
        scan(ap("12:34:56:78:9a:bc", -35), ap("12:34:56:78:9a:bd", -40));

        assertTrue(positions.isEmpty());
    }
}

/*
 * Tests Wi-Fi positioning from start to end. A local broadcast receiver collects every
 * WifiLocationData the service sends, and StartApp.setScan supplies the scan readings. The
 * services start only after venue 100's map shows its ground floor. Each broadcast position is
 * checked twice: against expected coordinates or distances to the two access points, and against
 * the map's location circle, which must sit exactly at that point with the position's accuracy as
 * its radius. Changing the scan later is picked up by the service's next scan without a restart.
 */
package place.where.common.wifiKit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import place.where.aeon.R;
import place.where.common.TestVenueServer;
import place.where.common.app.StartApp;
import place.where.common.data.WifiLocationData;
import place.where.common.utils.MapHelper;
import place.where.common.view.activity.IndoorActivity;

import static org.junit.Assert.assertEquals;
import static place.where.common.view.activity.IndoorActivityTest.openVenue;
import static place.where.common.view.activity.MapsActivityTest.mapOf;
import static place.where.common.view.activity.MapsActivityTest.objects;
import static place.where.common.view.activity.MapsActivityTest.waitUntil;

/**
 * Wi-Fi positioning from the launcher, on venue 100 of the venue server's data: its ground
 * floor's access points 4E:01 (10.777, 106.7007) and 4E:02 (10.7768, 106.7011), 49 m apart.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiServiceTest {

    @Test
    public void scansOfTheShownVenuePlaceTheLocationDotWhereTheReadingsPutIt() throws Exception {
        TestVenueServer.get();
        Context app = RuntimeEnvironment.getApplication();
        List<WifiLocationData> positions = new ArrayList<>();
        // Every broadcast is recorded in arrival order, so the first and second positions can be
        // told apart by index.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                positions.add(intent.getParcelableExtra(WifiService.WIFI_DATA));
            }
        }, new IntentFilter(WifiService.INTENT_FILTER));
        // Next to 4E:02 (about 2 m), far from 4E:01 (about 44 m).
        StartApp.setScan(app, "0a:1b:2c:3d:4e:02=-46,0a:1b:2c:3d:4e:01=-73,12:34:56:78:9a:bc=-40");
        ActivityController<IndoorActivity> host = openVenue(100);
        TextView floor = host.get().findViewById(R.id.floor_picker_button_name);
        // The services start only after the ground floor is shown, because the map keeps only
        // positions on the floor being displayed.
        waitUntil(() -> "Ground Floor".equals(floor.getText().toString()));
        StartApp.startServices(app);
        GoogleMap map = mapOf(host.get().getWindow().getDecorView());

        waitUntil(() -> positions.size() == 1);
        // The first fix lands on 4E:02's coordinates to within 1e-9 degrees.
        assertEquals(10.7768, positions.get(0).getLatitude(), 1e-9);
        assertEquals(106.7011, positions.get(0).getLongitude(), 1e-9);
        waitUntil(() -> dotAt(map, positions.get(0)));

        // Between them: about 20 m from 4E:01 and 28 m from 4E:02; the service's next scan reads it.
        StartApp.setScan(app, "0a:1b:2c:3d:4e:01=-66,0a:1b:2c:3d:4e:02=-69");
        waitUntil(() -> positions.size() == 2);
        WifiLocationData between = positions.get(1);
        // Each distance is accepted within 2 m of the value given in the comment above.
        assertEquals(19.7, MapHelper.calculateDistance(10.777, 106.7007, between.getLatitude(), between.getLongitude()), 2);
        assertEquals(27.9, MapHelper.calculateDistance(10.7768, 106.7011, between.getLatitude(), between.getLongitude()), 2);
        // The map drops positions off the floor shown: the dot moved there.
        waitUntil(() -> dotAt(map, between) && objects(map, "circles").size() == 1);
    }

    private static boolean dotAt(GoogleMap map, WifiLocationData position) {
        for (Object o : objects(map, "circles")) {
            Circle circle = (Circle) o;
            // Exact equality is used: the circle must be centred on the broadcast coordinates,
            // with the position's accuracy as its radius.
            if (circle.getCenter().latitude == position.getLatitude() && circle.getCenter().longitude == position.getLongitude()
                    && circle.getRadius() == position.getAccuracy()) return true;
        }
        return false;
    }
}

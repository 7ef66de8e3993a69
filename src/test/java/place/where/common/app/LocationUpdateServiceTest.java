package place.where.common.app;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import place.where.common.TestVenueServer;
import place.where.common.view.activity.IndoorActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Location updates (job A9): the app's start runs LocationUpdateService, whose fixes reach the server's location log. */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest {

    @Test
    public void fixesAfterTheAppStartsReachTheServersLocationLog() throws Exception {
        int before = TestVenueServer.get().posts("/user/log-location").size();
        ApplicationLoader app = (ApplicationLoader) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(IndoorActivity.class).setup();
        StartApp.startServices(app);

        // Two fixes farther apart than the service's 20 m and 5 minutes.
        StartApp.fix(app, 10.7769, 106.70055, 0);
        StartApp.fix(app, 10.7772, 106.7013, 6 * 60 * 1000);

        List<Map<String, String>> posts = TestVenueServer.awaitPosts("/user/log-location", before + 2);
        assertEquals(before + 2, posts.size());
        assertEquals("10.7769", posts.get(before).get("gps_latitude"));
        assertEquals("106.70055", posts.get(before).get("gps_longitude"));
        assertEquals("10.7772", posts.get(before + 1).get("gps_latitude"));
        assertEquals("106.7013", posts.get(before + 1).get("gps_longitude"));
    }
}

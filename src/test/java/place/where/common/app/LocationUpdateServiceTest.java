package place.where.common.app;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import place.where.common.TestVenueServer;
import place.where.common.view.activity.IndoorActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Location updates: the app's start runs LocationUpdateService, whose fixes reach the server's location log. */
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
        // Each post goes out on its own request, so they may arrive in either order.
        Set<String> fixes = new HashSet<>();
        for (Map<String, String> post : posts.subList(before, posts.size())) {
            fixes.add(post.get("gps_latitude") + "," + post.get("gps_longitude"));
        }
        assertEquals(Set.of("10.7769,106.70055", "10.7772,106.7013"), fixes);
    }
}

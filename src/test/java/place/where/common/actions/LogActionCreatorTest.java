package place.where.common.actions;

import android.content.Context;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import place.where.common.TestVenueServer;
import place.where.common.apimodels.VenueModel;

import static org.junit.Assert.assertEquals;

/**
 * The usage log (job A12): an action reaches the server's /user/log as a form post.
 */
@RunWith(RobolectricTestRunner.class)
public class LogActionCreatorTest {

    @Before
    public void startServer() throws Exception {
        TestVenueServer.get();
    }

    @Test
    public void viewingAVenueIsLogged() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A device has an Android id; the emulated one starts without.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        VenueModel venue = new VenueModel();
        venue.setId(100);
        venue.setName("Riverside Mall");
        int before = TestVenueServer.get().posts("/user/log").size();

        new LogActionCreator(context).logActionViewVenue(venue);

        List<Map<String, String>> posts = TestVenueServer.awaitPosts("/user/log", before + 1);
        assertEquals(before + 1, posts.size());
        Map<String, String> post = posts.get(before);
        assertEquals("3", post.get("action"));
        assertEquals("1", post.get("object_type"));
        assertEquals("Riverside Mall", post.get("object_name"));
        assertEquals("a1b2c3d4e5f60718", post.get("device_imei"));
        assertEquals("Android", post.get("device_type"));
        assertEquals("5", post.get("app_id"));
    }
}

package place.where.common.apis;

import android.content.Context;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.toolbox.Volley;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import place.where.common.TestVenueServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LogActionAPIAdapterTest {

    @Before
    public void startServer() throws Exception {
        TestVenueServer.get();
    }

    @Test
    public void usageActionReachesUserLog() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A device has an Android id; the emulated one starts without.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        int before = TestVenueServer.get().posts("/user/log").size();
        new LogActionAPIAdapter(context, Volley.newRequestQueue(context)).logAction(3, 1, "Riverside Mall");

        List<Map<String, String>> posts = TestVenueServer.awaitPosts("/user/log", before + 1);
        assertEquals(before + 1, posts.size());
        Map<String, String> post = posts.get(before);
        assertEquals("3", post.get("action"));
        assertEquals("1", post.get("object_type"));
        assertEquals("Riverside Mall", post.get("object_name"));
        assertEquals("Android", post.get("device_type"));
        assertEquals("5", post.get("app_id"));
        assertEquals("a1b2c3d4e5f60718", post.get("device_imei"));
    }
}

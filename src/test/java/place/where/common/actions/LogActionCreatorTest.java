/*
 * Counts the /user/log posts already on the shared server, launches IndoorActivity, waits for one
 * more post and checks each form field of that new post.
 */
package place.where.common.actions;

import android.provider.Settings;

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

/**
 * The usage log: opening the app reaches the server's /user/log as a form post.
 */
@RunWith(RobolectricTestRunner.class)
public class LogActionCreatorTest {

    @Test
    public void openingTheAppIsLogged() throws Exception {
        // A device has an Android id; the emulated one starts without.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The server is static and shared by every test class in the JVM, so earlier posts may
        // exist. With 3 already present, the test waits for 4 and reads index 3.
        int before = TestVenueServer.get().posts("/user/log").size();

        Robolectric.buildActivity(IndoorActivity.class).setup();

        // awaitPosts gives up after 10 s; if no new post came, posts.get(before) throws
        // IndexOutOfBoundsException.
        List<Map<String, String>> posts = TestVenueServer.awaitPosts("/user/log", before + 1);
        Map<String, String> post = posts.get(before);
        assertEquals("1", post.get("action"));
        assertEquals("0", post.get("object_type"));
        assertEquals("", post.get("object_name"));
        // The value is the ANDROID_ID written above.
        assertEquals("a1b2c3d4e5f60718", post.get("device_imei"));
        assertEquals("Android", post.get("device_type"));
        assertEquals("5", post.get("app_id"));
    }
}

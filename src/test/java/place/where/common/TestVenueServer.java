package place.where.common;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import place.where.common.utils.ConfigOfData;
import venueserver.VenueServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The venue server stand-in for tests: started once on a free loopback port, with the app's
 * server setting (aeon.server.url, read by ConfigOfData) pointed at it.
 */
public final class TestVenueServer {
    private static VenueServer server;

    private TestVenueServer() {
    }

    public static synchronized VenueServer get() throws IOException {
        if (server == null) {
            server = VenueServer.start(new File("stubs/venueserver-data"), 0);
            System.setProperty(ConfigOfData.SERVER_URL_PROPERTY, server.url());
        }
        // ConfigOfData reads the setting once; a test class that loaded it earlier keeps the old
        // address, so point its domains here as the setting would have.
        for (String key : new String[]{"API_DOMAIN", "API_DOMAIN_2", "API_DOMAIN_ROUTING"}) {
            ConfigOfData.Server.SERVER_MAP.put(key, server.url());
        }
        return server;
    }

    /** Waits, running the main looper, until path has received count form posts. */
    public static List<Map<String, String>> awaitPosts(String path, int count) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        List<Map<String, String>> posts = get().posts(path);
        while (posts.size() < count && System.nanoTime() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
            posts = get().posts(path);
        }
        return posts;
    }
}

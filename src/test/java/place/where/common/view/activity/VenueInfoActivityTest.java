/*
 * Tests VenueInfoActivity for venue 100. saveVenue fetches the venue's JSON from the test server,
 * parses it, maps it to the database form and stores it; the activity is then opened with the
 * venue id as an extra. The test checks the address, hours and phone text, then checks the intents
 * fired by the phone row and the website row. The CALL_PHONE grant must come before the phone
 * click. saveVenue is also used by the search direction test to fill the database.
 */
package place.where.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import place.where.aeon.R;
import place.where.common.TestVenueServer;
import place.where.common.apimodels.VenueModel;
import place.where.common.database.DatabaseManager;
import place.where.common.mappers.VenueModelMapper;
import place.where.common.parser.VenueAPIParser;

/** The venue's details, with the call and website buttons, as IndoorMapFragment opens it. */
@RunWith(RobolectricTestRunner.class)
public class VenueInfoActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void close() {
        // Closes the shared database manager's connections after each test.
        DatabaseManager.getInstance(app).closeDbConnections();
    }

    /** Venue 100 as the server gives it, saved as VenueStore saves a venue it has fetched. */
    static VenueModel saveVenue(Application app, long id) throws Exception {
        // Fetches whichever venue id is passed, not only venue 100; the whole body is read at once
        // by the \A delimiter.
        try (InputStream in = new URL(TestVenueServer.get().url() + "/venue?id=" + id).openStream()) {
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            VenueModel venue = new VenueAPIParser(app).parseGetInfoVenueResponse(json);
            // insertOrReplaceVenue lets a second call for the same venue replace the first row.
            DatabaseManager.getInstance(app).insertOrReplaceVenue(new VenueModelMapper().transform(venue));
            return venue;
        }
    }

    @Test
    public void showsTheVenueAndItsButtonsCallAndOpenTheWebsite() throws Exception {
        saveVenue(app, 100);
        // With the call permission granted, the phone row is expected to start a direct call
        // intent.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(app, VenueInfoActivity.class).putExtra("LAST_VENUE_ID", 100L);

        VenueInfoActivity activity = Robolectric.buildActivity(VenueInfoActivity.class, intent).setup().get();
        // Running the looper lets the venue's details, loaded from the database, reach the views
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("12 River Road", ((TextView) activity.findViewById(R.id.venue_address)).getText().toString());
        assertEquals("09:00 - 22:00", ((TextView) activity.findViewById(R.id.venue_time)).getText().toString());
        assertEquals("+84 28 3822 0100", ((TextView) activity.findViewById(R.id.venue_phone)).getText().toString());

        activity.findViewById(R.id.venue_phone_layout).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is passed into the tel: URI exactly as displayed, spaces included.
        assertEquals("tel:+84 28 3822 0100", call.getData().toString());

        activity.findViewById(R.id.venue_website_layout).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://riverside-mall.example", web.getData().toString());
    }
}

/*
 * Tests the POI details screen for POI 1106 of venue 100: it fills in the floor, phone and hours
 * and returns the POI as the route's destination. openVenue fetches the venue's JSON from the test
 * server, parses it, and hands it to a VenueStore as a success action. It then waits on the
 * DataBus until the store reports the load. The test calls it between the activity's create and
 * start, so the activity's own store and bus hold the venue before the screen becomes visible. The
 * database connections are closed after each test.
 */
package place.where.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import place.where.aeon.R;
import place.where.common.TestVenueServer;
import place.where.common.actions.VenueActionKeys;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.busses.DataBus;
import place.where.common.data.VenueData;
import place.where.common.database.DatabaseManager;
import place.where.common.dispatchers.Dispatcher;
import place.where.common.parser.VenueAPIParser;
import place.where.common.stores.VenueStore;
import place.where.common.utils.Constants;

/** The POI screen: one POI of venue 100, opened as IndoorMapFragment.gotoPOIInfo opens it. */
@RunWith(RobolectricTestRunner.class)
public class POIInfoActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void close() {
        // Closes the shared database manager's connections after each test, so the next test does
        // not inherit them.
        DatabaseManager.getInstance(app).closeDbConnections();
    }

    /** Gives the store the venue as the indoor map does when the server's venue info arrives. */
    public static VenueModel openVenue(VenueStore store, DataBus dataBus, long id) throws Exception {
        String json;
        try (InputStream in = new URL(TestVenueServer.get().url() + "/venue?id=" + id).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // response body at once.
            json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        VenueModel venue = new VenueAPIParser(ApplicationProvider.getApplicationContext()).parseGetInfoVenueResponse(json);
        // The app's POI list has labels only for the categories it knows.
        for (FloorModel floor : venue.getFloorModelList()) {
            for (PoiModel poi : floor.getPoiModelList()) {
                // Categories with no key in the app's category name map are removed in place; a
                // POI with a null category list is left as it is.
                if (poi.getListCategories() != null) poi.getListCategories().removeIf(c -> !Constants.POI_CATEGORY_NAME.CATEGORY_POI_NAME.containsKey(c));
            }
        }
        // The subscriber records the venue only on an API_SUCCEED event; the array lets the
        // anonymous class write the result.
        Object[] loaded = new Object[1];
        Object listener = new Object() {
            @Subscribe
            public void onVenue(VenueData data) {
                if (data.dataType == VenueData.TYPE.API_SUCCEED) loaded[0] = data.venueModel;
            }
        };
        dataBus.register(listener);
        // The store receives the same success action the app dispatches once the venue info
        // request succeeds.
        store.onAction(Dispatcher.packAction("ACTION_GET_VENUE_INFO_SUCCEED", VenueActionKeys.KEY_VENUE, venue));
        // Polls for up to 500 rounds of 20 ms, about ten seconds, running the looper each time so
        // the store's post can reach the subscriber.
        for (int i = 0; i < 500 && loaded[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The listener is unregistered before the assertion, so a failed load does not leave it on
        // the bus.
        dataBus.unregister(listener);
        assertTrue("venue " + id + " loaded", loaded[0] != null);
        // Returns the parsed and filtered model, not the object the bus delivered.
        return venue;
    }

    @Test
    public void showsThePoiAndReturnsItAsDestination() throws Exception {
        Intent intent = new Intent(app, POIInfoActivity.class).putExtra("POI_ID", 1106L);
        ActivityController<POIInfoActivity> controller = Robolectric.buildActivity(POIInfoActivity.class, intent).create();
        POIInfoActivity activity = controller.get();
        // The venue goes to the activity's own store and bus after create and before start.
        openVenue(activity.mVenueStore, activity.mDataBus, 100);

        controller.start().resume().visible();
        TextView phone = activity.findViewById(R.id.poi_phone);
        // The phone text is the wait signal; the floor and hours are read only once it is
        // non-empty.
        for (int i = 0; i < 500 && phone.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Level 2", ((TextView) activity.findViewById(R.id.poi_floor)).getText().toString());
        assertEquals("+84 28 3822 0122", phone.getText().toString());
        assertEquals("09:00 - 22:00", ((TextView) activity.findViewById(R.id.poi_time)).getText().toString());

        // Choosing the POI as the destination finishes the screen with RESULT_OK, to_poi 1106 and
        // from_poi 0, and sets it as the store's destination POI.
        activity.findViewById(R.id.poi_to_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1106L, result.getLongExtra("to_poi", -1));
        assertEquals(0, result.getIntExtra("from_poi", -1));
        assertEquals(1106L, activity.mVenueStore.getDestPOI().getId());
    }
}

/*
 * Tests searching for a route between two venues. The first test reaches
 * SearchVenueDirectionActivity the way a user does: it opens venue 100's indoor map, picks Venue
 * info from the menu, and uses the direction row. Each time, the next activity is built from the
 * intent the previous one started, and the previous one is paused first. A destination with no
 * route gives a not-found dialog, a reachable one gives a found toast, and returning to the map
 * shows the route. The second test saves venues straight into the database and checks that picking
 * the start venue again as destination is refused. Helpers are imported from the other activity
 * tests.
 */
package place.where.common.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import place.where.aeon.R;
import place.where.common.TestVenueServer;
import place.where.common.database.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static place.where.common.view.activity.DirectionsActivityTest.row;
import static place.where.common.view.activity.IndoorActivityTest.chooseFromMenu;
import static place.where.common.view.activity.IndoorActivityTest.fragmentOf;
import static place.where.common.view.activity.IndoorActivityTest.openVenue;
import static place.where.common.view.activity.MapsActivityTest.mapOf;
import static place.where.common.view.activity.MapsActivityTest.objects;
import static place.where.common.view.activity.MapsActivityTest.texts;
import static place.where.common.view.activity.MapsActivityTest.waitUntil;

/**
 * A route between two venues (stubs/venueserver-data/outdoor.json joins the mall 100 and
 * the trade centre 101; the hospital 1508 has no outdoor path to them), drawn on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchVenueDirectionActivityTest {

    /**
     * Obtains the venue server before any test makes a request.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestVenueServer.get();
    }

    @Test
    public void venuesWithNoRouteAreReportedAndAFoundRouteIsDrawnOnTheMap() throws Exception {
        ActivityController<IndoorActivity> host = openVenue(100);
        View map = fragmentOf(host.get()).requireView();
        // From the map's menu: Venue info, then its direction row.
        chooseFromMenu(map, R.id.indoor_menu_popup_venue_info);
        // The host is paused before the next screen is built, as Android pauses an activity that
        // starts another.
        host.pause();
        // getNextStartedActivity returns the intent the host just started; building
        // VenueInfoActivity from it keeps the extras the host put there.
        ActivityController<VenueInfoActivity> info = Robolectric.buildActivity(VenueInfoActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        info.get().findViewById(R.id.venue_direction_layout).performClick();
        info.pause();
        Intent venueToVenue = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(SearchVenueDirectionActivity.class.getName(), venueToVenue.getComponent().getClassName());
        ActivityController<SearchVenueDirectionActivity> search = Robolectric.buildActivity(SearchVenueDirectionActivity.class, venueToVenue).setup();
        SearchVenueDirectionActivity activity = search.get();
        RecyclerView list = activity.findViewById(R.id.search_venue_list_poi);

        tap(activity.findViewById(R.id.search_venue_from));
        row(list, "Riverside Mall").performClick();
        tap(activity.findViewById(R.id.search_venue_to));
        row(list, "Central Hospital").performClick();
        // The loading dialog is cleared once the route search answers, and only then is the
        // not-found message checked.
        waitUntil(() -> activity.mLoadingIosDialog == null);
        // The hospital has no outdoor path to the mall, so the answer is the route-not-found
        // dialog.
        assertEquals(activity.getString(R.string.message_route_not_found), activity.notifyDialog.getContentView().getText().toString());

        // The To field is open again for another venue.
        row(list, "Harbour Trade Centre").performClick();
        // Picking the trade centre, which is joined to the mall, ends with the route-found toast.
        waitUntil(() -> activity.getString(R.string.message_route_found).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.mLoadingIosDialog);

        // The search and info screens are torn down and the host resumed, as happens when both
        // close and the map comes back.
        search.pause().stop().destroy();
        info.stop().destroy();
        host.resume();
        GoogleMap googleMap = mapOf(map);
        LatLng mallEntrance = new LatLng(10.7769, 106.7004);
        // A ground overlay at the mall entrance's coordinates, checked among all overlays whether
        // visible or not, shows that the map has drawn the route.
        waitUntil(() -> objects(googleMap, "groundOverlays").stream().anyMatch(o -> mallEntrance.equals(((GroundOverlay) o).getPosition())));
        assertEquals(true, texts(map).contains("Harbour Trade Centre"));
        // The routing header opens the search screen again.
        map.findViewById(R.id.header_routing_bar).performClick();
        assertEquals(SearchVenueDirectionActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void close() {
        // Closes the database connections after each test, so saved venues do not leak into the
        // next test's connections.
        DatabaseManager.getInstance(androidx.test.core.app.ApplicationProvider.getApplicationContext()).closeDbConnections();
    }

    @Test
    public void aRejectedDestinationLeavesTheToFieldSearching() throws Exception {
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // Both venues are stored directly, so the screen, started here without an intent, has at
        // least two rows to offer.
        VenueInfoActivityTest.saveVenue(app, 100);
        VenueInfoActivityTest.saveVenue(app, 101);
        SearchVenueDirectionActivity activity = Robolectric.buildActivity(SearchVenueDirectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.search_venue_list_poi);
        waitUntil(() -> list.getAdapter().getItemCount() >= 2);

        tap(activity.findViewById(R.id.search_venue_from));
        row(list, "Riverside Mall").performClick();
        EditText to = activity.findViewById(R.id.search_venue_to);
        tap(to);
        row(list, "Riverside Mall").performClick();
        // Choosing the start venue as the destination gives the duplicate-start message rather
        // than a route search.
        assertEquals(activity.getString(R.string.duplicate_with_start_poi), activity.notifyDialog.getContentView().getText().toString());

        // Typing in the To field still searches.
        to.setText("Harbour");
        // Typing "Harbour" narrows the list to a single row; row is then called only to look that
        // row up.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, "Harbour Trade Centre");
    }

    /** A tap focuses the field, then clicks it. */
    private static void tap(EditText field) {
        // Focus comes before the click, in the order a real touch gives them.
        field.requestFocus();
        field.performClick();
    }
}

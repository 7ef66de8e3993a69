package place.where.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static place.where.common.view.activity.MapsActivityTest.mapOf;
import static place.where.common.view.activity.MapsActivityTest.showing;
import static place.where.common.view.activity.MapsActivityTest.texts;
import static place.where.common.view.activity.MapsActivityTest.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.GoogleMap;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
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
import place.where.common.algorithms.FindRouteOfflineTask;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.database.DatabaseManager;
import place.where.common.parser.VenueAPIParser;
import place.where.common.utils.ConfigOfData;

/**
 * Directions from the launcher, on venue 100: the destination chosen on the POI screen of a search
 * result, the route found by the server or, offline, on the device, and drawn on the indoor map.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectionsActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private ActivityController<IndoorActivity> host;
    private View view;
    private GoogleMap map;

    @BeforeClass
    public static void startServer() throws Exception {
        TestVenueServer.get();
    }

    @After
    public void close() {
        DatabaseManager.getInstance(app).closeDbConnections();
    }

    @Test
    public void aRouteAcrossFloorsFoundOnlineThenOfflineIsDrawnOnTheMap() throws Exception {
        ActivityController<DirectionsActivity> directions = directionsToBookshop();
        DirectionsActivity activity = directions.get();
        assertEquals("Page Turner Books", ((TextView) activity.findViewById(R.id.direction_to)).getText().toString());
        // The destination can't also be the start.
        row(activity.findViewById(R.id.direction_list_poi), "Page Turner Books").performClick();
        assertEquals(activity.getString(R.string.duplicate_with_dest_poi), activity.notifyDialog.getContentView().getText().toString());

        row(activity.findViewById(R.id.direction_list_poi), "Main Entrance").performClick();
        routeShown(directions, "Main Entrance", "Page Turner Books", "Ground Floor");
        // The server's legs: 5.5 m to the elevator on the Ground Floor, 71.5 m on Level 2, 1.2 min.
        assertTrue(texts(view.findViewById(R.id.routing_bar_layout)).containsAll(List.of("Ground Floor", "6.0 m", "Level 2", "72.0 m", "77.0 m", "1.2 min")));
        List<Object> groundFloorPart = showing(map, "groundOverlays", R.drawable.node_direction2);
        // The routing bar's last button shows the route's part on the destination floor.
        view.findViewById(R.id.routing_bar_btn4_border).performClick();
        waitUntil(() -> "Level 2".equals(floorShown()) && !showing(map, "markers", R.drawable.ic_finish).isEmpty()
                && !showing(map, "groundOverlays", R.drawable.node_direction2).isEmpty()
                && Collections.disjoint(showing(map, "groundOverlays", R.drawable.node_direction2), groundFloorPart));

        // The first button goes back to the Ground Floor.
        view.findViewById(R.id.routing_bar_btn1_border).performClick();
        waitUntil(() -> "Ground Floor".equals(floorShown()));

        // Offline later, with the venue's data on the device: the screen opens again with both
        // ends chosen, and swapping them finds the way back with FindRouteOfflineTask, as no
        // server answers now. The map switches to Level 2, where it starts.
        host.get().mVenueStore.getCurrentVenue().setDataOfflineDownloaded(true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ConfigOfData.Server.SERVER_MAP.replaceAll((key, url) -> "http://127.0.0.1:1");
        host.pause();
        ActivityController<DirectionsActivity> again = Robolectric.buildActivity(DirectionsActivity.class).setup();
        again.get().findViewById(R.id.direction_swap).performClick();
        routeShown(again, "Page Turner Books", "Main Entrance", "Level 2");
    }

    @Test
    public void anOfflineRouteAcrossFloorsIsFoundWhenAConnectorNodeAlsoNamesAPoiWithoutAType() throws Exception {
        // Venue 100, but the server sent the Main Entrance, which shares its node with the Ground
        // Floor's elevator, without a type.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/venueserver-data/100/venue.json")), StandardCharsets.UTF_8));
        json.getJSONArray("floorData").getJSONObject(0).getJSONArray("floorpois").getJSONObject(0).remove("poitype");
        VenueModel venue = new VenueAPIParser(app).parseGetInfoVenueResponse(json.toString());
        // Linked as the venue store links a loaded venue.
        PoiModel books = null, entrance = null;
        for (FloorModel floor : venue.getFloorModelList()) {
            floor.setParentVenue(venue);
            for (IndoorNodeModel node : floor.getIndoorNodeModelList()) node.setParentFloor(floor);
            for (PoiModel poi : floor.getPoiModelList()) {
                poi.setParentVenue(venue);
                if (poi.getId() == 1106) books = poi;
                if (poi.getId() == 1101) entrance = poi;
            }
        }
        List<List<IndoorDirectionModel>> results = new ArrayList<>();

        new FindRouteOfflineTask(results::add, books, entrance).execute();

        waitUntil(() -> !results.isEmpty());
        List<IndoorDirectionModel> legs = results.get(0);
        assertEquals(2, legs.size());
        // By the elevator: Level 2 from the bookshop to its elevator, then the Ground Floor's.
        assertEquals(List.of(1106L, 1110L), List.of(legs.get(0).getMarkers().getStartMaker(), legs.get(0).getMarkers().getEndMarker()));
        assertEquals(List.of(1105L, 1101L), List.of(legs.get(1).getMarkers().getStartMaker(), legs.get(1).getMarkers().getEndMarker()));
    }

    /** From the launcher: searches "books", opens the result's POI screen and taps "To". */
    private ActivityController<DirectionsActivity> directionsToBookshop() throws Exception {
        host = IndoorActivityTest.openVenue(100);
        view = IndoorActivityTest.fragmentOf(host.get()).requireView();
        map = mapOf(view);
        waitUntil(() -> "Ground Floor".equals(floorShown()));
        FloatingSearchView search = view.findViewById(R.id.floating_search_view);
        search.setSearchFocused(true);
        search.setSearchText("books");
        RecyclerView pois = view.findViewById(R.id.indoor_search_content_pois_recycle_view);
        waitUntil(() -> pois.getAdapter().getItemCount() == 1);
        row(pois, "Page Turner Books").performClick();
        host.pause();

        ActivityController<POIInfoActivity> info = Robolectric.buildActivity(POIInfoActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup();
        waitUntil(() -> "Level 2".contentEquals(((TextView) info.get().findViewById(R.id.poi_floor)).getText()));
        info.get().findViewById(R.id.poi_to_btn).performClick();
        Intent directions = shadowOf(info.get()).getNextStartedActivity();
        assertEquals(DirectionsActivity.class.getName(), directions.getComponent().getClassName());
        info.pause().stop().destroy();
        return Robolectric.buildActivity(DirectionsActivity.class, directions).setup();
    }

    /** Waits for the route, goes back to the map and finds it there, from its start floor on. */
    private void routeShown(ActivityController<DirectionsActivity> directions, String from, String to, String startFloor) throws Exception {
        waitUntil(directions.get()::isFinishing);
        assertEquals(app.getString(R.string.message_route_found), ShadowToast.getTextOfLatestToast());
        directions.pause().stop().destroy();
        host.resume();
        waitUntil(() -> startFloor.equals(floorShown()) && !showing(map, "groundOverlays", R.drawable.node_direction2).isEmpty());
        // The store's selected floor, where "My location" places a fix, is the floor shown.
        VenueModel venue = host.get().mVenueStore.getCurrentVenue();
        assertEquals(startFloor, venue.getFloorModelList().get(venue.getSelectedFloorPosition()).getName());
        assertEquals(from, ((TextView) view.findViewById(R.id.routing_bar_from_poi)).getText().toString());
        assertEquals(to, ((TextView) view.findViewById(R.id.routing_bar_to_poi)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.routing_bar_layout).getVisibility());
        assertEquals(1, showing(map, "markers", R.drawable.ic_start).size());
    }

    private String floorShown() {
        return ((TextView) view.findViewById(R.id.floor_picker_button_name)).getText().toString();
    }

    static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

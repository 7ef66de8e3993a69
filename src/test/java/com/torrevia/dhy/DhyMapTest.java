/*
 * Drives the hospital activity end to end under Robolectric. Each test first calls
 * TestVenueServer.get(), launches DhyActivity, often from a deep link built by link, and polls
 * with await until the map, floor picker and front panel reach the expected state. Later links go
 * to the running activity through controller.newIntent, so each acts on the screen the previous
 * one left. The helpers return the front fragment, the active facility filter and a view's text,
 * each null when there is none.
 */
package com.torrevia.dhy;

import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.torrevia.dhy.adapters.PoiFacilityMixedCategoryListAdapter;
import com.torrevia.dhy.fragments.DirectionRoutesFragment;
import com.torrevia.dhy.fragments.PoiInforFragment;
import com.torrevia.dhy.fragments.SearchPoiFragment;
import com.torrevia.dhy.viewmodels.VenueViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;
import com.torrevia.rnmap.TorreviaMapViewManagerTest;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import place.where.common.TestVenueServer;
import place.where.common.apimodels.ActivityInterface;
import place.where.common.apimodels.PoiFacilityModel;
import place.where.isofh.responses.DoctorData;

import static com.torrevia.dhy.HospitalDataTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hospital module from its own start, DhyActivity, against the venue and hospital stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DhyMapTest {

    @Test
    public void deepLinksShowAPoiOpenAFloorRouteAndAnUnknownPathIsIgnored() throws Exception {
        TestVenueServer.get();
        // setup() takes the activity through create, start and resume with the showPOI link as its
        // launch intent.
        ActivityController<DhyActivity> controller = Robolectric.buildActivity(DhyActivity.class, link("/showPOI?venue=1508&floor=15081&poi=294201")).setup();
        DhyActivity activity = controller.get();
        // Venue 1508 with its two floors; the POI is on floor 2: the map switches to it and, once
        // that floor has loaded, centres on the POI. Only then is the link done: a link that comes
        // before would be cleared with it.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        // All three must hold at once: the map ready, the picker on floor 2 and the camera exactly
        // on the POI, since LatLng.equals compares the doubles exactly.
        await(() -> map[0] != null && "Floor 2".equals(text(activity, R.id.floor_picker_button_name))
                && new LatLng(21.02825, 105.8541).equals(map[0].getCameraPosition().target));
        assertEquals("Central Hospital", text(activity, R.id.venue_name));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.floors_result)).getAdapter().getItemCount());

        // Reopening the venue on floor 15081 must move the picker back from floor 2 to floor 1.
        controller.newIntent(link("/openVenue?venue=1508&floor=15081"));
        await(() -> "Floor 1".equals(text(activity, R.id.floor_picker_button_name)));

        // Route from the reception on floor 1 to a clinic on floor 2, with its steps.
        controller.newIntent(link("/direction?venue=1508&floor=15081&poi=294122&from=0&to=294201"));
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.front_container) instanceof DirectionRoutesFragment
                && text(activity, R.id.route_info) != null && !text(activity, R.id.route_info).isEmpty());
        // The route text must be two numbers with two decimals, each followed by text, joined by a
        // dash; the message argument shows the actual text when it fails.
        assertTrue(text(activity, R.id.route_info), text(activity, R.id.route_info).matches("\\d+\\.\\d\\d .+-\\d+\\.\\d\\d .+"));
        // At least three step rows are expected in the route description.
        assertTrue(((ViewGroup) activity.findViewById(R.id.description_routing_layout)).getChildCount() >= 3);

        controller.newIntent(link("/unknown?venue=1508&floor=15082"));
        // An unknown path gives nothing to wait for, so the main looper is idled for one
        // wall-clock second before checking that the route panel is still in front.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.front_container) instanceof DirectionRoutesFragment);

        // Back within 100 ms of the route being drawn (the clock has not moved since): the screen
        // closes and the route panel's delayed step then finds its fragment gone.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        // The screen is torn down before the clock moves 200 ms, so the delayed step runs after
        // destroy; the test passes only if that step does not throw.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void filterLinkPointsToAPoiTypeAndLocateLinkShowsARoomByRefId() throws Exception {
        TestVenueServer.get();
        ActivityController<DhyActivity> controller = Robolectric.buildActivity(DhyActivity.class, link("/filter?venue=1508&floor=15081&poiType=5")).setup();
        DhyActivity activity = controller.get();
        // poiType 5 is the stairs' rank: that filter turns active, pointing at floor 1's stairs.
        await(() -> activeFilter(activity) != null);
        // activeFilter returns the first active item, so this relies on the stairs filter being
        // the only active one.
        assertEquals("poi-staircase", activeFilter(activity).getFacilityType());
        assertEquals("Floor 1", activeFilter(activity).getPoiModels().get(0).getParentFloor().getName());

        // The room with ref id PK1 201E is on floor 2: the map switches floor and centres on it.
        controller.newIntent(link("/locatePOIOnMap?poi=PK1%20201E"));
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        await(() -> map[0] != null && "Floor 2".equals(text(activity, R.id.floor_picker_button_name))
                && new LatLng(21.02825, 105.8541).equals(map[0].getCameraPosition().target));
        // Locating a room must leave the zoom at exactly 21; a delta of 0 allows no difference.
        assertEquals(21f, map[0].getCameraPosition().zoom, 0f);
    }

    @Test
    public void searchListsTheMatchingPoisAndAChosenRoomShowsItsDoctorAndQueueNumber() throws Exception {
        TestVenueServer.get();
        DhyActivity activity = Robolectric.buildActivity(DhyActivity.class, link("/openVenue?venue=1508&floor=15081")).setup().get();
        await(() -> "Floor 1".equals(text(activity, R.id.floor_picker_button_name)));
        // Focusing the activity's search bar opens the search fragment, whose own search bar then
        // takes the query.
        activity.findViewById(R.id.floating_search_view).findViewById(R.id.search_bar_text).requestFocus();
        await(() -> front(activity) instanceof SearchPoiFragment);
        View search = front(activity).requireView();
        EditText query = search.findViewById(R.id.floating_search_view).findViewById(R.id.search_bar_text);
        query.requestFocus();
        query.setText("pk1 201");
        RecyclerView list = search.findViewById(R.id.pois_result);
        // Both the adapter count and the laid-out rows must be 2, because the names are read from
        // the child views.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        List<String> names = new ArrayList<>();
        View room = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.poi_item_name)).getText().toString());
            // Keeps the matching row to click later; the names are sorted afterwards, so the order
            // the rows come in doesn't matter.
            room = names.get(i).equals("Phòng khám Tim mạch") ? list.getChildAt(i) : room;
        }
        Collections.sort(names);
        // The rows show the names the hospital's rooms give, found by their in-map values (ref ids).
        assertEquals("[Phòng khám Nhi, Phòng khám Tim mạch]", names.toString());

        // Room PK1201E (ref id PK1 201E): doctor 12, serving number PK1201E.35 in its room state list.
        room.performClick();
        await(() -> front(activity) instanceof PoiInforFragment);
        View panel = front(activity).requireView();
        // The queue-number view turning visible is used as the sign that the panel has its room
        // data; the name, doctor and number are read after it.
        await(() -> panel.findViewById(R.id.order_value).getVisibility() == View.VISIBLE);
        // The name text is expected with a trailing newline, as the panel shows it.
        assertEquals("Phòng khám Tim mạch\n", ((TextView) panel.findViewById(R.id.poi_name)).getText().toString());
        assertEquals("Doctor BSCKI. Trần Thị Bình", ((TextView) panel.findViewById(R.id.doctor_name)).getText().toString());
        assertEquals("35", ((TextView) panel.findViewById(R.id.order_value)).getText().toString());
    }

    @Test
    public void choosingALanguageAndOpeningTheMapDrawsItsRouteAndLoadsTheHospitalData() throws Exception {
        TestVenueServer.get();
        DhyActivity activity = Robolectric.buildActivity(DhyActivity.class).setup().get();
        PowerSpinnerView languages = activity.findViewById(R.id.languages_btn);
        // Switching to index 1 and back to 0 checks that the lan preference is written in both
        // directions, as vi and then as en.
        languages.selectItemByIndex(1);
        await(() -> "vi".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("lan", null)));
        languages.selectItemByIndex(0);
        await(() -> "en".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("lan", null)));

        // Open map asks for the route from ref id G002-A2 (a room on floor 1) to 101-A5 (floor 2).
        // The route it draws animates for ever, so from here frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        activity.findViewById(R.id.open_map_btn).performClick();
        // This await is the map view manager test's, which goes on working while Choreographer
        // frames are paused.
        TorreviaMapViewManagerTest.await(() -> front(activity) instanceof DirectionRoutesFragment && !text(activity, R.id.route_info).isEmpty());
        assertTrue(text(activity, R.id.route_info), text(activity, R.id.route_info).matches("\\d+\\.\\d\\d m.*-\\d+\\.\\d\\d .+"));
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        // The route is checked as drawn lines, read by reflection from the map's private polylines
        // field.
        Field polylines = GoogleMap.class.getDeclaredField("polylines");
        polylines.setAccessible(true);
        TorreviaMapViewManagerTest.await(() -> map[0] != null && !((List<?>) polylines.get(map[0])).isEmpty());
        // Every dialog shown so far must be closed by the time the route is drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }

        // The map's view model polls the hospital lists that the POI info reads.
        VenueViewModel venueViewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(VenueViewModel.class);
        // The same room must be found by its code PK1201E and by its in-map value PK1 201E.
        await(() -> venueViewModel.getGetRoomInfoDataListUseCase().lookupRoomInfoDatabyMaPhong("PK1201E") != null);
        assertEquals("Phòng khám Tim mạch", venueViewModel.getGetRoomInfoDataListUseCase().lookupRoomInfoDataByCxInmapValue("PK1 201E").getTen());
        await(() -> venueViewModel.getGetDoctorDataListUseCase().lookupDoctorDataById("12") != null);
        DoctorData doctor = venueViewModel.getGetDoctorDataListUseCase().lookupDoctorDataById("12");
        // The title's ten entry and the name are joined with no separator, so the space must come
        // from the stored values.
        assertEquals("BSCKI. Trần Thị Bình", doctor.getHocHamHocVi().get("ten") + doctor.getTen());
    }

    /**
     * The fragment in front_container, or null when there is none.
     */
    private static Fragment front(DhyActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.front_container);
    }

    /**
     * Null until the facility list and its adapter exist, so await can poll it before the list is
     * built.
     */
    private static PoiFacilityModel activeFilter(DhyActivity activity) {
        RecyclerView filters = activity.findViewById(R.id.facilities_result);
        if (filters == null || filters.getAdapter() == null) {
            return null;
        }
        for (ActivityInterface item : ((PoiFacilityMixedCategoryListAdapter) filters.getAdapter()).getData()) {
            if (item.isActive()) {
                return (PoiFacilityModel) item;
            }
        }
        return null;
    }

    /**
     * The path and query follow the app's dhy host as given, already URL-encoded by the caller.
     */
    private static Intent link(String pathAndQuery) {
        return new Intent(ApplicationProvider.getApplicationContext(), DhyActivity.class)
                .setData(Uri.parse("torrevia://dhy" + pathAndQuery));
    }

    private static String text(DhyActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // Null only when the view is not in the current layout.
        return view == null ? null : String.valueOf(view.getText());
    }
}

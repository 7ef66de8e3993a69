package place.where.common.view.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import place.where.aeon.R;

import place.where.common.TestVenueServer;
import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiCategoryModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.view.fragment.IndoorMapFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static place.where.common.view.activity.MapsActivityTest.mapOf;
import static place.where.common.view.activity.MapsActivityTest.objects;
import static place.where.common.view.activity.MapsActivityTest.texts;
import static place.where.common.view.activity.MapsActivityTest.visible;
import static place.where.common.view.activity.MapsActivityTest.waitUntil;

/**
 * The launcher's indoor map and its POI search on the venue server stand-in's sample mall (venue 100: Ground Floor and Level
 * 2, joined by stairs and an elevator), from the launcher on, where the hospital (1508) is chosen first.
 */
@RunWith(RobolectricTestRunner.class)
public class IndoorActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestVenueServer.get();
    }

    // ---- the launcher: indoor map, floors, drop pin, menu

    @Test
    public void indoorMapShowsFloorsSwitchesFloorDropsPinAndOpensVenueInfo() throws Exception {
        ActivityController<IndoorActivity> host = openMall();
        IndoorMapFragment fragment = fragmentOf(host.get());
        View view = fragment.requireView();
        TextView floorLabel = view.findViewById(R.id.floor_picker_button_name);
        GoogleMap map = mapOf(view);
        RecyclerView floors = view.findViewById(R.id.floor_picker_recycle_view);
        assertEquals(2, floors.getAdapter().getItemCount());
        // The floor list starts hidden; the floor button's first tap shows it.
        assertFalse(floors.isShown());
        view.findViewById(R.id.floor_picker_btn_layout).performClick();
        assertTrue(floors.isShown());
        waitUntil(() -> !visible(objects(map, "groundOverlays")).isEmpty());
        List<Object> groundFloorOverlays = visible(objects(map, "groundOverlays"));

        // Level 2 from the floor picker: its own overlays replace the ground floor's.
        VenueModel mall = host.get().mVenueStore.getCurrentVenue();
        FloorModel level2 = mall.getFloorModelList().get(1);
        fragment.onFloorPickerItemClick(level2, 1);
        waitUntil(() -> "Level 2".equals(floorLabel.getText().toString()));
        waitUntil(() -> !visible(objects(map, "groundOverlays")).isEmpty()
                && java.util.Collections.disjoint(visible(objects(map, "groundOverlays")), groundFloorOverlays));

        // A long press on the floor drops a pin and names the POI nearest to it.
        MapView mapView = view.findViewById(R.id.mapView);
        LatLng restroom = poi(mall, "Restroom").getLocation();
        android.graphics.Point point = map.getProjection().toScreenLocation(restroom);
        longPress(mapView, point.x, point.y);
        TextView near = view.findViewById(R.id.poi_near_drop_pin);
        waitUntil(() -> near.getVisibility() == View.VISIBLE && near.getText().toString().endsWith(" Restroom"));
        assertEquals(host.get().getString(R.string.marked_location), ((TextView) view.findViewById(R.id.poi_info_name)).getText().toString());

        // The menu's venue info opens VenueInfoActivity.
        chooseFromMenu(view, R.id.indoor_menu_popup_venue_info);
        Intent info = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(VenueInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(100L, info.getLongExtra("LAST_VENUE_ID", 0));
    }

    @Test
    public void theMapShowsTheVenueAgainWhenTheScreenIsRecreated() throws Exception {
        // A rotation rebuilds the screen; the new map gets the shown venue from the store.
        ActivityController<IndoorActivity> host = openVenue(100);
        shows(host, 100, "Ground Floor");
        host.recreate();
        shows(host, 100, "Ground Floor");
    }

    // ---- POI search

    @Test
    public void poiSearchByTextAndByCategoryListsTheMatchingPois() throws Exception {
        ActivityController<IndoorActivity> host = openMall();
        IndoorMapFragment fragment = fragmentOf(host.get());
        View view = fragment.requireView();
        RecyclerView pois = view.findViewById(R.id.indoor_search_content_pois_recycle_view);

        FloatingSearchView search = view.findViewById(R.id.floating_search_view);
        search.setSearchFocused(true);
        search.setSearchText("coffee");
        waitUntil(() -> listed(pois).contains("Coffee Corner"));
        assertEquals(1, pois.getAdapter().getItemCount());

        VenueModel mall = host.get().mVenueStore.getCurrentVenue();
        PoiCategoryModel books = null;
        for (PoiCategoryModel category : mall.getPoiCategoryModelList()) {
            if ("Cards, Books, Gifts & Stationery".equals(category.getCategory())) books = category;
        }
        assertNotNull(books);
        fragment.onCategoryOfFloorClick(books);
        waitUntil(() -> listed(pois).contains("Page Turner Books"));
        assertEquals(1, pois.getAdapter().getItemCount());
    }

    // ---- helpers

    /** From the launcher: with no venue yet it opens the chooser; the chosen venue comes back. */
    public static ActivityController<IndoorActivity> openVenue(long venueId) throws Exception {
        ActivityController<IndoorActivity> host = Robolectric.buildActivity(IndoorActivity.class).setup();
        choose(host, venueId);
        return host;
    }

    /**
     * From the launcher the hospital (1508) is chosen, then the menu's change venue chooses the
     * mall (100). Each time the map opens the chosen venue.
     */
    private static ActivityController<IndoorActivity> openMall() throws Exception {
        ActivityController<IndoorActivity> host = openVenue(1508);
        shows(host, 1508, "Floor 1");
        chooseFromMenu(fragmentOf(host.get()).requireView(), R.id.indoor_menu_popup_change_venue);
        choose(host, 100);
        shows(host, 100, "Ground Floor");
        return host;
    }

    /** Opens the map's menu and taps one of its items. */
    static void chooseFromMenu(View map, int item) {
        map.findViewById(R.id.indoor_view_search_header_more).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(item).performClick();
    }

    private static void choose(ActivityController<IndoorActivity> host, long venueId) throws Exception {
        Intent chooser = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectVenueActivity.class.getName(), chooser.getComponent().getClassName());
        host.pause();
        ActivityController<SelectVenueActivity> select = Robolectric.buildActivity(SelectVenueActivity.class, chooser).setup();
        waitUntil(() -> select.get().mVenueStore.getVenueByIDFromMem(String.valueOf(venueId)) != null);
        select.get().onVenueItemClick(select.get().mVenueStore.getVenueByIDFromMem(String.valueOf(venueId)));
        waitUntil(() -> select.get().isFinishing());
        select.pause().stop().destroy();
        host.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shows(ActivityController<IndoorActivity> host, long venueId, String floorName) throws Exception {
        TextView floorLabel = fragmentOf(host.get()).requireView().findViewById(R.id.floor_picker_button_name);
        waitUntil(() -> floorName.equals(floorLabel.getText().toString()));
        assertEquals(venueId, host.get().mPreferences.getLong("LAST_VISITED_VENUE_ID", 0));
        assertEquals(venueId, host.get().mVenueStore.getCurrentVenue().getId());
    }

    static IndoorMapFragment fragmentOf(IndoorActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndoorMapFragment) return (IndoorMapFragment) f;
        }
        throw new AssertionError("no IndoorMapFragment");
    }

    private static PoiModel poi(VenueModel venue, String name) {
        for (FloorModel floor : venue.getFloorModelList()) {
            for (PoiModel poi : floor.getPoiModelList()) {
                if (name.equals(poi.getName())) return poi;
            }
        }
        throw new AssertionError("no POI " + name);
    }

    /** The texts the list's adapter binds for each of its items. */
    @SuppressWarnings("unchecked")
    private static List<String> listed(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.addAll(texts(holder.itemView));
        }
        return texts;
    }

    private static void longPress(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

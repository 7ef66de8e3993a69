package com.torrevia.dhy;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.torrevia.dhy.fragments.DirectionRoutesFragment;
import com.torrevia.dhy.fragments.PoiInforFragment;
import com.torrevia.dhy.fragments.SearchPoiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import place.where.common.TestVenueServer;

import static com.torrevia.dhy.HospitalDataTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The hospital module from its own start, DhyActivity, against the venue and hospital stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DhyMapTest {

    @Test
    public void languageMapSearchAndPoiInfoWithQueueNumbers() throws Exception {
        TestVenueServer.get();
        DhyActivity activity = Robolectric.buildActivity(DhyActivity.class).setup().get();
        PowerSpinnerView languages = activity.findViewById(R.id.languages_btn);
        languages.selectItemByIndex(1);
        await(() -> "vi".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("lan", null)));
        languages.selectItemByIndex(0);
        await(() -> "en".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("lan", null)));

        activity.findViewById(R.id.open_map_btn).performClick();
        await(() -> "Central Hospital".equals(text(activity, R.id.venue_name)));
        RecyclerView floors = activity.findViewById(R.id.floors_result);
        assertEquals(2, floors.getAdapter().getItemCount());
        assertEquals("Floor 1", text(activity, R.id.floor_picker_button_name));

        // Search: the map's search box opens the POI search, which filters by name.
        ((FloatingSearchView) activity.findViewById(R.id.floating_search_view)).setSearchFocused(true);
        await(() -> fragment(activity) instanceof SearchPoiFragment);
        View search = fragment(activity).getView();
        ((FloatingSearchView) search.findViewById(R.id.floating_search_view)).setSearchText("201E");
        RecyclerView pois = search.findViewById(R.id.pois_result);
        await(() -> pois.getAdapter() != null && pois.getAdapter().getItemCount() == 1);

        // POI info: rooms, doctor and queue number from the hospital stand-in.
        layout(pois);
        pois.getChildAt(0).performClick();
        await(() -> fragment(activity) instanceof PoiInforFragment);
        View info = fragment(activity).getView();
        await(() -> info.findViewById(R.id.order_value).getVisibility() == View.VISIBLE);
        assertEquals("Phòng khám Tim mạch\n", text(info, R.id.poi_name));
        assertEquals("Doctor BSCKI. Trần Thị Bình", text(info, R.id.doctor_name));
        // Queue A5: 35 is being served, so 36 is the next number.
        assertEquals("35", text(info, R.id.order_value));
    }

    @Test
    public void deepLinksDoWhatTheirPathSays() throws Exception {
        TestVenueServer.get();
        ActivityController<DhyActivity> controller = Robolectric.buildActivity(DhyActivity.class,
                link("/showPOI?venue=1508&floor=15082&poi=294201")).setup();
        DhyActivity activity = controller.get();
        await(() -> "Floor 2".equals(text(activity, R.id.floor_picker_button_name)));

        controller.newIntent(link("/openVenue?venue=1508&floor=15081"));
        await(() -> "Floor 1".equals(text(activity, R.id.floor_picker_button_name)));

        controller.newIntent(link("/locatePOIOnMap?poi=PK1%20201D"));
        await(() -> "Floor 2".equals(text(activity, R.id.floor_picker_button_name)));

        controller.newIntent(link("/filter?venue=1508&floor=15081&poiType=0"));
        await(() -> "Floor 1".equals(text(activity, R.id.floor_picker_button_name)));

        controller.newIntent(link("/unknown?venue=1508&floor=15082"));
        idle();
        assertEquals("Floor 1", text(activity, R.id.floor_picker_button_name));
        assertNull(fragment(activity));

        // Route from the reception on floor 1 to a clinic on floor 2, with its steps.
        controller.newIntent(link("/direction?venue=1508&floor=15081&poi=294122&from=0&to=294201"));
        await(() -> fragment(activity) instanceof DirectionRoutesFragment
                && !text(fragment(activity).getView(), R.id.route_info).isEmpty());
        View routes = fragment(activity).getView();
        assertTrue(text(routes, R.id.route_info), text(routes, R.id.route_info).matches("\\d+\\.\\d\\d meters?-\\d+\\.\\d\\d .*"));
        assertTrue(((android.view.ViewGroup) routes.findViewById(R.id.description_routing_layout)).getChildCount() >= 2);
    }

    private static Intent link(String pathAndQuery) {
        return new Intent(ApplicationProvider.getApplicationContext(), DhyActivity.class)
                .setData(Uri.parse("torrevia://dhy" + pathAndQuery));
    }

    private static Fragment fragment(DhyActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.front_container);
    }

    private static String text(DhyActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? null : String.valueOf(((TextView) view).getText());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static void idle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

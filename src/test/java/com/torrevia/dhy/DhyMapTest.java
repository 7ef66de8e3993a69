package com.torrevia.dhy;

import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

import com.skydoves.powerspinner.PowerSpinnerView;
import com.torrevia.dhy.fragments.DirectionRoutesFragment;
import com.torrevia.dhy.viewmodels.VenueViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import place.where.common.TestVenueServer;
import place.where.isofh.responses.DoctorData;

import static com.torrevia.dhy.HospitalDataTest.await;
import static org.junit.Assert.assertEquals;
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
        ActivityController<DhyActivity> controller = Robolectric.buildActivity(DhyActivity.class, link("/showPOI?venue=1508&floor=15081&poi=294201")).setup();
        DhyActivity activity = controller.get();
        // Venue 1508 with its two floors; the POI is on floor 2: the map switches to it.
        await(() -> "Floor 2".equals(text(activity, R.id.floor_picker_button_name)));
        assertEquals("Central Hospital", text(activity, R.id.venue_name));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.floors_result)).getAdapter().getItemCount());

        controller.newIntent(link("/openVenue?venue=1508&floor=15081"));
        await(() -> "Floor 1".equals(text(activity, R.id.floor_picker_button_name)));

        // Route from the reception on floor 1 to a clinic on floor 2, with its steps.
        controller.newIntent(link("/direction?venue=1508&floor=15081&poi=294122&from=0&to=294201"));
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.front_container) instanceof DirectionRoutesFragment
                && text(activity, R.id.route_info) != null && !text(activity, R.id.route_info).isEmpty());
        assertTrue(text(activity, R.id.route_info), text(activity, R.id.route_info).matches("\\d+\\.\\d\\d .+-\\d+\\.\\d\\d .+"));
        assertTrue(((ViewGroup) activity.findViewById(R.id.description_routing_layout)).getChildCount() >= 3);

        controller.newIntent(link("/unknown?venue=1508&floor=15082"));
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.front_container) instanceof DirectionRoutesFragment);
    }

    @Test
    public void choosingALanguageAndOpeningTheMapLoadsTheHospitalData() throws Exception {
        TestVenueServer.get();
        DhyActivity activity = Robolectric.buildActivity(DhyActivity.class).setup().get();
        PowerSpinnerView languages = activity.findViewById(R.id.languages_btn);
        languages.selectItemByIndex(1);
        await(() -> "vi".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("lan", null)));
        languages.selectItemByIndex(0);
        await(() -> "en".equals(PreferenceManager.getDefaultSharedPreferences(activity).getString("lan", null)));

        activity.findViewById(R.id.open_map_btn).performClick();
        // The map's controls are inflated off the main thread.
        await(() -> activity.findViewById(R.id.floor_picker_layout) != null);

        // The map's view model polls the hospital lists that the POI info reads.
        VenueViewModel venueViewModel = new ViewModelProvider(activity, new ViewModelFactory()).get(VenueViewModel.class);
        await(() -> venueViewModel.getGetRoomInfoDataListUseCase().lookupRoomInfoDatabyMaPhong("PK1201E") != null);
        assertEquals("Phòng khám Tim mạch", venueViewModel.getGetRoomInfoDataListUseCase().lookupRoomInfoDataByCxInmapValue("PK1 201E").getTen());
        await(() -> venueViewModel.getGetDoctorDataListUseCase().lookupDoctorDataById("12") != null);
        DoctorData doctor = venueViewModel.getGetDoctorDataListUseCase().lookupDoctorDataById("12");
        assertEquals("BSCKI. Trần Thị Bình", doctor.getHocHamHocVi().get("ten") + doctor.getTen());
    }

    private static Intent link(String pathAndQuery) {
        return new Intent(ApplicationProvider.getApplicationContext(), DhyActivity.class)
                .setData(Uri.parse("torrevia://dhy" + pathAndQuery));
    }

    private static String text(DhyActivity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : String.valueOf(view.getText());
    }
}

package com.torrevia.dhy;

import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

import com.skydoves.powerspinner.PowerSpinnerView;
import com.torrevia.dhy.viewmodels.VenueViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import place.where.common.TestVenueServer;
import place.where.isofh.responses.DoctorData;

import static com.torrevia.dhy.HospitalDataTest.await;
import static org.junit.Assert.assertEquals;

/**
 * The hospital module from its own start, DhyActivity, against the venue and hospital stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DhyMapTest {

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
}

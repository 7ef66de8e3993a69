/*
 * Checks TorreviaMapModule against a ReactApplicationContext built fresh before each test on the
 * Robolectric application. Venue and kiosk ids must reach both ApiVenue's static fields and the
 * default shared preferences, the language must read back after it is set, and the Play Services
 * answer must match what GoogleApiAvailability reports for a resumed activity.
 */
package com.torrevia.rnmap;

import android.app.Activity;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import place.where.common.actions.ApiVenue;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TorreviaMapModuleTest {

    private ReactApplicationContext context;
    private TorreviaMapModule module;

    @Before
    public void setUp() {
        context = new ReactApplicationContext(ApplicationProvider.getApplicationContext());
        module = new TorreviaMapModule(context);
    }

    @Test
    public void setVenueAndSetKioskReachApiVenue() {
        module.setVenue(1508);
        module.setKiosk(7);

        // The ints passed to the setters come back as longs, both in ApiVenue and under the
        // CURRENT_ID_VENUE and CURRENT_ID_KIOSK keys; the 0 passed to getLong is only the default
        // for a missing key.
        assertEquals(1508L, ApiVenue.CURRENT_VENUE_ID);
        assertEquals(7L, ApiVenue.KIOSK_ID);
        assertEquals(1508L, PreferenceManager.getDefaultSharedPreferences(context).getLong("CURRENT_ID_VENUE", 0));
        assertEquals(7L, PreferenceManager.getDefaultSharedPreferences(context).getLong("CURRENT_ID_KIOSK", 0));
    }

    @Test
    public void languageRoundTripsThroughPreferences() {
        // Before any setLanguage call, getLanguage(null) gives en.
        assertEquals("en", module.getLanguage(null));
        module.setLanguage("vi");
        assertEquals("vi", module.getLanguage(null));
    }

    @Test
    public void isSupportPlayServiceAnswersWhatGooglePlayServicesAvailabilitySays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The host is resumed with a real activity before the call, so the module has a current
        // activity for its check.
        context.onHostResume(activity);
        List<Object> answers = new ArrayList<>();

        module.isSupportPlayService(args -> answers.addAll(Arrays.asList(args)));

        // The expected value comes from the same GoogleApiAvailability call at test time, so the
        // test passes whether or not Robolectric reports Play Services as present. The callback
        // must deliver exactly that one boolean.
        boolean available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
        assertEquals(Arrays.<Object>asList(available), answers);
    }
}

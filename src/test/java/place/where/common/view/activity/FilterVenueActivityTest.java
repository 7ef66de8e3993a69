package place.where.common.view.activity;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import place.where.aeon.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The venue type filter: a tapped row switches its type off and the choice is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterVenueActivityTest {

    @Test
    public void switchedOffTypeStaysOff() {
        ActivityController<FilterVenueActivity> controller = Robolectric.buildActivity(FilterVenueActivity.class).setup();
        FilterVenueActivity activity = controller.get();
        // Every type but stations starts on.
        assertTrue(((CheckBox) activity.findViewById(R.id.filter_venue_airport_checkbox)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.filter_venue_stations_checkbox)).isChecked());

        activity.findViewById(R.id.filter_venue_airport_row).performClick();
        assertFalse(activity.mPreferences.getBoolean("FILTER_VENUE_AIRPORT", true));
        controller.pause().stop().destroy();

        FilterVenueActivity reopened = Robolectric.buildActivity(FilterVenueActivity.class).setup().get();
        assertFalse(((CheckBox) reopened.findViewById(R.id.filter_venue_airport_checkbox)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.filter_venue_malls_checkbox)).isChecked());
    }
}

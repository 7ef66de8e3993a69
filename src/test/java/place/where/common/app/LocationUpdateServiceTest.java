package place.where.common.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest {

    @Test
    public void aNewGpsFixIsBroadcastWithItsLatitudeAndLongitude() {
        ApplicationLoader app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(10.7769);
        fix.setLongitude(106.70055);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> LocationUpdateService.LOCATION_CHANGED_ACTION.equals(intent.getAction()))
                .collect(Collectors.toList());
        assertEquals(1, broadcasts.size());
        assertEquals(10.7769, broadcasts.get(0).getDoubleExtra("LATIDUTE", 0), 1e-9);
        assertEquals(106.70055, broadcasts.get(0).getDoubleExtra("LONGITUDE", 0), 1e-9);
        assertEquals(LocationManager.GPS_PROVIDER, broadcasts.get(0).getStringExtra("Provider"));
    }
}

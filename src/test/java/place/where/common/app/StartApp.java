package place.where.common.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.model.Circle;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;


import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import place.where.common.data.WifiLocationData;
import place.where.common.view.activity.IndoorActivityTest;
import place.where.common.view.activity.MapsActivityTest;
import place.where.common.wifiKit.WifiService;

import venueserver.VenueServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the app headless under Robolectric and prints what the screen shows
 * and what the app logged.
 *
 * <pre>
 * mvn -B test-compile exec:java -Dexec.mainClass=place.where.common.app.StartApp \
 *     -Dexec.args="[ActivityClass] [--uri URI] [--extra key=value | key:int=1 | key:long=1 | key:bool=true]... [--seconds N]
 *     [--venue ID] [--wifi BSSID=dBm,BSSID=dBm]... [--fix LAT,LNG]..."
 * </pre>
 * Without an activity the manifest's launcher is started; with only --uri the activity that
 * handles the ACTION_VIEW link is started.
 */
public class StartApp {
    static final String ARGS_PROPERTY = "aeon.start.args";

    public static void main(String[] args) throws IOException {
        startServers();
        // As Surefire runs the tests (see pom.xml).
        System.setProperty("robolectric.usePreinstrumentedJars",
                System.getProperty("robolectric.usePreinstrumentedJars", "false"));
        // The Robolectric class runs in its own class loader: the arguments go through a property.
        System.setProperty(ARGS_PROPERTY, String.join("\u0001", args));
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Starts the venue server stand-in (stubs/venueserver, data in stubs/venueserver-data; it also
     * serves the hospital API under /isofh/) on the port of aeon.server.url and points the setting
     * at it: the app's ConfigOfData reads every API
     * domain from it. Port 0 takes a free port.
     */
    static void startServers() throws IOException {
        URI url = URI.create(System.getProperty("aeon.server.url", "http://127.0.0.1:8421"));
        VenueServer venueServer = VenueServer.start(new File("stubs/venueserver-data"), url.getPort());
        System.setProperty("aeon.server.url", venueServer.url());
        System.out.println("== venue server on " + venueServer.url());
    }

    /** Android runs the services the app starts; Robolectric only records them: run each one. */
    @SuppressWarnings("unchecked")
    public static void startServices(Context context) throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf((Application) context.getApplicationContext()).getNextStartedService()) != null) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent)
                    .create().startCommand(0, 1);
        }
    }

    /** What the device's Wi-Fi scan returns from now on: "BSSID=dBm,BSSID=dBm..." at 2412 MHz ("" none). */
    public static void setScan(Context context, String scan) {
        if (scan == null) return;
        List<ScanResult> results = new ArrayList<>();
        for (String reading : scan.isEmpty() ? new String[0] : scan.split(",")) {
            String[] ap = reading.split("=");
            results.add(ShadowScanResult.newInstance("", ap[0], "", Integer.parseInt(ap[1]), 2412));
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        shadowOf(wifiManager).setScanResults(results);
    }

    /** A GPS fix laterMillis after now. */
    public static void fix(Context context, double latitude, double longitude, long laterMillis) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis() + laterMillis);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + laterMillis * 1000000);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            String joined = System.getProperty(ARGS_PROPERTY, "");
            String[] args = joined.isEmpty() ? new String[0] : joined.split("\u0001");
            Context context = ApplicationProvider.getApplicationContext();
            Intent intent = new Intent();
            String activityName = null;
            int seconds = 3;
            long venue = 0;
            Deque<String> scans = new ArrayDeque<>();
            List<String> fixes = new ArrayList<>();
            for (int i = 0; i < args.length; i++) {
                switch (args[i]) {
                    case "--uri":
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(args[++i]));
                        break;
                    case "--extra":
                        putExtra(intent, args[++i]);
                        break;
                    case "--seconds":
                        seconds = Integer.parseInt(args[++i]);
                        break;
                    case "--venue":
                        venue = Long.parseLong(args[++i]);
                        break;
                    case "--wifi":
                        scans.add(args[++i]);
                        break;
                    case "--fix":
                        fixes.add(args[++i]);
                        break;
                    default:
                        activityName = args[i].contains(".") ? args[i]
                                : "place.where.common.view.activity." + args[i];
                }
            }
            if (activityName == null) {
                Intent query = intent.getData() != null
                        ? new Intent(Intent.ACTION_VIEW, intent.getData())
                        : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                query.setPackage(context.getPackageName());
                ResolveInfo info = context.getPackageManager().resolveActivity(query, 0);
                if (info == null) {
                    throw new IllegalStateException("No activity in the manifest handles " + query);
                }
                activityName = info.activityInfo.name;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activityName);
            intent.setClass(context, cls);
            System.out.println("== application " + context.getClass().getName());
            System.out.println("== starting " + activityName + " " + intent);

            // A device has an Android id (the usage log sends it); the emulated one starts without.
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a0e71d2b846");
            // The Wi-Fi scans the device sees: the next one after each position the app broadcasts;
            // without any, a scan finds no access point.
            setScan(context, scans.isEmpty() ? "" : scans.poll());
            LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent position) {
                    WifiLocationData data = position.getParcelableExtra(WifiService.WIFI_DATA);
                    System.out.println("== Wi-Fi position " + data.getLatitude() + "," + data.getLongitude() + " accuracy " + data.getAccuracy() + " m");
                    setScan(context, scans.poll());
                }
            }, new IntentFilter(WifiService.INTENT_FILTER));
            if (!fixes.isEmpty()) {
                shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            ActivityController<? extends Activity> controller = venue != 0 ? IndoorActivityTest.openVenue(venue)
                    : Robolectric.buildActivity(cls, intent).setup();
            // Let the main looper run what the screen and the background work post to it.
            for (int i = 0; i < seconds * 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                startServices(context);
                // GPS fixes 6 minutes apart (LocationUpdateService asks for one every 5 minutes).
                if (i == 10) {
                    for (int f = 0; f < fixes.size(); f++) {
                        String[] latLng = fixes.get(f).split(",");
                        fix(context, Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]), f * 360000L);
                    }
                }
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();

            System.out.println("== screen of " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            printView(activity.getWindow().getDecorView(), activity.getResources(), "");
            if (activity.findViewById(place.where.aeon.R.id.mapView) != null) {
                for (Object circle : MapsActivityTest.objects(MapsActivityTest.mapOf(activity.getWindow().getDecorView()), "circles")) {
                    System.out.println("== map circle " + ((Circle) circle).getCenter() + " radius " + ((Circle) circle).getRadius());
                }
            }
            System.out.println("== log");
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                System.out.println(level(item.type) + "/" + item.tag + ": " + item.msg
                        + (item.throwable != null ? " " + item.throwable : ""));
            }
        }

        private static void putExtra(Intent intent, String spec) {
            int eq = spec.indexOf('=');
            String key = spec.substring(0, eq);
            String value = spec.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }

        public static void printView(View view, Resources res, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(res.getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException e) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view.getVisibility() != View.VISIBLE) {
                line.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view.getContentDescription() != null) {
                line.append(" (").append(view.getContentDescription()).append(')');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printView(group.getChildAt(i), res, indent + "  ");
                }
            }
        }

        private static String level(int type) {
            char[] names = {'?', '?', 'V', 'D', 'I', 'W', 'E', 'A'};
            return type >= 0 && type < names.length ? String.valueOf(names[type]) : "?";
        }
    }
}

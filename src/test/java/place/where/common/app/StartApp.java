package place.where.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;


import java.io.File;
import java.io.IOException;
import java.net.URI;

import venueserver.VenueServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the app headless under Robolectric and prints what the screen shows
 * and what the app logged.
 *
 * <pre>
 * mvn -B test-compile exec:java -Dexec.mainClass=place.where.common.app.StartApp \
 *     -Dexec.args="[ActivityClass] [--uri URI] [--extra key=value | key:int=1 | key:long=1 | key:bool=true]... [--seconds N]"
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

            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Let the main looper run what the screen and the background work post to it.
            for (int i = 0; i < seconds * 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();

            System.out.println("== screen of " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            printView(activity.getWindow().getDecorView(), activity.getResources(), "");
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

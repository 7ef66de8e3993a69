/*
 * Plays the React Native host for TorreviaMapPackage inside a Robolectric test started from main.
 * It builds a ReactApplicationContext resumed on an AppCompatActivity and asks the package for its
 * native modules and view managers. It then calls the module's setters and queries, creates the
 * map view and sets three props one at a time. After the view is created and after each prop, show
 * idles the main looper for about three seconds and prints the view tree. main prints the trace of
 * each failure and exits with 0 on success and 1 otherwise.
 */
package com.torrevia.rnmap;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import place.where.common.TestVenueServer;
import place.where.common.app.StartApp;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the React Native host's part for TorreviaMapPackage: asks it for its modules and view
 * managers, calls the module's methods and creates the map view with its props on an
 * AppCompatActivity, printing what the view shows. Run with
 * mvn -B test-compile exec:java -Dexec.mainClass=com.torrevia.rnmap.ReactHostExample
 */
public class ReactHostExample {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void host() throws Exception {
            TestVenueServer.get();
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            ReactApplicationContext reactContext = new ReactApplicationContext(activity);
            // Resuming the host gives the React context a current activity; TorreviaMapModuleTest
            // does the same before calling isSupportPlayService.
            reactContext.onHostResume(activity);

            TorreviaMapPackage reactPackage = new TorreviaMapPackage();
            List<NativeModule> modules = reactPackage.createNativeModules(reactContext);
            List<ViewManager> viewManagers = reactPackage.createViewManagers(reactContext);
            for (NativeModule module : modules) {
                System.out.println("module " + module.getName());
            }
            for (ViewManager viewManager : viewManagers) {
                System.out.println("view manager " + viewManager.getName() + " events " + viewManager.getExportedCustomDirectEventTypeConstants());
            }

            // The cast and the index assume the module is the first entry the package returns;
            // likewise, the map view manager below is taken as the first view manager.
            TorreviaMapModule module = (TorreviaMapModule) modules.get(0);
            // TorreviaMapModuleTest shows that setVenue and setKiosk store these numbers in
            // ApiVenue and in the default shared preferences.
            module.setVenue(1508);
            module.setKiosk(0);
            module.setDownloadPath(activity.getFilesDir().getPath());
            module.setOfflineMode(false);
            module.setLanguage("en");
            // As in the module test, getLanguage(null) returns the language as a value, here
            // expected to reflect the en set just above.
            System.out.println("getLanguage() = " + module.getLanguage(null));
            // The answer arrives through a callback that receives an argument array, which is
            // printed whole.
            module.isSupportPlayService(answer -> System.out.println("isSupportPlayService -> " + Arrays.toString(answer)));

            @SuppressWarnings("unchecked")
            ViewManager<FrameLayout> viewManager = viewManagers.get(0);
            // The view is created with a ThemedReactContext that wraps the React context and the
            // activity, then becomes the activity's content, so it is attached to a window before
            // any prop is set.
            FrameLayout view = viewManager.createView(new ThemedReactContext(reactContext, activity));
            activity.setContentView(view);
            show("TorreviaMapView", view);
            // The JSON prop values are passed as plain strings. locatePoi pairs a poiId containing
            // a space with a separate maPhong, and findDirection names both ends with the same two
            // kinds of id.
            setProp(viewManager, view, "locatePoi", "{\"poiId\":\"PK1 203\",\"maPhong\":\"P203\"}");
            setProp(viewManager, view, "findDirection", "{\"fromId\":\"122A\",\"destId\":\"PK1 203\",\"fromMaPhong\":\"P122A\",\"toMaPhong\":\"P203\"}");
            // The deep link carries venue and floor query parameters; the printout that follows
            // shows how the view responds.
            setProp(viewManager, view, "handleDeepLink", "torrevia://dhy/openVenue?venue=1508&floor=15082");
        }

        private static void setProp(ViewManager<FrameLayout> viewManager, FrameLayout view, String name, String value) throws InterruptedException {
            // A singleton map sends just this one prop, so each printout reflects a single change.
            viewManager.updateProperties(view, Collections.singletonMap(name, value));
            show(name + " = " + value, view);
        }

        private static void show(String title, View view) throws InterruptedException {
            // Thirty rounds of idling the main looper with 100 ms real sleeps between them give
            // background work about three seconds to post its results before the tree is printed.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            System.out.println("== " + title);
            // The tree is printed through StartApp.Run.printView with the view's resources,
            // starting from an empty indent.
            StartApp.Run.printView(view, view.getResources(), "");
        }
    }
}

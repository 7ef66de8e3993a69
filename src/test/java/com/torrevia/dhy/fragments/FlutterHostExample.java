/*
 * Runs a Robolectric test from main that plays the Flutter host. Both bridge sides are dynamic
 * proxies that print every call they receive, and the static helpers are then driven for several
 * paths, bar heights, an update and a language change. main runs the nested Run class through
 * JUnitCore and exits with 0 on success and 1 on failure.
 */
package com.torrevia.dhy.fragments;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Does the Flutter host's part for FlutterAndroidCommunication: hands in both sides, drives the
 * static helpers and prints what each side received. Run with
 * mvn -B test-compile exec:java -Dexec.mainClass=com.torrevia.dhy.fragments.FlutterHostExample
 */
public class FlutterHostExample {

    public static void main(String[] args) {
        // The property is set before JUnitCore starts Robolectric, so Robolectric loads the plain
        // Android jars rather than the preinstrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(new JUnitCore().run(Run.class).wasSuccessful() ? 0 : 1);
    }

    /** A side of the bridge that prints each call it receives. */
    static <T> T printing(Class<T> side) {
        // The handler prints the interface's simple name, the method and its arguments, or () when
        // there are none, and returns null. That suits interface methods with void or reference
        // results.
        return side.cast(Proxy.newProxyInstance(side.getClassLoader(), new Class<?>[]{side}, (proxy, method, args) -> {
            System.out.println(side.getSimpleName() + "." + method.getName() + (args == null ? "()" : Arrays.toString(args)));
            return null;
        }));
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void host() {
            FlutterAndroidCommunication bridge = FlutterAndroidCommunication.getInstance();
            bridge.setAndroidToFlutter(printing(FlutterAndroidCommunication.AndroidToFlutter.class));
            bridge.setFlutterToAndroid(printing(FlutterAndroidCommunication.FlutterToAndroid.class));
            // The paths include /FilterFragment, which the recording test shows hiding both bars,
            // and /MapFragment, which shows them, so the printout covers both cases.
            for (String path : new String[]{"/FilterFragment", "/FilterFragment2", "/FullIntroFragment", "/FromToFragment", "/SearchFragment", "/MapFragment"}) {
                FlutterAndroidCommunication.navToScreen(path);
            }
            FlutterAndroidCommunication.setHeights(56, 64, 48);
            FlutterAndroidCommunication.update();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // setLanguage takes an activity, and the locale of that activity's configuration is
            // printed right after the call.
            bridge.setLanguage(activity, "vi");
            System.out.println("locale after setLanguage(vi): " + activity.getResources().getConfiguration().locale);
        }
    }
}

/*
 * Drives the React Native map view manager under Robolectric against the local venue server. The
 * test builds an activity and makes the manager's view its content, then sets the findDirection
 * property to a JSON route request. It polls with await until a DirectionRoutesFragment in
 * front_container shows non-empty route_info text, and checks that text against a distance and
 * time pattern. routes and routeInfo read the activity's fragment state on every poll.
 */
package com.torrevia.rnmap;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.torrevia.dhy.R;
import com.torrevia.dhy.fragments.DirectionRoutesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import place.where.common.TestVenueServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TorreviaMapViewManagerTest {

    @Test
    public void findDirectionPropDrawsARouteBetweenTwoPoisOfVenue1508() throws Exception {
        // Starts the shared server on first use and points every API domain at it, so the routing
        // request made for the view is answered locally.
        TestVenueServer.get();
        // The route animation loops for ever: frames run only as the test lets time pass.
        ShadowChoreographer.setPaused(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(activity);
        // Marks the React host as resumed, with this activity as its current one.
        reactContext.onHostResume(activity);
        TorreviaMapViewManager viewManager = new TorreviaMapViewManager();
        FrameLayout view = viewManager.createView(new ThemedReactContext(reactContext, activity));
        // The view becomes the activity's content, so the fragment the view adds lands in this
        // activity's fragment manager, where routes looks for it.
        activity.setContentView(view);

        // From the reception on floor 1 to a clinic on floor 2, by their hospital ref ids.
        viewManager.updateProperties(view, Collections.singletonMap("findDirection",
                "{\"fromId\":\"122A\",\"destId\":\"PK1 201E\",\"fromMaPhong\":\"P122A\",\"toMaPhong\":\"P201E\"}"));

        // Both parts are needed: the fragment can exist before its view has been created or before
        // the route text has been filled in.
        await(() -> routes(activity) instanceof DirectionRoutesFragment && !routeInfo(activity).isEmpty());
        // The text must start like "42.50 m-1.25 min": a distance with two decimals and "m", any
        // non-space characters, a dash, then a second two-decimal number and a space. On failure
        // the message shows the actual text.
        assertTrue(routeInfo(activity), routeInfo(activity).matches("\\d+\\.\\d\\d m\\S*-\\d+\\.\\d\\d .*"));
    }

    private static Fragment routes(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.front_container);
    }

    private static String routeInfo(AppCompatActivity activity) {
        View view = routes(activity).getView();
        // Returns "" while the fragment has no view yet, so await keeps polling rather than
        // throwing.
        return view == null ? "" : String.valueOf(((TextView) view.findViewById(R.id.route_info)).getText());
    }

    /** Waits for the condition while the main looper's clock moves. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, independent of the looper clock that idleFor moves.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            // Moves the paused main-looper clock 20 ms and runs what becomes due, including the
            // paused choreographer's frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real-time sleep gives background threads, such as network calls, time to post
            // their results.
            Thread.sleep(20);
        }
    }
}

/*
 * Checks under Robolectric's paused main looper that the listener's delayed click confirmation
 * copes with a quick second press. The first release is followed 100 ms later by a new press, no
 * click may be reported while the finger stays down, and exactly one click follows the final
 * release.
 */
package com.torrevia.dhy.controllers;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The info window buttons' clicks, confirmed 150 ms after the finger lifts.
 */
@RunWith(RobolectricTestRunner.class)
public class OnViewElementTouchListenerTest {

    @Test
    public void aPressSoonAfterAReleaseClicksOnceWhenItLifts() {
        View button = new View(ApplicationProvider.getApplicationContext());
        button.layout(0, 0, 100, 40);
        List<View> clicks = new ArrayList<>();
        // An anonymous subclass records each confirmed click instead of acting on it.
        OnViewElementTouchListener listener = new OnViewElementTouchListener(button) {
            @Override
            protected void onClickConfirmed(View v) {
                clicks.add(v);
            }
        };
        touch(listener, button, MotionEvent.ACTION_DOWN);
        touch(listener, button, MotionEvent.ACTION_UP);
        // 100 ms is less than the 150 ms confirmation delay, so the first release is still pending
        // when the next press arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Pressed again before the first release is confirmed: no click while the finger is down,
        // one when it lifts.
        touch(listener, button, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, clicks.size());
        touch(listener, button, MotionEvent.ACTION_UP);
        // 300 ms covers the 150 ms delay after this release. A count of exactly one shows that the
        // earlier pending release produced no click of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, clicks.size());
    }

    private static void touch(OnViewElementTouchListener listener, View view, int action) {
        // Both the down time and the event time are the current uptime, and the point (10, 10)
        // lies inside the 100 by 40 button; no meta state is set.
        listener.onTouch(view, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }
}

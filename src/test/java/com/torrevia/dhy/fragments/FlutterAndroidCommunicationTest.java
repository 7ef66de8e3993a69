/*
 * Checks the order of calls that FlutterAndroidCommunication.navToScreen makes on the installed
 * AndroidToFlutter side. A recording implementation shows that for /FilterFragment both bars are
 * hidden before navigating, while for /MapFragment both are shown first.
 */
package com.torrevia.dhy.fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlutterAndroidCommunicationTest {

    @Test
    public void listedScreensHideBothBarsBeforeNavigatingOtherPathsShowThem() {
        List<String> received = new ArrayList<>();
        // Each call is recorded as a string, so the whole sequence, order included, can be
        // compared with a single assertEquals.
        FlutterAndroidCommunication.getInstance().setAndroidToFlutter(new FlutterAndroidCommunication.AndroidToFlutter() {
            @Override
            public void navToScreen(String path) {
                received.add("nav " + path);
            }

            @Override
            public void topBar(boolean display) {
                received.add("top " + display);
            }

            @Override
            public void bottomBar(boolean display) {
                received.add("bottom " + display);
            }

            @Override
            public void update() {
                received.add("update");
            }
        });

        FlutterAndroidCommunication.navToScreen("/FilterFragment");
        assertEquals(Arrays.asList("top false", "bottom false", "nav /FilterFragment"), received);

        // Clearing the list means the second assertion sees only the calls made for /MapFragment.
        received.clear();
        FlutterAndroidCommunication.navToScreen("/MapFragment");
        assertEquals(Arrays.asList("top true", "bottom true", "nav /MapFragment"), received);
    }
}

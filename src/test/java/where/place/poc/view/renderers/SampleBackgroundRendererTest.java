/*
 * Checks that SampleBackgroundRenderer turns a floor's local SVG plan into one image over the
 * floor and reports completion through its callback. The test gets a GoogleMap from a Robolectric
 * MapView and writes a 400 x 200 plan. It starts rendering, then sleeps and idles the main looper
 * in turn until the floor-carrying callback fires. After that, repeat and missing-plan calls must
 * both return false.
 */
package where.place.poc.view.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import where.place.poc.view.providers.FloorModelBridge;
import where.place.poc.view.providers.MapUtils;

@RunWith(RobolectricTestRunner.class)
public class SampleBackgroundRendererTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static FloorModelBridge floor(final long id, final File file) {
        return new FloorModelBridge() {
            public String getSvgRemotePath() { return null; }
            public double getTop_left_lat() { return 10.8; }
            public double getTop_left_lng() { return 106.6; }
            public double getBottom_right_lat() { return 10.799; }
            public double getBottom_right_lng() { return 106.601; }
            public long getFloorId() { return id; }
            public String getSvgLocalPath() { return file.getAbsolutePath(); }
            public float getPathWidth() { return 110; }
            public double getPathHeight() { return 110; }
            public LatLngBounds getFloorBound() { return MapUtils.buildLatLngBound(10.8, 106.6, 10.799, 106.601); }
        };
    }

    @Test
    public void floorPlanIsShownOnceAsAnImageOverTheFloor() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A one-element array lets the lambda store the map, since it can only capture an
        // effectively final local.
        GoogleMap[] map = new GoogleMap[1];
        new MapView(context).getMapAsync(googleMap -> map[0] = googleMap);
        // Idling the main looper runs the getMapAsync callback, so map[0] is set before the
        // renderer receives it.
        shadowOf(Looper.getMainLooper()).idle();
        File svg = tmp.newFile("floor.svg");
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"200\">"
                + "<rect width=\"400\" height=\"200\" fill=\"#00ff00\"/></svg>").getBytes(StandardCharsets.UTF_8));
        List<FloorModelBridge> rendered = new ArrayList<>();
        // width and height from the size callback; only that overload and the floor one record
        // anything, and the other two are ignored.
        int[] size = new int[2];
        SampleBackgroundRenderer renderer = new SampleBackgroundRenderer(map[0], context, new SampleBackgroundRenderer.BacgroundRenderCallback() {
            public void onImageBackGroundRenderCompleted(FloorModelBridge floor) { rendered.add(floor); }
            public void onImageBackGroundRenderCompleted() { }
            public void onImageBackGroundRenderCompleted(int width, int height) { size[0] = width; size[1] = height; }
            public void onColorBackGroundRenderCompleted() { }
        });

        // True means rendering of floor 5 has started; the result arrives later through the
        // callback.
        assertTrue(renderer.displayImageBackgroundOnMap(floor(5, svg), 9));
        // Up to 100 rounds of 50 ms, about 5 s; each round idles the main looper so that work
        // queued on the main thread, such as the completion callback, gets run.
        for (int i = 0; i < 100 && rendered.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The floor callback fired exactly once for this one floor.
        assertEquals(1, rendered.size());
        assertEquals(5, rendered.get(0).getFloorId());
        // the plan keeps its 2:1 proportions, its longer side 2048 pixels
        assertEquals(2048, size[0]);
        assertEquals(1024, size[1]);
        // the same floor again: already shown, nothing new starts
        assertFalse(renderer.displayImageBackgroundOnMap(floor(5, svg), 9));
        // a floor whose plan is not on the device has no background
        assertFalse(renderer.displayImageBackgroundOnMap(floor(6, new File(tmp.getRoot(), "missing.svg")), 9));
        renderer.dispose();
    }
}

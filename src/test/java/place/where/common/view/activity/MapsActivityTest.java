/*
 * Drives MapsActivity through Robolectric from opening the map to drawing a route and backing out,
 * and supplies the static helpers that the other activity tests import. The helpers read the map's
 * object lists through reflection (objects, showing, visible, field, isVisible), walk the view
 * tree for shown text (texts, collect), and pump the main looper while polling (waitUntil). Server
 * replies arrive on other threads and reach the UI only through posts to that looper, so every
 * check runs the looper before looking. mapOf needs a view that contains the map view, and it
 * needs the looper to run the map callback during its idle.
 */
package place.where.common.view.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import place.where.aeon.R;

import place.where.common.TestVenueServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MapsActivity on the venue server stand-in's hospital (venue 1508).
 */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Obtains the venue server before any test, so the activity's first requests already have
     * something to answer them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestVenueServer.get();
    }

    @Test
    public void mapsActivityOpensTheMapShowsTheFacilitiesAndDrawsTheRouteToARoomCodeThatBackCloses() throws Exception {
        ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class).setup();
        maps.get().findViewById(R.id.open_map_btn).performClick();
        // Running the looper lets the click's posted work, such as the map fragment being added,
        // take effect before the map view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View map = maps.get().findViewById(R.id.fragment_place);
        // The hospital's name among the map's visible texts is the sign that the venue's data has
        // arrived and been bound.
        waitUntil(() -> texts(map).contains("Central Hospital"));
        View facilities = map.findViewById(R.id.facilities_result);
        // The facilities result stays hidden until the language button is pressed, and the next
        // assertion checks that the button reveals it.
        assertFalse(facilities.isShown());
        maps.get().findViewById(R.id.vi_language).performClick();
        assertTrue(facilities.isShown());
        maps.get().findViewById(R.id.click_btn).performClick();
        GoogleMap googleMap = mapOf(map);
        // At least one visible polyline means the route to the room has been drawn; hidden
        // polylines do not count.
        waitUntil(() -> !visible(objects(googleMap, "polylines")).isEmpty());
        // The route panel appends its end button 100 ms after its cards; a user sees it whole.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(maps.get().findViewById(R.id.description_routing_layout).findViewById(R.id.end_btn));
        // Back closes the route panel and clears the route, as the panel's own back button does.
        maps.get().onBackPressed();
        waitUntil(() -> visible(objects(googleMap, "polylines")).isEmpty());
        // After the first back, the route panel's fragment is gone from the front container.
        assertNull(maps.get().getSupportFragmentManager().findFragmentById(R.id.front_container));
        // A second back, with no panel left to close, finishes the activity.
        maps.get().onBackPressed();
        assertTrue(maps.get().isFinishing());
    }

    // ---- helpers

    public static GoogleMap mapOf(View view) {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals; the entry stays null if the callback has not run by the end of the idle.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) view.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The objects the stand-in map holds (markers, groundOverlays, polylines...). */
    @SuppressWarnings("unchecked")
    public static List<Object> objects(GoogleMap map, String kind) {
        // Reads the map's private list field of that name; the caller is handed the map's own list
        // object.
        return (List<Object>) field(map, kind);
    }

    /** The visible ground overlays or markers that show the drawable. */
    static List<Object> showing(GoogleMap map, String kind, int drawable) {
        // Starts from the visible objects only, then drops each one whose icon (for markers) or
        // image (for anything else) is absent or carries a different resourceId.
        List<Object> shown = visible(objects(map, kind));
        shown.removeIf(o -> {
            Object image = field(o, kind.equals("markers") ? "icon" : "image");
            return image == null || !Integer.valueOf(drawable).equals(field(image, "resourceId"));
        });
        return shown;
    }

    /**
     * getDeclaredField looks only at the object's own runtime class, not its superclasses, so a
     * field declared higher up fails the lookup.
     */
    private static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access becomes an AssertionError, so the test fails rather
            // than passing over the object.
            throw new AssertionError(e);
        }
    }

    static List<Object> visible(List<Object> objects) {
        List<Object> shown = new java.util.ArrayList<>();
        for (Object o : objects) {
            if (isVisible(o)) shown.add(o);
        }
        return shown;
    }

    private static boolean isVisible(Object mapObject) {
        try {
            // isVisible is called through reflection so that markers, overlays and polylines can
            // be treated alike without a shared type.
            return (Boolean) mapObject.getClass().getMethod("isVisible").invoke(mapObject);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text shown under the view. */
    static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text under a
        // hidden parent is never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // TextView subclasses such as buttons and edit fields also contribute their text.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Runs the main looper until the condition holds; background work posts to it. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds with a 50 ms sleep each give the ten seconds named in the failure
        // message, plus the time spent idling.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // One last idle and check after the final sleep, so work posted during that sleep still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }
}

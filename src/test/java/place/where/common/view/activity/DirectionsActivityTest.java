package place.where.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import place.where.aeon.R;
import place.where.common.apimodels.IndoorDirectionModel;
import place.where.common.apimodels.IndoorNodeModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.IndoorRouteData;
import place.where.common.database.DatabaseManager;
import place.where.common.utils.ConfigOfData;

/**
 * Job A5: directions between two POIs of venue 100, the destination chosen on the POI screen, found
 * by the server or, offline, on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectionsActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private final List<IndoorRouteData> routes = new ArrayList<>();
    private VenueModel mall;

    @After
    public void close() {
        DatabaseManager.getInstance(app).closeDbConnections();
    }

    @Subscribe
    public void onRoute(IndoorRouteData data) {
        routes.add(data);
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Opens POI 1106 (Level 2) on its info screen and taps "To", then opens the directions screen. */
    private DirectionsActivity directionsToBookshop() throws Exception {
        Intent intent = new Intent(app, POIInfoActivity.class).putExtra("POI_ID", 1106L);
        ActivityController<POIInfoActivity> info = Robolectric.buildActivity(POIInfoActivity.class, intent).create();
        mall = POIInfoActivityTest.openVenue(info.get().mVenueStore, info.get().mDataBus, 100);
        info.start().resume().visible();
        idle(5);
        info.get().findViewById(R.id.poi_to_btn).performClick();
        info.pause().stop().destroy();

        DirectionsActivity directions = Robolectric.buildActivity(DirectionsActivity.class).setup().get();
        directions.mDataBus.register(this);
        idle(10);
        return directions;
    }

    static View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void startOnAnotherFloorFindsARouteThroughBothFloorsOnlineThenOffline() throws Exception {
        DirectionsActivity activity = directionsToBookshop();
        assertEquals("Page Turner Books", ((TextView) activity.findViewById(R.id.direction_to)).getText().toString());

        row(activity.findViewById(R.id.direction_list_poi), "Main Entrance").performClick();
        assertEquals(Set.of(1001L, 1002L), floorsOfRoute(activity));

        // Offline later, with the venue's data on the device: the screen opens again with both
        // ends chosen, and swapping them finds the way back with FindRouteOfflineTask, as no
        // server answers now.
        mall.setDataOfflineDownloaded(true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ConfigOfData.Server.SERVER_MAP.replaceAll((key, url) -> "http://127.0.0.1:1");
        routes.clear();
        DirectionsActivity again = Robolectric.buildActivity(DirectionsActivity.class).setup().get();
        again.findViewById(R.id.direction_swap).performClick();
        assertEquals(Set.of(1001L, 1002L), floorsOfRoute(again));
        assertEquals("Main Entrance", ((TextView) again.findViewById(R.id.direction_to)).getText().toString());
    }

    /** Waits for the route and gives the floors that it passes. */
    private Set<Long> floorsOfRoute(DirectionsActivity activity) throws Exception {
        for (int i = 0; i < 250 && routes.isEmpty(); i++) idle(1);

        assertEquals(activity.getString(R.string.message_route_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        Set<Long> floors = new TreeSet<>();
        IndoorRouteData route = routes.get(0);
        List<IndoorDirectionModel> models = route.indoorDirectionModels != null ? route.indoorDirectionModels : List.of(route.indoorDirectionModel);
        for (IndoorDirectionModel model : models) {
            for (IndoorNodeModel node : model.getNodesOnRouting()) floors.add(node.getParentFloor().getId());
        }
        return floors;
    }

    @Test
    public void theDestinationCannotAlsoBeTheStart() throws Exception {
        DirectionsActivity activity = directionsToBookshop();

        row(activity.findViewById(R.id.direction_list_poi), "Page Turner Books").performClick();

        assertEquals(activity.getString(R.string.duplicate_with_dest_poi), activity.notifyDialog.getContentView().getText().toString());
        assertTrue(routes.isEmpty());
    }
}

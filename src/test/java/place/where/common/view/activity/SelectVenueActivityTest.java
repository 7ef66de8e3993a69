/*
 * Tests SelectVenueActivity against the test venue server. setUp sets a device Android id and
 * builds a fresh activity for each test. The tests then read the venue list by forcing a layout of
 * the RecyclerView and scanning its attached rows for names. Because the server answers on other
 * threads, every check goes through await, which runs the main looper until its condition holds or
 * fifteen seconds pass. Other steps work through the activity's own state: its bus, its action
 * creator, its notify and loading dialogs. The database and the files directory record what a
 * download leaves behind.
 */
package place.where.common.view.activity;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import place.where.aeon.R;
import place.where.common.TestVenueServer;
import place.where.common.apimodels.VenueModel;
import place.where.common.data.VenueListData;
import place.where.common.database.DatabaseManager;
import place.where.common.databasemodels.DBVenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing a venue against the venue server stand-in: the list comes from the server,
 * search narrows it, a private venue needs its key, and a venue's package downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectVenueActivityTest {
    /**
     * A new activity is built for each test in setUp.
     */
    private SelectVenueActivity activity;

    @Before
    public void setUp() throws Exception {
        TestVenueServer.get();
        // A device has an Android id (the usage log sends it); the emulated one starts without.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        ActivityController<SelectVenueActivity> controller = Robolectric.buildActivity(SelectVenueActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void listsTheServersVenuesAndSearchNarrowsThem() throws Exception {
        List<String> all = Arrays.asList("Central Hospital", "Harbour Trade Centre", "Riverside Mall");
        // All three venues from the server must appear before the search box is used.
        await(() -> shownVenueNames().containsAll(all));

        ((EditText) activity.findViewById(R.id.select_venue_search_box)).setText("harbour");
        await(() -> shownVenueNames().size() == 1);
        assertEquals(Arrays.asList("Harbour Trade Centre"), shownVenueNames());
    }

    @Test
    public void serverVenuesMissingFromTheStoredListAreAdded() throws Exception {
        List<String> all = Arrays.asList("Central Hospital", "Harbour Trade Centre", "Riverside Mall");
        await(() -> shownVenueNames().containsAll(all));
        // The list stored by an earlier run had only Riverside Mall, downloaded before the
        // server's current publish time.
        DatabaseManager database = DatabaseManager.getInstance(activity);
        // The venue row exists because the list load awaited above stored it.
        DBVenue riverside = database.getVenueById(100L);
        riverside.setIsDataDownloaded(true);
        // One second less than the stored publish time marks the local copy as older than the
        // server's.
        riverside.setPublishTime(riverside.getPublishTime() - 1);
        database.deleteAllVenues();
        database.insertOrReplaceVenue(riverside);

        // A thread-safe list, because bus events may be added while the test thread polls it.
        List<VenueListData> fromServer = new CopyOnWriteArrayList<>();
        activity.mDataBus.register(new Object() {
            @Subscribe
            public void onListVenueUpdated(VenueListData data) {
                if (data.dataType == VenueListData.TYPE.NEARBY_FROM_API) {
                    fromServer.add(data);
                }
            }
        });
        // A fresh nearby search from the server starts after the stored list has been cut down to
        // the mall alone.
        activity.mVenueActionsCreator.searchNearbyVenues(0);
        await(() -> !fromServer.isEmpty());

        List<String> names = new ArrayList<>();
        for (VenueModel venue : fromServer.get(0).venueModelList) {
            names.add(venue.getName());
        }
        java.util.Collections.sort(names);
        // The server's answer still names all three venues, and the database is refilled to three
        // rows.
        assertEquals(all, names);
        assertEquals(3, database.getAllVenues().size());
        // Its row offers the update.
        await(() -> activity.getString(R.string.update).contentEquals(((TextView) rowOf("Riverside Mall").findViewById(R.id.download_venue_current_status)).getText()));
    }

    @Test
    public void privateVenueNeedsItsKey() throws Exception {
        await(() -> shownVenueNames().contains("Harbour Trade Centre"));

        enterKey("wrong-key");
        // The notify dialog appears once the server has rejected the key.
        await(() -> activity.notifyDialog != null && activity.notifyDialog.isShowing());
        assertEquals(activity.getString(R.string.veriry_key_fail), activity.notifyDialog.getContentView().getText().toString());
        // Dismissing it means the next check cannot be satisfied by this dialog.
        activity.notifyDialog.dismiss();

        enterKey("harbour-2026");
        // Accepted: the screen goes on to fetch the venue's info.
        String gettingInfo = activity.getString(R.string.getting_info_of_venue);
        // An accepted key moves on to the loading dialog, whose visible text includes the
        // getting-info message.
        await(() -> activity.mLoadingIosDialog != null && activity.mLoadingIosDialog.isShowing()
                && showsText(activity.mLoadingIosDialog.getWindow().getDecorView(), gettingInfo));
    }

    @Test
    public void downloadShowsProgressAndStoresTheVenue() throws Exception {
        await(() -> shownVenueNames().contains("Riverside Mall"));

        // Pressing the row's status area starts the download of that venue's package.
        rowOf("Riverside Mall").findViewById(R.id.download_venue_status_layout).performClick();
        // The row shows the download in progress at once.
        assertEquals(View.VISIBLE, rowOf("Riverside Mall").findViewById(R.id.download_progress_layout).getVisibility());

        // The package's floors, POIs and access points end in the database, its files on disk.
        DatabaseManager database = DatabaseManager.getInstance(activity);
        // Floor 1002's single access point is the wait signal; floor 1001's two access points and
        // the floor name are checked after it.
        await(() -> database.getWifiListByFloor(1002).size() == 1);
        assertEquals(2, database.getWifiListByFloor(1001).size());
        assertEquals("Level 2", database.getFloorByID(1002).getName());
        // The package files are expected in a folder named after the venue id inside the app's
        // files directory.
        File folder = new File(activity.getFilesDir(), "100");
        for (String name : new String[]{"venue.json", "floor1_bg.svg", "floor1_path.svg", "floor2_bg.svg", "floor2_path.svg"}) {
            assertTrue(name, new File(folder, name).isFile());
        }
    }

    private void enterKey(String key) throws Exception {
        rowOf("Harbour Trade Centre").performClick();
        // The private row's click opens a key prompt, taken to be the most recently shown dialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(key);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Depth-first search that returns on the first TextView whose whole text equals the given
     * string; unlike the collect helper in MapsActivityTest, it ignores visibility.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private View rowOf(String name) {
        // Only the rows attached after layout are searched; a venue with no bound row fails with
        // an AssertionError.
        RecyclerView recycler = layOut();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.venue_item_name);
            if (text != null && name.contentEquals(text.getText())) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name);
    }

    private List<String> shownVenueNames() {
        RecyclerView recycler = layOut();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.venue_item_name);
            // Rows whose name view is not VISIBLE are left out, and the names come back sorted so
            // they compare with the sorted expected lists.
            if (text != null && text.getVisibility() == View.VISIBLE) {
                names.add(text.getText().toString());
            }
        }
        java.util.Collections.sort(names);
        return names;
    }

    private RecyclerView layOut() {
        RecyclerView recycler = activity.findViewById(R.id.select_venue_recycler);
        // An exact 1080 by 4000 pixel measure and layout makes the RecyclerView bind rows for its
        // current data; that height fits every row of a three-venue list.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any idling, so one that already holds returns at once;
        // otherwise each round idles the looper and sleeps 20 ms until the 15-second deadline.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

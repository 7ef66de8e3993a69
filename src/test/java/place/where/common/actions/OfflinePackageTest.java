/*
 * Builds a bzip2-compressed tar holding venue.json, four SVGs and two PNGs under a 901/ folder,
 * and gives its file: URI to a VenueModel as the data link. Then it calls downloadVenueData with a
 * Dispatcher that has this test registered as a subscriber. The test polls the main looper until
 * ACTION_DOWNLOAD_DATA_COMPLETE arrives. It then checks that every offline path in the unpacked
 * venue names an existing file, that the venue is marked downloaded and that no 901.tar remains in
 * the files directory.
 */
package place.where.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;
import place.where.common.app.ApplicationLoader;
import place.where.common.busses.ActionBus;
import place.where.common.database.DatabaseManager;
import place.where.common.database.VenueDatabaseTest;
import place.where.common.dispatchers.Dispatcher;

/** An offline package is downloaded and unpacked by VenueActionsCreator.downloadVenueData. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePackageTest {

    private final ApplicationLoader app = ApplicationProvider.getApplicationContext();
    /**
     * A copy-on-write list, so the loop reading it cannot throw ConcurrentModificationException if
     * onAction adds from another thread at the same time.
     */
    private final List<Action> actions = new CopyOnWriteArrayList<>();

    @After
    public void close() {
        // Closes the shared DatabaseManager's connections after each test.
        DatabaseManager.getInstance(app).closeDbConnections();
    }

    /**
     * Otto delivers every Action posted through the dispatcher here, once register(this) has run.
     */
    @Subscribe
    public void onAction(Action action) {
        actions.add(action);
    }

    /**
     * Adds one file entry to the tar. The size must be set before the bytes are written, because
     * TarArchiveOutputStream checks the written length against it.
     */
    private static void add(TarArchiveOutputStream tar, String name, String content) throws IOException {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        TarArchiveEntry entry = new TarArchiveEntry(name);
        entry.setSize(bytes.length);
        tar.putArchiveEntry(entry);
        tar.write(bytes);
        tar.closeArchiveEntry();
    }

    @Test
    public void downloadedPackageIsUnpackedAndItsOfflinePathsPointAtExistingFiles() throws Exception {
        File pkg = new File(app.getCacheDir(), "server/901.tar.bz2");
        pkg.getParentFile().mkdirs();
        // try-with-resources closes the tar and bzip2 streams, so the file is complete before the
        // download reads it.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new BZip2CompressorOutputStream(new FileOutputStream(pkg)))) {
            add(tar, "901/venue.json", VenueDatabaseTest.readResource("/venue/venue.json"));
            for (String name : new String[]{"path1.svg", "path2.svg", "bg1.svg", "bg2.svg"}) {
                // The SVGs are minimal; only their existence is checked.
                add(tar, "901/" + name, "<svg xmlns=\"http://www.w3.org/2000/svg\"/>");
            }
            add(tar, "901/logo.png", "png");
            add(tar, "901/coffee.png", "png");
        }
        Dispatcher dispatcher = new Dispatcher(new ActionBus());
        dispatcher.register(this);
        VenueModel venue = new VenueModel();
        venue.setId(901);
        // A file: URI of the local package, so the download reads it from disk.
        venue.setLinkOfDataFile(pkg.toURI().toString());
        // commit writes synchronously, so the extract directory is set before downloadVenueData
        // runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("DOWNLOAD_PATH", app.getCacheDir() + "/offlinedata/").commit();

        new VenueActionsCreator(dispatcher, app).downloadVenueData(venue);
        Action done = null;
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s, before giving up.
        for (int i = 0; i < 500 && done == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Action action : actions) {
                if (action.getType().equals("ACTION_DOWNLOAD_DATA_COMPLETE")) {
                    done = action;
                }
            }
            Thread.sleep(10);
        }
        assertNotNull("extract task finished with " + actions.size() + " other actions", done);

        VenueModel unpacked = (VenueModel) done.getData().get(VenueActionKeys.KEY_TMP_VENUE);
        assertEquals(2, unpacked.getFloorModelList().size());
        for (FloorModel floor : unpacked.getFloorModelList()) {
            // Floor paths are plain file paths, while the logo paths below are URIs and go through
            // URI.create.
            assertTrue(floor.getOfflinePathSvg(), new File(floor.getOfflinePathSvg()).isFile());
            assertTrue(floor.getBackgroundLocalPath(), new File(floor.getBackgroundLocalPath()).isFile());
        }
        assertTrue(new File(URI.create(unpacked.getOfflineLogoPath())).isFile());
        // Relies on Coffee House being the first POI of the first floor in venue.json.
        PoiModel coffee = unpacked.getFloorModelList().get(0).getPoiModelList().get(0);
        assertTrue(coffee.getOfflineLogoPath(), new File(URI.create(coffee.getOfflineLogoPath())).isFile());
        // The caller's own VenueModel is marked, not only the unpacked copy.
        assertTrue(venue.isDataOfflineDownloaded());
        assertFalse(new File(app.getFilesDir(), "901.tar").exists());
    }
}

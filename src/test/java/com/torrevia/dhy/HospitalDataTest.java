/*
 * Exercises the hospital data pipeline under Robolectric. Remote data sources for rooms, doctors
 * and room states fetch their lists from the venue server, the use cases answer lookups from the
 * newest LiveData lists, and the venue view model schedules WorkManager workers. Each asynchronous
 * test starts loading, then polls with await until its condition holds or 20 seconds pass. Tests
 * that attach a source to the owner with observeLifecycle call onEnterBackground once the data is
 * in. The helpers at the end build load callbacks, parse JSON lists with Gson and read room codes
 * back from the cached files.
 */
package com.torrevia.dhy;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrevia.dhy.datasources.DoctorDataListRemoteDataSource;
import com.torrevia.dhy.datasources.LoadCallback;
import com.torrevia.dhy.datasources.RoomInfoDataListRemoteDataSource;
import com.torrevia.dhy.datasources.RoomStateDataListRemoteDataSource;
import com.torrevia.dhy.di.NetworkModule;
import com.torrevia.dhy.repositories.RoomInfoDataListRepository;
import com.torrevia.dhy.repositories.RoomStateDataListRepository;
import com.torrevia.dhy.usecases.GetRoomInfoDataListUseCase;
import com.torrevia.dhy.usecases.GetRoomStateDataListUseCase;
import com.torrevia.dhy.viewmodels.VenueViewModel;
import com.torrevia.dhy.viewmodels.ViewModelFactory;
import com.torrevia.dhy.workers.DoctorDataListRxWorker;
import com.torrevia.dhy.workers.RoomInfoDataListRxWorker;
import com.torrevia.dhy.workers.RoomStateDataListWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import place.where.common.TestVenueServer;
import place.where.common.utils.ConfigOfData;
import place.where.isofh.apis.IsofhApiService;
import place.where.isofh.responses.DoctorData;
import place.where.isofh.responses.RoomInfoData;
import place.where.isofh.responses.RoomStateData;
import venueserver.VenueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hospital lists as the data sources poll them from the hospital API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HospitalDataTest {
    /**
     * The Robolectric application context; its files directory is where the first test looks for
     * the cached room lists.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The activity is driven through setup to the resumed state, so it can serve as the lifecycle
     * owner the sources observe and as the owner of the LiveData observer in the last test.
     */
    private final FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void roomListIsFetchedPageByPageAndCachedInFiles() throws Exception {
        TestVenueServer.get();
        RoomInfoDataListRemoteDataSource source = new RoomInfoDataListRemoteDataSource(new NetworkModule().provideDataApiService(), context);
        source.observeLifecycle(owner);
        source.loadRoomInfos();
        File all = new File(context.getFilesDir(), "roomInfoDataList.json");
        File withDoctor = new File(context.getFilesDir(), "roomInfoDataListWithDoctor.json");
        // The wait also requires the with-doctor file, because the files are read below and a full
        // list alone does not show that the file has been written.
        await(() -> withDoctor.exists() && source.getRoomInfoListLiveData().getValue() != null
                && source.getRoomInfoListLiveData().getValue().size() == 7);
        // Balances observeLifecycle(owner) before the cached files are read.
        source.onEnterBackground();

        // Two rooms a page: all four pages, in page order.
        assertEquals("[PK1203, PK1203B, PK1201E, PK1201D, TD122A, G002, A5101A]", codes(all).toString());
        // Only three of the seven codes reach the with-doctor file, and they keep the same
        // relative order as in the full list.
        assertEquals("[PK1203, PK1201E, PK1201D]", codes(withDoctor).toString());
    }

    @Test
    public void loadDataGathersEveryPageUpToTheLast() throws Exception {
        TestVenueServer.get();
        IsofhApiService api = new NetworkModule().provideDataApiService();
        // Each loadData callback appends its whole result here, so once both sources have finished
        // the list holds exactly two entries.
        List<List<?>> loaded = new ArrayList<>();
        // Three doctors (BS) and four clinic rooms (PK), two a page: the last page counts too.
        new DoctorDataListRemoteDataSource(api, context).loadData(collect(loaded));
        new RoomInfoDataListRemoteDataSource(api, context).loadData(collect(loaded));
        await(() -> loaded.size() == 2);
        // A TreeSet sorts the sizes, so the assertion does not depend on which source finishes
        // first. At two a page, the doctor result spans pages of 2 and 1 and the room result pages
        // of 2 and 2; a size of 3 shows that the short last page was kept.
        Set<Integer> sizes = new TreeSet<>();
        for (List<?> list : loaded) {
            sizes.add(list.size());
        }
        assertEquals("[3, 4]", sizes.toString());
    }

    @Test
    public void aFailedDoctorRequestIsRetried() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port where nothing listens when
        // the source first connects.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // put returns the previous domain, which is put back right after the API service is built,
        // so only this source points at the empty port and later tests still reach the normal
        // server.
        String address = ConfigOfData.Server.SERVER_MAP.put("API_DOMAIN", "http://127.0.0.1:" + port);
        DoctorDataListRemoteDataSource source = new DoctorDataListRemoteDataSource(new NetworkModule().provideDataApiService(), context);
        ConfigOfData.Server.SERVER_MAP.put("API_DOMAIN", address);
        source.observeLifecycle(owner);
        source.loadDoctors();
        // The first request finds no server; the retry, 5 s later, finds it.
        Thread.sleep(1000);
        // The server starts on the reserved port after one second, before the retry is due, so
        // only a retried request can succeed.
        VenueServer late = VenueServer.start(new File("stubs/venueserver-data"), port);
        try {
            await(() -> source.getDoctorListLiveData().getValue() != null);
        } finally {
            // These calls sit in finally, so the source is stopped and the late server shut down
            // even when await times out.
            source.onEnterBackground();
            late.stop();
        }
        List<String> names = new ArrayList<>();
        for (DoctorData doctor : source.getDoctorListLiveData().getValue()) {
            names.add(doctor.getTen());
        }
        assertEquals("[Nguyễn Văn An, Trần Thị Bình, Lê Minh Châu, Phạm Thu Dung]", names.toString());
    }

    @Test
    public void theRoomLookupsFollowTheNewestLists() {
        // This test does not call TestVenueServer.get(). It sets the lists on the LiveData itself
        // and checks only how the lookups react to each replacement.
        IsofhApiService api = new NetworkModule().provideDataApiService();
        // Room PK1201D leaves the room list: it is no longer found.
        GetRoomInfoDataListUseCase rooms = new GetRoomInfoDataListUseCase(new RoomInfoDataListRepository(new RoomInfoDataListRemoteDataSource(api, context), context));
        rooms.loadRoomInfos();
        rooms.getRoomInfoListLiveData().setValue(list(RoomInfoData.class, "[{'ma': 'PK1201E', 'CXInMapValue': 'PK1 201E'}, {'ma': 'PK1201D', 'CXInMapValue': 'PK1 201D'}]"));
        rooms.getRoomInfoListLiveData().setValue(list(RoomInfoData.class, "[{'ma': 'PK1201E', 'CXInMapValue': 'PK1 201E'}]"));
        // Both kinds of lookup, by code and by map value, must answer from the second, one-room
        // list, so the removed room yields null for each.
        assertEquals("PK1201E", rooms.lookupRoomInfoDatabyMaPhong("PK1201E").getMa());
        assertNull(rooms.lookupRoomInfoDatabyMaPhong("PK1201D"));
        assertNull(rooms.lookupRoomInfoDataByCxInmapValue("PK1 201D"));

        // PK1201E's queue moves on from number 34 to 35: its state shows 35.
        GetRoomStateDataListUseCase states = new GetRoomStateDataListUseCase(new RoomStateDataListRepository(new RoomStateDataListRemoteDataSource(api, context), context));
        states.loadRoomStateOfRoom("PK1201E");
        // The two lists differ only in sttDangThucHien, 34 in both entries and then 35, so the
        // asserted 35 can only come from the newer list.
        states.getRoomStateListLiveData().setValue(list(RoomStateData.class, "[{'maPhong': 'PK1201E', 'stt': '35', 'sttDangThucHien': '34'}, {'maPhong': 'PK1201E', 'stt': '36', 'sttDangThucHien': '34'}]"));
        states.getRoomStateListLiveData().setValue(list(RoomStateData.class, "[{'maPhong': 'PK1201E', 'stt': '35', 'sttDangThucHien': '35'}, {'maPhong': 'PK1201E', 'stt': '36', 'sttDangThucHien': '35'}]"));
        assertEquals("35", states.lookupRoomStateData("PK1201E").getSttDangThucHien());
    }

    @Test
    public void theMapsViewModelSchedulesTheHospitalWorkersAndTheRoomStateWorkFetchesTheClinicQueues() throws Exception {
        TestVenueServer.get();
        // As on a device, the app runs in its default process (named after the package), where
        // WorkManager starts due work at once.
        context.getApplicationInfo().processName = context.getPackageName();
        // The test expects that creating the view model through the factory schedules the workers.
        // Each worker is checked as unique work named by its class name, and exactly one WorkInfo
        // is expected, with get waiting up to 20 seconds for the query.
        VenueViewModel venueViewModel = new ViewModelProvider(owner, new ViewModelFactory()).get(VenueViewModel.class);
        for (Class<?> worker : new Class<?>[]{DoctorDataListRxWorker.class, RoomInfoDataListRxWorker.class, RoomStateDataListWorker.class}) {
            assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork(worker.getName()).get(20, TimeUnit.SECONDS).size());
        }
        // Nothing else loads room states here: the worker, built by the registered factory, fills
        // the shared list with the queues of the clinic (PK) rooms.
        MutableLiveData<List<RoomStateData>> states = venueViewModel.getGetRoomStateDataListUseCase().getRoomStateListLiveData();
        // The lambda does nothing; the registration gives the shared LiveData an active observer
        // for the owner while the test waits for the worker.
        states.observe(owner, list -> {
        });
        await(() -> states.getValue() != null);
        Set<String> rooms = new TreeSet<>();
        for (RoomStateData state : states.getValue()) {
            rooms.add(state.getMaPhong());
        }
        assertEquals("[PK1201D, PK1201E, PK1203, PK1203B]", rooms.toString());
        // Eleven states spread over four rooms means several queue entries per room.
        assertEquals(11, states.getValue().size());
    }

    /**
     * The returned callback stores each delivered list and turns any load error into an
     * AssertionError, thrown on whichever thread calls onError.
     */
    private static <T> LoadCallback<List<T>> collect(List<List<?>> loaded) {
        return new LoadCallback<List<T>>() {
            @Override
            public void onLoaded(List<T> data) {
                loaded.add(data);
            }

            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    private static <T> List<T> list(Class<T> type, String json) {
        // The parameterized list type makes Gson build T elements rather than maps. The
        // single-quoted JSON in the tests parses because Gson's fromJson reads leniently.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Reads the cached file as UTF-8 JSON and returns the room codes in file order, which the
     * first test compares with page order.
     */
    private static List<String> codes(File file) throws Exception {
        List<RoomInfoData> rooms = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<RoomInfoData>>() {
                }.getType());
        List<String> codes = new ArrayList<>();
        for (RoomInfoData room : rooms) {
            codes.add(room.getMa());
        }
        return codes;
    }

    /**
     * Checks the condition, and if it is false, fails with "timed out" once 20 seconds have
     * passed. Otherwise it idles Robolectric's paused main looper, so that posted tasks such as
     * LiveData updates and callbacks run, then sleeps 20 ms and tries again. A condition that is
     * already true returns at once.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

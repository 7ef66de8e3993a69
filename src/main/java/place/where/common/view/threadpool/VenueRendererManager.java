/*
 * Keeps map overlays for the venues that fall inside the visible map area. Each camera-change
 * Action from the Otto bus first sets the logo width and name spacing for the zoom level. A
 * background AsyncTask then filters the full venue list by the visible bounds, and on the main
 * thread venues already drawn or in progress are dropped, leaving the pending list. Render tasks
 * run on a thread pool, up to two at a time, and each reports through a main-thread Handler, which
 * adds the overlays and starts the next pending venue. setVenueModelList must run before camera
 * changes start any filtering, init supplies the map and context that tasks use, and hideAllVenues
 * resets all drawn and pending state.
 */
package place.where.common.view.threadpool;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import place.where.common.MyLog;
import place.where.common.actions.Action;
import place.where.common.actions.EventActionKeys;
import place.where.common.apimodels.VenueModel;

public class VenueRendererManager implements
        GoogleMap.OnGroundOverlayClickListener {

    private static final String TAG = VenueRendererManager.class
            .getCanonicalName();
    /**
     * Full venue list from setVenueModelList; the filter task iterates it on a background thread.
     */
    private List<VenueModel> mOriginalVenueModelList;
    /**
     * Pending venues from the latest filter, minus those already drawn or rendering; the Handler
     * takes from its front and displayVisibleVenue takes from its back.
     */
    private List<VenueModel> mRenderingVenueModelList;
    private boolean isOnExternalMode;
    private Marker venueMarker;
    private VenueOverlayInteract mVenueOverlayInteract;

    private Context mContext;
    private GoogleMap mMap;
    private CheckVenuePositionAsyncTask checkVenuePositionAsyncTask;

    private float currentLogoOverlayWidth = 100f;
    private double currentDistanceBetweenNameAndLogo = 0.0004;

    /**
     * Created on the first call to getInstance; tasks and runnables reach the manager through it
     * as well.
     */
    private static VenueRendererManager instance;

    public static VenueRendererManager getInstance() {
        if (instance == null)
            instance = new VenueRendererManager();
        return instance;
    }

    // Handler message codes
    static final int TASK_COMPLETE = 4;
    /**
     * VenueRendererTask translates the runnable's own states 1, 2 and 3 into these codes, which
     * arrive as Message.what on the main-thread Handler.
     */
    public static final int TASK_FAILED = 5;
    public static final int TASK_SKIP = 6;

    /*
     * Creates a thread pool manager
     */
    private VenueRendererManager() {
        // Instance field initializers, including mVenueLoaderWorkQueue further down, run before
        // this constructor body, so the queue is already set here. Core and maximum size are both
        // the core count, and with an unbounded queue extra work waits in the queue rather than
        // adding threads.
        mVenueLoaderThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES,       // Initial
                // pool
                // size
                NUMBER_OF_CORES,       // Max pool size
                KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT, mVenueLoaderWorkQueue);
        // The pool's work queue

        mVenueLogoOverlayMap = new HashMap<Long, GroundOverlay>();
        mVenueNameOverlayMap = new HashMap<Long, GroundOverlay>();
        mOverlayVenueMap = new HashMap<String, VenueModel>();
        mVenueLogoOverlayList = new ArrayList<>();
        mVenueNameOverlayList = new ArrayList<>();

        // Defines a Handler object that's attached to the UI thread
        mHandler = new Handler(Looper.getMainLooper()) {
            /*
             * handleMessage() defines the operations to perform when the
			 * Handler receives a new Message to process.
			 */
            @Override
            public void handleMessage(Message inputMessage) {

                MyLog.logDebug("handleMessage " + inputMessage);

                // Gets the render task from the incoming Message object.
                VenueRendererTask venueRendererTask = (VenueRendererTask) inputMessage.obj;
                // Tasks started before the last hideAllVenues are no longer tracked; their
                // results are dropped and their chains end.
                boolean isCurrentTask = mRenderingTaskSet.remove(venueRendererTask);

                // Runs on the main thread. Every outcome of a tracked task starts the next pending
                // venue, so the number of tasks in flight stays at the count started by
                // displayVisibleVenue.
                switch (inputMessage.what) {
                    case TASK_COMPLETE:
                        if (isCurrentTask) {
                            // Adds both overlays to the map and records them, so later filters
                            // skip this venue and clicks on its logo resolve to it.
                            showOverlayOnMap(venueRendererTask);
                            addBitmapToList(venueRendererTask);
                        }
                        recycleTask(venueRendererTask);

                        // Takes from the front of the pending list; when the list is empty this
                        // chain ends and the number of tasks in flight drops by one.
                        if (isCurrentTask && mRenderingVenueModelList.size() > 0) {
                            startLoadBitmap(mRenderingVenueModelList.remove(0));
                        } else {
                            MyLog.logDebug("finish render bitmap");
                        }

                        break;

                    case TASK_FAILED:
                        recycleTask(venueRendererTask);
                        if (isCurrentTask && mRenderingVenueModelList.size() > 0) {
                            startLoadBitmap(mRenderingVenueModelList.remove(0));
                        } else {
                            MyLog.logDebug("finish render bitmap");
                        }
                        break;

                    case TASK_SKIP:
                        recycleTask(venueRendererTask);
                        // A sub-venue shows no overlay but still hands its slot to the next
                        // pending venue.
                        if (isCurrentTask && mRenderingVenueModelList.size() > 0) {
                            startLoadBitmap(mRenderingVenueModelList.remove(0));
                        }
                        break;

                    // A state of 0, which VenueRendererTask sends for an unrecognized runnable
                    // state, lands here: the task has already left mRenderingTaskSet, but no next
                    // venue starts, so that slot stays idle until the next camera change tops it
                    // up.
                    default:
                        //do nothing
                        break;
                }
            }
        };
    }

    /**
     * Otto delivers each Action posted on a bus this instance is registered with; only camera
     * changes are handled, with position and visible bounds read from the action's data map.
     */
    @Subscribe
    public void onEventAction(Action actionEvent) {
        final String action_type = actionEvent.getType();
        MyLog.logDebug("onEventAction " + actionEvent.getType());
        switch (action_type) {
            case "ACTION_CAMERA_CHANGE":
                onCameraChange((CameraPosition) actionEvent.getData().get(EventActionKeys.KEY_CAMERA_CHANGE),
                        (LatLngBounds) actionEvent.getData().get(EventActionKeys.KEY_LAT_LNG_BOUND));
                break;
            default:
                break;
        }
    }

    @Override
    public void onGroundOverlayClick(GroundOverlay groundOverlay) {
        MyLog.logDebug("onGroundOverlayClick " + groundOverlay.getId());
        VenueModel venueModel = mOverlayVenueMap.get(groundOverlay.getId());
        if (venueModel != null) {
            mVenueOverlayInteract.onVenueOverlayClick(venueModel);
        }
    }

    /**
     * Filters on a background thread, then trims the result and starts rendering on the main
     * thread; cancelling it means onPostExecute does not run.
     */
    private class CheckVenuePositionAsyncTask extends AsyncTask {

        CameraPosition cameraPosition;
        LatLngBounds latLngBounds;

        public CheckVenuePositionAsyncTask(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
            this.cameraPosition = cameraPosition;
            this.latLngBounds = latLngBounds;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            List<VenueModel> filterVenueModelList = new ArrayList<>();

            for (VenueModel venueModel : mOriginalVenueModelList) {
                // Only the venue's center point is tested, so a venue whose center lies outside
                // the bounds is left out even if part of its area is visible.
                if (latLngBounds.contains(venueModel.getVenueCenter())) {
                    MyLog.logDebug("contains " + venueModel.getName());
                    filterVenueModelList.add(venueModel);
                }
            }
            return filterVenueModelList;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            List<VenueModel> filterVenueModelList = (ArrayList<VenueModel>) o;
            // Venues that already have a logo overlay or are being rendered are left out, so
            // repeated camera moves render only venues that are new to the view.
            HashSet<Long> renderingVenueIds = new HashSet<>();
            for (VenueRendererTask task : mRenderingTaskSet) {
                renderingVenueIds.add(task.getVenueModel().getId());
            }
            Iterator<VenueModel> iterator = filterVenueModelList.iterator();
            while (iterator.hasNext()) {
                VenueModel venueModel = iterator.next();
                if (mVenueLogoOverlayMap.get(venueModel.getId()) != null
                        || renderingVenueIds.contains(venueModel.getId())) {
                    iterator.remove();
                }
            }
            // Replacing the list drops venues still pending from an earlier camera move; tasks
            // already in flight continue their chains from this new list.
            mRenderingVenueModelList = filterVenueModelList;
            displayVisibleVenue(mRenderingVenueModelList);
        }
    }

    private void displayVisibleVenue(List<VenueModel> renderingVenueModelList) {
        // Tops the tasks in flight up to getNumberOfConcurrentThread(). An empty list starts none.
        int numberToStartTask = getNumberOfConcurrentThread() - mRenderingTaskSet.size();
        // Example: with one task in flight and five pending venues, 2 - 1 = 1 task starts, taking
        // the last venue and leaving four for the Handler chain. With two or more in flight the
        // count is zero or negative and nothing starts.
        for (int i = 0; i < numberToStartTask; i++) {
            if (renderingVenueModelList.size() > 0) {
                startLoadBitmap(renderingVenueModelList.remove(renderingVenueModelList.size() - 1));
            }
        }
    }

    /**
     * Removes every drawn overlay and forgets all pending and in-flight work. Tasks still running
     * finish, but the Handler no longer finds them in mRenderingTaskSet and drops their results.
     */
    public void hideAllVenues() {
        this.isOnExternalMode = false;

        for (GroundOverlay groundOverlay : mVenueLogoOverlayList) {
            groundOverlay.remove();
        }

        for (GroundOverlay groundOverlay : mVenueNameOverlayList) {
            groundOverlay.remove();
        }

        mVenueLogoOverlayList.clear();
        mVenueNameOverlayList.clear();
        mVenueLogoOverlayMap.clear();
        mVenueNameOverlayMap.clear();
        mOverlayVenueMap.clear();

        if (mRenderingVenueModelList != null)
            mRenderingVenueModelList.clear();
        mRenderingTaskSet.clear();


        // Cancels only the filter task this field holds, the one from the latest camera change.
        if (checkVenuePositionAsyncTask != null)
            checkVenuePositionAsyncTask.cancel(true);
    }

    public void hideVenueMarker() {
        // Removes only the marker last added by showVenueMarker.
        if (venueMarker != null) {
            MyLog.logDebug("hideVenueMarker " + venueMarker.hashCode());
            venueMarker.remove();
        }
    }

    public static interface VenueOverlayInteract {
        void onVenueOverlayClick(VenueModel venueModel);
    }

    /**
     * Always 2: min(cores / 2, 2) is at most 2, and any value not above 1 is raised to 2. With 8
     * cores min(4, 2) = 2; with 2 cores min(1, 2) = 1, which becomes 2.
     */
    public int getNumberOfConcurrentThread() {
        int numberToStartTask = Math.min(NUMBER_OF_CORES / 2, 2);
        return numberToStartTask > 1 ? numberToStartTask : 2;
    }

    /**
     * Called from pool threads through VenueRendererTask; posts the task as Message.obj with the
     * state as what, so all handling happens on the main thread.
     */
    public void handleState(VenueRendererTask venueRendererTask, int state) {
        mHandler.obtainMessage(state, venueRendererTask).sendToTarget();
    }

    // A queue of Runnables
    private final BlockingQueue<Runnable> mVenueLoaderWorkQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * startLoadBitmap polls this for a task to reuse before building a new one.
     */
    private final Queue<VenueRendererTask> mVenueRendererTaskWorkQueue = new LinkedBlockingQueue<VenueRendererTask>();
    // Tasks started since the last hideAllVenues and not yet reported; main thread only.
    private final HashSet<VenueRendererTask> mRenderingTaskSet = new HashSet<VenueRendererTask>();
    // A managed pool of background render threads
    private final ThreadPoolExecutor mVenueLoaderThreadPool;

    /**
     * Keyed by venue id; a non-null entry marks a venue as drawn, and the filter uses this to skip
     * it.
     */
    private final HashMap<Long, GroundOverlay> mVenueLogoOverlayMap;
    private final HashMap<Long, GroundOverlay> mVenueNameOverlayMap;
    /**
     * Keyed by logo overlay id, mapping clicks back to the venue model;
     * updateVenueAfterGetInfoFromAPI can replace the model.
     */
    private final HashMap<String, VenueModel> mOverlayVenueMap;

    private List<GroundOverlay> mVenueLogoOverlayList;
    private List<GroundOverlay> mVenueNameOverlayList;

    // Sets the amount of time an idle thread will wait for a task before
    // terminating
    private static final int KEEP_ALIVE_TIME = 1;

    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    // Gets the number of available cores
    // (not always the same as the maximum number of cores)
    private static int NUMBER_OF_CORES = Runtime.getRuntime()
            .availableProcessors();

    // Handles state messages for tasks
    private final Handler mHandler;

    private void onCameraChange(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
        LatLng latLng = cameraPosition.target;
        float zoom = cameraPosition.zoom;

        // Called for its side effect: it updates the width and spacing fields that each newly
        // built VenueRendererRunnable copies in its constructor.
        getLogoOverlayWidthByZoomLevel(cameraPosition.zoom);

        // Until setVenueModelList has run there is nothing to filter, and a camera change only
        // updates those two fields.
        if (mOriginalVenueModelList != null) {
            // Each camera change starts a new filter; one still running from an earlier change
            // keeps going and assigns the pending list when it finishes.
            checkVenuePositionAsyncTask = new CheckVenuePositionAsyncTask(cameraPosition, latLngBounds);
            checkVenuePositionAsyncTask.execute();
        }
    }

    private void recycleTask(VenueRendererTask venueRendererTask) {
        venueRendererTask.recycle();
    }

    public void showVenueMarker(VenueModel venueModel) {
        // Only the latest marker is kept in venueMarker; an earlier one stays on the map.
        venueMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(venueModel.getVenueCenterLat(), venueModel.getVenueCenterLong())));
        MyLog.logDebug("showVenueMarker " + venueMarker.hashCode());
    }

    private void showOverlayOnMap(VenueRendererTask venueRendererTask) {
        VenueModel venueModel = venueRendererTask.getVenueModel();
        GroundOverlayOptions logoOverlayOptions = venueRendererTask.getLogoOverlayOptions();

        GroundOverlay venueLogoOverlay = mMap.addGroundOverlay(logoOverlayOptions);
        GroundOverlay venueNameOverlay = mMap.addGroundOverlay(venueRendererTask.getNameOverlayOptions());

        // The name overlay is stored by venue id too, but only the logo overlay id goes into
        // mOverlayVenueMap for click lookup.
        mVenueLogoOverlayMap.put(venueModel.getId(), venueLogoOverlay);
        mOverlayVenueMap.put(venueLogoOverlay.getId(), venueModel);
        mVenueNameOverlayMap.put(venueModel.getId(), venueNameOverlay);

        mVenueLogoOverlayList.add(venueLogoOverlay);
        mVenueNameOverlayList.add(venueNameOverlay);

        MyLog.logDebug("showOverlayOnMap for venue " + venueModel.getName() + " on map " + mMap.hashCode());
    }

    private void addBitmapToList(VenueRendererTask venueRendererTask) {

    }

    /**
     * Swaps in a fresher model for a drawn venue so later clicks deliver it; does nothing for a
     * venue without a logo overlay.
     */
    public void updateVenueAfterGetInfoFromAPI(VenueModel venueModelResponse) {
        GroundOverlay venueLogoOverlay = mVenueLogoOverlayMap.get(venueModelResponse.getId());
        if (venueLogoOverlay != null)
            mOverlayVenueMap.put(venueLogoOverlay.getId(), venueModelResponse);
    }

    /**
     * Synchronized on the manager, the same monitor VenueRendererTask.setCurrentThread locks. The
     * task joins mRenderingTaskSet before it is queued, so its Handler message finds it there
     * unless hideAllVenues clears the set in between. New tasks take mContext from init.
     */
    private synchronized VenueRendererTask startLoadBitmap(VenueModel venueModel) {
        // Gets a task from the pool of tasks, returning null if the pool is empty
        VenueRendererTask venueRendererTask = instance.mVenueRendererTaskWorkQueue.poll();

        // If the queue was empty, create a new task instead.
        if (null == venueRendererTask) {
            venueRendererTask = new VenueRendererTask(mContext);
        }

        // Initializes (sets up internal state for) the task
        venueRendererTask.initializeBitmapLoaderTask(venueModel);

        mRenderingTaskSet.add(venueRendererTask);

        // Runs the task
        instance.mVenueLoaderThreadPool.execute(venueRendererTask.getVenueLoaderRunnable());

        // Returns the task to the caller
        return venueRendererTask;
    }

    public void setVenueModelList(List<VenueModel> venueModelList) {
        this.mOriginalVenueModelList = venueModelList;
        MyLog.logDebug("setVenueModelList " + venueModelList.size());
    }

    public void init(GoogleMap googleMap, Context context, VenueOverlayInteract venueOverlayInteract) {
        this.mMap = googleMap;
        this.mContext = context;
        this.mVenueOverlayInteract = venueOverlayInteract;
    }

    public double getCurrentDistanceBetweenNameAndLogo() {
        return currentDistanceBetweenNameAndLogo;
    }

    public float getCurrentLogoOverlayWidth() {
        return currentLogoOverlayWidth;
    }

    /**
     * Sets both fields as a pair. Zoom 15 gives 100 and 0.0004, zoom 17 gives 50 and 0.0002, and
     * zoom 19, like any negative zoom, falls to 30 and 0.00012.
     */
    private float getLogoOverlayWidthByZoomLevel(float zoom) {
        if (0f <= zoom && zoom <= 16)
        {
            currentLogoOverlayWidth = 100f;
            currentDistanceBetweenNameAndLogo = 0.0004;
        } else if (16 < zoom && zoom <= 18) {
            currentLogoOverlayWidth = 50f;
            currentDistanceBetweenNameAndLogo = 0.0002;
        } else {
            currentLogoOverlayWidth = 30f;
            currentDistanceBetweenNameAndLogo = 0.00012;
        }
        return currentLogoOverlayWidth;
    }

    private float getVenueWidthByVenueType(VenueModel venueModel) {
        int venueTypeId = venueModel.getVenueTypeId();
        int widthInDp = 100;
        switch (venueTypeId) {
            default:
                break;
        }
        return widthInDp;
    }

    /**
     * Also cancels a pending filter, through hideAllVenues, and releases the map, context and
     * callback until init is called again.
     */
    public void onDestroy() {
        this.isOnExternalMode = false;
        hideAllVenues();
        this.mMap = null;
        this.mContext = null;
        this.mVenueOverlayInteract = null;
    }

    public void displayVenueOnMap() {
    }
}

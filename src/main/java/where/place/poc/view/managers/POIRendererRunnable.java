/*
 * Renders one point of interest's map icon on a background thread and returns the result through a
 * POIRendererRunnableMethods callback object (POIRendererTask in this package). run reads the POI
 * model and map config from the task and builds the icon's ground overlay. It then gets the image
 * from one of three sources: an offline logo file, a local resource id chosen from the config's
 * facility and category maps, or an online logo URL. Each path ends in onCallBack, which stores
 * the bitmap descriptor and overlay options on the task and reports a COMPLETED, CANCELLED or
 * FAILED state. The task must already hold its POI model, map config and manager when run starts.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Size;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.ui.IconGenerator;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.view.renderers.utils.ConstantsOfRenders;

public class POIRendererRunnable implements Runnable {

    /**
     * State codes passed to handleBitmapLoaderState; POIRendererTask.handleState maps COMPLETED,
     * FAILED and CANCELLED to the manager's TASK_COMPLETE, TASK_FAIL and TASK_CANCELLED.
     */
    public static final int LOAD_BITMAP_STATE_COMPLETED = 1;
    public static final int LOAD_BITMAP_STATE_CANCELLED = 3;
    public static final int LOAD_BITMAP_STATE_FAILED = 2;

    private static final String TAG = POIRendererRunnable.class.getName();

    private POIRendererRunnableMethods poiRendererTask;

    private Size targetSize;
    /**
     * Overlay for the icon itself; built in run before the image source is chosen, and
     * onBitmapLoaded attaches the image later.
     */
    private GroundOverlayOptions firstOverlayOptions;
    /**
     * Extra overlay handed to the task; it stays null except for airport gates, where it carries
     * the gate's name label.
     */
    private GroundOverlayOptions secondOverlayOptions;
    private POIRendererManager poiRendererManager;
    private PoiModelProxy poiModel;

    /**
     * The manager is read once here, so the task must already return it; POIRendererTask assigns
     * its manager before creating this runnable.
     */
    POIRendererRunnable(POIRendererRunnableMethods poiRenderRunnableTask) {
        poiRendererTask = poiRenderRunnableTask;
        poiRendererManager = poiRenderRunnableTask.getPoiRendererManager();
    }

    @Override
    public void run() {

        // setMapConfig must be called on the task before execution; otherwise the run aborts here
        // before any state is reported.
        if (poiRendererTask.getMapConfig() == null) {
            throw new RuntimeException("No config for POI icons");
        }

        ConcurrentHashMap<String, Integer> poiFacilityIcons = poiRendererTask.getMapConfig() != null ? poiRendererTask.getMapConfig().getPoiFacilityIcons() : new ConcurrentHashMap<>();
        ConcurrentHashMap<String, Integer> poiCategoryIcons = poiRendererTask.getMapConfig() != null ? poiRendererTask.getMapConfig().getPoiCategoryIcons() : new ConcurrentHashMap<>();

        // A config may return null maps; empty maps make every lookup below miss instead of
        // throwing.
        if (poiFacilityIcons == null) poiFacilityIcons = new ConcurrentHashMap<>();
        if (poiCategoryIcons == null) poiCategoryIcons = new ConcurrentHashMap<>();

        // The model is read when run starts, not at construction, so initializeBitmapLoaderTask
        // must be called before the runnable executes.
        poiModel = poiRendererTask.getPOIModel();

        // Moves the current Thread into the background
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // Stores the current Thread in the task so that it can be interrupted later
        poiRendererTask.setPOIRendererThread(Thread.currentThread());

        firstOverlayOptions = createOverlayForPoi(poiModel);
        secondOverlayOptions = createOverlayForAds(poiModel);

        //remove icon for drinking water and for charging
        if("poi-drinking".equals(poiModel.getPoiType())){
            poiModel.setImageLogoUrl("");
        }

        if("poi-charging".equals(poiModel.getPoiType())){
            poiModel.setImageLogoUrl("");
        }

        MyLog.logDebug("load icon for "+poiModel.getName());

        try {

            /*
             * Checks if the Thread has been interrupted
             */
            if (Thread.interrupted()) {

                throw new InterruptedException();
            }
            // Offline logos win only when the parent venue's data is downloaded and a non-empty
            // offline path exists; otherwise the choice falls to the logo URL.
            if (poiModel.getParentVenue() != null && poiModel.getParentVenue().isDataOfflineDownloaded() && !TextUtils.isEmpty(poiModel.getOfflineLogoPath())) {
                MyLog.logDebug("load offline icon for " + poiModel.getName());
                onCallBack(ImageLoaderHelperOfData.loadPOILogo(poiRendererTask.getContext(), poiModel.getOfflineLogoPath(), targetSize).get());
            } else if (TextUtils.isEmpty(poiModel.getImageLogoUrl())) {
                MyLog.logDebug("load icon local for " + poiModel.getName());
                Integer iconId = null;
                // Landmarks use the facility icon keyed by POI type; airport gates override this
                // with the empty-gate icon and add a separate label overlay for the gate name.
                if (POIHelperOfData.isLandmarkPOI(poiModel, poiFacilityIcons)) {

                    iconId = poiFacilityIcons.get(poiModel.getPoiType());
                    if (POIHelperOfData.isAirportGate(poiModel)) {
                        iconId = poiFacilityIcons.get("poi_gate_empty");
                        secondOverlayOptions = createNameOverlayForAirportGate(poiModel);
                    }
                } else if (POIHelperOfData.isExhibitor(poiModel)) {
                    iconId = poiFacilityIcons.get("poi_exhibitor");
                } else if (poiModel.getListCategories() != null && !poiModel.getListCategories().isEmpty()) {

                    List<String> categories = poiModel.getListCategories();


                    // The first category in list order that has an icon wins; for categories a and
                    // b with only b mapped, iconId is b's icon. If none match, iconId stays null.
                    for (String category : categories) {
                        iconId = poiCategoryIcons.get(category);
                        if (iconId != null) {
                            break;
                        }
                    }
                }

                // A null iconId here ends in LOAD_BITMAP_STATE_FAILED inside onCallBack(Integer).
                onCallBack(iconId);
            } else {
                MyLog.logDebug("load online icon for " + poiModel.getName());
                onCallBack(ImageLoaderHelperOfData.loadPOILogo(poiRendererTask.getContext(), poiModel.getImageLogoUrl(), targetSize).get());
            }

        } catch (Exception e) {
            /*
             * Reports a failure unless the Thread was interrupted.
             */
            if (!(e instanceof InterruptedException)) {
                // An interruption reports no state, so the task's handler is not notified for
                // interrupted runs.
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
            }

        } finally {

            /*
             * Sets the current Thread to null, releasing its storage
             */
            poiRendererTask.setPOIRendererThread(null);

            /*
             * Clears the Thread's interrupt flag
             */
            Thread.interrupted();


        }
    }

    /**
     * Builds the overlay image from a loaded bitmap
     */
    public void onCallBack(Bitmap poiBitmap) {

        // Null or recycled bitmaps are reported as cancelled rather than failed.
        if(poiBitmap == null || poiBitmap.isRecycled()){
            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_CANCELLED);
            return;
        }

        if (firstOverlayOptions != null) {
            if (poiBitmap != null) {
                poiRendererTask.setPOIBitmap(poiBitmap);
                onBitmapLoaded(BitmapDescriptorFactory.fromBitmap(poiBitmap), firstOverlayOptions, secondOverlayOptions);
            } else {
                Integer defaultIconId = poiRendererTask.getMapConfig().getDefaultPoiIcon();
                if (defaultIconId != null) {
                    onCallBack(defaultIconId);
                } else {
                    throw new RuntimeException(poiModel.getName() + " has no icon");
                }

            }
        }
    }

    /**
     * Resolves a drawable resource id into a descriptor through the manager's cache keyed by that
     * id. On a miss it builds the descriptor from the resource and stores it, so later POIs with
     * the same icon reuse it.
     */
    public void onCallBack(Integer iconId) {
        BitmapDescriptor bitmapDescriptor = iconId != null ? poiRendererManager.getBitmapDescriptorOfIcon(iconId.intValue()) : null;
        if (bitmapDescriptor == null && iconId != null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(iconId);
            poiRendererManager.putIconBitmapDescriptorToMap(iconId.intValue(), bitmapDescriptor);
        }

        if (bitmapDescriptor != null) {
            onBitmapLoaded(bitmapDescriptor, firstOverlayOptions, secondOverlayOptions);

        } else {
            // A null iconId, or a descriptor that could not be produced, ends as a failure.
            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
        }
    }

    /**
     * Both overlay options are stored on the task before COMPLETED is reported, so the state
     * handler can read them.
     */
    private void onBitmapLoaded(BitmapDescriptor bitmap, GroundOverlayOptions overlayOptions, GroundOverlayOptions adOverlayOptions) {


        if (bitmap != null) {
            poiRendererTask.setPOIBitmapDescriptor(bitmap);

            overlayOptions.image(bitmap);
            poiRendererTask.setFirstOverlayOption(overlayOptions);
            poiRendererTask.setSecondOverlayOption(adOverlayOptions);

            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
        }
    }

    private GroundOverlayOptions createNameOverlayForAirportGate(PoiModelProxy poi) {
        // Spaces become line breaks, so each word of the gate name sits on its own line of the
        // generated label.
        Bitmap bd = poiRendererTask.getIconGenerator().makeIcon(poi.getName().replaceAll(" ", "\n"));
        LatLng location = poi.getLocation();
        // Width is the POI's diameter in meters, with 10 used when the radius is 0; a radius of
        // 7.5 gives 15.
        float width = poi.getRadius() * 2;
        width = width == 0 ? 10 : width;

        return new GroundOverlayOptions()
                .position(location, width)
                .zIndex(ConstantsOfRenders.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(bd))
                .bearing(0f);
    }

    /**
     * Centered, clickable overlay sized like the gate label (radius 4 gives width 8); it has no
     * image until onBitmapLoaded sets one.
     */
    private GroundOverlayOptions createOverlayForPoi(PoiModelProxy poi) {
        LatLng location = poi.getLocation();
        float width = poi.getRadius() * 2;
        width = width == 0 ? 10 : width;
        return new GroundOverlayOptions()
                .position(location, width)
                .anchor(0.5f, 0.5f)
                .zIndex(ConstantsOfRenders.MAP_INDEX.POI_INDEX)
                .clickable(true)
                .bearing(0f);
    }

    private GroundOverlayOptions createOverlayForAds(PoiModelProxy poi) {
        // Always returns null, so the second overlay is set only by the airport-gate branch.
        return null;
    }

    /**
     * Callback surface the runnable uses to read its inputs and push its results and state back to
     * the owning task.
     */
    public interface POIRendererRunnableMethods {

        Context getContext();

        PoiModelProxy getPOIModel();

        void setPOIBitmap(Bitmap bitmap);

        void setPOIBitmapDescriptor(BitmapDescriptor descriptor);

        void setFirstOverlayOption(GroundOverlayOptions overlayOption);

        void setSecondOverlayOption(GroundOverlayOptions overlayOption);

        void setPOIRendererThread(Thread currentThread);

        void handleBitmapLoaderState(int state);

        IconGenerator getIconGenerator();

        POIRendererManager getPoiRendererManager();

        MapUIConfig getMapConfig();
    }
}

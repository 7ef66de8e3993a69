/*
 * Renders the icon for one POI ground overlay on a background thread and reports back through the
 * POIRendererRunnableMethods callbacks that MarkerPOIRendererTask implements. run() builds the
 * overlay options and then picks an image: an offline logo file, a bundled drawable chosen from
 * the config's facility and category icon maps, or a remote logo URL. Files and URLs are loaded
 * through ImageLoaderHelperOfData, and run() blocks until the bitmap arrives. The onCallBack
 * overloads add a title bubble and fall back to the default icon, then finish in onBitmapLoaded,
 * which hands the overlays to the task and reports COMPLETED. The task's config and POI model must
 * be set before run().
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.Size;

import com.bumptech.glide.request.FutureTarget;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.ui.IconGenerator;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.MarkerPoiModelProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.utils.AndroidDrawableUtils;
import where.place.poc.view.renderers.utils.ConstantsOfRenders;

public class MarkerPOIRendererRunnable implements java.lang.Runnable {
    /**
     * State constants for indicating the state of a POI bitmap loading
     */
    public static final int LOAD_BITMAP_STATE_COMPLETED = 1;
    /**
     * These values go to handleBitmapLoaderState, and MarkerPOIRendererTask maps them to the
     * manager's TASK_COMPLETE, TASK_FAIL and TASK_CANCELLED.
     */
    public static final int LOAD_BITMAP_STATE_FAILED = 2;
    public static final int LOAD_BITMAP_STATE_CANCELLED = 3;
    private static final String TAG = "where.place.poc.view.managers.MarkerPOIRendererRunnable";
    private static final ImageSize smallPoiSize = new ImageSize(96,96);
    private static final ImageSize mediumPoiSize = new ImageSize(108, 108);
    private static final ImageSize largePoiSize = new ImageSize(128, 128);
    private static final ImageSize xLargePoiSize = new ImageSize(150, 150);
    private POIRendererRunnableMethods poiRendererTask;
    private PoiModelProxy poiModel;
    private SimpleImageLoadingListener poiLogoLoadingListener;
    /**
     * Both options are rebuilt on each run(). firstOverlayOptions gets its image in
     * onBitmapLoaded, while secondOverlayOptions is passed to the task as it is and may be null.
     */
    private GroundOverlayOptions firstOverlayOptions  = null;
    private GroundOverlayOptions secondOverlayOptions = null;

    MarkerPOIRendererRunnable(POIRendererRunnableMethods runnableMethods) {
        this.poiRendererTask = runnableMethods;
    }

    /**
     * Returns the square that fits inside a circle whose diameter is the icon width. For width
     * 100: sqrt(100²/2) ≈ 70.71, which rounds to 71, giving 71x71. The width is halved with
     * integer division before doubling, so an odd width such as 101 also gives 71. The height is
     * not used.
     */
    Size refineSize(Size size) {
        // side of the square inscribed in a circle of the given width
        double newEdge = Math.sqrt(Math.pow(size.getWidth() / 2 * 2.f, 2) / 2);
        return new Size((int)Math.round(newEdge), (int)Math.round(newEdge));
    }

    @Override
    public void run() {
		// This throw sits before the try block, so a missing config is not turned into a FAILED
		// state; it propagates out of run() to the executing thread.
		if (poiRendererTask.getMapConfig() == null) {
			throw new RuntimeException("No config for POI icons");
		}
        ConcurrentHashMap<String, Integer> facilityIcons = null;
        ConcurrentHashMap<String, Integer> categoryIcons = null;

        if (this.poiRendererTask.getMapConfig() != null) {
            facilityIcons = this.poiRendererTask.getMapConfig().getPoiFacilityIcons();
        } else {
            facilityIcons = new ConcurrentHashMap<>();
        }

        if (this.poiRendererTask.getMapConfig() != null) {
            categoryIcons = this.poiRendererTask.getMapConfig().getPoiCategoryIcons();
        } else {
            categoryIcons = new ConcurrentHashMap<>();
        }

        // When the config returns null maps, empty ones take their place, so the lookups below
        // return null and the choice falls through to the default icon.
        if (facilityIcons == null) {
            facilityIcons = new ConcurrentHashMap<String, Integer>();
        }

        if (categoryIcons == null) {
            categoryIcons = new ConcurrentHashMap<String, Integer>();
        }

        poiModel = poiRendererTask.getPOIModel();
        Integer drawableResourceId = null;


        /*
         * Store the current thread in the task. This
         * allows any other thread to cancel the task's download.
         */
        // This set the thread priority as background, so we should not set to background again
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        poiRendererTask.setPOIRendererThread(Thread.currentThread());


        // Create overlay for POI
        firstOverlayOptions = createOverlayForPoi(poiModel);
        // Create overlay for image, POI name
        secondOverlayOptions = createOverlayForAds(poiModel);

        try {
            // Catches a cancel that arrived while the overlays were being built. The
            // InterruptedException is caught below and, unlike other failures, reports no state.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }

            // The model must be a MarkerPoiModelProxy; otherwise the ClassCastException is caught
            // below and reported as FAILED. Offline logos, remote logos and bundled drawables all
            // use this same refined size.
            Size refineSize = refineSize(((MarkerPoiModelProxy)poiModel).getIconSize());
            // An offline logo takes priority, but only when the parent venue's data was downloaded
            // and a path is present. Otherwise an empty logo URL selects a bundled drawable and a
            // non-empty URL selects a remote load.
            if (poiModel.getParentVenue() != null && poiModel.getParentVenue().isDataOfflineDownloaded()
                    && !TextUtils.isEmpty(poiModel.getOfflineLogoPath())) {
                FutureTarget<Bitmap> futureTarget = ImageLoaderHelperOfData.loadPOILogo(poiRendererTask.getContext(), poiModel.getOfflineLogoPath(), refineSize);
                // Blocks this background thread until Glide decodes the bitmap. An interrupt from
                // a canceller surfaces as InterruptedException, and a load error surfaces as an
                // ExecutionException, which is reported as FAILED.
                Bitmap bitmap = futureTarget.get();
                onCallBack(bitmap);
            } else if (TextUtils.isEmpty(poiModel.getImageLogoUrl())) {
                Integer resourceId = null;
                // A POI counts as a landmark only when its type is a key of facilityIcons, so a
                // gate gets the gate icon only if "poi-gate" itself has an entry. The type icon is
                // then replaced by the "poi_gate_empty" entry.
                if (POIHelperOfData.isLandmarkPOI(poiModel, facilityIcons)) {
                    resourceId = facilityIcons.get(poiModel.getPoiType());
                    if (POIHelperOfData.isAirportGate(poiModel)) {
                        resourceId = facilityIcons.get("poi_gate_empty");
                        secondOverlayOptions = createNameOverlayForAirportGate(poiModel);

                    }
                } else if (POIHelperOfData.isExhibitor(poiModel)) {
                    resourceId = facilityIcons.get("poi_exhibitor");
                } else {
                    // Categories are tried in list order and the first one with an icon wins. For
                    // example, ["food", "shop"] with only "shop" mapped uses the shop icon.
                    List<String> listCategories = poiModel.getListCategories();
                    if (listCategories != null && !listCategories.isEmpty()) {
                        for (String category : listCategories) {
                            resourceId = categoryIcons.get(category);
                            if (resourceId != null) {
                                // Take the first one only.
                                break;
                            }
                        }
                    }
                }
                if (resourceId == null) {
                    resourceId = poiRendererTask.getMapConfig().getDefaultPoiIcon();
                }

                drawableResourceId = resourceId;

                // The drawable is rendered to a bitmap of the refined size, so it goes through the
                // same title and overlay steps as a loaded logo.
                onCallBack(AndroidDrawableUtils.getBitmapFromDrawable(poiRendererTask.getContext(), drawableResourceId,refineSize.getWidth(),refineSize.getHeight()));
            } else {
                FutureTarget<Bitmap> futureTarget = ImageLoaderHelperOfData.loadPOILogo(poiRendererTask.getContext(), poiModel.getImageLogoUrl(), refineSize);
                onCallBack(futureTarget.get());
            }
        } catch (Exception e) {
            // An interrupt means another thread cancelled the task, so no state is sent. Every
            // other exception, including those thrown in the onCallBack chain, reports FAILED.
            if (!(e instanceof InterruptedException)) {
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
            }
        } finally {
            /*
             * Sets the Thread that rendered the image to null and clears
             * the interrupted flag
             */
            poiRendererTask.setPOIRendererThread(null);
            // Clears the interrupt flag so a cancel aimed at this task does not carry over into
            // whatever this thread runs next.
            Thread.interrupted();
        }
    }

    /**
     * Creates a BitmapDescriptor from a drawable resource and applies it to the POI overlay.
     *
     * @param drawableId The ID of the Drawable containing the image
     */
    public void onCallBack(Integer drawableId) {
        BitmapDescriptor  bitmapDescriptor = null;
        // fromResource runs only for a non-null id; with a null id FAILED is reported. Unlike the
        // bitmap path, this path stores no bitmap on the task.
        if (drawableId != null) {
            bitmapDescriptor = BitmapDescriptorFactory
                    .fromResource(drawableId);

        }

        if (bitmapDescriptor != null) {
            onBitmapLoaded(bitmapDescriptor, firstOverlayOptions, secondOverlayOptions);
        } else {
            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
        }
    }

    /**
     * Combines a bitmap POI logo with a title icon made by the task's IconGenerator
     *
     * @param bitmap POI logo
     */
    public void onCallBack(Bitmap bitmap) {
        Bitmap poibitmap = null;
        if (bitmap == null || TextUtils.isEmpty(poiModel.getTitle())) {
        } else {
            poibitmap = poiRendererTask.getIconGenerator().makeIcon(poiModel.getTitle());
        }
        if (poibitmap != null) {
            // The title is scaled to half the logo height and keeps its aspect ratio. For a
            // 71-pixel logo and a 200x50 bubble, titleH is 35.5 and titleW is 4 × 35.5 = 142, so
            // the bubble becomes 142x35.
            float orginalTitleH = 1.f * bitmap.getHeight() / 2; // FYI: See makeIcon(String)
            float titleH = orginalTitleH / poibitmap.getHeight() * poibitmap.getHeight();
            float titleW = 1.f * poibitmap.getWidth() / poibitmap.getHeight() * titleH;
            Bitmap bmpTitle = AndroidDrawableUtils.scaleBitmap(poibitmap, (int)titleW, (int)titleH);
            poibitmap.recycle();

            Bitmap newMarker = AndroidDrawableUtils.mergeBitmaps(bitmap, bmpTitle, true);
            // Once the merged marker exists, its source bitmaps are recycled, and bitmap is
            // pointed at newMarker so the checks below see the merged image.
            bitmap.recycle();
            MyLog.logDebug("tilePoi " + poiModel.getTitle());
            bitmap = newMarker;
        }


        // A null or already recycled bitmap falls back to the config's default drawable. If there
        // is no default, the RuntimeException is caught in run() and reported as FAILED.
        if (bitmap == null || bitmap.isRecycled()) {
            Integer drawableId = poiRendererTask.getMapConfig().getDefaultPoiIcon();
            if (drawableId == null) {
                throw new RuntimeException(poiModel.getName() + " has no icon");
            }
            onCallBack(drawableId);
        } else {
            // The bitmap is stored on the task before COMPLETED is reported. If the first overlay
            // options are null, no state is reported at all.
            if (firstOverlayOptions != null) {
                if (bitmap != null) {
                    poiRendererTask.setPOIBitmap(bitmap);
                    onBitmapLoaded(BitmapDescriptorFactory.fromBitmap(bitmap),
                            firstOverlayOptions, secondOverlayOptions);
                } else {
                    // use the default poi logo
                    Integer drawableId = poiRendererTask.getMapConfig().getDefaultPoiIcon();
                    if (drawableId == null) {
                        throw new RuntimeException(poiModel.getName() + " has no icon");
                    }
                    onCallBack(drawableId);
                }
            }
        }
    }


    private void onBitmapLoaded(BitmapDescriptor bitmapDescriptor, GroundOverlayOptions firstOverlayOptions,
                                GroundOverlayOptions secondOverlayOptions) {
            // The descriptor and both overlays are handed to the task before COMPLETED, so they
            // are already set when the manager is notified through handleState. A null descriptor
            // sends no state.
            if (bitmapDescriptor != null) {
                poiRendererTask.setPOIBitmapDescriptor(bitmapDescriptor);
                firstOverlayOptions.image(bitmapDescriptor);
                poiRendererTask.setFirstOverlayOption(firstOverlayOptions);
                poiRendererTask.setSecondOverlayOption(secondOverlayOptions);
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
            }
    }

    /**
     * Radius up to 5 gives 96, above 5 up to 20 gives 108, above 20 up to 40 gives 128, and
     * anything larger, including NaN, gives 150. For example, radius 12 gives 108x108.
     */
    private ImageSize getImageSizeByPOIRadius(PoiModelProxy model){

        float radius = model.getRadius();

        if(radius <= 5){
            return smallPoiSize;
        } else if(radius > 5 && radius <= 20){
            return mediumPoiSize;
        } else if (radius > 20 && radius <= 40){
            return largePoiSize;
        } else {
            return xLargePoiSize;
        }

    }

    /**
     * Create ground overlay for the POI image
     *
     * @param model poi model
     * @return ground overlay
     */
    private GroundOverlayOptions createOverlayForPoi(PoiModelProxy model) {
        final int BEARING = 0;

        /*
         * POI overlay options; the image is set once the icon is loaded
         */
        LatLng latLng = model.getLocation();
        // position takes the width in meters, so the overlay spans 90% of the POI diameter. A zero
        // radius becomes 10, giving a 9-meter width. The image is applied later in onBitmapLoaded.
        float size = model.getRadius() * 2;
        size = size == 0 ? 10 : size;
        return new GroundOverlayOptions().position(latLng, 0.9f * size)
                .zIndex(ConstantsOfRenders.MAP_INDEX.POI_INDEX)
                .clickable(true)
                .bearing(BEARING);
    }

    private Bitmap pictureDrawable2Bitmap(PictureDrawable pictureDrawable){

        Bitmap bmp = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawPicture(pictureDrawable.getPicture());

        return bmp;
    }

    /**
     *
     * Name overlay for airport gates; none is created
     *
     * @param model poi model
     * @return always null
     */

    private GroundOverlayOptions createNameOverlayForAirportGate(PoiModelProxy model){
        return null;
    }


    /**
     * Ground overlay for ads; none is created
     *
     * @param model poi model
     * @return always null
     */

    private GroundOverlayOptions createOverlayForAds(PoiModelProxy model){

        return null;
    }

    /**
     * These are the callbacks the runnable uses to read its context, icon generator, config and
     * model, and to hand back its results, its running thread and its load state.
     */
    public interface POIRendererRunnableMethods {

        void setPOIBitmap(Bitmap poiBitmap);

        void setPOIBitmapDescriptor(BitmapDescriptor bitmapDescriptor);

        Context getContext();

        IconGenerator getIconGenerator();

        MapUIConfig getMapConfig();

        PoiModelProxy getPOIModel();

        void setPOIRendererThread(Thread thread);

        void handleBitmapLoaderState(int state);

        void setFirstOverlayOption(GroundOverlayOptions overlayOptions);

        void setSecondOverlayOption(GroundOverlayOptions secondOverlayOptions);

        float getZoomLevel();
    }
}

/*
 * Renders a map marker for one POI on a background thread. run() reads the POI from its owning
 * task, builds the main ground overlay and an optional ad-badge overlay, then picks an icon
 * source: an offline logo file, a bundled drawable chosen by type or category, or an online logo
 * URL. Drawable icons are resolved at once and cached through POIRendererManager, while logo files
 * and URLs load asynchronously through ImageLoaderHelper, whose listener finishes the work.
 * onBitmapLoaded hands the descriptor and overlays back to the task and reports completion, while
 * failure or cancellation report their own states. The listener reads fields that run() sets, so
 * run() must come before any callback.
 */
package place.where.common.view.threadpool;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import place.where.aeon.R;
import place.where.common.MyLog;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.Constants;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.ImageLoaderHelper;
import place.where.common.utils.POIHelper;
import place.where.common.view.ui.IconGenerator;

public class POIRendererRunnable implements Runnable {

    /*
     * Whether the current Bitmap is cancelled
     */
    public static final int LOAD_BITMAP_STATE_CANCELLED = 3;

    /*
     * Whether the current Bitmap is completed
     */
    public static final int LOAD_BITMAP_STATE_COMPLETED = 1;
    /*
     * Whether the current Bitmap task failed
     */
    public static final int LOAD_BITMAP_STATE_FAILED = 2;

    private static final String TAG = POIRendererRunnable.class.getName();

    /**
     * Decode target sizes for logos, picked by getImageSizeByPOIRadius so that POIs with a larger
     * radius get a larger logo bitmap.
     */
    private static final ImageSize smallPoiSize = new ImageSize(76, 76);
    private static final ImageSize mediumPoiSize = new ImageSize(86, 86);
    private static final ImageSize largePoiSize = new ImageSize(102, 102);
    private static final ImageSize xLargePoiSize = new ImageSize(120, 120);

    /**
     * Set at the start of run() and read by every listener callback, which logs its id.
     */
    private PoiModel poiModel;
    private POIRendererRunnableMethods poiRendererTask;
    private SimpleImageLoadingListener poiLogoLoadingListener;
    /**
     * Built in run() before any logo load starts; the listener drops a completed load while this
     * is still null.
     */
    private GroundOverlayOptions firstOverlayOptions;
    /**
     * Null when the POI has no ads, unless run() replaces it with an airport-gate name label.
     */
    private GroundOverlayOptions secondOverlayOptions;


    /**
     * Callback contract to the owning task: it supplies the inputs (context, POI, icon generator)
     * and receives the running thread, the results and a final state code.
     */
    public interface POIRendererRunnableMethods {
        void handleBitmapLoaderState(int state);
        void setPOIRendererThread(Thread thread);
        Context getContext();
        PoiModel getPOIModel();
        IconGenerator getIconGenerator();

        void setPOIBitmap(Bitmap poiBitmap);
        void setPOIBitmapDescriptor(BitmapDescriptor poiBitmapDescriptor);
        void setFirstOverlayOption(GroundOverlayOptions options);
        void setSecondOverlayOption(GroundOverlayOptions options);
    }

    POIRendererRunnable(POIRendererRunnableMethods task) {
        poiRendererTask = task;

        // Created once per runnable and passed to each async logo load; its callbacks report back
        // only through poiRendererTask.
        poiLogoLoadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                MyLog.logDebug("onLoadingComplete POIID " + poiModel.getId() + " - "
                        + (loadedImage != null ? loadedImage.hashCode() : "null"));
                // A completed load is ignored, with no state reported, if the first overlay has
                // not been built.
                if (firstOverlayOptions != null) {
                    // A null image falls back to a bundled drawable so completion is still
                    // reported; only a real bitmap is stored through setPOIBitmap.
                    if (loadedImage != null) {
                        poiRendererTask.setPOIBitmap(loadedImage);
                        onBitmapLoaded(BitmapDescriptorFactory.fromBitmap(loadedImage), firstOverlayOptions, secondOverlayOptions);
                    } else {
                        onBitmapLoaded(BitmapDescriptorFactory.fromResource(R.drawable.poi_fashions_1), firstOverlayOptions, secondOverlayOptions);
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                MyLog.logDebug("onLoadingFailed POIID " + poiModel.getId() + failReason.getCause());
                // Failure skips onBitmapLoaded, so the task's descriptor and overlay options keep
                // whatever values they had.
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                MyLog.logDebug("onLoadingCancelled POIID " + poiModel.getId());
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_CANCELLED);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                MyLog.logDebug("onLoadingStarted POIID " + poiModel.getId());
            }
        };
    }


    @Override
    public void run() {
        // Read here rather than in the constructor so the POI set on the task by
        // initializeBitmapLoaderTask is the one rendered when the work runs.
        poiModel = poiRendererTask.getPOIModel();

        if (poiModel.getId() == 243493L) {
            MyLog.logDebug("begin running thread getOfflineLogoPath " + poiModel.getOfflineLogoPath()
                    + " onlineLogo " + poiModel.getImageLogoUrl());
        }
        // Lowers this worker thread's priority so rendering competes less with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Registers the running thread with the task, which stores it under the manager's lock.
        poiRendererTask.setPOIRendererThread(Thread.currentThread());

        // Both overlays exist before any icon load starts, so the async listener can attach the
        // image to them.
        firstOverlayOptions = createOverlayForPoi(poiModel);
        secondOverlayOptions = createOverlayForAds(poiModel);


        // drinking and charging POIs always use the built-in icons
        if ("poi-drinking".equals(poiModel.getPoiType())) {
            poiModel.setImageLogoUrl("");
        }

        if ("poi-charging".equals(poiModel.getPoiType())) {
            poiModel.setImageLogoUrl("");
        }

        // The offline logo is used only when the parent venue's data is downloaded and a path is
        // present; otherwise the URL and drawable branches below decide.
        if (poiModel.getParentVenue() != null && poiModel.getParentVenue().isDataOfflineDownloaded()
                && !TextUtils.isEmpty(poiModel.getOfflineLogoPath())) {

            ImageSize poiImageSize = getImageSizeByPOIRadius(poiModel);

            //get POI logo from downloaded offline library
            ImageLoaderHelper.loadPOILogo(poiModel.getOfflineLogoPath(), poiImageSize, poiLogoLoadingListener);
        } else {
            // No logo URL: choose a bundled drawable by landmark type, exhibitor flag or first
            // category.
            if (TextUtils.isEmpty(poiModel.getImageLogoUrl())) {
                Integer drawableId = null;
                Context context = poiRendererTask.getContext();
                if (POIHelper.isLandmarkPOI(poiModel)) {
                    drawableId = Constants.POI_LANDMARK_TYPE_ICON_MAP.TYPE_ICON_MAP.get(poiModel.getPoiType());
                    // Airport gates swap in the empty gate icon and replace the ad overlay with a
                    // text label of the gate name.
                    if (POIHelper.isAirportGate(poiModel)) {
                        drawableId = R.drawable.poi_gate_empty;
                        secondOverlayOptions = createNameOverlayForAirportGate(poiModel);
                    }
                } else if (POIHelper.isExhibitor(poiModel)) {
                    drawableId = R.drawable.poi_exshibetion2_0;
                } else {
                    List<String> poiCategories = poiModel.getListCategories();
                    if (poiCategories != null && !poiCategories.isEmpty()) {
                        // Only the first category picks the icon; an unmapped category leaves
                        // drawableId null.
                        drawableId = Constants.POI_CATEGORY_ICON.TYPE_ICON_MAP.get(poiCategories.get(0));
                    }
                }

                // Any unmapped type or category ends up with the exhibitor drawable.
                if (drawableId == null) {
                    drawableId = R.drawable.poi_exshibetion2_0;
                }

                // Descriptors are cached per drawable id in the manager, so later POIs with the
                // same icon reuse the cached descriptor.
                BitmapDescriptor bitmapDescriptor = POIRendererManager.getInstance(context)
                        .getBitmapDescriptorOfIcon(drawableId);
                if (bitmapDescriptor == null) {
                    bitmapDescriptor = BitmapDescriptorFactory.fromResource(drawableId);
                    POIRendererManager.getInstance(context)
                            .putIconBitmapDescriptorToMap(drawableId, bitmapDescriptor);
                }
                // If no descriptor could be made, completion is still reported but no overlay is
                // handed to the task.
                if (bitmapDescriptor != null) {
                    onBitmapLoaded(bitmapDescriptor, firstOverlayOptions, secondOverlayOptions);
                } else {
                    poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
                }
            } else {
                // Landmarks use their type drawable even when a logo URL is set, with the same
                // gate handling and cache lookup as above.
                if (POIHelper.isLandmarkPOI(poiModel)) {
                    Integer drawableId = Constants.POI_LANDMARK_TYPE_ICON_MAP.TYPE_ICON_MAP.get(poiModel.getPoiType());
                    if (POIHelper.isAirportGate(poiModel)) {
                        drawableId = R.drawable.poi_gate_empty;
                        secondOverlayOptions = createNameOverlayForAirportGate(poiModel);
                    }

                    BitmapDescriptor bitmapDescriptor = POIRendererManager.getInstance(poiRendererTask.getContext())
                            .getBitmapDescriptorOfIcon(drawableId);
                    if (bitmapDescriptor == null) {
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(drawableId);
                        POIRendererManager.getInstance(poiRendererTask.getContext())
                                .putIconBitmapDescriptorToMap(drawableId, bitmapDescriptor);
                    }
                    if (bitmapDescriptor != null) {
                        onBitmapLoaded(bitmapDescriptor, firstOverlayOptions, secondOverlayOptions);
                    } else {
                        poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
                    }
                } else {
                    // Non-landmark POIs with a URL load the logo asynchronously; the listener
                    // completes the work.
                    ImageSize poiImageSize = getImageSizeByPOIRadius(poiModel);

                    //load POI logo from its online URL
                    ImageLoaderHelper.loadPOILogo(poiModel.getImageLogoUrl(), poiImageSize, poiLogoLoadingListener);
                }
            }
        }
    }

    /**
     * Maps the radius to a decode size in bands: up to 5 gives 76x76, above 5 up to 20 gives
     * 86x86, above 20 up to 40 gives 102x102, and anything larger gives 120x120; for example
     * radius 12 gives 86x86.
     */
    private ImageSize getImageSizeByPOIRadius(PoiModel poiModel) {
        float radius = poiModel.getRadius();
        ImageSize poiImageSize;
        if (radius <= 5) {
            poiImageSize = smallPoiSize;
        } else if (radius > 5 && radius <= 20)  {
            poiImageSize = mediumPoiSize;
        } else if (radius > 20 && radius <= 40) {
            poiImageSize = largePoiSize;
        } else {
            poiImageSize = xLargePoiSize;
        }
        return poiImageSize;
    }

    /**
     * Does nothing for a null descriptor, so no state is reported in that case.
     */
    private void onBitmapLoaded(BitmapDescriptor bitmapDescriptor, GroundOverlayOptions firstOverlayOptions, GroundOverlayOptions secondOverlayOptions) {
        if (bitmapDescriptor != null) {
            poiRendererTask.setPOIBitmapDescriptor(bitmapDescriptor);
            // Sets the image on the same options object that is then published to the task, so the
            // task sees the overlay with its icon.
            firstOverlayOptions.image(bitmapDescriptor);
            poiRendererTask.setFirstOverlayOption(firstOverlayOptions);
            poiRendererTask.setSecondOverlayOption(secondOverlayOptions);
            // Completion is reported last, after the descriptor and both overlays are stored on
            // the task.
            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
        }
    }

    /**
     * Builds a non-clickable label: spaces become line breaks so each word of the name sits on its
     * own line, and it is sized like the POI overlay, e.g. radius 6 gives diameter 12 and width
     * 9.6.
     */
    private GroundOverlayOptions createNameOverlayForAirportGate(PoiModel poiModel) {
        String poiName = poiModel.getName();
        IconGenerator iconGenerator = poiRendererTask.getIconGenerator();
        poiName = poiName.replaceAll(" ", "\n");
        Bitmap icon = iconGenerator.makeIcon(poiName);
        final LatLng anchorPoint = poiModel.getLocation();
        float diameter = poiModel.getRadius() * 2;
        if (diameter == 0) {
            diameter = 10;
        }
        final float poiDiameter = diameter * 0.8f;

        return new GroundOverlayOptions()
                .position(anchorPoint, poiDiameter)
                .zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(icon))
                .bearing(0);
    }

    /**
     * @return overlay options for the POI, sized based on the POI radius
     */
    private GroundOverlayOptions createOverlayForPoi(PoiModel poiModel) {
        final LatLng anchorPoint = poiModel.getLocation();
        // Width is 80% of the diameter, in meters as GroundOverlayOptions.position expects; a zero
        // radius falls back to diameter 10, so radius 0 gives width 8 and radius 5 gives 8 as
        // well.
        float diameter = poiModel.getRadius() * 2;
        if (diameter == 0) {
            diameter = 10;
        }
        final float poiDiameter = diameter * 0.8f;

        return new GroundOverlayOptions()
                .position(anchorPoint, poiDiameter)
                .zIndex(ConstantsOfData.MAP_INDEX.POI_INDEX)
                .clickable(true)
                .bearing(0);
    }

    /**
     * Returns a badge only when the POI has ads; the ad count comes from the poiModel field, while
     * location and radius come from the parameter, which run() passes as the same object.
     */
    private GroundOverlayOptions createOverlayForAds(PoiModel poiModel) {
        if (this.poiModel.getNumberOfAds() > 0) {
            final LatLng anchorPoint = poiModel.getLocation();
            float radius = poiModel.getRadius();
            // The badge width is 80% of the radius, not the diameter, so radius 10 gives a badge 8
            // wide.
            final float badgeWidth = radius * 0.8f;
            Bitmap bitmapAd = ImageLoaderHelper.loadImageFromDrawable(R.drawable.ic_ads_poi);
            return new GroundOverlayOptions()
                    .position(anchorPoint, badgeWidth)
                    .anchor(0.0f, 1.0f)
                    .zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX)
                    .clickable(false)
                    .image(BitmapDescriptorFactory.fromBitmap(bitmapAd))
                    .bearing(0);
        } else {
            return null;
        }

    }

}

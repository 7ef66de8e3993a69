/*
 * Builds the ground-overlay image for one POI on a background thread and hands the result back to
 * the POIRendererRunnableMethods host that created it. run() reads the POI from the host, picks a
 * target image size from the POI radius and builds the overlay options. It then either starts an
 * asynchronous logo load (an offline file path or a URL) or picks a bundled drawable by POI type,
 * exhibitor status or first category. Both paths end in onBitmapLoaded, which passes the
 * descriptor and overlay options to the host and reports LOAD_BITMAP_STATE_COMPLETED. The overlay
 * fields are written in run() before any load starts and are read later by the loading-listener
 * callbacks.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.ui.IconGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.ImageLoaderHelperOfData;
import place.where.common.utils.POIHelperOfData;

public class POIRendererRunnable implements Runnable {

    private static final String TAG = POIRendererRunnable.class.getName();

    /**
     * State codes passed to handleBitmapLoaderState; POIRendererTask.handleState maps each one to
     * a POIRendererManager task constant.
     */
    public static final int LOAD_BITMAP_STATE_COMPLETED = 1;
    public static final int LOAD_BITMAP_STATE_FAILED = 2;
    public static final int LOAD_BITMAP_STATE_CANCELLED = 3;

    private SimpleImageLoadingListener poiLogoLoadingListener;
    private POIRendererRunnableMethods poiRendererTask;
    private POIRendererManager poiRendererManager;
    /**
     * Set in run() and read again by the listener callbacks, which may fire after run() has
     * returned.
     */
    private GroundOverlayOptions firstOverlayOptions;
    private GroundOverlayOptions secondOverlayOptions;
    private PoiModel poiModel;
    private ImageSize targetSize;

    /**
     * Decode sizes in pixels, chosen by getImageSizeByPOIRadius; for example, a radius of 12
     * selects 86x86.
     */
    private final static ImageSize smallPoiSize = new ImageSize(76, 76);
    private final static ImageSize mediumPoiSize = new ImageSize(86, 86);
    private final static ImageSize largePoiSize = new ImageSize(102, 102);
    private final static ImageSize xLargePoiSize = new ImageSize(120, 120);
    

    /**
     * Host callbacks through which the runnable reads its input and stores its results;
     * POIRendererTask implements them.
     */
    public interface POIRendererRunnableMethods {
        void handleBitmapLoaderState(int state);
        void setPOIRendererThread(Thread thread);
        void setPOIBitmap(Bitmap bitmap);
        PoiModel getPOIModel();
        Context getContext();
        void setSecondOverlayOption(GroundOverlayOptions markerOptions);
        void setFirstOverlayOption(GroundOverlayOptions markerOptions);
        POIRendererManager getPoiRendererManager();
        IconGenerator getIconGenerator();
        void setPOIBitmapDescriptor(BitmapDescriptor bitmapDescriptor);
    }

    /**
     * The manager may be null, for example when the task was built with the TaskState constructor;
     * every icon-cache lookup below checks for that.
     */
    POIRendererRunnable(final POIRendererRunnableMethods loaderTask) {
        this.poiRendererTask = loaderTask;
        this.poiRendererManager = loaderTask.getPoiRendererManager();
        // One listener serves every logo load started by this runnable, so each callback reads the
        // shared overlay fields and poiModel.
        poiLogoLoadingListener = new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                try
                {
                    // A null or recycled bitmap cannot be drawn, so the default POI icon is used
                    // in its place.
                    if(loadedImage != null && loadedImage.isRecycled() == false)
                    {
                        // Overlay options exist only after run() has built them; until then
                        // nothing is reported.
                        if (firstOverlayOptions != null) {
                            if (loadedImage != null) {
                                poiRendererTask.setPOIBitmap(loadedImage);
                                onBitmapLoaded(BitmapDescriptorFactory.fromBitmap(loadedImage),
                                        firstOverlayOptions, secondOverlayOptions);
                            } else {
                                onCallBack(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default"));
                            }
                        }
                    }else{
                        onCallBack(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default"));
                    }                    
                }
                catch (Exception e)
                {
                    // An exception here is only logged, so the host receives no state for this
                    // load.
                    MyLog.logDebug(e.getMessage());
                }

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                MyLog.logDebug("onLoadingFailed " + String.valueOf(poiModel) + " " + imageUri +
                        " " + failReason.getType().name() + " " + failReason.getCause());

                try
                {
                    // A failed logo load still gives the POI a marker by falling back to the
                    // default icon.
                    onCallBack(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default"));
                }
                catch (Exception e)
                {
                    MyLog.logDebug(e.getMessage());
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                MyLog.logDebug("onLoadingCancelled " + String.valueOf(poiModel) + " " + imageUri);
                
                try
                {
                    // Falls back to the disk-cached copy of the logo when loading was cancelled
                    if(ImageLoader.getInstance().getDiskCache().get(imageUri) != null){
                        // Decodes the cached file with default options, so it is not scaled to
                        // targetSize as the loader would do.
                        Bitmap bitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache().get(imageUri).getAbsolutePath(),
                                new BitmapFactory.Options());
                        poiRendererTask.setPOIBitmap(bitmap);
                        onBitmapLoaded(BitmapDescriptorFactory.fromBitmap(bitmap),
                                firstOverlayOptions, secondOverlayOptions);
                    }else{
                        onCallBack(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default"));
                    }
                }
                catch (Exception e)
                {
                    MyLog.logDebug(e.getMessage());
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }
        };
    }

    /*
     * Defines the code to run for this task
     */
    @Override
    public void run() {
        // Checked outside the try block, so this exception reaches the thread and no state is
        // reported to the host.
        if(ConstantsOfData.isBindIcons() == false) {
            throw new RuntimeException("ConstantsOfData is not inited icons");
        }

        // The model is read on every run, so a task reinitialised with initializeBitmapLoaderTask
        // renders its new POI.
        poiModel = poiRendererTask.getPOIModel();
        targetSize = getImageSizeByPOIRadius(poiModel);
        /*
         * Moves the current Thread into the background
         */
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Stores the current Thread in the task so that the task can interrupt it.
        poiRendererTask.setPOIRendererThread(Thread.currentThread());
        // Both overlays must exist before a logo load starts, because the listener callbacks read
        // them.
        firstOverlayOptions = createOverlayForPoi(poiModel);
        secondOverlayOptions = createOverlayForAds(poiModel);

        // Clearing the logo URL on the shared model sends drinking and charging POIs to the
        // bundled-icon path, unless the offline logo path is taken first.
        if("poi-drinking".equals(poiModel.getPoiType())) {
            poiModel.setImageLogoUrl("");
        }
        
        if("poi-charging".equals(poiModel.getPoiType())) {
            poiModel.setImageLogoUrl("");
        }
        
        // Logs the icon mapping for staircase POIs only; it does not affect rendering.
        if("poi-staircase".equals(poiModel.getPoiType())) {
            MyLog.logDebug(poiModel + " " +  String.valueOf(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(poiModel.getPoiType())));
        }
        try {
            /*
             * Checks if the Thread has been interrupted
             */
            if (Thread.interrupted()) {
                // Thread.interrupted() also clears the flag; the resulting exception is caught
                // below and no state is reported.
                throw new InterruptedException();
            }
            // An offline logo file is preferred only when the parent venue's data is downloaded
            // and the path is non-empty.
            if(poiModel.getParentVenue() != null && poiModel.getParentVenue().isDataOfflineDownloaded() && !TextUtils.isEmpty(poiModel.getOfflineLogoPath())) {
                ImageLoaderHelperOfData.loadPOILogo(poiModel.getOfflineLogoPath(), targetSize, poiLogoLoadingListener);
            }else {
                // An empty logo URL means the icon is chosen synchronously from the bundled
                // drawable maps.
                if (TextUtils.isEmpty(poiModel.getImageLogoUrl())) {
                    Integer drawableResource = null;
                    // Landmarks use the icon mapped to their POI type; airport gates override it
                    // with the empty-gate icon and replace the second overlay with a name label.
                    if (POIHelperOfData.isLandmarkPOI(poiModel)) {
                        drawableResource = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(poiModel.getPoiType());
                        if(POIHelperOfData.isAirportGate(poiModel)) {
                            drawableResource = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_gate_empty");
                            secondOverlayOptions = createNameOverlayForAirportGate(poiModel);
                        }
                    } else if( POIHelperOfData.isExhibitor(poiModel)) {
                        drawableResource = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_exhibitor");
                    }else
                    {
                        // Only the first category is used: it is looked up by id first, then by
                        // name.
                        List<String> listCategories = poiModel.getListCategories();
                        if(listCategories != null && !listCategories.isEmpty())
                        {
                            //use category id
                            drawableResource = ConstantsOfData.POI_CATEGORIES_TYPE_ICON.TYPE_ICON_CATEGORIES.get(listCategories.get(0));
                            if(drawableResource == null)
                                //use category name
                                drawableResource = ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.get(listCategories.get(0));
                        }
                    }

                    // If no rule matched, the default icon is used, so a missing entry elsewhere
                    // still yields a marker.
                    if (drawableResource == null) {
                        drawableResource = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default");
                    }
                    // A descriptor cached by the manager is reused; otherwise one is created from
                    // the resource and stored so later POIs with the same drawable share it.
                    BitmapDescriptor bitmapDescriptor = poiRendererManager == null ? null : poiRendererManager.getBitmapDescriptorOfIcon(drawableResource);
                    if(bitmapDescriptor == null && drawableResource != null) {
                        bitmapDescriptor = BitmapDescriptorFactory.fromResource(drawableResource);
                        if (poiRendererManager != null) poiRendererManager.putIconBitmapDescriptorToMap(drawableResource, bitmapDescriptor);
                    }
                    if (bitmapDescriptor == null) {
                        // Caught below and reported as LOAD_BITMAP_STATE_FAILED.
                        throw new RuntimeException(poiModel.getName() + " has no icon");
                    }
                    onBitmapLoaded(bitmapDescriptor, firstOverlayOptions, secondOverlayOptions);
                }else {
                    // Returns before the image arrives; the result is delivered to
                    // poiLogoLoadingListener.
                    ImageLoaderHelperOfData.loadPOILogo(poiModel.getImageLogoUrl(), targetSize, poiLogoLoadingListener);
                }
            }
        } catch (Exception e) {
            // An interruption ends the job silently; any other exception reports
            // LOAD_BITMAP_STATE_FAILED.
            if(!(e instanceof InterruptedException))
            {
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
            }
        } finally {
            // Sets the current Thread to null, releasing it for GC
            poiRendererTask.setPOIRendererThread(null);
            // Clears the Thread's interrupted flag
            Thread.interrupted();
        }
    }

    /**
     * Resolves a drawable id to a descriptor through the manager cache when one is present. It
     * reports completion through onBitmapLoaded, or LOAD_BITMAP_STATE_FAILED when the id is null.
     */
    public void onCallBack(Integer drawableResourceId){
        BitmapDescriptor bitmapDescriptor = poiRendererManager == null ? null : poiRendererManager.getBitmapDescriptorOfIcon(drawableResourceId);
        if(bitmapDescriptor == null && drawableResourceId != null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(drawableResourceId);
            if (poiRendererManager != null) poiRendererManager.putIconBitmapDescriptorToMap(drawableResourceId, bitmapDescriptor);
        }
        if(bitmapDescriptor != null) {
            onBitmapLoaded(bitmapDescriptor, firstOverlayOptions, secondOverlayOptions);
        }else{
            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
        }
    }

    /**
     * Bands by radius: at most 5 gives 76, up to 20 gives 86, up to 40 gives 102, and anything
     * larger gives 120. For example, radius 30 gives 102x102.
     */
    private ImageSize getImageSizeByPOIRadius(PoiModel poiModel) {
        float radius = poiModel.getRadius();
        if(radius <= 5) {
            return smallPoiSize;
        }else if(radius > 5 && radius <= 20){
            return mediumPoiSize;
        }else if(radius > 20 && radius <= 40){
            return largePoiSize;
        }else {
            return xLargePoiSize;
        }
    }

    /**
     * The descriptor is applied to the first overlay before the options are handed over, so the
     * host receives a drawable overlay. A null descriptor reports nothing.
     */
    private void onBitmapLoaded(final BitmapDescriptor bitmap, final GroundOverlayOptions overlayOptions, final GroundOverlayOptions overlayOptionsAds)
    {
        if(bitmap != null) {
            this.poiRendererTask.setPOIBitmapDescriptor(bitmap);
            overlayOptions.image(bitmap);
            this.poiRendererTask.setFirstOverlayOption(overlayOptions);
            this.poiRendererTask.setSecondOverlayOption(overlayOptionsAds);
            this.poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
        }
    }

    private GroundOverlayOptions createNameOverlayForAirportGate(final PoiModel poiModel) {
        IconGenerator mIconGenerator = poiRendererTask.getIconGenerator();
        // Spaces become line breaks, so "Gate A12" is drawn on two lines.
        Bitmap bmNameOfGate = mIconGenerator.makeIcon(poiModel.getName().replaceAll(" ", "\n"));
        LatLng latLng = poiModel.getLocation();
        // The width in metres is twice the radius, with a zero radius falling back to 10, so
        // radius 0 gives a 10-metre overlay.
        float diameter = (poiModel.getRadius() * 2);
        if(diameter == 0)
            diameter = 10.0f;
        return new GroundOverlayOptions()
                .position(latLng, diameter)
                .zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(bmNameOfGate))
                .bearing(0.0f);
    }

    /*
     * Creates the GroundOverlayOptions to draw the Ground Overlay of the POI
     */
    private GroundOverlayOptions createOverlayForPoi(final PoiModel poiModel) {
        LatLng latLng = poiModel.getLocation();
        float diameter = (poiModel.getRadius() * 2);
        if(diameter == 0)
            diameter = 10.0f;

        // Extra logging for one specific POI name; it does not change the overlay.
        if(poiModel.getName().contains("Example Panel Works Ltd")) {
            MyLog.logDebug("createOverlayForPoi " + diameter + " " + poiModel);
        }

        // A centre anchor keeps the overlay centred on the POI location, sized by the diameter.
        GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions()
                .position(latLng, diameter)
                .anchor(0.5f, 0.5f)
                .zIndex(ConstantsOfData.MAP_INDEX.POI_INDEX);
        groundOverlayOptions.clickable(true);
        groundOverlayOptions.bearing(0.0f);
        return groundOverlayOptions;
    }

    /**
     * Returns no ad overlay, so the second overlay is null except for airport gates.
     */
    private GroundOverlayOptions createOverlayForAds(final PoiModel poiModel) {
        //@TODO: xu ly quang cao
        return null;
    }
}

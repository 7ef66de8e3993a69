/*
 * Renders one POI into a map image on a background thread and hands the result back through the
 * POIRendererRunnableMethods task that supplies its inputs. run reads the POI, zoom, text size and
 * icon maps from the task and builds the ground overlay options. When the POI shows a logo, run
 * resolves a logo image or a bundled icon resource; otherwise it draws the POI name as text sized
 * to the POI's pixel footprint. Successful paths end in onBitmapLoaded, which stores the
 * descriptor and overlays on the task and reports COMPLETED; failures report FAILED. The task is
 * told which thread is running the render and is cleared of it when run ends.
 */
package where.place.poc.view.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.projection.Point;
import com.google.maps.android.ui.IconGenerator;
import com.torrevia.maputils.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import where.place.poc.configs.MapUIConfig;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.utils.MapHelperOfMap;
import where.place.poc.utils.TextUtilsOfMap;
import where.place.poc.view.renderers.utils.ConstantsOfRenders;

public class StaticTextPOIRendererRunnable implements Runnable{


    private static final String
            TAG = StaticTextPOIRendererRunnable.class.getCanonicalName();

    private static final ImageSize smallPoiSize = new ImageSize(76,76);
    private static final ImageSize mediumPoiSize = new ImageSize(86,86);
    private static final ImageSize largePoiSize = new ImageSize(102,102);
    private static final ImageSize xLargePoiSize = new ImageSize(120,120);
    /**
     * Taken from the task once, in the constructor; onCallBack(Integer) uses it as the cache of
     * icon descriptors keyed by resource id.
     */
    private StaticTextPOIRendererManager poiRendererManager;
    private ImageSize targetSize;

    /*
     * Callbacks through which the runnable reads its input from the task and reports the result back.
     */
    public interface POIRendererRunnableMethods {
        public void setPOIBitmap (Bitmap pBitmapDrawable);
        void setFirstOverlayOption(GroundOverlayOptions overlayOptions);
        void setSecondOverlayOption(GroundOverlayOptions secondOverlayOption);
        public void handleBitmapLoaderState(int state);
        /**
         * run passes the current thread here before rendering and null in its finally block.
         */
        public void setPOIRendererThread(Thread pThread);
        PoiModelProxy getPOIModel();
        List<PoiModelProxy> getTextLogoPois();
        void setPOIBitmapDescriptor(BitmapDescriptor descriptor);
        HashMap<String, Float> getMaxSizeTextOfPois();
        Context getContext();
        float getZoomLevel();
        float getTextSize();
        IconGenerator getIconGenerator();
        Projection getProjection();
        StaticTextPOIRendererManager getPoiRendererManager();
        MapUIConfig getMapConfig();
    }

    private SimpleImageLoadingListener poiLogoLoadingListener;


    // Constants that indicate the current load state
    public static final int LOAD_BITMAP_STATE_COMPLETED = 1;
    /**
     * These values reach the task through handleBitmapLoaderState, whose handleState turns
     * COMPLETED, FAILED and CANCELLED into the manager's TASK_COMPLETE, TASK_FAIL and
     * TASK_CANCELLED.
     */
    public static final int LOAD_BITMAP_STATE_FAILED = 2;
    public static final int LOAD_BITMAP_STATE_CANCELLED = 3;



    private POIRendererRunnableMethods poiRendererTask;

    /**
     * The manager is read from the task here, so the task must already hold it when this
     * constructor runs; a later change on the task is not seen.
     */
    StaticTextPOIRendererRunnable(final POIRendererRunnableMethods poiRendererTask) {
        this.poiRendererTask = poiRendererTask;
        poiRendererManager = poiRendererTask.getPoiRendererManager();


    }

    /**
     * Set at the start of run and read by onCallBack for the error message when no default icon
     * exists.
     */
    private PoiModelProxy poiModel;

    /**
     * Built at the start of each run; onBitmapLoaded attaches the image to the first and passes
     * both to the task, and the second is replaced only for airport gates.
     */
    private GroundOverlayOptions firstOverlayOptions;
    private GroundOverlayOptions secondOverlayOptions;


    @Override
    public void run() {
        // The check sits before the try, so a missing config escapes run as an exception on the
        // worker thread: no state is reported and the task's thread is neither set nor cleared.
        if (poiRendererTask.getMapConfig()==null){
            throw new RuntimeException("No config for POI icons");
        }
        ConcurrentHashMap<String, Integer>
                POI_FACILITY_ICONS = poiRendererTask.getMapConfig() != null ? poiRendererTask.getMapConfig().getPoiFacilityIcons() : new ConcurrentHashMap<>();

        ConcurrentHashMap<String, Integer>
                POI_CATEGORY_ICONS = poiRendererTask.getMapConfig() != null ? poiRendererTask.getMapConfig().getPoiCategoryIcons() : new ConcurrentHashMap<>();
        // A config may return null maps; empty ones make the lookups below return null instead of
        // throwing.
        if (POI_FACILITY_ICONS==null){
            POI_FACILITY_ICONS = new ConcurrentHashMap<>();
        }
        if (POI_CATEGORY_ICONS==null){
            POI_CATEGORY_ICONS = new ConcurrentHashMap<>();
        }
        poiModel = poiRendererTask.getPOIModel();
        /* Runs this render at background priority */
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        poiRendererTask.setPOIRendererThread(Thread.currentThread()); // Sets this Thread to be the Thread for the runnable


        // Overlays are created before the type checks, so both the logo and the text paths can
        // attach their image to them.
        firstOverlayOptions = createOverlayForPoi(poiModel);

        secondOverlayOptions = createOverlayForAds(poiModel);


        try {
            // Drinking and charging POIs get their logo URL cleared, so with show_logo set they
            // skip the URL branch and take a bundled icon; the change stays on the shared model.
            if ("poi-drinking".equals(poiModel.getPoiType())) {
                poiModel.setImageLogoUrl("");
            }
            if ("poi-charging".equals(poiModel.getPoiType())) {
                poiModel.setImageLogoUrl("");
            }


            // Thread.interrupted both tests and clears the flag; the catch below reports no state
            // for the thrown InterruptedException.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }




            // Any nonzero show_logo takes the logo path; zero falls through to text rendering.
            if (poiModel.getShow_logo() != 0) {

                double pixelsPerMeter = 1.0 * getPixelsPerMeter(poiModel.getPosition().latitude, 20);
                double sizeOfPOIsByMeters = poiModel.getRadius() * 2;
                double sizeOfPoiByPixels = Math.ceil(sizeOfPOIsByMeters * pixelsPerMeter);
                // The offline logo is used only when the parent venue exists, its data is
                // downloaded and an offline path is set; otherwise a non-empty logo URL is used;
                // otherwise a bundled icon is chosen. Each branch returns, so the text path below
                // never runs for logo POIs.
                if (poiModel.getParentVenue()!=null && poiModel.getParentVenue().isDataOfflineDownloaded() && !TextUtils.isEmpty(poiModel.getOfflineLogoPath())) {

                    MyLog.logDebug("StaticTextPOIRendererRunnable run "+poiModel.getOfflineLogoPath());
                    // The loaded bitmap goes to onCallBack(Bitmap), which falls back to the
                    // config's default icon when it is null or recycled.
                    onCallBack(ImageLoaderHelperOfData.loadPOILogo(poiRendererTask.getContext(), poiModel.getOfflineLogoPath(),null).get());
                    return;
                } else if (!TextUtils.isEmpty(poiModel.getImageLogoUrl())) {
                    MyLog.logDebug("StaticTextPOIRendererRunnable run "+poiModel.getImageLogoUrl());
                    onCallBack(ImageLoaderHelperOfData.loadPOILogo(poiRendererTask.getContext(),poiModel.getImageLogoUrl(),null).get());
                    return;
                } else {

                    Integer resId = null;
                    // Icon choice order: landmark POIs use the facility icon for their type,
                    // airport gates switch to the empty gate icon and add a name overlay,
                    // exhibitors use the exhibitor icon, and any other POI uses the first of its
                    // categories that has a mapped icon. For example, categories [a, b] with only
                    // b mapped gives b's icon.
                    if (POIHelperOfData.isLandmarkPOI(poiModel, POI_FACILITY_ICONS)) {
                        resId=  POI_FACILITY_ICONS.get(poiModel.getPoiType());
                        if (POIHelperOfData.isAirportGate(poiModel)) {
                            resId = POI_FACILITY_ICONS.get("poi_gate_empty");
                            // The gate name image replaces the second overlay, so onBitmapLoaded
                            // passes it on together with the first.
                            secondOverlayOptions = createNameOverlayForAirportGate(poiModel);
                        }

                    }  else if (POIHelperOfData.isExhibitor(poiModel)){
                        resId = POI_FACILITY_ICONS.get("poi_exhibitor");
                    }   else  {
                        List<String> listCategories = poiModel.getListCategories();
                        if (listCategories != null && !listCategories.isEmpty()) {
                            for (String category : listCategories) {
                                resId = POI_CATEGORY_ICONS.get(category);
                                if (resId!=null) break;
                            }
                        }

                    }
                    // If "poi_default" is not mapped either, null reaches onCallBack(Integer),
                    // which reports FAILED.
                    onCallBack(resId==null ? POI_FACILITY_ICONS.get("poi_default") : resId);
                    return;
                }
            }

            // Text path: the box derived from the zoom level sets the bitmap bounds; the
            // projection-based size is only logged.
            Point sizeOfPoiByPixels = MapHelperOfMap.getPixelSizeOfPoi(poiRendererTask.getContext(),poiRendererTask.getZoomLevel(), poiModel);
            int  width = (int) sizeOfPoiByPixels.x;
            int height = (int) sizeOfPoiByPixels.y;
            Point screenSizeOfPoiByPixels = MapHelperOfMap.getPixelSizeOfPoi(poiRendererTask.getContext(), poiRendererTask.getProjection(), poiModel);
            MyLog.logDebug("sizeOfPoiByPixels " + sizeOfPoiByPixels+" and "+screenSizeOfPoiByPixels + " " + poiModel.getName() + " " + poiRendererTask.getZoomLevel() + " " + poiRendererTask.getTextSize());


            Bitmap bitmap = null;
            // A positive text size from the task is used as given; zero or less lets
            // getBitmapFromView pick a size that fits the bounds.
            if (poiRendererTask.getTextSize()>0) {
                bitmap = getBitmapFromView(poiModel, width, height, poiRendererTask.getTextSize());
            } else {
                bitmap = getBitmapFromView(poiModel, width, height);
            }

            // A null bitmap reports nothing, so the task gets no state from this run.
            if (bitmap!=null) {
              poiRendererTask.setPOIBitmap(bitmap);
              onBitmapLoaded(BitmapDescriptorFactory.fromBitmap(bitmap),firstOverlayOptions, secondOverlayOptions);
            }


        } catch (Exception e) {
            // Any other failure, including the RuntimeException from onCallBack when no default
            // icon exists, is reported as FAILED; an interrupt is only logged.
            MyLog.logDebug( "StaticTextPOIRendererRunnable run " + e.getMessage()) ;
            if (!(e instanceof InterruptedException)) {
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
            }
        } finally {
            /*
             * Sets the field containing the Thread that's handling the runnable to null, to indicate that the Thread is no longer available.
			 */
            poiRendererTask.setPOIRendererThread(null);

            // Clears the interrupted flag of the current Thread
            Thread.interrupted();
        }
    };

    /**
     * A null or recycled bitmap is replaced by the config's default icon resource via
     * onCallBack(Integer), and with no default icon this throws, which run turns into FAILED. A
     * usable bitmap is stored on the task and wrapped as a descriptor; nothing is reported while
     * firstOverlayOptions is null.
     */
    public void onCallBack(Bitmap bitmap) {
        if (bitmap==null || bitmap.isRecycled()) {
            Integer defaultPoiIcon = poiRendererTask.getMapConfig().getDefaultPoiIcon();
            if (defaultPoiIcon==null){
                throw new RuntimeException(poiModel.getName()+" has no icon");

            }
            onCallBack(defaultPoiIcon);
            return;
        }

        if (firstOverlayOptions!=null) {
            if (bitmap!=null) {
                poiRendererTask.setPOIBitmap(bitmap);
                onBitmapLoaded(BitmapDescriptorFactory.fromBitmap(bitmap), firstOverlayOptions,  secondOverlayOptions);
            } else {
                Integer defaultPoiIcon = poiRendererTask.getMapConfig().getDefaultPoiIcon();
                if (defaultPoiIcon==null){
                    throw new RuntimeException(poiModel.getName()+" has no icon");

                }
                onCallBack(defaultPoiIcon);

            }
        }

    }
    /**
     * The descriptor is looked up in the manager's cache first, and a newly created one is stored
     * there. A null argument reports FAILED.
     */
    public void onCallBack(Integer iconId) {
        BitmapDescriptor bitmapDescriptorOfIcon = iconId != null ? poiRendererManager.getBitmapDescriptorOfIcon(iconId.intValue()) : null;
        if (bitmapDescriptorOfIcon==null && iconId!=null) {
            bitmapDescriptorOfIcon = BitmapDescriptorFactory.fromResource(iconId);
            poiRendererManager.putIconBitmapDescriptorToMap(iconId.intValue(),bitmapDescriptorOfIcon);
        }
        if (bitmapDescriptorOfIcon!=null) {
            onBitmapLoaded(bitmapDescriptorOfIcon,firstOverlayOptions,  secondOverlayOptions);
        } else {
            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
        }

    }
    /**
     * Divides 6371009 × cos(lat) into 2^zoom parts and returns 256 over one part. At lat 0 and
     * zoom 20: 6371009 / 1048576 ≈ 6.076, and 256 / 6.076 ≈ 42.13; at lat 60 the cosine is 0.5, so
     * the result doubles to about 84.27.
     */
    public  double getPixelsPerMeter(double lat, double zoom) {

        double numberOfTiles = Math.pow(2.0, zoom);
        double cir = 6371009 * Math.cos(Math.toRadians(lat));
        return 256f / (cir / numberOfTiles);
    }


    /**
     * Does nothing for a null descriptor, so the task then gets no state. The image is set on the
     * first overlay before both overlays are handed to the task, and COMPLETED is reported last,
     * after the descriptor and overlays are stored.
     */
    private void onBitmapLoaded(final BitmapDescriptor bitmapDescriptor,  GroundOverlayOptions firstOverlayOptions, GroundOverlayOptions secondOverlayOptions) {
            if (bitmapDescriptor != null) {
                poiRendererTask.setPOIBitmapDescriptor(bitmapDescriptor);
                firstOverlayOptions.image(bitmapDescriptor);
                poiRendererTask.setFirstOverlayOption(firstOverlayOptions);
                poiRendererTask.setSecondOverlayOption(secondOverlayOptions);
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
            }
    }


    /**
     * Builds a non-clickable overlay with the gate name drawn by the task's IconGenerator, one
     * word per line, so "Gate A12" becomes two lines. Its width follows the same rule as the POI
     * overlay: twice the radius in meters, or 10 when the radius is zero.
     */
    private GroundOverlayOptions createNameOverlayForAirportGate(PoiModelProxy pPOIModelProxy) {
        IconGenerator iconFactory = poiRendererTask.getIconGenerator();

        // Gate name, one word per line
        String gateName = pPOIModelProxy.getName().replaceAll(" ","\n");
        Bitmap nameBitmap;

        nameBitmap = iconFactory.makeIcon(gateName);


        LatLng location = pPOIModelProxy.getLocation();
        float width = pPOIModelProxy.getRadius()*2;
        if (width==0) {
            width = 10;
        }
        return new GroundOverlayOptions()
                .position(location,  width )
                .zIndex(ConstantsOfRenders.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(nameBitmap))
                .bearing(0);
    }

    /**
     * Width is twice the radius in meters, so radius 7.5 gives 15, and a zero radius gives 10. The
     * overlay is centered on the location, clickable and unrotated; its image is attached later in
     * onBitmapLoaded.
     */
    private GroundOverlayOptions createOverlayForPoi(PoiModelProxy pPOIModelProxy) {
        LatLng location = pPOIModelProxy.getLocation();
        float width = pPOIModelProxy.getRadius()*2;
        if (width==0) {
            width = 10;
        }
        return new GroundOverlayOptions()
                .position(location, width)
                .anchor(0.5f, 0.5f)
                .zIndex(ConstantsOfRenders.MAP_INDEX.POI_INDEX)
                .clickable(true)
                .bearing(0);
    }

    /**
     * Fits the name into maxWidth × maxHeight with a text size from findTextSizeInBounds, capping
     * the bitmap height at maxHeight. When the laid-out text is taller than that and the map is
     * below its max zoom, the bitmap is recycled and a circle drawable is returned instead; at max
     * zoom the text is drawn and clipped to the capped height.
     */
    private Bitmap getBitmapFromView(PoiModelProxy pPOIModelProxy, int maxWidth, int maxHeight) {
        float textSize = MapHelperOfMap.findTextSizeInBounds(pPOIModelProxy, maxWidth, maxHeight, poiRendererTask.getContext());
        String name = pPOIModelProxy.getName();
        StaticLayout layout = TextUtilsOfMap.configureStaticLayout(name, maxWidth, textSize, Color.BLACK);
        int layoutWidth = layout.getWidth();
        int layoutHeight = layout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(layoutWidth, Math.min(layoutHeight, maxHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new ARGB_8888 bitmap starts transparent, and SRC_IN keeps the source color only
        // where the destination has alpha, so the background stays transparent under the text.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        MyLog.logDebug("render title " + name + " (" + layoutWidth + " " + layoutHeight + ") in (" + maxWidth + " " + maxHeight + ") "
                + pPOIModelProxy.getRadius() + " getTextSize " + textSize + " in zoom "
                + poiRendererTask.getZoomLevel());
        // Text doesn't fit the POI: show a dot instead, unless the map is already at its max zoom
        if (layoutHeight > maxHeight && poiRendererTask.getZoomLevel() < MapHelperOfMap.getMaxZoom()) {
            bitmap.recycle();
            return MapHelperOfMap.getBitmap(poiRendererTask.getContext(), R.drawable.baseline_circle_24);
        }
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Uses the given text size without fitting it. The bitmap has the full layout height, and text
     * taller than maxHeight returns the point drawable at any zoom.
     */
    private Bitmap getBitmapFromView(PoiModelProxy pPOIModelProxy, int maxWidth, int maxHeight, float textSize) {
        StaticLayout layout = TextUtilsOfMap.configureStaticLayout(pPOIModelProxy.getName(), maxWidth, textSize, Color.BLACK);
        int layoutWidth = layout.getWidth();
        int layoutHeight = layout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // Text doesn't fit the POI: show a point instead
        if (layoutHeight > maxHeight) {
            bitmap.recycle();
            return MapHelperOfMap.getBitmap(poiRendererTask.getContext(), R.drawable.point);
        }
        layout.draw(canvas);
        return bitmap;
    }


    private GroundOverlayOptions createOverlayForAds( PoiModelProxy pPOIModelProxy) {
        return null;
    }


}

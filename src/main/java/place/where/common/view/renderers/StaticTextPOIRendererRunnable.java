/*
 * Builds the map image for one point of interest on a worker thread and hands it back to the task
 * that owns it. The task supplies the POI, context, zoom, projection and text size through
 * POIRendererRunnableMethods. run() then takes one of three paths: an image-loader logo load
 * reported later through poiLogoLoadingListener, a drawable icon taken from the manager's shared
 * descriptor cache, or the POI name drawn into a bitmap. Each successful path ends in
 * onBitmapLoaded, which stores the descriptor and both overlay options on the task before
 * reporting LOAD_BITMAP_STATE_COMPLETED. Failures fall back to the default icon or report
 * LOAD_BITMAP_STATE_FAILED.
 */
package place.where.common.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.projection.Point;
import com.google.maps.android.ui.IconGenerator;
import com.torrevia.kiosk_data.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;

import place.where.common.apimodels.PoiModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.ImageLoaderHelperOfData;
import place.where.common.utils.MapHelper;
import place.where.common.utils.POIHelperOfData;

/**
 * This task extracts Poi data from the Poi model, loads it, decodes the image
 * into a Bitmap, and reports the result to its task.
 */
public class StaticTextPOIRendererRunnable implements Runnable {

    private static final String TAG = "place.where.common.view.renderers.StaticTextPOIRendererRunnable";
    /**
     * Constants indicating the state of the decode
     */

    public static final int LOAD_BITMAP_STATE_COMPLETED         = 1;
    /**
     * Outcome codes passed to handleBitmapLoaderState. StaticTextPOIRendererTask.handleState turns
     * 1, 2 and 3 into the manager's complete, fail and cancel codes, and any other value into 0.
     */
    public static final int LOAD_BITMAP_STATE_FAILED            = 2;
    public static final int LOAD_BITMAP_STATE_CANCELLED         = 3;

    /**
     * Square logo sizes in pixels asked of the image loader. getImageSizeByPOIRadius picks one
     * from the POI radius only while targetSize is still null.
     */
    private static final ImageSize smallPoiSize = new ImageSize(76, 76);
    private static final ImageSize mediumPoiSize = new ImageSize(86, 86);
    private static final ImageSize largePoiSize = new ImageSize(102, 102);
    private static final ImageSize xLargePoiSize = new ImageSize(120, 120);
    /**
     * Built once in the constructor and reused for every logo load, so it reads the overlay fields
     * that the most recent run() left behind.
     */
    private SimpleImageLoadingListener poiLogoLoadingListener;
    private POIRendererRunnableMethods poiRendererTask;
    /**
     * Taken from the task at construction, it serves both as the icon descriptor cache keyed by
     * drawable resource id and as the sink for state changes.
     */
    private StaticTextPOIRendererTask.TaskState poiRendererManager;
    /**
     * The first holds the POI's own image overlay; the second is an extra overlay, set for airport
     * gates to carry the gate name. run() rebuilds both on every call.
     */
    private GroundOverlayOptions firstOverlayOptions,secondOverlayOptions;
    private PoiModel poiModel;

    /**
     * Once a logo has loaded this keeps that image's dimensions, so later runs of this runnable
     * request logos at that size instead of the radius-based one.
     */
    private ImageSize targetSize;
    /**
     * The manager reference is read from the task here, once, so the task must be able to return
     * it while its own constructor is still running.
     */
    StaticTextPOIRendererRunnable(final POIRendererRunnableMethods loaderTask) {
        poiRendererTask = loaderTask;
        this.poiRendererManager = loaderTask.getPoiRendererManager();
        poiLogoLoadingListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // A usable bitmap goes straight to the overlay. A null or recycled one is replaced
                // by the default POI icon through onCallBack.
                if (loadedImage!=null && !loadedImage.isRecycled()) {
                    try {
                        if (firstOverlayOptions !=null) {
                            if (loadedImage!=null) {
                                poiRendererTask.setPOIBitmap(loadedImage);
                                onBitmapLoaded(BitmapDescriptorFactory.fromBitmap(loadedImage), firstOverlayOptions, secondOverlayOptions);
                                // Recorded after reporting, so it only affects the next call to
                                // run(), where the null check at the size selection skips the
                                // radius lookup.
                                targetSize = new ImageSize(loadedImage.getWidth(),loadedImage.getHeight());
                            } else {
                                onCallBack(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default"));
                            }
                        }
                    }
                    catch (Exception ex) {
                        throw new RuntimeException(new Exception(ex.getMessage()));
                    }
                } else {
                    onCallBack(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default"));
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // After logging the failure reason the POI still gets drawn, using the default
                // icon.
                MyLog.logDebug("onLoadingFailed " + poiModel + " " + imageUri + " " + failReason.getType().name() + " "+failReason.getCause());
                onCallBack(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default"));
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                MyLog.logDebug("onLoadingCancelled " + poiModel + " " + imageUri);
                ImageLoader.getInstance().getMemoryCache().get(imageUri);
                // A cancelled load can still have left a file in the disk cache; when it did, that
                // file is used as the logo, otherwise the default icon is shown.
                if (ImageLoader.getInstance().getDiskCache().get(imageUri) != null) {
                    // The task's bitmap is decoded from the cached file, while the overlay
                    // descriptor is built from the same file's path.
                    poiRendererTask.setPOIBitmap(BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache().get(imageUri).getAbsolutePath(), new BitmapFactory.Options()));
                    onBitmapLoaded(BitmapDescriptorFactory.fromPath(ImageLoader.getInstance().getDiskCache().get(imageUri).getAbsolutePath()), firstOverlayOptions, secondOverlayOptions);
                } else {
                    onCallBack(ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default"));
                }
            }
        };
    }

    /*
     * Defines the code to run for this task
     */
    @Override
    public void run() {
        // Icon maps in ConstantsOfData must be bound before any POI is rendered, because every
        // fallback below looks up icons in them.
        if (!ConstantsOfData.isBindIcons()) {
            throw new RuntimeException("ConstantsOfData is not inited icons");
        }
        poiModel = poiRendererTask.getPOIModel();
        // Moves the current Thread into the background
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // Registers this worker thread with the task so the thread can be interrupted; the finally
        // block clears it again.
        poiRendererTask.setPOIRendererThread(Thread.currentThread());

        // Built before any branch so that every path, including the asynchronous logo listener,
        // has options to attach its image to.
        firstOverlayOptions = createOverlayForPoi(poiModel);
        secondOverlayOptions = createOverlayForAds(poiModel);
        BitmapDescriptor bitmapDescriptor = null;

        try {

            // Clearing the URL sends these two types past the online logo load to the icon lookup,
            // unless an offline logo path is used first.
            if ("poi-drinking".equals(poiModel.getPoiType())) {
                poiModel.setImageLogoUrl("");
            }
            if ("poi-charging".equals(poiModel.getPoiType())) {
                poiModel.setImageLogoUrl("");
            }
            // Test for interrupts, and throw an exception if one has
            // occurred.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            // A non-zero show_logo renders a logo or an icon; zero renders the POI name as text.
            if (poiModel.getShow_logo()!=0) {
                double pixelsPerMerter = getPixelsPerMeter(poiModel.getPosition().latitude, 20);
                int sizePixel = (int) Math.ceil(pixelsPerMerter * poiModel.getRadius() * 2);
                if (targetSize == null) {
                    targetSize = getImageSizeByPOIRadius(poiModel);
                }
                //POI là logo -> tải logo
                if (poiModel.getParentVenue() != null && poiModel.getParentVenue().isDataOfflineDownloaded() && !TextUtils.isEmpty(poiModel.getOfflineLogoPath())) {
                    // Offline logo files are preferred when the parent venue has its data
                    // downloaded; the remote URL is tried only otherwise.
                    ImageLoaderHelperOfData.loadPOILogo(poiModel.getOfflineLogoPath(), targetSize, poiLogoLoadingListener);
                    // The result arrives later through poiLogoLoadingListener. The finally block
                    // still runs on this return and clears the renderer thread.
                    return;
                } else {
                    if (!TextUtils.isEmpty(poiModel.getImageLogoUrl())) {
                        ImageLoaderHelperOfData.loadPOILogo(poiModel.getImageLogoUrl(), targetSize, poiLogoLoadingListener);
                        return;
                    } else {
                        // POI không phải là logo, dựng overlay từ icon của poi
                        Integer drawableResource = null;
                        //POI là landmark -> tạo overlay có icon
                        if (POIHelperOfData.isLandmarkPOI(poiModel)) {
                            // Landmarks use the icon for their POI type. Airport gates instead use
                            // an empty gate icon and add a second overlay showing the gate name.
                            drawableResource = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get(poiModel.getPoiType());
                            if (POIHelperOfData.isAirportGate(poiModel)) {
                                drawableResource = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_gate_empty");
                                secondOverlayOptions = createNameOverlayForAirportGate(poiModel);
                            }
                        } else if (POIHelperOfData.isExhibitor(poiModel)) {
                            drawableResource = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_exhibitor");
                        } else {
                            // Other POIs take their icon from their first category, checking the
                            // categories icon map before the category icon map.
                            List<String> listCategories = poiModel.getListCategories();
                            if (listCategories!=null && !listCategories.isEmpty()) {
                                drawableResource = ConstantsOfData.POI_CATEGORIES_TYPE_ICON.TYPE_ICON_CATEGORIES.get(listCategories.get(0));
                                if (drawableResource == null) {
                                    drawableResource = ConstantsOfData.POI_CATEGORY_ICON.TYPE_ICON_MAP.get(listCategories.get(0));
                                }
                            }
                        }
                        // Any POI with no match in these maps ends up with the default POI icon.
                        if (drawableResource == null) {
                            drawableResource = ConstantsOfData.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default");
                        }
                        //lấy bitmap descriptor đã cache của icon
                        bitmapDescriptor = poiRendererManager.getBitmapDescriptorOfIcon(drawableResource);
                        // Descriptors are cached per resource id, so many POIs that share an icon
                        // create it from the resource only once.
                        if (bitmapDescriptor == null && drawableResource != null) {
                            bitmapDescriptor = BitmapDescriptorFactory.fromResource(drawableResource);
                            //cache lại descriptor để sử dụng
                            poiRendererManager.putIconBitmapDescriptorToMap(drawableResource, bitmapDescriptor);
                        }
                        if (bitmapDescriptor != null) {
                            onBitmapLoaded(bitmapDescriptor, firstOverlayOptions, secondOverlayOptions);
                        } else {
                            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
                            throw new RuntimeException(poiModel.getName() + " has no icon");
                        }
                        return;
                    }
                }
            } else {
                // The text path fits the name into the POI's pixel box at the task's current zoom
                // level.
                Point pixelSize = MapHelper.getPixelSizeOfPoi(poiRendererTask.getContext(), poiRendererTask.getZoomLevel(), poiModel);
                int width = (int) pixelSize.x;
                int height = (int) pixelSize.y ;
                Point pixelSize2 = MapHelper.getPixelSizeOfPoi(poiRendererTask.getContext(),poiRendererTask.getProjection(),poiModel);
                //render text to bitmap, with the task's text size if set
                Bitmap bitmap;
                // A positive task text size draws at that fixed size. Zero or less searches for a
                // size that fits the box.
                if (poiRendererTask.getTextSize() > 0f) {
                    bitmap = getBitmapFromView(poiModel, width, height, poiRendererTask.getTextSize());
                } else {
                    bitmap = getBitmapFromView(poiModel, width, height);
                }
                // A null bitmap reports no state from here.
                if (bitmap != null) {
                    poiRendererTask.setPOIBitmap(bitmap);
                    //tạo bitmap descriptor
                    bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                    onBitmapLoaded(bitmapDescriptor,firstOverlayOptions,secondOverlayOptions);
                }
            }
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
            } else {
                // Any failure other than an interrupt is reported as LOAD_BITMAP_STATE_FAILED;
                // after an interrupt nothing is reported.
                poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
            }
        } finally {
            // Clears the renderer thread, so the task is no longer
            // marked as executing and can be recycled.
            poiRendererTask.setPOIRendererThread(null);
            // If the Thread was interrupted, set the interrupt flag to false.
            Thread.interrupted();
        }


    }

    /**
     * Falls back to a drawable icon, reusing a cached descriptor when one exists and creating and
     * caching it otherwise. If no descriptor is obtained, the task is told the load failed.
     */
    public void onCallBack(Integer drawableResource) {
        BitmapDescriptor bitmapDescriptor = poiRendererManager.getBitmapDescriptorOfIcon(drawableResource);
        if (bitmapDescriptor==null && drawableResource !=null) {
            bitmapDescriptor = BitmapDescriptorFactory.fromResource(drawableResource);
            poiRendererManager.putIconBitmapDescriptorToMap(drawableResource,bitmapDescriptor);
        }
        if (bitmapDescriptor!=null) {
            onBitmapLoaded(bitmapDescriptor, firstOverlayOptions,secondOverlayOptions);
        } else {
            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_FAILED);
        }
    }

    /**
     * World pixel width 256·2^zoom divided by the scaled Earth circumference; at latitude 0 and
     * zoom 20 this is 268435456 / 6371009 ≈ 42.13, and at latitude 60 the cosine of 0.5 doubles it
     * to about 84.27.
     */
    public double getPixelsPerMeter(double latitude, double zoom) {return 256 * Math.pow(2, zoom) / (Math.cos(Math.toRadians(latitude)) * 6371009);}

    /**
     * Radius bands: up to 5 gives 76 px, above 5 up to 20 gives 86 px, above 20 up to 40 gives 102
     * px, anything larger gives 120 px. So a radius of 20 gives 86 and 20.5 gives 102.
     */
    private ImageSize getImageSizeByPOIRadius(PoiModel decodedPOI) {
        float radius = decodedPOI.getRadius();
        if (radius <= 5) {
            return smallPoiSize;
        } else if (radius > 5 && radius <= 20) {
            return mediumPoiSize;
        } else if (radius > 20 && radius <= 40) {
            return largePoiSize;
        } else {
            return xLargePoiSize;
        }
    }

    /**
     * The first options are modified to carry the image before both are handed to the task, and
     * COMPLETED is reported last so the task already holds everything when it passes the state on.
     * A null descriptor reports nothing.
     */
    private void onBitmapLoaded(BitmapDescriptor bitmapDescriptor, GroundOverlayOptions firstOverlayOptions, GroundOverlayOptions secondOverlayOptions) {
        if (bitmapDescriptor!=null) {
            poiRendererTask.setPOIBitmapDescriptor(bitmapDescriptor);

            firstOverlayOptions.image(bitmapDescriptor);
            poiRendererTask.setFirstOverlayOption(firstOverlayOptions);
            poiRendererTask.setSecondOverlayOption(secondOverlayOptions);

            poiRendererTask.handleBitmapLoaderState(LOAD_BITMAP_STATE_COMPLETED);
        }
    }

    /**
     * Puts each word of the gate name on its own line, so a name of three words becomes a
     * three-line label. The overlay is drawn at the ads z-index and ignores clicks.
     */
    private GroundOverlayOptions createNameOverlayForAirportGate(PoiModel airportGatePoi){
        //convert text to bitmap
        Bitmap bitmap = poiRendererTask.getIconGenerator().makeIcon(
                airportGatePoi.getName().replaceAll(" ", "\n"));
        LatLng position = airportGatePoi.getLocation();
        float diameter = airportGatePoi.getRadius() * 2;
        // A zero radius would give a zero-width overlay, so 10 m is used instead; a radius of 3
        // gives 6 m.
        if (diameter == 0) {
            diameter = 10.0f;
        }
        return new GroundOverlayOptions().position(position, diameter)
                .zIndex(ConstantsOfData.MAP_INDEX.POI_ADS_INDEX)
                .clickable(false)
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .bearing(0);

    }

    /**
     * Centred on the POI location, its width in metres is twice the radius, and it is clickable at
     * the POI z-index; its image is attached later by onBitmapLoaded.
     */
    private GroundOverlayOptions createOverlayForPoi(PoiModel pointOfInterest) {
        LatLng position = pointOfInterest.getLocation();
        float diameter = pointOfInterest.getRadius() * 2;
        if (diameter==0) {
            diameter = 10.0f;
        }
        return new GroundOverlayOptions().position(position, diameter)
                .anchor(0.5f, 0.5f)
                .zIndex(ConstantsOfData.MAP_INDEX.POI_INDEX)
                .clickable(true)
                .bearing(0);
    }

    private GroundOverlayOptions createOverlayForAds(PoiModel pointOfInterest) {
        return null;
    }

    private void loadTextLogo(PoiModel poiModel) {}

    /**
     * Text size is searched to fit the width × height box, and the layout wraps the name at the
     * given width.
     */
    private Bitmap getBitmapFromView(PoiModel poiModel, int width,int height) {
        float textSize  = MapHelper.findTextSizeInBounds(poiModel, width,height,poiRendererTask.getContext());
        String text = poiModel.getName();
        StaticLayout myStaticLayout = place.where.common.utils.TextUtils.configureStaticLayout(text, width,textSize,Color.BLACK);
        int bitmapWidth = myStaticLayout.getWidth();
        int bitmapHeight = myStaticLayout.getHeight();
        // The bitmap height is capped at the box height, so at the deepest zoom an overflowing
        // name is cut off at the bottom instead of being replaced.
        Bitmap returnedBitmap = Bitmap.createBitmap(bitmapWidth, Math.min(bitmapHeight,height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        MyLog.logDebug("render title "+text+" ("+ bitmapWidth+" "+bitmapHeight+") in ("+width+" "+height+") "+poiModel.getRadius()+" getTextSize "+textSize +" in zoom "+poiRendererTask.getZoomLevel());
        // When the wrapped name is taller than the box and the map can still zoom in, a circle
        // drawable is shown instead of clipped text. For example, a 60 px layout in a 40 px box
        // becomes a circle below max zoom and a 40 px crop at max zoom.
        if (bitmapHeight>height && poiRendererTask.getZoomLevel() < MapHelper.getMaxZoom()) {
            returnedBitmap.recycle();
            return MapHelper.getBitmap(poiRendererTask.getContext(),R.drawable.baseline_circle_24);
        }
        myStaticLayout.draw(canvas);
        return returnedBitmap;
    }
    /**
     * Uses the caller's text size without fitting. Any name taller than the box is replaced by the
     * point drawable, whatever the zoom level.
     */
    private Bitmap getBitmapFromView(PoiModel poiModel, int width,int height, float textSize) {
        StaticLayout myStaticLayout = place.where.common.utils.TextUtils.configureStaticLayout(poiModel.getName(), width,textSize,Color.BLACK);
        int bitmapWidth = myStaticLayout.getWidth();
        int bitmapHeight = myStaticLayout.getHeight();
        Bitmap returnedBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);
        if (bitmapHeight>height) {
            returnedBitmap.recycle();
            return MapHelper.getBitmap(poiRendererTask.getContext(),R.drawable.point);
        }
        myStaticLayout.draw(canvas);
        return returnedBitmap;
    }

    /**
     * The runnable reads its inputs through the getters and writes its results through the
     * setters; it calls handleBitmapLoaderState only after the setters for a result have run.
     */
    public interface POIRendererRunnableMethods {
        Context getContext();

        IconGenerator getIconGenerator();

        HashMap<String, Float> getMaxSizeTextOfPois();

        PoiModel getPOIModel();

        StaticTextPOIRendererTask.TaskState getPoiRendererManager();

        Projection getProjection();

        List<PoiModel> getTextLogoPois();

        float getTextSize();

        View getViewGenerator();

        float getZoomLevel();

        /**
         * Receives one of the LOAD_BITMAP_STATE codes above.
         */
        void handleBitmapLoaderState(int state);

        void setFirstOverlayOption(GroundOverlayOptions groundOverlayOptions);

        void setPOIBitmap(Bitmap bitmap);

        void setPOIBitmapDescriptor(BitmapDescriptor bitmapDescriptor);

        /**
         * Called with the worker thread when run() starts and with null when it finishes.
         */
        void setPOIRendererThread(Thread currentThread);

        void setSecondOverlayOption(GroundOverlayOptions adOverlayOptions);
    }
}

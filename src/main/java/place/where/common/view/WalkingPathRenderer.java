/*
 * Draws two bitmap ground overlays for a floor on a Google Map: a floor background and a
 * walking-path image, each made from a local SVG file. Each display call starts an AsyncTask on
 * the shared thread pool. Its background step looks first in an in-memory descriptor map keyed by
 * floor id, then in a PNG in the app cache folder, and only then renders the SVG, scaled to a
 * fixed pixel area, and writes that PNG. The post-execute step on the UI thread replaces the
 * previous overlay of the same kind, and the walking-path task then notifies the callback.
 */
package place.where.common.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.caverock.androidsvg.SVG;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import place.where.common.MyLog;
import place.where.common.apimodels.FloorModel;
import place.where.common.utils.ConstantsOfData;
import place.where.common.utils.FileStorageHelper;
import place.where.common.utils.ImageHelper;

/**
 * Holds one current overlay of each kind, so a new render for any floor replaces what an earlier
 * floor showed.
 */
public class WalkingPathRenderer {

    private static final String TAG = WalkingPathRenderer.class.getName();

    /**
     * Pixel-area caps for a rendered SVG; the scale keeps the aspect ratio and makes width times
     * height equal the cap, here 4194304 for the floor with HALONG_PARK_FLOOR_ID.
     */
    private static final float MAX_SVG_AREA_FOR_HALONG_PARK = 2048 * 2048;
    /**
     * Default cap of 2097152 pixels, which gives 2048x1024 for a 2:1 document.
     */
    private static final float MAX_SVG_AREA = 2048 * 1024;


    private static final long HALONG_PARK_FLOOR_ID = 475;

    //Bitmap base length in pixel
    private static final float BASE_LENGTH_IN_PX = 200.0f;
    private static final float BASE_LENGTH_IN_METER = 100.0f;
    private static final float BASE_LENGTH_IN_METER_1000 = 150.0f;
    private static final float BASE_LENGTH_IN_METER_2000 = 200.0f;
    private static final float BASE_LENGTH_IN_METER_3000 = 225.0f;
    private static final float BASE_LENGTH_IN_METER_5000 = 250.0f;

    private static final int DOWNLOAD_THREAD_POOL_SIZE = 4;

    /**
     * Only the background task writes this bitmap, and it does so while holding the renderer's
     * lock.
     */
    private Bitmap mBackgroundBitmap;
    /**
     * Only the walking-path task writes this bitmap, and it does so while holding the renderer's
     * lock.
     */
    private Bitmap mFloorPlanBitmap;
    private Activity context;
    private final String appFolderPath;
    /**
     * Both render folders point at the app cache directory, which Android may clear; a missing PNG
     * just sends the task back to SVG rendering.
     */
    private final String floorPathFolderPath;
    private final String floorBackgroundFolderPath;

    private GoogleMap mMap;
    private GroundOverlay mWalkingPath;
    private WalkingPathRenderCallback mCallback;
    /**
     * Caches of ready descriptors keyed by floor id, shared by every task of this renderer and
     * touched only inside synchronized blocks.
     */
    private HashMap<Long, BitmapDescriptor> mFloorBitmapDescriptorHashMap;
    private HashMap<Long, BitmapDescriptor> mBackgroundBitmapDescriptorHashMap;
    private GroundOverlay mBackGroundOverlay;
    public interface WalkingPathRenderCallback {
        void onWalkingPathRenderCompleted();
    }

    public WalkingPathRenderer(GoogleMap mMap, Activity context, WalkingPathRenderCallback callback) {
        this.mMap = mMap;
        this.context = context;
        this.mCallback = callback;

        // Creates the external folder if absent; mkdir makes only the last path segment and its
        // result is ignored.
        appFolderPath = Environment.getExternalStorageDirectory().getPath() + "/AtMalls";
        if (mFloorBitmapDescriptorHashMap == null){
            MyLog.logDebug("create new mFloorBitmapDescriptorHashMap");
            this.mFloorBitmapDescriptorHashMap = new HashMap<>();
        }
        if (mBackgroundBitmapDescriptorHashMap == null){
            this.mBackgroundBitmapDescriptorHashMap = new HashMap<>();
        }
        File file = new File(appFolderPath);
        if(!file.exists()){
            file.mkdir();
        }
        floorPathFolderPath = this.context.getCacheDir().getPath() + File.separator;
        floorBackgroundFolderPath = this.context.getCacheDir().getPath() + File.separator;
    }

    /**
     * Renders only when a background URL is set and its SVG is marked downloaded; otherwise
     * nothing happens.
     */
    public void checkToDisplayBackground(final FloorModel floorModel) {

        if(!TextUtils.isEmpty(floorModel.getBackgroundSvgUrl()) && floorModel.isBackgroundSvgDownloaded()){
            new BackgroundRenderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, floorModel);
        }
    }

    /**
     * With isForce true the URL and download checks are skipped, so the task runs and reads
     * getBackgroundLocalPath as it stands.
     */
    public void checkToDisplayBackground(final FloorModel floorModel, boolean isForce) {

        if(!isForce && (TextUtils.isEmpty(floorModel.getBackgroundSvgUrl()) || !floorModel.isBackgroundSvgDownloaded())){
            return;
        }
        new BackgroundRenderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, floorModel);
    }


    /**
     * render task for display floor background
     */
    private class BackgroundRenderTask extends AsyncTask<FloorModel, Void, BitmapDescriptor>{
        /**
         * Kept in a field so onPostExecute can position the overlay with this floor's bounds.
         */
        FloorModel floorModel;
        BitmapDescriptor mBackgroundBitmapDescriptor;

        @Override
        protected BitmapDescriptor doInBackground(FloorModel... params) {

            // Locking on the outer renderer serialises all tasks, since the pool may run several
            // at once and they share the caches and bitmap fields.
            synchronized (WalkingPathRenderer.this) {
                floorModel = params[0];
                mBackgroundBitmapDescriptor = mBackgroundBitmapDescriptorHashMap.get(floorModel.getId());
                if(mBackgroundBitmapDescriptor != null){
                    MyLog.logDebug("hit background of " + floorModel.getName());
                    return mBackgroundBitmapDescriptor;
                }else{
                    try {
                        String backgroundFileName = FileStorageHelper.getFileNameOfFloorBackground(floorModel);
                        String backgroundFilePath = floorBackgroundFolderPath + backgroundFileName;
                        // A PNG saved by an earlier run is reused, so the SVG is not parsed and
                        // rasterised again.
                        if (FileStorageHelper.isFileExisted(backgroundFilePath)){
                            mBackgroundBitmapDescriptor = BitmapDescriptorFactory.fromPath(backgroundFilePath);
                            if (mBackgroundBitmapDescriptor != null){
                                MyLog.logDebug("create BitmapDescriptor of background from local PNG file");
                                return mBackgroundBitmapDescriptor;
                            }
                        }
                        // loadSvg returns null when the document has no width, and that null
                        // reaches onPostExecute, which then draws nothing.
                        String localPath = floorModel.getBackgroundLocalPath();
                        mBackgroundBitmap = loadSvg(localPath, floorModel);
                        if (mBackgroundBitmap == null) {
                            return null;
                        }
                        // The bitmap is written to disk first and the descriptor is built from
                        // that file path, so the cache and the overlay both refer to the PNG.
                        ImageHelper.compressBitmapIntoFile(mBackgroundBitmap, backgroundFilePath);
                        mBackgroundBitmapDescriptor = BitmapDescriptorFactory.fromPath(backgroundFilePath);
                        mBackgroundBitmapDescriptorHashMap.put(floorModel.getId(), mBackgroundBitmapDescriptor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // After a caught exception this returns whatever was assigned before the failure,
                // possibly null.
                return mBackgroundBitmapDescriptor;
            }
        }

        @Override
        protected void onPostExecute(final BitmapDescriptor mBackgroundBitmapDescriptor) {
            super.onPostExecute(mBackgroundBitmapDescriptor);
            // A null result leaves any earlier background overlay on the map.
            if(mBackgroundBitmapDescriptor != null){
                if (mBackGroundOverlay != null){
                    mBackGroundOverlay.remove();
                }
                mBackGroundOverlay = mMap.addGroundOverlay(new GroundOverlayOptions()
                        .zIndex(ConstantsOfData.MAP_INDEX.BACKGROUND_INDEX)
                        .image(mBackgroundBitmapDescriptor)
                        .positionFromBounds(floorModel.getFloorBound())
                        .bearing(0));
            }
        }

    }

    /**
     * Needs at least one of the two SVG paths to be non-empty; the task picks which one to use.
     */
    public void displayWalkingPathOnMap(final FloorModel floorModel) {

        if(TextUtils.isEmpty(floorModel.getSvgLocalPath()) && TextUtils.isEmpty(floorModel.getOfflinePathSvg())){
            return;
        }
        new WalkingPathRenderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, floorModel);
    }


    /**
     * render mWalkingPath asynchronous
     */
    private class WalkingPathRenderTask extends AsyncTask<FloorModel, Void, BitmapDescriptor>{

        FloorModel mFloorModel;
        BitmapDescriptor mWalkingPathBitmapDescriptor;
        /**
         * Start time of doInBackground, used only to log how long the whole render took.
         */
        long beginTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected BitmapDescriptor doInBackground(FloorModel... params) {
            mFloorModel = params[0];
            beginTime = System.currentTimeMillis();

            // Same lookup order as the background task; here a PNG hit is also stored in the map,
            // so later calls for this floor skip the file check.
            synchronized (WalkingPathRenderer.this) {
                mWalkingPathBitmapDescriptor = mFloorBitmapDescriptorHashMap.get(mFloorModel.getId());
                if(mWalkingPathBitmapDescriptor != null){
                    MyLog.logDebug("hit floor plan of " + mFloorModel.getName());
                }else{
                    try {
                        String fileName = FileStorageHelper.getFileNameOfFloorPath(mFloorModel);
                        String floorPathFilePath = floorPathFolderPath + fileName;

                        if (FileStorageHelper.isFileExisted(floorPathFilePath)){
                            mWalkingPathBitmapDescriptor = BitmapDescriptorFactory.fromPath(floorPathFilePath);
                            if (mWalkingPathBitmapDescriptor != null){
                                MyLog.logDebug("create BitmapDescriptor of WalkingPath from local PNG file : " + floorPathFilePath);
                                mFloorBitmapDescriptorHashMap.put(mFloorModel.getId(), mWalkingPathBitmapDescriptor);
                                MyLog.logDebug("create BitmapDescriptor of WalkingPath from local PNG file :" + mFloorBitmapDescriptorHashMap.size());
                                return mWalkingPathBitmapDescriptor;
                            }
                        }
                        // Uses the offline SVG when the parent venue reports offline data as
                        // downloaded, and the regular local SVG otherwise, including when there is
                        // no parent venue.
                        String localPath = ((mFloorModel.getParentVenue() != null)&& mFloorModel.getParentVenue().isDataOfflineDownloaded())?mFloorModel.getOfflinePathSvg(): mFloorModel.getSvgLocalPath();
                        mFloorPlanBitmap = loadSvg(localPath, mFloorModel);
                        if (mFloorPlanBitmap == null) {
                            return null;
                        }
                        ImageHelper.compressBitmapIntoFile(mFloorPlanBitmap, floorPathFilePath);
                        mWalkingPathBitmapDescriptor = BitmapDescriptorFactory.fromPath(floorPathFilePath);
                        mFloorBitmapDescriptorHashMap.put(mFloorModel.getId(), mWalkingPathBitmapDescriptor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return mWalkingPathBitmapDescriptor;
            }
        }

        @Override
        protected void onPostExecute(final BitmapDescriptor mWalkingPathBitmapDescriptor) {
            MyLog.logDebug("render mWalkingPath at onPostExecute " + mWalkingPathBitmapDescriptor);
            super.onPostExecute(mWalkingPathBitmapDescriptor);
            // Map calls happen here because onPostExecute runs on the UI thread.
            if(mWalkingPathBitmapDescriptor != null){
                try{
                    if (mWalkingPath != null){
                        mWalkingPath.remove();
                    }

                    // Any previous walking path is removed first, so at most one walking-path
                    // overlay from this renderer stays on the map.
                    mWalkingPath = mMap.addGroundOverlay(new GroundOverlayOptions()
                            .zIndex(ConstantsOfData.MAP_INDEX.FLOOR_PLAN_INDEX)
                            .image(mWalkingPathBitmapDescriptor)
                            .positionFromBounds(mFloorModel.getFloorBound())
                            .bearing(0));

                    MyLog.logDebug("render mWalkingPath at take " + (System.currentTimeMillis() - beginTime));
                }catch(IllegalArgumentException e){
                    MyLog.logDebug("render mWalkingPath error: " + e.getMessage());
                    e.printStackTrace();
                }

            }
            // Called after every task, including when no descriptor was produced, so the caller
            // learns the attempt finished; the callback passed to the constructor is therefore
            // expected to be non-null.
            mCallback.onWalkingPathRenderCompleted();
        }
    }

    /**
     * Removes the overlay only if it is visible; the field keeps its reference.
     */
    public void hideWalkingPath(){
        MyLog.logDebug("hideWalkingPath");
        if (mWalkingPath != null && mWalkingPath.isVisible()){
            mWalkingPath.remove();
        }
    }
    public void hideBackground(){
        if (mBackGroundOverlay != null && mBackGroundOverlay.isVisible()){
            mBackGroundOverlay.remove();
        }
    }

    /**
     * Throws if the file cannot be opened or parsed; both tasks catch this in their broad
     * exception handler.
     */
    private Bitmap loadSvg(String svgLocalPath, FloorModel floorModel) throws Exception {
        InputStream in = new FileInputStream(svgLocalPath);
        SVG svg;
        try {
            svg = SVG.getFromInputStream(in);
        } finally {
            in.close();
        }
        // Read before resizing, because resizeSvgToStandardRatio sets a document width and a later
        // check would always find one.
        boolean hasDocumentWidth = svg.getDocumentWidth() != -1;
        resizeSvgToStandardRatio(svg, floorModel);
        if (hasDocumentWidth) {
            Picture picture = svg.renderToPicture();
            Bitmap b = pictureDrawable2Bitmap(picture);
            MyLog.logDebug("loadSvg size "  + b.getByteCount() + " Bytes width:" + b.getWidth() +
                    " height:" + b.getHeight());
            return b;
        }

        return null;
    }

    /**
     * Scales both sides by the square root of cap over current area. Example: a 1000x500 document
     * has area 500000, the ratio is sqrt(2097152/500000) = 2.048, and the result is 2048x1024.
     */
    private void resizeSvgToStandardRatio(SVG svg, FloorModel floorModel) {
        float svgHeight = svg.getDocumentHeight();
        float svgWidth = svg.getDocumentWidth();
        float floorWidth = floorModel.getPathWidth();
        double floorHeight = floorModel.getPathHeight();
        float maxSvgArea = MAX_SVG_AREA;
        if (floorWidth > 5000 || floorHeight > 5000) {
        } else if (floorWidth > 3000 || floorHeight > 3000) {
        } else if (floorWidth > 2000 || floorHeight > 2000) {
        } else if (floorWidth > 1000 || floorHeight == 1000) {
        }
        // The document size, not the floor's path size, sets the area; the floor sizes are only
        // logged.
        float currentArea = svgWidth * svgHeight;

        float areaZoomRatio = (float) Math.sqrt(maxSvgArea / currentArea);
        // For this floor id the larger cap replaces the ratio, so 1000x500 becomes about
        // 2896x1448.
        if(floorModel.getId() == HALONG_PARK_FLOOR_ID){
            areaZoomRatio = (float) Math.sqrt(MAX_SVG_AREA_FOR_HALONG_PARK/ currentArea);
        }
        float newSvgWidth = svgWidth * areaZoomRatio;
        float newSvgHeight = svgHeight * areaZoomRatio;
        svg.setDocumentWidth(newSvgWidth);
        svg.setDocumentHeight(newSvgHeight);

        MyLog.logDebug("new svg width: " + newSvgWidth + " pixels" + " height: " + newSvgHeight + " pixels" +
                " floor width: " + floorWidth + "m h: " + floorHeight + "m" +
                "; documentWidth:" + svgWidth + " documentHeight " + svgHeight);
    }

    /**
     * The bitmap size comes from the picture's intrinsic size, which renderToPicture takes from
     * the resized document.
     */
    private static Bitmap pictureDrawable2Bitmap(Picture picture) {
        PictureDrawable pd;
        pd = new PictureDrawable(picture);
        // At ARGB_8888 a 2048x1024 bitmap takes 2048*1024*4 = 8388608 bytes.
        Bitmap bitmap = Bitmap.createBitmap(pd.getIntrinsicWidth(), pd.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(pd.getPicture());
        return bitmap;

    }

    /**
     * Later tasks add overlays to this map, while the stored overlay fields still refer to earlier
     * overlays that remove() acts on.
     */
    public void setMap(GoogleMap mMap){
        this.mMap = mMap;
        MyLog.logDebug("setMap "+ mMap);
    }

}

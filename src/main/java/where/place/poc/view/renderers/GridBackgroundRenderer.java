/*
 * Turns a floor's plan image into a grid of square map tiles and shows them as Google Maps ground
 * overlays. displayBackGroundOnMap drives the work: it clears the previous display, then in a
 * ModernAsyncTask loads the plan (an SVG sized by resizeSvgToStandardRatio, or a raster image as
 * fallback), scales it to whole tiles, cuts each tile with getBitmapOfTile and pairs it with
 * getBoundsOfTile. Results persist at two levels: PNG files in the app files directory, and the
 * in-memory caches map keyed by floor id. The task's callback adds the overlays to mMap, records
 * them in mOverlays for clearPreviosDisplay, and reports through GridBackgroundRendererCallback.
 */
package where.place.poc.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.drawable.PictureDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.caverock.androidsvg.SVG;
import where.place.poc.utils.ImageHelperOfMap;
import where.place.poc.view.providers.FloorModelBridge;
import where.place.poc.view.tasks.ModernAsyncTask;
import where.place.poc.view.tasks.ParamsCallable;

public class GridBackgroundRenderer implements Renderer {

    /**
     * Upper bound on target SVG area before the final 3x enlargement: 1024 * 256 = 262,144 square
     * pixels, e.g. 512 x 512.
     */
    private final static float MAX_SVG_AREA = 1024 * 256;
    /**
     * Pixel length given to baseLengthInMeter of floor width, so the scale runs from 2 px per unit
     * on small floors down to 0.8 px per unit above 5000.
     */
    private final static float BASE_LENGTH_IN_PX = 200;
    /**
     * Tiered lengths chosen by resizeSvgToStandardRatio from the larger floor side: _1000 applies
     * above 1000, _2000 above 2000 and so on, so bigger floors get fewer pixels per unit.
     */
    private final static float BASE_LENGTH_IN_METER_1000 = 150;
    private final static float BASE_LENGTH_IN_METER_2000 = 200;
    private final static float BASE_LENGTH_IN_METER_3000 = 225;
    private final static float BASE_LENGTH_IN_METER_5000 = 250;
    /**
     * Default when neither floor side exceeds 1000.
     */
    private final static float BASE_LENGTH_IN_METER = 100;

    GoogleMap mMap;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Overlay options per floor id, filled only with non-empty results and reused on later
     * displays of the same floor; always accessed under its own lock.
     */
    HashMap<Long, ArrayList<GroundOverlayOptions>> caches = new HashMap<>();
    /**
     * Overlays currently on mMap, kept so clearPreviosDisplay can remove them; guarded by its own
     * lock.
     */
    ArrayList<GroundOverlay> mOverlays = new ArrayList<>();
    GridBackgroundRendererCallback mCallback;
    ExecutorService mThreadPool;
    Context mContext;
    /**
     * Most recent display task, cancelled by clearPreviosDisplay before a new one is stored.
     */
    ModernAsyncTask task = null;
    ArrayList<Future> futures = new ArrayList<>();

    public GridBackgroundRenderer(GoogleMap map, Context mContext, GridBackgroundRendererCallback mCallback) {
        this.mMap = map;
        this.mContext = mContext;
        this.mCallback = mCallback;
        // Pool size is the core count minus two, never below two: 8 cores give 6 threads, 4 cores
        // give 2.
        this.mThreadPool = Executors.newFixedThreadPool(Math.max(Runtime.getRuntime().availableProcessors() - 2, 2));
        // Replaces the field's initial handler with one that only delegates to Handler's default
        // handling.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        this.futures = new ArrayList<>();
    }

    /**
     * Cuts one tileSize square out of source and labels it "(gridX, gridY)". gridX counts rows
     * upward from the bottom edge and gridY counts columns from the left, matching
     * getBoundsOfTile's latitude and longitude steps; gridWidth is the row count, so source must
     * be gridHeight tiles wide and gridWidth tiles tall.
     */
    private Bitmap getBitmapOfTile(Bitmap source, int gridX, int gridY, int gridWidth, int gridHeight, int tileSize) {
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();

        Bitmap bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();

        // Tile corners in source pixels; e.g. gridWidth 3, tileSize 256, gridX 0, gridY 1 gives x
        // 256..512 and y 512..768, the bottom row's second column.
        float[] src = new float[]{
                gridY * tileSize, (gridWidth - gridX - 1) * tileSize,           // TOP LEFT
                (gridY + 1) * tileSize, (gridWidth - gridX - 1) * tileSize,     // TOP RIGHT
                (gridY + 1) * tileSize, (gridWidth - gridX) * tileSize,         // BOTTOM RIGHT
                gridY * tileSize, (gridWidth - gridX) * tileSize                // BOTTOM LEFT
        };
        float[] dst = new float[]{
                0f, 0f,
                tileSize, 0f,
                tileSize, tileSize,
                0f, tileSize
        };

        // Four point pairs (8 floats >> 1) map the source square onto the tile; with equal sizes
        // this is a pure translation, in the example above by (-256, -512).
        matrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
        canvas.drawBitmap(source, matrix, null);

        Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        // A default Paint strokes a black hairline, outlining the tile edge.
        canvas.drawRect(0f, 0f, tileSize, tileSize, framePaint);

        // thêm text (xX, yY)
        String text = "(" + gridX + ", " + gridY + ")";
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18);
        // The y argument is the text baseline, so the label sits just above the tile centre.
        canvas.drawText(text, tileSize / 2, tileSize / 2, textPaint);

        return bitmap;
    }

    /**
     * Rescales without filtering to gridHeight tiles wide and gridWidth tiles tall, following
     * gridToSize where the x value comes from the height; e.g. tileSize 512 and a 1300 x 900
     * source give a 2 by 3 grid and a 1536 x 1024 result.
     */
    private Bitmap convertBitmapToGridBitmap(Bitmap source, int gridWidth, int gridHeight, int tileSize) {
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();

        return Bitmap.createScaledBitmap(source, gridHeight * tileSize, gridWidth * tileSize, false);
    }

    /**
     * Scales source to exactly gridWidth by gridHeight tiles and returns every tile as its own
     * bitmap, row by row from the bottom row (yY 0) upward, each labelled "(yY, xX)". The scaled
     * copy is recycled before returning; the tile bitmaps belong to the caller.
     */
    private ArrayList<Bitmap> gridToPlane(Bitmap source, int gridHeight, int gridWidth, int tileSize) {
        int bitmapWidth = source.getWidth();
        int bitmapHeight = source.getHeight();
        ArrayList<Bitmap> bitmapList = new ArrayList<>();

        Bitmap bitmap = Bitmap.createScaledBitmap(source, gridWidth * tileSize, gridHeight * tileSize, false);

        for (int yY = 0; yY < gridHeight; yY++)
            for (int xX = 0; xX < gridWidth; xX++) {
                Bitmap img = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
                img.eraseColor(Color.TRANSPARENT);
                Canvas canvas = new Canvas(img);
                Matrix matrix = new Matrix();

                float[] src = new float[]{
                        xX * tileSize, (gridHeight - yY - 1) * tileSize,           // TOP LEFT
                        (xX + 1) * tileSize, (gridHeight - yY - 1) * tileSize,     // TOP RIGHT
                        (xX + 1) * tileSize, (gridHeight - yY) * tileSize,         // BOTTOM RIGHT
                        xX * tileSize, (gridHeight - yY) * tileSize                // BOTTOM LEFT
                };
                float[] dst = new float[]{
                        0f, 0f,
                        tileSize, 0f,
                        tileSize, tileSize,
                        0f, tileSize
                };

                matrix.setPolyToPoly(src, 0, dst, 0, src.length >> 1);
                canvas.drawBitmap(bitmap, matrix, null);

                Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                framePaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(0f, 0f, tileSize, tileSize, framePaint);

                // thêm text (xX, yY)
                String text = "(" + yY + ", " + xX + ")";
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(18);
                canvas.drawText(text, tileSize / 2, tileSize / 2, textPaint);
                bitmapList.add(img);
            }

        bitmap.recycle();

        return bitmapList;
    }

    /**
     * Counts whole tiles in source, rounding to nearest: x from the height (rows), y from the
     * width (columns). A side under half a tile rounds to 0, leaving no tiles along it.
     */
    private Point gridToSize(Bitmap source) {
        // Tile side is 256 px per rounded density step: 160 dpi gives 256, 240 gives 512 (1.5
        // rounds up), 480 gives 768, and 120 rounds to 1, giving 256.
        int tileSize = Math.round(((float) mContext.getResources().getDisplayMetrics().densityDpi) / 160) * 256;
        int gridWidth = Math.round(source.getHeight() * 1.0f / tileSize);
        int gridHeight = Math.round(source.getWidth() * 1.0f / tileSize);
        where.place.poc.log.MyLog.logDebug("gridToSize bitmap " + source.getWidth() + " " + source.getHeight() + " " + tileSize);
        return new Point(gridWidth, gridHeight);
    }

    /**
     * Splits the floor's corner box into gridWidth latitude rows by gridHeight longitude columns
     * and lists the bounds row by row from the southern edge, in the same order and values as
     * getBoundsOfTile gives for each i, j.
     */
    private ArrayList<LatLngBounds> gridToPlane(FloorModelBridge model, int gridWidth, int gridHeight) {
        ArrayList<LatLngBounds> latLngBoundsList = new ArrayList<>();

        double minLat = model.getBottom_right_lat();
        double maxLat = model.getTop_left_lat();
        double minLong = model.getTop_left_lng();
        double maxLong = model.getBottom_right_lng();

        double lat = maxLat - minLat;
        double lng = maxLong - minLong;
        double d_lat = lat / gridWidth;
        double d_lng = lng / gridHeight;

        double matrixminLat = model.getBottom_right_lat();
        double matrixminLong = model.getTop_left_lng();
        double matrixmaxLat = model.getTop_left_lat();
        double matrixmaxLong = model.getBottom_right_lng();

        for (int i = 0; i < gridWidth; i++) {
            for (int j = 0; j < gridHeight; j++) {
                LatLngBounds latLngBounds = new LatLngBounds(new LatLng(matrixminLat + i * d_lat, matrixminLong + j * d_lng), new LatLng(matrixminLat + (i + 1) * d_lat, matrixminLong + (j + 1) * d_lng));
                latLngBoundsList.add(latLngBounds);
            }
        }
        return latLngBoundsList;
    }

    /**
     * Geographic box for tile (gridX, gridY): bottom-right latitude and top-left longitude form
     * the origin, each row adds span/gridWidth of latitude and each column span/gridHeight of
     * longitude. E.g. a 0.003 degree latitude span over 3 rows puts gridX 1 between origin + 0.001
     * and origin + 0.002.
     */
    private LatLngBounds getBoundsOfTile(FloorModelBridge model, int gridX, int gridY, int gridWidth, int gridHeight) {
        double minLat = model.getBottom_right_lat();
        double maxLat = model.getTop_left_lat();
        double minLong = model.getTop_left_lng();
        double maxLong = model.getBottom_right_lng();

        double lat = maxLat - minLat;
        double lng = maxLong - minLong;
        double d_lat = lat / gridWidth;
        double d_lng = lng / gridHeight;

        double matrixminLat = model.getBottom_right_lat();
        double matrixminLong = model.getTop_left_lng();
        double matrixmaxLat = model.getTop_left_lat();
        double matrixmaxLong = model.getBottom_right_lng();

        double leftBottomX = matrixminLat + gridX * d_lat;
        double leftBottomY = matrixminLong + gridY * d_lng;
        double rightUpX = matrixminLat + (gridX + 1) * d_lat;
        double rightUpY = matrixminLong + (gridY + 1) * d_lng;

        // Corners go south-west then north-east, which relies on the top-left latitude lying north
        // of the bottom-right one and the top-left longitude lying west of it.
        return new LatLngBounds(new LatLng(leftBottomX, leftBottomY), new LatLng(rightUpX, rightUpY));
    }

    /**
     * Sets the SVG document size from the floor's path width, capped in area, then tripled. E.g.
     * width 1500 and height 800 pick 150, so target width is 2000 px; a 1000 x 500 SVG gives
     * height 1000, and area 2,000,000 over the cap scales by about 0.362 to 724 x 362, set as 2172
     * x 1086.
     */
    private void resizeSvgToStandardRatio(SVG svg, FloorModelBridge floorModelBridge) {
        float svgHeight = svg.getDocumentHeight();
        float svgWidth = svg.getDocumentWidth();
        float floorWidth = floorModelBridge.getPathWidth();
        double floorHeight = floorModelBridge.getPathHeight();

        float baseLengthInMeter = BASE_LENGTH_IN_METER;
        // Checks run from the largest threshold down, and either side crossing a threshold picks
        // that tier.
        if (floorWidth > 5000 || floorHeight > 5000) {
            baseLengthInMeter = BASE_LENGTH_IN_METER_5000;
        } else if (floorWidth > 3000 || floorHeight > 3000) {
            baseLengthInMeter = BASE_LENGTH_IN_METER_3000;
        } else if (floorWidth > 2000 || floorHeight > 2000) {
            baseLengthInMeter = BASE_LENGTH_IN_METER_2000;
        } else if (floorWidth > 1000 || floorHeight > 1000) {
            baseLengthInMeter = BASE_LENGTH_IN_METER_1000;
        }

        // sample pixels/m for resize
        float targetSvgWidth = BASE_LENGTH_IN_PX * floorWidth / baseLengthInMeter;
        // Height follows the SVG's own aspect ratio, not the floor's path height.
        float targetSvgHeight = targetSvgWidth / svgWidth * svgHeight;

        float area = targetSvgWidth * targetSvgHeight;
        if (area > MAX_SVG_AREA) {
            // Scaling both sides by the square root of the area ratio brings the area to exactly
            // MAX_SVG_AREA while keeping the aspect.
            float scaleFactor = (float) Math.sqrt(MAX_SVG_AREA / area);
            targetSvgWidth *= scaleFactor;
            targetSvgHeight *= scaleFactor;
        }
        // After tripling, the rendered area can reach 9 x 262,144 = 2,359,296 pixels.
        svg.setDocumentWidth(3 * targetSvgWidth);
        svg.setDocumentHeight(3 * targetSvgHeight);
        where.place.poc.log.MyLog.logInfo("new svg width: " + targetSvgWidth + " pixels height: " + targetSvgHeight +
                " pixels floor width: " + floorWidth + "m h: " + floorHeight + "m; " +
                "documentWidth:" + svgWidth + " documentHeight " + svgHeight);
    }

    /**
     * Parses the file with AndroidSVG, resizes it, and renders it to a bitmap of the resized
     * document size. Parse and I/O errors propagate so the caller can try the file as a raster
     * image; the stream is closed even when parsing fails.
     */
    private Bitmap loadSvg(String svg_path, FloorModelBridge floorModelBridge) throws Exception {
        InputStream svgStream = new FileInputStream(svg_path);
        SVG svg;
        try {
            svg = SVG.getFromInputStream(svgStream);
        } finally {
            svgStream.close();
        }
        // Resize svg to standard ratio based on floor's dimension, before rendering it
        resizeSvgToStandardRatio(svg, floorModelBridge);
        Bitmap bitmap;
        if (svg.getDocumentWidth() != -1) {
            Picture picture = svg.renderToPicture();
            bitmap = pictureDrawable2Bitmap(picture);

            where.place.poc.log.MyLog.logInfo("loadSvg size " + bitmap.getByteCount() + " Bytes width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Draws the picture into an ARGB_8888 bitmap of its intrinsic size at 4 bytes per pixel, so
     * 2172 x 1086 takes 9,435,168 bytes.
     */
    private static Bitmap pictureDrawable2Bitmap(Picture picture) {
        PictureDrawable pictureDrawable = new PictureDrawable(picture);

        Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
                pictureDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(pictureDrawable.getPicture());
        return bitmap;
    }

    /**
     * Replaces whatever is shown with the tiles of floorModelBridge at z-index z.
     * clearPreviosDisplay must run first so the prior task is cancelled and old overlays removed
     * before the new task is stored.
     */
    public void displayBackGroundOnMap(FloorModelBridge floorModelBridge, float z) {
        clearPreviosDisplay();
        final ModernAsyncTask task = new ModernAsyncTask();
        final long start = System.currentTimeMillis();
        this.task = task;
        // The callable starts with an empty array and receives the floor through setParams before
        // execution.
        task.executeAsync(new ParamsCallable<FloorModelBridge, ArrayList<GroundOverlayOptions>>(new FloorModelBridge[0]) {
            @Override
            public ArrayList<GroundOverlayOptions> call() throws Exception {
                FloorModelBridge floorModelBridge = this.params[0];

                ArrayList<GroundOverlayOptions> groundOverlayOptions = new ArrayList<GroundOverlayOptions>();
                synchronized (caches) {
                    // On a cache hit the stored options are restamped with the new z and the same
                    // list is returned, skipping all file and bitmap work.
                    if (caches.containsKey(floorModelBridge.getFloorId())) {
                        for (GroundOverlayOptions cachedOption : caches.get(floorModelBridge.getFloorId())) {
                            cachedOption.zIndex(z);
                        }
                        return caches.get(floorModelBridge.getFloorId());
                    }
                }

                Bitmap bitmap = null;
                // The whole plan, already scaled to whole tiles, is kept as a PNG named by floor
                // id; when it exists, decoding it skips SVG parsing and scaling.
                String filename = mContext.getFilesDir() + "/floor_" + floorModelBridge.getFloorId() + "_plane.png";
                File file = new File(filename);

                if (file.exists()) {
                    where.place.poc.log.MyLog.logDebug("exist sample " + filename);
                    bitmap = BitmapFactory.decodeFile(filename);
                } else {
                    Object object = null;
                    String svg_path = null;
                    try {
                        svg_path = floorModelBridge.getSvgLocalPath();
                        object = loadSvg(svg_path, floorModelBridge);
                        where.place.poc.log.MyLog.logDebug("read svg " + svg_path);
                    } catch (final Exception e) {
                        // Not a loadable svg: fall back to decoding the file as a plain image
                        try {
                            object = BitmapFactory.decodeFile(svg_path);
                            where.place.poc.log.MyLog.logDebug("read image " + svg_path);
                        } catch (Exception e1) {
                            Toast.makeText(mContext, "load walking path error, " + e.getCause(), Toast.LENGTH_SHORT).show();
                        }
                        // BitmapFactory reports a failed decode as null, so when neither path
                        // produced a bitmap the original SVG error is rethrown and reaches
                        // onFailure.
                        if (object == null) {
                            throw e;
                        }
                    }
                    Point size = gridToSize((Bitmap) object);
                    int outWidth = size.x;
                    int outHeight = size.y;

                    // Same density-based tile size as gridToSize, so the saved plane divides into
                    // whole tiles exactly.
                    int tileSize = Math.round(((float) mContext.getResources().getDisplayMetrics().densityDpi) / 160) * 256;
                    Bitmap tempBitmap = convertBitmapToGridBitmap((Bitmap) object, outWidth, outHeight, tileSize);
                    ImageHelperOfMap.compressBitmapIntoFile(tempBitmap, filename);
                    ((Bitmap) object).recycle();
                    tempBitmap.recycle();
                    // Reading the PNG back gives the bitmap used for tiling whether the plane was
                    // just written or already on disk.
                    bitmap = BitmapFactory.decodeFile(filename);
                    where.place.poc.log.MyLog.logDebug("write sample " + filename);
                }

                where.place.poc.log.MyLog.logDebug("Bitmap from gridFile " + bitmap);
                if (bitmap != null) {
                    // On a bitmap already scaled to whole tiles the rounding is exact, e.g. 1536 x
                    // 1024 with 512 px tiles gives 2 rows and 3 columns.
                    Point size = gridToSize(bitmap);
                    where.place.poc.log.MyLog.logDebug("gridSize " + size);
                    for (int i = 0; i < size.x; i++) {
                        for (int j = 0; j < size.y; j++) {
                            filename = mContext.getFilesDir() + "/floor_" + floorModelBridge.getFloorId() + "_plane_" + i + "_" + j + ".png";
                            where.place.poc.log.MyLog.logDebug(filename);
                            file = new File(filename);
                            // Tile files are reused by name alone, so a floor id's tiles are cut
                            // only when their file is missing.
                            if (file.exists()) {
                                where.place.poc.log.MyLog.logDebug("exist " + filename);
                            } else {
                                int outWidth = size.x;
                                int outHeight = size.y;
                                int tileSize = Math.round(((float) mContext.getResources().getDisplayMetrics().densityDpi) / 160) * 256;

                                Bitmap outBitmap = getBitmapOfTile(bitmap, i, j, outWidth, outHeight, tileSize);
                                ImageHelperOfMap.compressBitmapIntoFile(outBitmap, filename);
                                outBitmap.recycle();
                                where.place.poc.log.MyLog.logDebug("write " + filename);
                            }
                            // The overlay image loads from the tile file path, and its bounds come
                            // from the same (i, j) used to cut the tile.
                            groundOverlayOptions.add(new GroundOverlayOptions().image(BitmapDescriptorFactory.fromPath(filename)).zIndex(z).positionFromBounds(getBoundsOfTile(floorModelBridge, i, j, size.x, size.y)).bearing(0));
                        }
                    }
                    bitmap.recycle();
                }

                synchronized (caches){
                    // Only non-empty results are cached, so a floor whose plane did not decode is
                    // retried on its next display.
                    if (groundOverlayOptions.size() > 0) {
                        caches.put(floorModelBridge.getFloorId(), groundOverlayOptions);
                    }
                    return groundOverlayOptions;
                }

            }
        }.setParams(new FloorModelBridge[]{floorModelBridge}), new ModernAsyncTask.Callback<ArrayList<GroundOverlayOptions>>() {
            @Override
            public void onComplete(ArrayList<GroundOverlayOptions> groundOverlayOptions) {
                // Checks the task captured for this call, not the field, so a superseded task that
                // finishes late adds nothing and reports a cancel.
                if (!task.isCancelled()) {
                    synchronized (mOverlays) {
                        for (GroundOverlayOptions groundOverlayOption : groundOverlayOptions) {
                            // Each added overlay is kept so the next clear can remove it.
                            mOverlays.add(mMap.addGroundOverlay(groundOverlayOption));
                        }
                    }
                    mCallback.onRenderCompleted();
                } else
                    mCallback.onRenderCanceled();
                long stop = System.currentTimeMillis();
                where.place.poc.log.MyLog.logDebug("GridBackgroundRenderer renders " + floorModelBridge.getFloorId() + " in " + (stop - start));
            }

            @Override
            public void onFailure(Exception e) {
                // Receives exceptions from the callable, including the rethrown SVG error.
                mCallback.onRenderFailed(e);
            }
        });
    }

    /**
     * Cancels the running task with interruption allowed and removes every overlay this renderer
     * added; options in caches and files on disk are kept.
     */
    private void clearPreviosDisplay() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        synchronized (mOverlays) {
            for (GroundOverlay groundOverlay : mOverlays) {
                groundOverlay.remove();
            }
            mOverlays.clear();
        }
    }

    @Override
    public void clear() {
        clearPreviosDisplay();
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        clearPreviosDisplay();
    }

    /**
     * Later overlays go to the new map; ones already in mOverlays are still removed through their
     * own handles.
     */
    public void setMap(GoogleMap map) {
        this.mMap = map;
    }

    /**
     * Outcome of displayBackGroundOnMap: completed after overlays are added, canceled when the
     * task was cancelled before completion, failed with the callable's exception.
     */
    public interface GridBackgroundRendererCallback{
        void onRenderCompleted();
        void onRenderCanceled();
        void onRenderFailed(Exception e);
    }
}

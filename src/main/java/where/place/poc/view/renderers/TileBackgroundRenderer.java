/*
 * Draws a floor-plan file onto a GoogleMap as a grid of square ground-overlay tiles. readFile
 * loads the file as a PDF page, an SVG picture or a decoded bitmap and records which one in type;
 * gridToSize turns that size into rows and columns of density-scaled tiles; displayBackGroundOnMap
 * then renders each tile on a thread pool and posts a main-thread runnable that adds the overlay
 * and counts it toward onRenderCompleted. The loaded source, type, state, tile counters and tile
 * caches are shared across threads under dataLock, and the field task tells each job whether its
 * display is still current. Rendered tiles stay cached by floor id and grid cell across clear()
 * and are released only by dispose().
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
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.caverock.androidsvg.SVG;
import where.place.poc.log.MyLog;
import where.place.poc.view.providers.FloorModelBridge;
import where.place.poc.view.tasks.ModernAsyncTask;
import where.place.poc.view.tasks.ParamsCallable;

public class TileBackgroundRenderer implements Renderer {

    /**
     * Main-looper handler: every overlay is added and every onRenderCompleted fires from runnables
     * posted here. The constructor replaces this instance with another main-looper handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    GoogleMap mMap;
    Context mContext;
    GridBackgroundRendererCallback mCallback;
    ExecutorService mThreadPool;
    /**
     * Tile overlay options keyed "floorId_row_col". They survive clear(), so showing the same
     * floor again skips rendering for cached cells; only dispose() empties the map.
     */
    HashMap<String, GroundOverlayOptions> caches = new HashMap<>();
    /**
     * Tile bitmaps under the same keys as caches, kept so dispose() can recycle them.
     */
    HashMap<String, Bitmap> bitmaps = new HashMap<>();
    /**
     * Futures of submitted tile jobs, kept so clearPreviosDisplay can cancel them; guarded by its
     * own monitor rather than dataLock.
     */
    ArrayList<Future> ioTasks = new ArrayList<>();
    /**
     * Runnables posted to handler, kept so clearPreviosDisplay can remove those not yet run;
     * guarded by its own monitor.
     */
    ArrayList<Runnable> uiTasks = new ArrayList<>();
    ArrayList<GroundOverlay> mOverlays = new ArrayList<>();

    /**
     * The ModernAsyncTask of the current display. Jobs and runnables capture their own task and
     * compare it with this field to drop work once a newer display or clear() has replaced it.
     */
    ModernAsyncTask task = null;

    /**
     * Tiles whose UI runnable has run for the current display; read and written only under
     * dataLock.
     */
    private int numberTask = 0;
    /**
     * Number of tiles in the current grid. It stays -1 until the grid is measured, so an increment
     * of numberTask (which starts at 0) can never match it early.
     */
    private int totalTask = -1;

    enum State {INITED, IDLE, DISPLAYED, DESTROYED}

    /**
     * Starts as DESTROYED; displayBackGroundOnMap sets DISPLAYED and clearPreviosDisplay sets
     * DESTROYED again. Tile loops and runnables stop adding overlays once it leaves DISPLAYED.
     */
    private State state = State.DESTROYED;
    /**
     * Which loader succeeded in readFile; UNKNOWN means nothing is loaded, which both gates
     * readFile and makes the tile methods return null.
     */
    private ParallelGridBackgroundRenderer.Image type = ParallelGridBackgroundRenderer.Image.UNKNOWN;
    /**
     * Guards type, the loaded source, state, the counters, caches and bitmaps across the async
     * task, pool threads and main thread.
     */
    private Object dataLock = new Object();

    /**
     * Open PDF document and its first page, both held for the whole display and closed in
     * clearPreviosDisplay.
     */
    private PdfRenderer renderer;
    private PdfRenderer.Page page;

    /**
     * Whole decoded image when the file is PNG or JPEG; mSvgPicture holds the recorded picture
     * when it is SVG.
     */
    private Bitmap totalBitmap;
    private Picture mSvgPicture;
    private FloorModelBridge floorModel;

    enum Image {UNKNOWN, PNG_OR_JPG, SVG, PDF}

    /**
     * Pixels drawn for one base length of the floor.
     */
    private static final float BASE_LENGTH_IN_PX = 200;

    /**
     * Base length in meters for floors up to 1000 meters wide and high.
     */
    private static final float BASE_LENGTH_IN_METER = 100;

    /**
     * Base length in meters for floors larger than 1000 meters.
     */
    private static final float BASE_LENGTH_IN_METER_1000 = 150;

    /**
     * Base length in meters for floors larger than 2000 meters.
     */
    private static final float BASE_LENGTH_IN_METER_2000 = 200;

    /**
     * Base length in meters for floors larger than 3000 meters.
     */
    private static final float BASE_LENGTH_IN_METER_3000 = 225;

    /**
     * Base length in meters for floors larger than 5000 meters.
     */
    private static final float BASE_LENGTH_IN_METER_5000 = 250;

    /**
     * The max area of the resized svg.
     */
    private static final float MAX_SVG_AREA = 512 * 512;

    /**
     * Render outcome hooks. onRenderCompleted is called from a main-thread runnable once every
     * tile of the grid has been counted.
     */
    public interface GridBackgroundRendererCallback {
        void onRenderCompleted();

        void onRenderCanceled();

        void onRenderFailed(Exception e);
    }

    public TileBackgroundRenderer(GoogleMap gmap, Context context, GridBackgroundRendererCallback callback) {
        mMap = gmap;
        mContext = context;
        mCallback = callback;
        // Pool size is two fewer than the core count, but at least two: 8 cores give 6 threads, 4
        // or fewer cores give 2.
        mThreadPool = Executors.newFixedThreadPool(Math.max(Runtime.getRuntime().availableProcessors() - 2, 2));
        handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                    }
                };
        ioTasks = new ArrayList<>();
    }

    /**
     * Loads the floor file once under dataLock, so gridToSize and tile jobs wait until loading
     * finishes.
     */
    public void readFile(FloorModelBridge floor) {
        synchronized (dataLock) {
            // The check looks only at type, not at which floor was loaded, so clear() must reset
            // type before a different floor can be read.
            if (type != ParallelGridBackgroundRenderer.Image.UNKNOWN) {
                MyLog.d("no need read file because same Flooor "+floor.getFloorId());
                return;
            }
            File file =  new File(floor.getSvgLocalPath());
            MyLog.d("read " + file);
            // Formats are tried in order: PDF, then SVG, then a decoded bitmap. The first one that
            // loads fixes type.
            ParcelFileDescriptor pfd = null;
            try {
                pfd = ParcelFileDescriptor.open(file,
                        ParcelFileDescriptor.MODE_READ_ONLY);
                // PdfRenderer is given the descriptor and keeps it for as long as the renderer
                // stays open; only page 0 is used.
                renderer = new PdfRenderer(pfd);
                page = renderer.openPage(0);
                type = ParallelGridBackgroundRenderer.Image.PDF;
            } catch (Exception e) {
                // Opening failed: release whatever was opened before falling back to SVG. Errors
                // closing the descriptor are ignored because the fallbacks do not need it.
                if (renderer != null) {
                    renderer.close();
                    renderer = null;
                }
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (Exception ignored) {
                    }
                }
                try (FileInputStream in = new FileInputStream(file)) {
                    // The picture is recorded at the document's own size, which later becomes the
                    // pixel size used for the grid.
                    mSvgPicture = SVG.getFromInputStream(in).renderToPicture();
                    type = ParallelGridBackgroundRenderer.Image.SVG;
                } catch (Exception err) {
                    try {
                        // decodeFile returns null for files it cannot decode, so a null result
                        // leaves type UNKNOWN rather than throwing.
                        totalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        type = totalBitmap != null ? ParallelGridBackgroundRenderer.Image.PNG_OR_JPG
                                : ParallelGridBackgroundRenderer.Image.UNKNOWN;
                    } catch (Exception er) {
                        type = ParallelGridBackgroundRenderer.Image.UNKNOWN;
                    }
                }
            }
        }
    }

    /**
     * Renders grid cell (i, j) of the loaded source into a new tileWidth-square bitmap, or returns
     * null when nothing is loaded. Row i counts from the bottom of the image, matching
     * getBoundsOfTile, where row 0 lies at the floor's southern edge.
     */
    private Bitmap getBitmapOfTile(int i, int j, int totalRow, int totalCol, int tileWidth) {

        int realWidth = 0, realHeight = 0;
        // Checks under the lock that a source is loaded; the lock is released while the bitmap and
        // matrix are built, so the second block checks again.
        synchronized (dataLock) {
            switch (type) {
                case PDF:
                    realWidth = page.getWidth();
                    realHeight = page.getHeight();
                    break;
                case PNG_OR_JPG:
                    realWidth = totalBitmap.getWidth();
                    realHeight = totalBitmap.getHeight();
                    break;
                case SVG:
                    realWidth = mSvgPicture.getWidth();
                    realHeight = mSvgPicture.getHeight();
                    break;
                case UNKNOWN:
                    return null;
                default:
                    break;
            }
        }
        Bitmap result = Bitmap.createBitmap(tileWidth, tileWidth, Bitmap.Config.ARGB_8888);
        // Transparent fill so any part of the tile beyond the source's edge stays see-through on
        // the map.
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);

        Matrix matrix = new Matrix();
        float[] src = new float[8];
        float[] dst = new float[8];
        // Corners of the cell in source pixels. Example: tileWidth 256, totalRow 3, i = 0, j = 1
        // gives x 256..512 and y 512..768, the bottom strip of the image.
        src[0] = j * tileWidth;
        src[1] = (totalRow - i - 1) * tileWidth;
        src[2] = (j + 1) * tileWidth;
        src[3] = (totalRow - i - 1) * tileWidth;
        src[4] = (j + 1) * tileWidth;
        src[5] = (totalRow - i) * tileWidth;
        src[6] = j * tileWidth;
        src[7] = (totalRow - i) * tileWidth;

        dst[0] = 0;
        dst[1] = 0;
        dst[2] = tileWidth;
        dst[3] = 0;
        dst[4] = tileWidth;
        dst[5] = tileWidth;
        dst[6] = 0;
        dst[7] = tileWidth;
        // Source and destination squares are the same size, so the matrix is a pure translation;
        // in the example it shifts by (-256, -512).
        matrix.setPolyToPoly(src, 0, dst, 0, 4);

        // Drawing happens under dataLock, so pool threads never use the one PDF page or picture at
        // the same time and clearPreviosDisplay cannot close the page mid-render. If clear() ran
        // meanwhile, type is UNKNOWN and the tile is recycled and dropped.
        synchronized (dataLock) {
            switch (type) {
                case PDF:
                    if (page != null) {
                        // A null destination rectangle lets the page render into the whole tile,
                        // positioned by the same translation.
                        page.render(result, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    }
                    break;
                case PNG_OR_JPG:
                    if (totalBitmap != null) {
                        canvas.drawBitmap(totalBitmap, matrix, null);
                    }
                    break;
                case SVG:
                    if (mSvgPicture != null) {
                        canvas.setMatrix(matrix);
                        mSvgPicture.draw(canvas);
                    }
                    break;
                case UNKNOWN:
                    result.recycle();
                    return null;
                default:
                    break;
            }
        }
        // Draws a black outline and the "(i, j)" cell label in the tile's centre at 18 px.
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, tileWidth, tileWidth, mPaint);
        String mText = "(" + i + ", " + j + ")";
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18);
        canvas.drawText(mText, tileWidth / 2, tileWidth / 2, paint);
        return result;
    }

    /**
     * Same cell cut and label as above, but from a caller-supplied bitmap without locking or the
     * type check.
     */
    private Bitmap getBitmapOfTile( Bitmap source, int i, int j, int totalRow, int totalCol, int tileWidth) {

        int realWidth = source.getWidth(), realHeight = source.getHeight();

        Bitmap result = Bitmap.createBitmap(tileWidth, tileWidth, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);

        Matrix matrix = new Matrix();
        float[] src = new float[8];
        float[] dst = new float[8];
        src[0] = j * tileWidth;
        src[1] = (totalRow - i - 1) * tileWidth;
        src[2] = (j + 1) * tileWidth;
        src[3] = (totalRow - i - 1) * tileWidth;
        src[4] = (j + 1) * tileWidth;
        src[5] = (totalRow - i) * tileWidth;
        src[6] = j * tileWidth;
        src[7] = (totalRow - i) * tileWidth;

        dst[0] = 0;
        dst[1] = 0;
        dst[2] = tileWidth;
        dst[3] = 0;
        dst[4] = tileWidth;
        dst[5] = tileWidth;
        dst[6] = 0;
        dst[7] = tileWidth;
        matrix.setPolyToPoly(src, 0, dst, 0, 4);

        canvas.drawBitmap(source, matrix, null);

        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, tileWidth, tileWidth, mPaint);
        String mText = "(" + i + ", " + j + ")";
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18);
        canvas.drawText(mText, tileWidth / 2, tileWidth / 2, paint);
        return result;
    }

    /**
     * Scales the source to exactly totalCol by totalRow tiles without filtering, so every cell of
     * the grid is fully covered by image pixels.
     */
    private Bitmap convertBitmapToGridBitmap(Bitmap source, int totalRow, int totalCol, int tileWidth) {

        int realWidth = source.getWidth(), realHeight = source.getHeight();

        return Bitmap.createScaledBitmap(source, totalCol * tileWidth,totalRow * tileWidth,false);
    }

    private Point gridToSize(Bitmap bitmap) {
        // Tile side is the density factor rounded to a whole number times 256: densityDpi 420
        // gives 2.625, rounded to 3, so 768 px; 160 gives 256 px.
        int tileWidth = Math.round(mContext.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT) * 256;
        // Rounds to the nearest count, so a 1000 px tall bitmap with 768 px tiles gives 1 row; the
        // returned Point holds rows in x and columns in y.
        int totalRow = Math.round(bitmap.getHeight() * 1f / tileWidth);
        int totalCol = Math.round(bitmap.getWidth() * 1f / tileWidth);
        MyLog.d("gridToSize bitmap " + bitmap.getWidth() + " " + bitmap.getHeight() + " " + tileWidth);
        return new Point(totalRow, totalCol);
    }

    /**
     * Grid size of the loaded source as rows in x and columns in y, or null when nothing is
     * loaded. PDF sizes come from the page's own units.
     */
    private Point gridToSize() {
        int realWidth = 0, realHeight = 0;
        synchronized (dataLock) {
            switch (type) {
                case PDF:
                    realWidth = page.getWidth();
                    realHeight = page.getHeight();
                    break;
                case PNG_OR_JPG:
                    realWidth = totalBitmap.getWidth();
                    realHeight = totalBitmap.getHeight();
                    break;
                case SVG:
                    realWidth = mSvgPicture.getWidth();
                    realHeight = mSvgPicture.getHeight();
                    break;
                case UNKNOWN:
                    return null;
                default:
                    break;
            }
        }
        int tileWidth = Math.round(mContext.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT) * 256;
        // Integer ceiling: 1000 px at 768 px tiles is 1 full tile plus a remainder, so 2 rows. The
        // last row and column are partly empty.
        int totalRow = (0 + (realHeight / tileWidth) + ((realHeight % tileWidth > 0 ? 1 : 0)));
        int totalCol = (0 + (realWidth / tileWidth) + ((realWidth % tileWidth > 0 ? 1 : 0)));
        MyLog.d("gridToSize bitmap " + realWidth + " " + realHeight + " " + tileWidth);
        return new Point(totalRow, totalCol);
    }

    /**
     * Splits the floor's latitude and longitude box evenly into totalRow by totalCol cells; row i
     * rises northward from bottom_right_lat and column j runs eastward from top_left_lng. Because
     * the whole box is divided, the empty padding in the last row and column is spread over the
     * floor's extent too.
     */
    private LatLngBounds getBoundsOfTile(FloorModelBridge floor, int i, int j, int totalRow, int totalCol) {
        double tmpw = floor.getBottom_right_lng() - floor.getTop_left_lng();
        double tmph = (floor.getTop_left_lat() - floor.getBottom_right_lat());
        double stepH = tmph / totalRow;
        double stepW = tmpw / totalCol;
        double originLat = floor.getBottom_right_lat();
        double originLng = floor.getTop_left_lng();
        double extremeLat = floor.getTop_left_lat();
        double extremeLng = floor.getBottom_right_lng();

        // Example: top_left_lat 10.0, bottom_right_lat 9.9 and totalRow 2 give stepH 0.05, so row
        // 1 spans 9.95 to 10.0.
        return new LatLngBounds(
                new LatLng(originLat + stepH * i, originLng + stepW * j),
                new LatLng(originLat + stepH * (i + 1), originLng + stepW * (j + 1)));
    }

    /**
     * Builds the bounds of every cell in row-major order with the same arithmetic as
     * getBoundsOfTile.
     */
    private ArrayList<LatLngBounds> gridToPlane(FloorModelBridge floor, int totalRow, int totalCol) {
        ArrayList<LatLngBounds> rs = new ArrayList<>();
        double tmpw = floor.getBottom_right_lng() - floor.getTop_left_lng();
        double tmph = (floor.getTop_left_lat() - floor.getBottom_right_lat());
        double stepH = tmph / totalRow;
        double stepW = tmpw / totalCol;
        double originLat = floor.getBottom_right_lat();
        double originLng = floor.getTop_left_lng();
        double extremeLat = floor.getTop_left_lat();
        double extremeLng = floor.getBottom_right_lng();

        for (int i = 0; i < totalRow; ++i) {
            for (int j = 0; j < totalCol; ++j) {
                rs.add(new LatLngBounds(
                        new LatLng(originLat + stepH * i, originLng + stepW * j),
                        new LatLng(originLat + stepH * (i + 1), originLng + stepW * (j + 1))));
            }
        }
        return rs;
    }

    /**
     * Sets the SVG document size from the floor's real size in meters, choosing coarser
     * meters-per-base-length for larger floors and capping the area.
     */
    private void resizeSvgToStandardRatio(SVG svg, FloorModelBridge floor) {
        float documentHeight = svg.getDocumentHeight();
        float documentWidth = svg.getDocumentWidth();
        float realWidth = floor.getPathWidth();
        double realHeight = floor.getPathHeight();

        float baseLength;
        // The widest-matching band wins on either dimension: a floor 800 m wide and 2500 m high
        // uses the 2000 band, 200 m.
        if (realWidth > 5000.0f || realHeight > 5000.0) {
            baseLength = BASE_LENGTH_IN_METER_5000;
        } else if (realWidth > 3000.0f || realHeight > 3000.0) {
            baseLength = BASE_LENGTH_IN_METER_3000;
        } else if (realWidth > 2000.0f || realHeight > 2000.0) {
            baseLength = BASE_LENGTH_IN_METER_2000;
        } else if (realWidth > 1000.0f || realHeight > 1000.0) {
            baseLength = BASE_LENGTH_IN_METER_1000;
        } else {
            baseLength = BASE_LENGTH_IN_METER;
        }

        // scale up or down
        float newWidth = BASE_LENGTH_IN_PX * realWidth / baseLength;
        // Example: floor 1500 m wide picks 150 m, so newWidth = 200 * 1500 / 150 = 2000 px; a 1000
        // x 500 document then gets ratio 2 and newHeight 1000.
        float svgResizeRatio = newWidth / documentWidth;
        float newHeight = svgResizeRatio * documentHeight;
        float newArea = newWidth * newHeight;

        // check if area exceeds max svg area
        if (newArea > MAX_SVG_AREA) {
            // Shrinks both sides by the same factor so the area equals MAX_SVG_AREA: in the
            // example sqrt(262144 / 2000000) is about 0.362, giving about 724 x 362.
            float scaleRatio = (float) Math.sqrt(MAX_SVG_AREA / newArea);
            newWidth *= scaleRatio;
            newHeight *= scaleRatio;
        }

        // The tripling comes after the area cap, so the final document can reach nine times
        // MAX_SVG_AREA; the example becomes about 2172 x 1086.
        svg.setDocumentWidth(newWidth * 3);
        svg.setDocumentHeight(newHeight * 3);

        MyLog.i("new svg width: " + newWidth + " pixels height: " + newHeight +
                " pixels floor width: " + realWidth + "m h: " + realHeight +
                "m; documentWidth:" + documentWidth + " documentHeight " + documentHeight);
    }

    /**
     * Parses the SVG at path, resizes it for the floor and rasterises it. Returns null when the
     * document width reads back as -1.
     */
    private Bitmap loadSvg(String path, FloorModelBridge floor) throws Exception{
        SVG svg = SVG.getFromInputStream(new FileInputStream(path));
        resizeSvgToStandardRatio(svg, floor);
        Picture pic = null;
        if (svg.getDocumentWidth() != -1) {
            pic = svg.renderToPicture();
            Bitmap bm = pictureDrawable2Bitmap(pic);
            MyLog.i("loadSvg size " + bm.getByteCount()
                    + " Bytes width:" + bm.getWidth() + " height:" + bm.getHeight());
            return bm;
        }
        return null;
    }
    /**
     * Draw a Picture resource into a Bitmap.
     *
     * @param picture Picture
     * @return Bitmap
     */
    private static Bitmap pictureDrawable2Bitmap(Picture picture) {
        PictureDrawable pictureDrawable = new PictureDrawable(picture);

        // The bitmap takes the picture's recorded width and height; a picture of zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(
                pictureDrawable.getIntrinsicWidth(),
                pictureDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(pictureDrawable.getPicture());

        return bitmap;
    }

    /**
     * Starts an asynchronous display of the floor: the background call loads and measures the
     * file, then queues one job per tile; tiles reach the map later through posted runnables, not
     * through the task's result.
     */
    public void displayBackGroundOnMap(FloorModelBridge floorModel, float zIndex) {

        // Resets type, state, overlays and pending work of any earlier display, so readFile loads
        // this floor afresh.
        clear();

        final ModernAsyncTask task = new ModernAsyncTask<>();

        long start = System.currentTimeMillis();
        this.task = task;
        this.floorModel = floorModel;
        this.state = State.DISPLAYED;
        synchronized (dataLock) {
            // Counters are reset under the lock because runnables of an older display may still
            // read them.
            numberTask = 0;
            totalTask = -1;
        }
        // The callable is built with an empty array and then given the floor through setParams,
        // which is what params[0] reads.
        task.executeAsync(new ParamsCallable<FloorModelBridge, ArrayList<GroundOverlayOptions>>(new FloorModelBridge[0]) {
                    @Override
                    public ArrayList<GroundOverlayOptions> call() throws Exception {

                        FloorModelBridge bridge = params[0];
                        MyLog.d("Thread " + Thread.currentThread().getName() + " read " + bridge.getSvgLocalPath());
                        ArrayList<GroundOverlayOptions> rs = new ArrayList<>();

                        readFile(bridge);
                        Point sizeG = gridToSize();
                        // An unreadable file ends the background call with an exception instead of
                        // tiling.
                        if (sizeG == null) throw new IllegalStateException("cannot read floor file " + bridge.getSvgLocalPath());
                        MyLog.d("detect grid " + sizeG.x + "  " + sizeG.y);

                        // A zero grid queues nothing, so numberTask never reaches totalTask and
                        // onRenderCompleted is not called.
                        if (sizeG.x <= 0 || sizeG.y <= 0) return rs;
                        synchronized (dataLock) {
                            // Bails out if clear() or a newer display replaced this task while the
                            // file was loading.
                            if (TileBackgroundRenderer.this.task != task) return rs;
                            numberTask = 0;
                            // Example: 3 rows and 2 columns give totalTask 6, which the sixth
                            // counted runnable will match.
                            totalTask = sizeG.x * sizeG.y;
                            MyLog.d("number Task " + numberTask + " total Task " + totalTask);
                        }
                        for (int i = 0; i < sizeG.x; ++i) {
                            for (int j = 0; j < sizeG.y; ++j) {
                                synchronized (dataLock) {
                                    // Stops queuing new tiles once clear() has set the state away
                                    // from DISPLAYED or a later display has replaced this task.
                                    if (state != State.DISPLAYED || TileBackgroundRenderer.this.task != task) {
                                        return rs;
                                    }
                                    // Cached cell: skip rendering and post the stored options
                                    // straight to the main thread. The key uses the current floor,
                                    // which matches bridge here because the task check above
                                    // passed under the same lock.
                                    if (caches.containsKey(TileBackgroundRenderer.this.floorModel.getFloorId() + "_" + i + "_" + j)) {
                                        MyLog.d("Thread " + Thread.currentThread().getName() + " handle " + i + "_" + j);
                                        // zIndex is set on the cached options object itself, so
                                        // the cache keeps the latest display's value.
                                        final GroundOverlayOptions options = caches.get(TileBackgroundRenderer.this.floorModel.getFloorId() + "_" + i + "_" + j).zIndex(zIndex);
                                        synchronized (uiTasks) {
                                            // Counts the tile before checking state, so a display
                                            // cleared midway can still reach its total; the
                                            // overlay is added only while DISPLAYED.
                                            Runnable runnable = () -> {
                                                synchronized (dataLock) {
                                                    numberTask ++;
                                                    MyLog.d("number Task " + numberTask + " total Task " + totalTask);
                                                    if (numberTask == totalTask) {
                                                        mCallback.onRenderCompleted();
                                                        MyLog.d("TileBackgroundRenderer renders " + bridge.getFloorId()
                                                                + " in " + (System.currentTimeMillis() - start));
                                                    }
                                                    if (state != State.DISPLAYED) return;
                                                }
                                                GroundOverlay groundOverlay = mMap.addGroundOverlay(options);
                                                mOverlays.add(groundOverlay);
                                            };
                                            uiTasks.add(runnable);
                                            handler.post(runnable);
                                        }
                                        continue;

                                    }
                                }
                                final int finalI = i, finalJ = j;
                                synchronized (ioTasks) {
                                    // Renders one uncached cell on the pool. The render takes
                                    // dataLock internally, so cells of the same floor are drawn
                                    // one at a time.
                                    Future f = mThreadPool.submit(() -> {
                                        MyLog.d("Thread " + Thread.currentThread().getName() + " handle " + finalI + "_" + finalJ);

                                        // Same tile side as gridToSize, recomputed from the
                                        // current display density.
                                        final Bitmap bitmap = getBitmapOfTile(finalI, finalJ, sizeG.x, sizeG.y, Math.round(mContext.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT)*256);

                                        // Null means the source was cleared meanwhile. The job
                                        // throws, its runnable is never posted, and this display's
                                        // count cannot reach totalTask.
                                        if (bitmap == null) {
                                            throw new RuntimeException("create null bitmap in " + finalI + " " + finalJ + " of floor " + TileBackgroundRenderer.this.floorModel.getFloorId());
                                        }

                                        // Bounds come from the floor's coordinates with row 0 at
                                        // the south edge, matching the bottom-up row order used
                                        // when cutting the tile.
                                        final GroundOverlayOptions overlayOptions = new GroundOverlayOptions()
                                                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                .zIndex(zIndex)
                                                .positionFromBounds(getBoundsOfTile(bridge, finalI, finalJ, sizeG.x, sizeG.y))
                                                .bearing(0f);

                                        synchronized (dataLock) {
                                            // A newer display has taken over, so the tile is
                                            // neither cached nor shown.
                                            if (TileBackgroundRenderer.this.task != task) return;

                                            caches.put(TileBackgroundRenderer.this.floorModel.getFloorId() + "_" + finalI + "_" + finalJ, overlayOptions);
                                            bitmaps.put(TileBackgroundRenderer.this.floorModel.getFloorId() + "_" + finalI + "_" + finalJ, bitmap);
                                        }
                                        synchronized (uiTasks) {
                                            Runnable runnable = () -> {
                                                synchronized (dataLock) {
                                                    // Unlike the cached path, this runnable also drops
                                                    // itself when its task has been replaced.
                                                    if (TileBackgroundRenderer.this.task != task) return;
                                                    numberTask ++;
                                                    MyLog.d("number Task " + numberTask + " total Task " + totalTask);
                                                    if (numberTask == totalTask) {
                                                        mCallback.onRenderCompleted();
                                                        MyLog.d("TileBackgroundRenderer renders " + bridge.getFloorId()
                                                                + " in " + (System.currentTimeMillis() - start));
                                                    }
                                                    if (state != State.DISPLAYED) return;
                                                }
                                                GroundOverlay groundOverlay = mMap.addGroundOverlay(overlayOptions);
                                                mOverlays.add(groundOverlay);
                                            };
                                            uiTasks.add(runnable);
                                            handler.post(runnable);
                                        }
                                    });
                                    ioTasks.add(f);
                                }
                            }
                        }
                        // Returns once every tile is cached or queued; tiles may still be
                        // rendering and being added.
                        return rs;
                    }
                }.setParams(new FloorModelBridge[]{floorModel}),
                new ModernAsyncTask.Callback<ArrayList<GroundOverlayOptions>>() {

                    @Override
                    public void onComplete(ArrayList<GroundOverlayOptions> result) {
                        // Only cancellation is reported here; success is reported by the last
                        // counted runnable through onRenderCompleted.
                        if(task.isCancelled())
                            mCallback.onRenderCanceled();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mCallback.onRenderFailed(e);
                    }
                });
    }

    /**
     * Tears down the current display: releases the loaded source, marks it DESTROYED, cancels the
     * task and tile jobs, removes overlays and drops queued runnables. Caches are kept.
     */
    private void clearPreviosDisplay() {

        synchronized (dataLock) {
            switch (type) {
                case PDF:
                    if (renderer != null) {
                        // The page is closed before the renderer, because PdfRenderer will not
                        // close while a page is open. The SVG picture is not released here.
                        page.close();
                        renderer.close();
                        renderer = null;
                        page = null;
                    }
                    break;
                case PNG_OR_JPG:
                    if (totalBitmap != null) {
                        totalBitmap.recycle();
                        totalBitmap = null;
                    }
                    break;
                default:
                    break;

            }
            // UNKNOWN lets the next readFile load again and makes in-flight tile jobs return null;
            // DESTROYED stops loops and runnables from adding overlays.
            type = ParallelGridBackgroundRenderer.Image.UNKNOWN;
            state = State.DESTROYED;
        }

        if (task != null) {
            // Cancels with interruption; the field is nulled so runnables of the old task fail
            // their task check.
            task.cancel(true);
            task = null;
        }

        // Removes overlays already added; runnables that ran before this point are not undone
        // beyond this removal.
        for (GroundOverlay i : mOverlays) {
            i.remove();
        }
        mOverlays.clear();

        synchronized (ioTasks) {
            // Interrupts running tile jobs and prevents queued ones from starting.
            for (Future task : ioTasks) {
                task.cancel(true);
            }
            ioTasks.clear();
        }

        synchronized (uiTasks) {
            for (Runnable runnable : uiTasks) {
                // Only runnables still waiting in the queue are removed; one already running may
                // still add an overlay if state allows.
                handler.removeCallbacks(runnable);
            }
            uiTasks.clear();
        }
    }

    @Override
    public void clear() {
        clearPreviosDisplay();
    }

    @Override
    public void dispose() {
        // Clears the display first so no job is still drawing into or caching bitmaps while they
        // are recycled.
        clear();


        synchronized (dataLock) {
            // Recycles every cached tile bitmap, then empties both maps so the next display
            // renders all tiles afresh.
            for (String s : bitmaps.keySet()) {
                bitmaps.get(s).recycle();
            }
            bitmaps.clear();
            caches.clear();
        }
    }

    @Override
    public void hide() {
        // Do nothing.
    }

    /**
     * Later displays add overlays to the new map; overlays already in mOverlays keep their
     * references and are removed through them on clear().
     */
    public void setMap(GoogleMap googleMap) {
        mMap = googleMap;
    }
}

/*
 * Renders one or more floor plans, each tied to a lat/lng rectangle and loaded as an SVG or,
 * failing that, as a raster image, into square map tiles of 256 times a whole-number scale. The
 * constructor starts a background thread that loads each floor's file, through SvgCacher when the
 * path is already cached, rescales each SVG to a fixed pixel area and stores one Picture or Bitmap
 * per floor in floorToSvgs. getTile borrows a TileGenerator from a small pool. The generator
 * clears its reused bitmap, draws each loaded floor whose tile range covers the requested tile
 * through a matrix that maps the matching part of the floor image onto the tile, and returns PNG
 * bytes. The threadSafe lock and the disposed flag order loading, drawing and dispose, so no
 * bitmap is recycled while drawn and nothing loads or draws once disposed.
 */
package where.place.poc.view.providers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import where.place.poc.caches.SvgCacher;

public class MultipleSVGTileProvider implements WrapperTileProvider {

    GoogleMap map;
    float zOrder;

    /**
     * Stores the map and z-order and returns this provider so the call can be chained after the
     * constructor.
     */
    public MultipleSVGTileProvider setMap(GoogleMap map, float zOrder) {
        this.map = map;
        this.zOrder = zOrder;
        return this;
    }

    private static final String TAG = MultipleSVGTileProvider.class.getSimpleName();
    /**
     * Tile edge before scaling; mDimension multiplies it by mScale.
     */
    private static final int BASE_TILE_SIZE = 256;
    /**
     * Most idle TileGenerators kept for reuse; generators handed out are not counted, so more can
     * exist while tiles render in parallel.
     */
    private static final int POOL_MAX_SIZE = 5;

    private Matrix mBaseMatrix;

    private Bitmap totalBitmap;

    /**
     * Floors in the order given to the constructor, which is also the order they are painted into
     * each tile, so where two overlap the later one ends up on top.
     */
    private FloorModelBridge[] floorModels;

    private final TileGeneratorPool mPool;
    /**
     * Whole-number multiple of the base tile size, derived in the constructor from scaleFactor.
     */
    private final int mScale;
    /**
     * Edge in pixels of every tile and of each generator's bitmap, e.g. 512 when mScale is 2.
     */
    private final int mDimension;
    /**
     * Monitor for disposed and for drawing or recycling floor images; the loader holds it for its
     * whole loop, so dispose, or a render that reaches its locked check, waits until loading ends.
     */
    private Object threadSafe = new Object();

    private final long maxBytesOfBitmap = 1024 * 1024 * 16;
    private ArrayList<Bitmap> gridBitmaps = new ArrayList<>();
    private ArrayList<GroundOverlay> gridGroundOverlays = new ArrayList<>();

    private double minTileMapZoom = 0;

    /**
     * Only read and written while holding threadSafe; once set to true it stays true.
     */
    private boolean disposed = false;


    /**
     * Loaded image per floor: a Picture when the file parsed as SVG, a Bitmap when it was decoded
     * as a raster image. It is written by the loader thread while tile threads read it, and a
     * floor with no entry is left out of tiles.
     */
    private ConcurrentHashMap<FloorModelBridge, Object> floorToSvgs = new ConcurrentHashMap<>();

    /**
     * reference lengths in meters, picked by the size of the floor
     */
    private static final float BASE_LENGTH_IN_METER_5000 = 250f;
    private static final float BASE_LENGTH_IN_METER_3000 = 225f;
    private static final float BASE_LENGTH_IN_METER_2000 = 200f;
    private static final float BASE_LENGTH_IN_METER_1000 = 150f;
    private static final float BASE_LENGTH_IN_METER = 100f;

    /**
     * number of pixels that the reference length in meters is drawn with
     */
    private static final float BASE_LENGTH_IN_PX = 200f;


    /**
     * This param is used for how huge the picture will be rendered to the destination.
     * The smaller this param is, the small the final picture will be rendered.
     */
    private static final float MAX_GRID_SVG_AREA = 4096 * 8192;

    private static final float MAX_GRID_SVG_AREA_FOR_KIOSK = 4096 * 8192;


    /**
     * 我们以256个像素为基础图形大小创造出一个存在主
     * 存中的基本图形，然后scale更大的zoom则line宽板会与高允许更大
     *
     * @param scaleFactor
     */
    public MultipleSVGTileProvider(float scaleFactor, FloorModelBridge... floorModels) throws IOException, SVGParseException {
        this.floorModels = floorModels;
        // Adds 0.3 before rounding, so a fraction of .2 or more goes up: 1.0 gives 1, 1.1 gives 1,
        // 1.2 gives 2, 2.2 gives 3.
        this.mScale = Math.round(scaleFactor + .3f);
        this.mDimension = BASE_TILE_SIZE * mScale;


        mPool = new TileGeneratorPool(POOL_MAX_SIZE);

        // Loading runs on its own thread, so the constructor returns before any floor is ready;
        // tiles requested earlier simply leave out the floors not yet stored.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
                    synchronized (threadSafe) {
                        // If dispose took the lock first, nothing is loaded; there is no second
                        // check inside the loop because dispose cannot run while this lock is
                        // held.
                        if (disposed) return;
                        for (FloorModelBridge floorModel : floorModels) {

                            MyLog.logDebug("begin render floorModel " + floorModel.getFloorId() + " -> " + floorModel.getSvgLocalPath());
                            try {
                                SVG svg;
                                // Parsed SVGs are shared through SvgCacher by local path, so a
                                // path already cached is neither read nor parsed again.
                                if (SvgCacher.containsKey(floorModel.getSvgLocalPath())) {
                                    svg=SvgCacher.get(floorModel.getSvgLocalPath());
                                } else {
                                    try (FileInputStream in = new FileInputStream(new File(floorModel.getSvgLocalPath()))) {
                                        // Parses the file and stores the result in the cache; the
                                        // value put returns is used as the SVG from here on.
                                        svg=SvgCacher.put(floorModel.getSvgLocalPath(),SVG.getFromInputStream(in));
                                    }
                                }


                                MyLog.logDebug("begin render picture " + floorModel.getFloorId() + " " + svg);
                                //make svg adhere to his standard width ratio
                                resizeSvgToStandardRatio(svg, floorModel);

                                // The picture is recorded at the document size just set by
                                // resizeSvgToStandardRatio, so its width and height are the pixel
                                // sizes renderWith later maps onto tiles.
                                Picture svgPic = svg.renderToPicture();

                                floorToSvgs.put(floorModel, svgPic);

                                MyLog.logDebug("svg = " + svg.getDocumentWidth() + " " + svg.getDocumentHeight());
                                MyLog.logDebug("picture = " + svgPic.getWidth() + " " + svgPic.getHeight());


                            } catch (Exception e) {

                                // not usable as an svg, fall back to decoding it as a bitmap
                                try {
                                    // Any failure above, whether in reading, parsing or rescaling,
                                    // lands here and the same path is tried again as a raster
                                    // image.
                                    Bitmap loadedBitmap = BitmapFactory.decodeFile(floorModel.getSvgLocalPath());
                                    // decodeFile returns null for a file it cannot decode, and
                                    // ConcurrentHashMap rejects a null value with
                                    // NullPointerException; the catch below then logs the first
                                    // error's message and the floor stays without an entry.
                                    floorToSvgs.put(floorModel, loadedBitmap);
                                } catch (Exception ee) {
                                    MyLog.logDebug("begin render " + e.getMessage());
                                }
                            }

                        }
                    }
                }
        );
        // shutdown only refuses new tasks; the load already queued still runs, and the thread ends
        // after it.
        executor.shutdown();


    }

    /**
     * Measures the floor's rectangle on the ground with Location.distanceBetween: width in metres
     * along the top edge, height in metres down the right edge. It returns a view that forwards
     * every getter to floor except getPathWidth and getPathHeight, which give these two distances.
     */
    private FloorModelBridge calculatorFloorBound(FloorModelBridge floor) {
        float[] dist1 = new float[1];
        float[] dist2 = new float[1];

        Location.distanceBetween(
                floor.getTop_left_lat(), floor.getTop_left_lng(),
                floor.getTop_left_lat(), floor.getBottom_right_lng(),
                dist1);
        Location.distanceBetween(
                floor.getTop_left_lat(), floor.getBottom_right_lng(),
                floor.getBottom_right_lat(), floor.getBottom_right_lng(),
                dist2);

        where.place.poc.view.renderers.MyLog.logInfo("calculatorFloorBound");
        return new FloorModelBridge() {
            @Override
            public String getSvgRemotePath() {
                return floor.getSvgRemotePath();
            }

            @Override
            public long getFloorId() {
                return floor.getFloorId();
            }

            @Override
            public String getSvgLocalPath() {
                return floor.getSvgLocalPath();
            }

            @Override
            public float getPathWidth() {
                return dist1[0];
            }

            @Override
            public double getPathHeight() {
                return dist2[0];
            }

            @Override
            public double getTop_left_lat() {
                return floor.getTop_left_lat();
            }

            @Override
            public double getTop_left_lng() {
                return floor.getTop_left_lng();
            }

            @Override
            public double getBottom_right_lat() {
                return floor.getBottom_right_lat();
            }

            @Override
            public double getBottom_right_lng() {
                return floor.getBottom_right_lng();
            }

            @Override
            public LatLngBounds getFloorBound() {
                return floor.getFloorBound();
            }
        };
    }

    /**
     * 看情况将picture进行重新计算与缩放
     *
     * @param svg
     * @param floorModel
     */
    private void resizeSvgToStandardRatio(SVG svg, FloorModelBridge floorModel) {
        // Replaces the parameter with the metre-based view, so floorWidth and floorHeight below
        // are ground distances in metres.
        floorModel = calculatorFloorBound(floorModel);
        float svgHeight = svg.getDocumentHeight();
        float svgWidth = svg.getDocumentWidth();

        float floorWidth = floorModel.getPathWidth();
        double floorHeight = floorModel.getPathHeight();

        where.place.poc.view.renderers.MyLog.logDebug("resizeSvgToStandardRatio " + svgHeight + " " + svgWidth + " " + floorWidth + " " + floorHeight);

        // Picks the metres shown per 200 px from the larger side of the floor: above 5000 m gives
        // 250, above 3000 gives 225, above 2000 gives 200, above 1000 gives 150, otherwise 100. An
        // 800 m by 400 m floor takes 100.
        float baseLineLength = (
                (floorWidth > 5000f) || (floorHeight > 5000.0) ?
                        BASE_LENGTH_IN_METER_5000 :
                        (
                                (floorWidth > 3000f) || (floorHeight > 3000.0) ?
                                        BASE_LENGTH_IN_METER_3000 :
                                        (
                                                (floorWidth > 2000f) || (floorHeight > 2000.0) ?
                                                        BASE_LENGTH_IN_METER_2000 :
                                                        (
                                                                (floorWidth > 1000f) || (floorHeight > 1000.0) ?
                                                                        BASE_LENGTH_IN_METER_1000 :
                                                                        BASE_LENGTH_IN_METER
                                                        )
                                        )
                        ));

        // For that floor and a 1000 x 500 document: width 200 x 800 / 100 = 1600 px, height 1600 /
        // 1000 x 500 = 800 px, area 1,280,000.
        float svgWidthInPx = BASE_LENGTH_IN_PX * floorWidth / baseLineLength;
        float svgHeightInPx = svgWidthInPx / svgWidth * svgHeight;
        float newSvgArea = svgWidthInPx * svgHeightInPx;
        where.place.poc.view.renderers.MyLog.logDebug("newSvgArea " + newSvgArea);

        // The document ends up with an area of exactly MAX_GRID_SVG_AREA and keeps its own
        // width-to-height ratio. The metre tier and the floor size cancel out, leaving width =
        // sqrt(MAX_GRID_SVG_AREA * svgWidth / svgHeight). In the example above the ratio is 5.12,
        // and a 1000 x 500 document always becomes 8192 x 4096 px.
        float ratio = (float) Math.sqrt(MAX_GRID_SVG_AREA / newSvgArea);

        float svgNewWidth = svgWidthInPx * ratio;
        float svgNewHeight = svgHeightInPx * ratio;

        // Sets the size on the SVG object itself; renderToPicture in the constructor then records
        // at this size.
        svg.setDocumentWidth(svgNewWidth);
        svg.setDocumentHeight(svgNewHeight);


        where.place.poc.view.renderers.MyLog.logInfo("new svg width: " + svgNewWidth + " pixels height: " + svgNewHeight + " pixels floor width: " + floorWidth +
                "m h: " + floorHeight + "m; documentWidth:" + svgWidth + " documentHeight " + svgHeight);
    }


    /**
     * Renders one tile at a time into a square ARGB bitmap and an output buffer that it owns; one
     * caller uses it between TileGeneratorPool.get and restore.
     */
    public class TileGenerator {


        private Bitmap mBitmap;
        private ByteArrayOutputStream mStream;

        TileGenerator() {
            mBitmap = Bitmap.createBitmap(mDimension, mDimension, Bitmap.Config.ARGB_8888);
            // The initial capacity works out to 1,048,576 bytes when mDimension is 512.
            mStream = new ByteArrayOutputStream(mDimension * mDimension * 4); // pessimistic size (argb)
        }

        /**
         * 找一个通用性的彩图作例子，求出相交处，然后genLrect作为前台，当前tile为背景，
         * 然后绑定在genLRect上就行了
         *
         * @param canvas
         * @param floor
         * @param subSvgPic
         * @param x
         * @param y
         * @param zoom
         */
        private boolean renderWith(Canvas canvas, FloorModelBridge floor, Picture subSvgPic, final int x, final int y, final int zoom) {
            // Returns false when the floor is outside its zoom range, the provider is disposed or
            // there is no picture, and true otherwise, also when nothing overlaps this tile;
            // getTileImageData ignores the result.
            MyLog.logDebug("renderWith floor" + floor + " " + x + " " + y + " " + zoom);

            if (floor instanceof SuperFloorModelBridge) {
                SuperFloorModelBridge superFloor = (SuperFloorModelBridge) floor;
                MyLog.logDebug("renderWith floor " + superFloor.getFloorId() + " " + superFloor.getZoomMin() + " " + superFloor.getZoomMax());
                // Super floors are drawn only for zoom levels from getZoomMin to getZoomMax, both
                // included.
                if (zoom < superFloor.getZoomMin() || zoom > superFloor.getZoomMax()) {
                    return false;
                }
            }

            Matrix matrix = null;
            try {
                double top_left_lat = floor.getTop_left_lat();
                double top_left_lng = floor.getTop_left_lng();
                double bottom_right_lat = floor.getBottom_right_lat();
                double bottom_right_lng = floor.getBottom_right_lng();
                // The floor's tile indices at this zoom, used as an inclusive range: a floor
                // touching tiles 10 to 12 has width() 2 and spans 3 tiles.
                Rect floorRectInTiles = GoogleMapUtils.getRectInTiles(top_left_lat, top_left_lng, bottom_right_lat, bottom_right_lng, zoom);

                // skip unwanted floors
                if (x < floorRectInTiles.left || x > floorRectInTiles.right ||
                        y < floorRectInTiles.top || y > floorRectInTiles.bottom) {
                    // A tile outside the floor's range counts as handled, with nothing drawn.
                    return true;
                }
                synchronized (threadSafe) {
                    if (disposed) {
                        return false;
                    }
                    if (subSvgPic == null) {
                        return false;
                    }
                }

                double floorWidth = Math.abs(top_left_lng - bottom_right_lng);
                double floorHeight = Math.abs(top_left_lat - bottom_right_lat);

                double[] floorMargin = GoogleMapUtils.calculateMargins(top_left_lat, top_left_lng,
                        bottom_right_lat, bottom_right_lng, zoom);
                double[] outerSize = GoogleMapUtils.calculateBounds(top_left_lat, top_left_lng, bottom_right_lat,
                        bottom_right_lng, zoom);

                // the total width is margin + tiles
                double ratioX = ((floorRectInTiles.width() + 1) * 1.0 * mDimension) * 1.0 / outerSize[1];
                double ratioY = ((floorRectInTiles.height() + 1) * 1.0 * mDimension) * 1.0 / outerSize[0];

                // Width of the floor itself in strip pixels, with margin 0 (left) and margin 2
                // (right) removed: margins 100 and 68 give 1536 - 168 x 2 = 1200, starting 200 px
                // from the strip's left edge.
                double scaledOuterWidth = (floorRectInTiles.width() + 1) * mDimension - (floorMargin[0] + floorMargin[2]) * ratioX;
                double scaledOuterHeight = (floorRectInTiles.height() + 1) * mDimension - (floorMargin[1] + floorMargin[3]) * ratioY;
                double scaledFloorMarginLeft = floorMargin[0] * ratioX;
                double scaledFloorMarginTop = floorMargin[1] * ratioY;
                double floorMarginRight = floorMargin[2];

                // size of the source picture
                int genLrectWidth = subSvgPic.getWidth();
                int genLrectHeight = subSvgPic.getHeight();

                // Picture pixels per strip pixel; an 8192 px wide picture over 1200 px gives about
                // 6.83.
                double genXRatio = (genLrectWidth * 1.0 / scaledOuterWidth);
                double genYRatio = (genLrectHeight * 1.0 / scaledOuterHeight);

                // the current tile in tiles
                double currentTileInTilesX = (x - floorRectInTiles.left) * mDimension;
                double currentTileInTilesY = (y - floorRectInTiles.top) * mDimension;
                Rect currentTileRect = new Rect((int) currentTileInTilesX,
                        (int) currentTileInTilesY,
                        (int) (mDimension + currentTileInTilesX),
                        (int) (mDimension + currentTileInTilesY));
                RectF currentTile = new RectF(currentTileRect);
                RectF floorRect = new RectF((float) scaledFloorMarginLeft, (float) scaledFloorMarginTop,
                        (float) (scaledFloorMarginLeft + scaledOuterWidth),
                        (float) (scaledFloorMarginTop + scaledOuterHeight));

                // find the intersection
                RectF genLrect = GoogleMapUtils.findIntersection(currentTile, floorRect);

                // A null intersection leaves matrix null, so nothing is drawn. Tile 11 (512..1024)
                // lies inside the floor (200..1400) and keeps 512..1024; tile 10 gets 200..512,
                // and its first 200 px stay transparent.
                if (genLrect != null) {
                    // Moves the overlap into floor-local pixels by removing the scaled margin:
                    // 512..1024 becomes 312..824.
                    RectF genLrectWithOffset = new RectF((float) (genLrect.left - scaledFloorMarginLeft),
                            (float) (genLrect.top - scaledFloorMarginTop), (float) (genLrect.right - scaledFloorMarginLeft),
                            (float) (genLrect.bottom - scaledFloorMarginTop));

                    // source rect around the picture centre, not used for drawing
                    RectF svgSourceRect = new RectF((float) ((genLrectWithOffset.left - genLrectWithOffset.centerX()) *
                            genXRatio + subSvgPic.getWidth() / 2),
                            (float) ((genLrectWithOffset.top - genLrectWithOffset.centerY()) * genYRatio + subSvgPic.getHeight() / 2),
                            (float) ((genLrectWithOffset.right - genLrectWithOffset.centerX()) * genXRatio + subSvgPic.getWidth() / 2),
                            (float) ((genLrectWithOffset.bottom - genLrectWithOffset.centerY()) * genYRatio + subSvgPic.getHeight() / 2));

                    // The overlap in picture pixels: 312..824 times about 6.83 gives about
                    // 2130..5625.
                    RectF svgSourceRect2 = new RectF((float) (genLrectWithOffset.left * genXRatio),
                            (float) (genLrectWithOffset.top * genYRatio),
                            (float) (genLrectWithOffset.right * genXRatio),
                            (float) (genLrectWithOffset.bottom * genYRatio));

                    // make it at the 0,0 point of the matrix
                    RectF intersectionAtCurr = new RectF((float) (genLrect.left - currentTileInTilesX),
                            (float) (genLrect.top - currentTileInTilesY),
                            (float) (genLrect.right - currentTileInTilesX),
                            (float) (genLrect.bottom - currentTileInTilesY));

                    RectF destRect = new RectF(0, 0, subSvgPic.getWidth(), subSvgPic.getHeight());

                    // With four corner pairs, setPolyToPoly builds the scale and shift that put
                    // the source rectangle exactly on the tile-local overlap (0..512 for tile 11,
                    // 200..512 for tile 10); the whole picture is then drawn, and only that part
                    // falls inside the bitmap.
                    matrix = new Matrix();

                    // map the source part of the picture onto the tile
                    matrix.setPolyToPoly(
                            new float[]{
                                    svgSourceRect2.left, svgSourceRect2.top,
                                    svgSourceRect2.right, svgSourceRect2.top,
                                    svgSourceRect2.right, svgSourceRect2.bottom,
                                    svgSourceRect2.left, svgSourceRect2.bottom
                            },
                            0,
                            new float[]{
                                    intersectionAtCurr.left, intersectionAtCurr.top,
                                    intersectionAtCurr.right, intersectionAtCurr.top,
                                    intersectionAtCurr.right, intersectionAtCurr.bottom,
                                    intersectionAtCurr.left, intersectionAtCurr.bottom,
                            },
                            0,
                            4
                    );
                }

            } catch (Exception e) {
                // Any error in the geometry is only logged; if it happens before the matrix is
                // built, the floor is skipped for this tile.
                MyLog.logDebug("dccmmm " + e.getMessage());
            }

            if (matrix != null) {
                // setMatrix replaces whatever the previous floor left on the shared canvas instead
                // of adding to it, so each floor's mapping starts from scratch.
                canvas.setMatrix(matrix);
                // Drawing under the lock keeps dispose from running while this floor is drawn.
                synchronized (threadSafe) {
                    if (disposed) {
                        return false;
                    }
                    subSvgPic.draw(canvas);
                }
            }
            return true;

        }

        /**
         * Same mapping as the Picture overload, but the source rectangle is in bitmap pixels and a
         * recycled bitmap makes it return false.
         */
        private boolean renderWith(Canvas canvas, FloorModelBridge floor, Bitmap svgImage, int tileX, int tileY, int zoom) {
            if (floor instanceof SuperFloorModelBridge) {
                SuperFloorModelBridge superFloor = (SuperFloorModelBridge) floor;
                if (zoom < superFloor.getZoomMin() || zoom > superFloor.getZoomMax()) {
                    return false;
                }
                MyLog.logDebug("floor cut " + superFloor.getFloorId() + " " + superFloor.getZoomMin() + " " + superFloor.getZoomMax() + " " + tileX + " " + tileY + " " + zoom);
            }


            Matrix matrix = null;
            try {
                double top_left_lat = floor.getTop_left_lat();
                double top_left_lng = floor.getTop_left_lng();
                double bottom_right_lat = floor.getBottom_right_lat();
                double bottom_right_lng = floor.getBottom_right_lng();
                Rect floorRectInTiles = GoogleMapUtils.getRectInTiles(top_left_lat, top_left_lng, bottom_right_lat, bottom_right_lng, zoom);
                // skip unwanted floors
                if (tileX < floorRectInTiles.left || tileX > floorRectInTiles.right ||
                        tileY < floorRectInTiles.top || tileY > floorRectInTiles.bottom) {
                    return true;
                }
                synchronized (threadSafe) {
                    if (disposed) {
                        return false;
                    }
                    // A recycled bitmap cannot be drawn, so it is refused here.
                    if (svgImage == null || svgImage.isRecycled()) {
                        return false;
                    }
                }

                double floorWidth = Math.abs(top_left_lng - bottom_right_lng);
                double floorHeight = Math.abs(top_left_lat - bottom_right_lat);

                double[] floorMargin = GoogleMapUtils.calculateMargins(top_left_lat, top_left_lng,
                        bottom_right_lat, bottom_right_lng, zoom);
                double[] outerSize = GoogleMapUtils.calculateBounds(top_left_lat, top_left_lng, bottom_right_lat,
                        bottom_right_lng, zoom);

                // the total width is margin + tiles
                double ratioX = ((floorRectInTiles.width() + 1) * 1.0 * mDimension) * 1.0 / outerSize[1];
                double ratioY = ((floorRectInTiles.height() + 1) * 1.0 * mDimension) * 1.0 / outerSize[0];

                double scaledOuterWidth = (floorRectInTiles.width() + 1) * mDimension - (floorMargin[0] + floorMargin[2]) * ratioX;
                double scaledOuterHeight = (floorRectInTiles.height() + 1) * mDimension - (floorMargin[1] + floorMargin[3]) * ratioY;
                double scaledFloorMarginLeft = floorMargin[0] * ratioX;
                double scaledFloorMarginTop = floorMargin[1] * ratioY;
                double floorMarginRight = floorMargin[2];

                // size of the source bitmap
                int genLrectWidth = svgImage.getWidth();
                int genLrectHeight = svgImage.getHeight();

                double genXRatio = (genLrectWidth * 1.0 / scaledOuterWidth);
                double genYRatio = (genLrectHeight * 1.0 / scaledOuterHeight);

                // the current tile in tiles
                double currentTileInTilesX = (tileX - floorRectInTiles.left) * mDimension;
                double currentTileInTilesY = (tileY - floorRectInTiles.top) * mDimension;
                Rect currentTileRect = new Rect((int) currentTileInTilesX,
                        (int) currentTileInTilesY,
                        (int) (mDimension + currentTileInTilesX),
                        (int) (mDimension + currentTileInTilesY));
                RectF currentTile = new RectF(currentTileRect);
                RectF floorRect = new RectF((float) scaledFloorMarginLeft, (float) scaledFloorMarginTop,
                        (float) (scaledFloorMarginLeft + scaledOuterWidth),
                        (float) (scaledFloorMarginTop + scaledOuterHeight));

                // find the intersection
                RectF genLrect = GoogleMapUtils.findIntersection(currentTile, floorRect);

                if (genLrect != null) {
                    RectF genLrectWithOffset = new RectF((float) (genLrect.left - scaledFloorMarginLeft),
                            (float) (genLrect.top - scaledFloorMarginTop), (float) (genLrect.right - scaledFloorMarginLeft),
                            (float) (genLrect.bottom - scaledFloorMarginTop));

                    // source rect around the bitmap centre, not used for drawing
                    RectF svgSourceRect = new RectF((float) ((genLrectWithOffset.left - genLrectWithOffset.centerX()) *
                            genXRatio + svgImage.getWidth() / 2),
                            (float) ((genLrectWithOffset.top - genLrectWithOffset.centerY()) * genYRatio + svgImage.getHeight() / 2),
                            (float) ((genLrectWithOffset.right - genLrectWithOffset.centerX()) * genXRatio + svgImage.getWidth() / 2),
                            (float) ((genLrectWithOffset.bottom - genLrectWithOffset.centerY()) * genYRatio + svgImage.getHeight() / 2));

                    RectF svgSourceRect2 = new RectF((float) (genLrectWithOffset.left * genXRatio),
                            (float) (genLrectWithOffset.top * genYRatio),
                            (float) (genLrectWithOffset.right * genXRatio),
                            (float) (genLrectWithOffset.bottom * genYRatio));

                    // make it at the 0,0 point of the matrix
                    RectF intersectionAtCurr = new RectF((float) (genLrect.left - currentTileInTilesX),
                            (float) (genLrect.top - currentTileInTilesY),
                            (float) (genLrect.right - currentTileInTilesX),
                            (float) (genLrect.bottom - currentTileInTilesY));

                    RectF destRect = new RectF(0, 0, svgImage.getWidth(), svgImage.getHeight());
                    matrix = new Matrix();

                    // map the source part of the bitmap onto the tile
                    matrix.setPolyToPoly(
                            new float[]{
                                    svgSourceRect2.left, svgSourceRect2.top,
                                    svgSourceRect2.right, svgSourceRect2.top,
                                    svgSourceRect2.right, svgSourceRect2.bottom,
                                    svgSourceRect2.left, svgSourceRect2.bottom
                            },
                            0,
                            new float[]{
                                    intersectionAtCurr.left, intersectionAtCurr.top,
                                    intersectionAtCurr.right, intersectionAtCurr.top,
                                    intersectionAtCurr.right, intersectionAtCurr.bottom,
                                    intersectionAtCurr.left, intersectionAtCurr.bottom
                            },
                            0,
                            4
                    );
                }

            } catch (Exception e) {
                MyLog.logDebug("dccmmm " + e.getMessage());
            }

            if (matrix != null) {
                canvas.setMatrix(matrix);
                // dispose sets disposed before recycling, both under this lock, so while disposed
                // is still false here the bitmap stays unrecycled until drawBitmap returns.
                synchronized (threadSafe) {
                    if (disposed) {
                        return false;
                    }
                    // Drawn at the origin, so the matrix alone decides which bitmap pixels land on
                    // the tile.
                    canvas.drawBitmap(svgImage, 0, 0, null);
                }
            }
            return true;
        }

        /**
         * Renders all loaded floors into the reused bitmap for tile x, y at zoom and returns PNG
         * bytes; two threads must not call it on one generator, since both would share mBitmap and
         * mStream.
         */
        public byte[] getTileImageData(int x, int y, int zoom) {
            // Both buffers still hold the last tile, so the stream is emptied and the bitmap
            // cleared before drawing.
            mStream.reset();
            // make it to become transparent
            mBitmap.eraseColor(Color.TRANSPARENT);

            // A fresh Canvas starts with the identity matrix, so no transform carries over from
            // the last tile.
            Canvas canvas = new Canvas(mBitmap);


            // Floors are painted in array order, so later ones cover earlier ones; floors not
            // loaded yet are skipped.
            for (FloorModelBridge floor : floorModels) {
                if (floorToSvgs.containsKey(floor)) {
                    // The stored type picks the overload: Bitmap for raster fallbacks, otherwise
                    // Picture. If dispose clears the map between containsKey and get, null reaches
                    // the Picture overload, which then draws nothing.
                    if (floorToSvgs.get(floor) instanceof Bitmap) {
                        renderWith(canvas, floor, (Bitmap) floorToSvgs.get(floor), x, y, zoom);
                    }else {
                        renderWith(canvas, floor, (Picture) floorToSvgs.get(floor), x, y, zoom);
                    }
                }

            }



            // The buffer sits in front of mStream; closing it below flushes its remaining bytes,
            // which must happen before toByteArray.
            BufferedOutputStream bos = new BufferedOutputStream(mStream);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 0 /* ignored for PNG */, bos);



            try {
                // Closing also closes mStream, which has no effect on a ByteArrayOutputStream, so
                // the generator stays usable for the next tile.
                bos.close();
            } catch (IOException e) {
                Log.e(TAG, "Error while closing tile byte stream.");
                e.printStackTrace();
            }
            // toByteArray returns a new array, so the tile keeps its bytes after this generator is
            // reused.
            return mStream.toByteArray();
        }

        /**
         * Frees the bitmap and drops both buffers; after this the generator cannot render again.
         */
        public void cleanUp() {
            mBitmap.recycle();
            mBitmap = null;
            try {
                mStream.close();
            } catch (IOException e) {
                //  Silently eaten
            }
            mStream = null;
        }

    }

    /**
     * Keeps up to mMaxSize idle generators so that tiles do not each allocate a new bitmap and
     * buffer; it puts no limit on how many are out at once.
     */
    private class TileGeneratorPool {
        private final ConcurrentLinkedQueue<TileGenerator> mPool = new ConcurrentLinkedQueue<>();
        private final int mMaxSize;
        private boolean release = false;

        private TileGeneratorPool(int maxSize) {
            mMaxSize = maxSize;
        }

        /**
         * Hands out an idle generator or makes a new one; after dispose it returns null, and
         * getTile's catch turns the resulting NullPointerException into a null tile.
         */
        public TileGenerator get() {
            synchronized (mPool) {
                if (release) {
                    return null;
                }
            }
            TileGenerator generator = mPool.poll();
            if (generator == null) {
                generator = new TileGenerator();
            }
            return generator;
        }

        public void restore(TileGenerator generator) {
            synchronized (mPool) {
                // After dispose, a returned generator is neither kept nor cleaned up.
                if (release) {
                    return;
                }
            }
            // With 8 tiles rendering at once, 8 generators exist; as they come back, the first 5
            // are kept and the other 3 are cleaned up.
            if (mPool.size() >= mMaxSize || !mPool.offer(generator)) {
                generator.cleanUp(); // oops, couldn't keep that
            }
        }

        /**
         * Cleans up only idle generators; the pool does not track those currently out in getTile.
         */
        public void dispose() {
            synchronized (mPool) {
                for (TileGenerator tileGenerator : mPool) {
                    tileGenerator.cleanUp();
                }
                mPool.clear();
                release = true;
            }
        }
    }

    /**
     * Each call borrows its own generator, so tiles can render on several threads at once. Any
     * exception, including a null generator after dispose, gives a null tile, and a generator in
     * use at that moment is not returned to the pool.
     */
    @Override
    public Tile getTile(int x, int y, int zoom) {
        try {
            TileGenerator generator = mPool.get();
            final byte[] data = generator.getTileImageData(x, y, zoom);
            mPool.restore(generator);
            return data != null ? new Tile(mDimension, mDimension, data) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reports the first floor's id, or 0 when the provider was built with no floors.
     */
    @Override
    public long getFloorId() {
        try {
            return floorModels[0].getFloorId();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Holds threadSafe throughout, so it waits for a running load or a floor being drawn, and sets
     * disposed before freeing anything. Only fallback bitmaps are recycled; Pictures are just
     * dropped with the map.
     */
    @Override
    public void dispose() {
        synchronized (threadSafe) {
            disposed = true;
            if (mPool != null) {
                mPool.dispose();
            }
            for (FloorModelBridge floor : floorToSvgs.keySet()) {
                if (floorToSvgs.get(floor) instanceof Bitmap) {
                    ((Bitmap) floorToSvgs.get(floor)).recycle();
                }
            }
            floorToSvgs.clear();
            MyLog.logDebug("dispose");
        }
    }
}

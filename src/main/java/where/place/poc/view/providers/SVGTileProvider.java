/*
 * Serves Google Maps tiles by drawing parts of one SVG picture into tile-sized bitmaps and
 * encoding them as PNG. A constructor loads the SVG on a one-off background thread through
 * SvgCacher, may rescale its document size, and stores the rendered Picture under the threadSafe
 * lock. getTile borrows a TileGenerator from a small pool. The generator finds the block of tiles
 * covered by the floor's lat/lng rectangle at that zoom, maps the matching slice of the picture
 * onto the requested tile with a matrix, and compresses the bitmap. dispose sets a flag under the
 * same lock, which stops pending loads and draws, and frees pooled generators.
 */
package where.place.poc.view.providers;

import android.graphics.Bitmap;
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
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import where.place.poc.caches.SvgCacher;

public class SVGTileProvider implements WrapperTileProvider {


    private Picture mSvgPicture;

    private static final String TAG = SVGTileProvider.class.getSimpleName();

    private final long maxBytesOfBitmap = 1024 * 1024 * 16;


    /**
     * Multiplier for the tile side: the scale is rounded after adding 0.3, so 1.1 gives
     * round(1.4)=1 and 1.2 gives round(1.5)=2.
     */
    private final int mScale;

    /**
     * Tile side in pixels, 256 * mScale (512 at scale 2); also the width and height reported in
     * each Tile.
     */
    private final int mDimension;
    private final TileGeneratorPool mPool;
    private Matrix mBaseMatrix;
    GoogleMap map;
    float zOrder;
    /**
     * Lock shared by the loader thread, tile threads and dispose; it guards mSvgPicture and
     * disposed.
     */
    private Object threadSafe = new Object();
    private FloorModelBridge floorModel;

    /**
     * Target pixel area (32 Mi px²) that resizeSvgToStandardRatio scales the SVG document to.
     */
    private static final float MAX_GRID_SVG_AREA = 1024 * 1024 * 32;
    private static final float MAX_GRID_SVG_AREA_FOR_KIOSK = MAX_GRID_SVG_AREA;

    /**
     * Metres represented by BASE_LENGTH_IN_PX; the larger variants below are chosen for larger
     * floors.
     */
    private static final float BASE_LENGTH_IN_METER = 100f;
    private static final float BASE_LENGTH_IN_METER_1000 = 150f;
    private static final float BASE_LENGTH_IN_METER_2000 = 200f;
    private static final float BASE_LENGTH_IN_METER_3000 = 225f;
    private static final float BASE_LENGTH_IN_METER_5000 = 250f;

    private static final float BASE_LENGTH_IN_PX = 200f;
    private Bitmap totalBitmap;
    private static final int BASE_TILE_SIZE = 256;

    //all grid bitmap
    private ArrayList<Bitmap> gridBitmaps = new ArrayList<>();
    private ArrayList<GroundOverlay> gridGroundOverlays = new ArrayList<>();
    /**
     * getTile returns null for any zoom at or below this value.
     */
    private double minTileMapZoom = 0.0;
    private boolean disposed = false;


    /**
     * Returns before the SVG is loaded; mSvgPicture stays null until the loader finishes, and
     * tiles requested earlier come back null.
     */
    public SVGTileProvider(final File file, final float scale, FloorModelBridge floorModel, double minTileMapZoom) throws IOException, SVGParseException {
        this.floorModel = floorModel;
        mScale = Math.round(scale + 0.3f);
        mDimension = BASE_TILE_SIZE * mScale;
        mPool = new TileGeneratorPool(POOL_MAX_SIZE);
        this.minTileMapZoom = minTileMapZoom;
        // this variant renders the svg at its own document size, without resizing
        final ExecutorService loader = Executors.newSingleThreadExecutor();
        loader.execute(() -> {
            // Holding the lock for the whole load makes tile threads that reach the picture check
            // wait until loading ends; the disposed check skips loading if dispose ran first.
            synchronized (threadSafe) {
                if (disposed) return;

                try {

                    SVG svg;
                    if (SvgCacher.containsKey(file.getAbsolutePath()))
                        svg = SvgCacher.get(file.getAbsolutePath());
                    else
                        try (FileInputStream in = new FileInputStream(file)) {
                            svg = SvgCacher.put(file.getAbsolutePath(), SVG.getFromInputStream(in));
                        }
                    MyLog.logDebug("begin render picture");
                    mSvgPicture = svg.renderToPicture();
                    MyLog.logDebug("svg = " + svg.getDocumentWidth() + " " + svg.getDocumentHeight());
                    MyLog.logDebug("picture = " + mSvgPicture.getWidth() + " " + mSvgPicture.getHeight());

                } catch (Exception e) {
                    Log.e(TAG, "Error while loading svg picture.", e);
                }

            }
        });
        loader.shutdown();
    }

    private static final int POOL_MAX_SIZE = 5;

    /**
     * Same load as the other constructor, but the document is resized before rendering;
     * minTileMapZoom keeps its 0.0 default, so only zoom 0 is refused.
     */
    public SVGTileProvider(final File file, final float scale, FloorModelBridge floorModel) throws IOException, SVGParseException {
        this.floorModel = floorModel;
        mScale = Math.round(scale + 0.3f);
        mDimension = BASE_TILE_SIZE * mScale;
        mPool = new TileGeneratorPool(POOL_MAX_SIZE);
        final ExecutorService loader = Executors.newSingleThreadExecutor();
        loader.execute(() -> {
            synchronized (threadSafe) {
                if (disposed) return;

                try {

                    SVG svg;
                    if (SvgCacher.containsKey(file.getAbsolutePath()))
                        svg = SvgCacher.get(file.getAbsolutePath());
                    else
                        try (FileInputStream in = new FileInputStream(file)) {
                            svg = SvgCacher.put(file.getAbsolutePath(), SVG.getFromInputStream(in));
                        }
                    MyLog.logDebug("begin render picture");
                    resizeSvgToStandardRatio(svg, floorModel);
                    mSvgPicture = svg.renderToPicture();
                    MyLog.logDebug("svg = " + svg.getDocumentWidth() + " " + svg.getDocumentHeight());
                    MyLog.logDebug("picture = " + mSvgPicture.getWidth() + " " + mSvgPicture.getHeight());

                } catch (Exception e) {
                    Log.e(TAG, "Error while loading svg picture.", e);
                }

            }
        });
        loader.shutdown();


    }

    /**
     * Measures the floor in metres with Location.distanceBetween: the width along the top edge and
     * the height along the right edge. It returns a wrapper that reports these values and
     * delegates every other getter to the given floor.
     */
    private FloorModelBridge calculatorFloorBound(FloorModelBridge floor) {
        float[] distanceBetween = new float[1];
        double pathHeight;
        float pathWidth;
        float[] distanceBetween2 = new float[1];

        Location.distanceBetween(floor.getTop_left_lat(), floor.getTop_left_lng(), floor.getTop_left_lat(), floor.getBottom_right_lng(), distanceBetween2);
        pathWidth = distanceBetween2[0];

        Location.distanceBetween(
                floor.getTop_left_lat(), floor.getBottom_right_lng(),
                floor.getBottom_right_lat(), floor.getBottom_right_lng(),
                distanceBetween
        );
        pathHeight = distanceBetween[0];


        where.place.poc.view.renderers.MyLog.logInfo("calculatorFloorBound");
        FloorModelBridge specialFloorModel = new FloorModelBridge() {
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
                return pathWidth;
            }


            @Override
            public double getPathHeight() {
                return pathHeight;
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
        return specialFloorModel;

    }

    /**
     * Sets the SVG document size before rendering. The bucket below picks metres per 200 px, and
     * the height keeps the document's aspect ratio. The area is then scaled to exactly
     * MAX_GRID_SVG_AREA, so the final width is sqrt(MAX * docWidth / docHeight). For example, a
     * 1000x500 document becomes 8192x4096 px.
     */
    private void resizeSvgToStandardRatio(SVG svg, FloorModelBridge floor) {

        //calculate the floor width, height in real world
        floor = calculatorFloorBound(floor);

        float svgHeight = svg.getDocumentHeight();
        float svgWidth = svg.getDocumentWidth();

        float floorWidth = floor.getPathWidth();
        double floorHeight = floor.getPathHeight();

        where.place.poc.view.renderers.MyLog.logDebug("resizeSvgToStandardRatio " + svgHeight + " " + svgWidth + " " + floorWidth + " " + floorHeight);

        float svgRealBaseLen = BASE_LENGTH_IN_METER;


        // Buckets are tested from the largest down, and either dimension may trigger one: a floor
        // 800 m wide and 2500 m high uses 200 m.
        if (floorWidth > 5000 || floorHeight > 5000) {
            svgRealBaseLen = BASE_LENGTH_IN_METER_5000;
        } else if (floorWidth > 3000 || floorHeight > 3000) {
            svgRealBaseLen = BASE_LENGTH_IN_METER_3000;
        } else if (floorWidth > 2000 || floorHeight > 2000) {
            svgRealBaseLen = BASE_LENGTH_IN_METER_2000;
        } else if (floorWidth > 1000 || floorHeight > 1000) {
            svgRealBaseLen = BASE_LENGTH_IN_METER_1000;
        }

        // For example, 1500 m with a 150 m base gives 200 * 1500 / 150 = 2000 px.
        float svgWidthInPx = BASE_LENGTH_IN_PX * floorWidth / svgRealBaseLen;

        float svgHeightInPx = svgWidthInPx / svgWidth * svgHeight;

        float newSvgArea = svgHeightInPx * svgWidthInPx;

        where.place.poc.view.renderers.MyLog.logDebug("newSvgArea "+newSvgArea);

        // Uniform factor that brings the area to MAX_GRID_SVG_AREA; below 1 shrinks and above 1
        // enlarges.
        float ratio = (float) Math.sqrt(MAX_GRID_SVG_AREA / newSvgArea);


        float svgNewWidth = svgWidthInPx * ratio;
        float svgNewHeight = ratio * svgHeightInPx;
        svg.setDocumentWidth(svgNewWidth);
        svg.setDocumentHeight(svgNewHeight);
        where.place.poc.view.renderers.MyLog.logInfo("new svg width: " + svgNewWidth + " pixels height: " + svgNewHeight + " pixels floor width: " + floorWidth + "m h: " + floorHeight + "m; documentWidth:" + svgWidth + " documentHeight " + svgHeight);


    }



    @Override
    public Tile getTile(final int x, final int y, final int zoom) {

        if (zoom <= minTileMapZoom)
            return null;

        MyLog.logDebug("getTile " + x + " " + y + " " + zoom + " in " + Thread.currentThread().getName());

        try {

            // After dispose, get returns null. The resulting exception is swallowed by the catch
            // below, so getTile returns null.
            final TileGenerator generator = mPool.get();
            final byte[] data;
            try {
                data = generator.getTileImageData(x, y, zoom);
            } finally {
                // Done in finally so the generator goes back to the pool, or is cleaned up, even
                // when rendering throws.
                mPool.restore(generator);
            }

            return data == null ? null : new Tile(mDimension, mDimension, data);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getFloorId() {
        return floorModel.getFloorId();
    }

    @Override
    public void dispose() {
        // Synchronizing on threadSafe makes dispose wait for any load or draw in progress; after
        // this, both are skipped.
        synchronized (threadSafe) {
            disposed = true;
            if (mPool != null) {
                mPool.dispose();
            }

        }

        MyLog.logDebug("dispose");

    }


    /**
     * Keeps up to mMaxSize idle generators. get creates a new one when the queue is empty, so the
     * number in use is not capped. restore cleans up any generator beyond the limit.
     */
    private class TileGeneratorPool {

        private final int mMaxSize;
        private final ConcurrentLinkedQueue<TileGenerator> mPool;
        /**
         * Read and written only while synchronized on mPool.
         */
        private boolean release = false;

        private TileGeneratorPool(final int maxSize) {
            mPool = new ConcurrentLinkedQueue<TileGenerator>();
            mMaxSize = maxSize;
        }


        public TileGenerator get() {
            synchronized (mPool) {
                if (release) return null;
            }
            final TileGenerator gen = mPool.poll();
            return (gen == null) ? new TileGenerator() : gen;
        }

        public void restore(final TileGenerator generator) {
            synchronized (mPool) {
                if (release) {
                    generator.cleanUp();
                    return;
                }
                // The check and the offer run under the same lock as dispose, so a generator
                // cannot be queued after the pool was cleared.
                if (mPool.size() >= mMaxSize || !mPool.offer(generator)) {
                    generator.cleanUp();
                }
            }
        }

        /**
         * Cleans up idle generators only; after this, restore cleans up each generator given back.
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
     * Owns one reusable bitmap of mDimension² and an output stream. The pool hands each generator
     * to one caller at a time, because both are overwritten on every call.
     */
    public class TileGenerator {
        private Bitmap mBitmap;
        private ByteArrayOutputStream mStream;

        public TileGenerator() {
            mBitmap = Bitmap.createBitmap(mDimension, mDimension, Bitmap.Config.ARGB_8888);
            // Initial capacity is the raw ARGB size of 4 bytes per pixel, so the PNG normally fits
            // without regrowth.
            mStream = new ByteArrayOutputStream(mDimension * mDimension * 4);
        }

        public byte[] getTileImageData(int x, int y, int z) {
            // Both are reused, so they must be cleared or the previous tile's bytes and pixels
            // would leak into this one.
            mStream.reset();
            mBitmap.eraseColor(Color.TRANSPARENT);
            Canvas canvas = new Canvas(mBitmap);


            Matrix matrix = null;
            try {


                // Inclusive range of tile indices covered by the floor at zoom z. A tile outside
                // it keeps matrix null and is returned as a transparent PNG.
                Rect rectInTiles = GoogleMapUtils.getRectInTiles(floorModel.getTop_left_lat(), floorModel.getTop_left_lng(), floorModel.getBottom_right_lat(), floorModel.getBottom_right_lng(), z);

                if (x >= rectInTiles.left && x <= rectInTiles.right && y >= rectInTiles.top && y <= rectInTiles.bottom) {


                    synchronized (threadSafe) {
                        if (disposed) return null;

                        // The picture has not loaded yet: the blank bitmap is encoded, but null is
                        // returned, so the map gets no tile and can ask again.
                        if (mSvgPicture == null) {
                            final BufferedOutputStream stream = new BufferedOutputStream(mStream);
                            mBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                            try {
                                stream.close();
                            } catch (IOException e) {
                                Log.e(TAG, "Error while closing tile byte stream.");
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }

                    double floorWidthWithBearing = Math.abs(floorModel.getTop_left_lng() - floorModel.getBottom_right_lng());
                    double floorHeightWithBearing = Math.abs(floorModel.getTop_left_lat() - floorModel.getBottom_right_lat());


                    double[] margins = GoogleMapUtils.calculateMargins(floorModel.getTop_left_lat(), floorModel.getTop_left_lng(), floorModel.getBottom_right_lat(), floorModel.getBottom_right_lng(), z);

                    double[] bounds = GoogleMapUtils.calculateBounds(floorModel.getTop_left_lat(), floorModel.getTop_left_lng(), floorModel.getBottom_right_lat(), floorModel.getBottom_right_lng(), z);

                    // Converts margin/bounds units into pixels of the covered tile block. The
                    // range is inclusive, so its width is (width()+1) * mDimension; 3 tiles at 512
                    // px give 1536 px.
                    double widthPerBounds = ((rectInTiles.width() + 1.0) * 1.0 * mDimension * 1.0 / bounds[1]);
                    double heightPerBounds = ((rectInTiles.height() + 1.0) * 1.0 * mDimension * 1.0 / bounds[0]);

                    // Pixel size of the picture inside the block: the block width minus the left
                    // and right margins, margins[0] and margins[2].
                    double svgTileWidth = (rectInTiles.width() + 1.0) * mDimension - (margins[0] + margins[2]) * widthPerBounds;
                    double svgTileHeight = (rectInTiles.height() + 1.0) * mDimension - (margins[1] + margins[3]) * heightPerBounds;


                    double svgMarginLeft = widthPerBounds * margins[0];
                    double svgMarginTop = heightPerBounds * margins[1];
                    double svgMarginRight = margins[2];


                    //scaleX scaleY
                    double scaleX = mSvgPicture.getWidth() / svgTileWidth;
                    double scaleY = mSvgPicture.getHeight() / svgTileHeight;

                    //tile rect
                    double left = (x - rectInTiles.left) * mDimension;
                    double top = (y - rectInTiles.top) * mDimension;
                    RectF tileRect = new RectF((float) left, (float) top, (float) (left + mDimension), (float) (top + mDimension));

                    //svg draw rect in screen
                    RectF svgRectInScreen = new RectF((float) svgMarginLeft, (float) svgMarginTop, (float) (svgTileWidth + svgMarginLeft), (float) (svgMarginTop + svgTileHeight));

                    // Null when this tile does not overlap the picture's rectangle; the matrix
                    // then stays null and the tile is blank.
                    RectF intersection = GoogleMapUtils.findIntersection(tileRect, svgRectInScreen);

                    if (intersection != null) {

                        // Overlap expressed relative to the picture's top-left corner, still in
                        // block pixels.
                        float drawLeft = (float) (intersection.left - svgMarginLeft);
                        float drawTop = (float) (intersection.top - svgMarginTop);
                        float drawRight = (float) (intersection.right - svgMarginLeft);
                        float drawBottom = (float) (intersection.bottom - svgMarginTop);

                        RectF drawRectInScreen = new RectF(drawLeft, drawTop, drawRight, drawBottom);

                        float newLeft = (float) ((drawRectInScreen.left - drawRectInScreen.centerX()) * scaleX + mSvgPicture.getWidth() / 2);
                        float newTop = (float) ((drawRectInScreen.top - drawRectInScreen.centerY()) * scaleY + mSvgPicture.getHeight() / 2);
                        float newRight = (float) ((drawRectInScreen.right - drawRectInScreen.centerX()) * scaleX + mSvgPicture.getWidth() / 2);
                        float newBottom = (float) ((drawRectInScreen.bottom - drawRectInScreen.centerY()) * scaleY + mSvgPicture.getHeight() / 2);

                        RectF newRect = new RectF(newLeft, newTop, newRight, newBottom);


                        // The same overlap in picture coordinates, which is the source of the
                        // mapping.
                        float newLeft2 = (float) (drawRectInScreen.left * scaleX);
                        float newTop2 = (float) (drawRectInScreen.top * scaleY);
                        float newRight2 = (float) (drawRectInScreen.right * scaleX);
                        float newBottom2 = (float) (drawRectInScreen.bottom * scaleY);

                        RectF newRect2 = new RectF(newLeft2, newTop2, newRight2, newBottom2);

                        // The same overlap in this tile's own pixels, which is the destination of
                        // the mapping.
                        float newLeft3 = (float) (intersection.left - left);
                        float newTop3 = (float) (intersection.top - top);
                        float newRight3 = (float) (intersection.right - left);
                        float newBottom3 = (float) (intersection.bottom - top);

                        RectF newRect3 = new RectF(newLeft3, newTop3, newRight3, newBottom3);


                        // map the svg picture area onto the intersected part of this tile
                        matrix = new Matrix();
                        // Four corners of one rectangle mapped to four corners of another yield
                        // scale plus translation, so drawing the whole picture puts only the
                        // overlapping slice inside the tile.
                        matrix.setPolyToPoly(new float[]{newRect2.left, newRect2.top, newRect2.right, newRect2.top, newRect2.right, newRect2.bottom, newRect2.left, newRect2.bottom}, 0, new float[]{newRect3.left, newRect3.top, newRect3.right, newRect3.top, newRect3.right, newRect3.bottom, newRect3.left, newRect3.bottom}, 0, 4);


                    }
                }


            } catch (Exception e) {
                // If anything above throws before the matrix is built, the tile is encoded blank
                // rather than failing.
                MyLog.logDebug("dccmmm " + e.getMessage());

            }

            if (matrix != null) {
                canvas.setMatrix(matrix);

                // Checked again because dispose may have run since the earlier check. Draws are
                // serialized on the shared picture.
                synchronized (threadSafe) {
                    if (disposed) return null;

                    mSvgPicture.draw(canvas);
                }

            }

            // Write the data to the stream
            final BufferedOutputStream stream = new BufferedOutputStream(mStream);
            // PNG is lossless, so the quality argument 0 is ignored.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

            try {
                // Closing flushes the buffered bytes into mStream; without it toByteArray could
                // return a truncated PNG.
                stream.close();
            } catch (IOException e) {
                Log.e(TAG, "Error while closing tile byte stream.");
                e.printStackTrace();
            }

            return mStream.toByteArray();
        }

        /**
         * Recycles the bitmap and drops both fields, so the generator cannot be used afterwards.
         */
        public void cleanUp() {
            mBitmap.recycle();
            mBitmap = null;
            try {
                mStream.close();
            } catch (IOException e) {
            }
            mStream = null;
        }
    }

    /**
     * Stores the map and z-order and returns this so calls can be chained.
     */
    public SVGTileProvider setMap(GoogleMap map, float zOrder) {
        this.map = map;
        this.zOrder = zOrder;
        return this;
    }
}

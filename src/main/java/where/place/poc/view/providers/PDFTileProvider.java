/*
 * Draws the first page of a PDF into 256-pixel PNG map tiles, placing it inside the rectangle
 * given by the floor model's top-left and bottom-right coordinates. A constructor opens the page
 * on a one-off background thread, and getTile returns null until that has succeeded. Each request
 * borrows a TileGenerator from a small pool. The generator works out where the tile and the
 * picture overlap, builds a matrix that maps that part of the page onto the tile bitmap, renders
 * it and encodes the bitmap. The threadSafe lock guards disposed, page and renderer, so dispose
 * can close them while tiles are being made.
 */
package where.place.poc.view.providers;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Tile;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.caverock.androidsvg.SVGParseException;

public class PDFTileProvider implements WrapperTileProvider {


    /**
     * At most this many idle generators are kept for reuse. More can exist during concurrent
     * requests, and the extras are cleaned up when they are returned.
     */
    private static final int POOL_MAX_SIZE = 5;

    private static final String TAG = "PDFTileProvider";
    private final TileGeneratorPool mPool;
    private final int mDimension;
    private final int mScale;
    ValueAnimator animator;
    GoogleMap map;
    float zOrder;
    GroundOverlay overlay;
    private static final int BASE_TILE_SIZE = 256;
    PdfRenderer renderer;
    private final long maxBytesOfBitmap = 1024L * 1024L * 16;
    PdfRenderer.Page page;
    private ArrayList<Bitmap> gridBitmaps = new ArrayList<>();
    private ArrayList<GroundOverlay> gridGroundOverlays = new ArrayList<>();
    private FloorModelBridge floorModel;
    private Bitmap totalBitmap;
    /**
     * getTile gives no tile at or below this zoom. With the default 0, zoom 0 never gets a tile.
     */
    private double minTileMapZoom = 0;
    private boolean enableTileMap = true;
    /**
     * Shared by the background opener, getTile, the render step and dispose, so the page is never
     * opened after disposal or drawn after it is closed.
     */
    private Object threadSafe = new Object();
    private boolean disposed = false;

    public PDFTileProvider(File file, float scale, FloorModelBridge floorModel) throws IOException, SVGParseException {

        this.floorModel = floorModel;

        // Math.round on a float gives an int: a scale of 1.2 becomes round(1.5) = 2, and 1.1
        // becomes round(1.4) = 1.
        mScale = Math.round(scale + 0.3f);
        mDimension = BASE_TILE_SIZE;

        mPool = new TileGeneratorPool(POOL_MAX_SIZE);

        // the PDF page is opened in the background
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The disposed check means a provider disposed before this task runs never opens the file.
        // Only page index 0 is ever opened.
        executor.submit(() -> {
            try {

                synchronized (threadSafe) {

                    if (!disposed) {

                        renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));

                        page = renderer.openPage(0);

                        MyLog.logDebug("picture = " + page.getWidth() + " " + page.getHeight());
                    }

                }

            } catch (Exception e) {
                // The failure is only logged, so page stays null and every getTile call returns
                // null.
                Log.e(TAG, "Error while opening PDF page.", e);
            }

        });
        // shutdown lets the submitted task finish and then ends the thread; it does not cancel the
        // open.
        executor.shutdown();


    }

    /**
     * Same as the first constructor, but it also sets the zoom at or below which no tiles are
     * produced.
     */
    public PDFTileProvider(File file, float scale, FloorModelBridge floorModel, double minTileMapZoom) throws IOException, SVGParseException {

        this.floorModel = floorModel;

        mScale = Math.round(scale + 0.3f);
        mDimension = BASE_TILE_SIZE;

        mPool = new TileGeneratorPool(POOL_MAX_SIZE);
        this.minTileMapZoom = minTileMapZoom;

        // the PDF page is opened in the background
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            try {

                synchronized (threadSafe) {
                    if (!disposed) {

                        renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));

                        page = renderer.openPage(0);

                        MyLog.logDebug("picture = " + page.getWidth() + " " + page.getHeight());

                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "Error while opening PDF page.", e);
            }

        });
        executor.shutdown();

    }

    @Override
    public Tile getTile(int x, int y, int zoom) {

        // The int zoom is widened to double for the comparison, so a threshold of 14.5 blocks zoom
        // 14 and allows zoom 15.
        if (zoom <= minTileMapZoom)
            return null;

        // This check only avoids work early: dispose can still run after the lock is released, so
        // the render step checks again.
        synchronized (threadSafe) {
            if (disposed || page == null)
                return null;
        }

        MyLog.logDebug("getTile " + x + " " + y + " " + zoom);

        // Null once the pool has been disposed.
        TileGenerator generator = mPool.get();
        if (generator == null)
            return null;

        byte[] bytes = generator.getTileImageData(x, y, zoom);

        mPool.restore(generator);

        // bytes is null when the provider was disposed while this tile was rendering.
        return new Tile(mDimension, mDimension, bytes);
    }

    @Override
    public long getFloorId() {
        return floorModel.getFloorId();
    }

    @Override
    public void dispose() {
        try {
            synchronized (threadSafe) {
                disposed = true;

                if (page != null) {
                    page.close();
                }
                if (renderer != null) {
                    renderer.close();
                }
                if (mPool != null)
                    mPool.dispose();
                MyLog.logDebug("dispose");
            }
        } catch (Exception e) {

        }

    }

    /**
     * Stores the map and z order and returns this so the call can be chained.
     */
    public PDFTileProvider setMap(GoogleMap map, float zOrder) {
        this.map = map;
        this.zOrder = zOrder;
        return this;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////// RETURN THE TILE GENERATOR TO THE OBJECT POOL ///////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////

    private class TileGeneratorPool {

        /**
         * A lock-free queue of idle generators; the same object also serves as the monitor for the
         * release flag.
         */
        private final ConcurrentLinkedQueue<TileGenerator> mPool = new ConcurrentLinkedQueue<>();
        private final int mMaxSize;
        /**
         * Set by dispose. After that, get returns null and restore returns without queuing the
         * generator.
         */
        private boolean release = false;

        private TileGeneratorPool(int maxSize) {
            mMaxSize = maxSize;
        }

        /**
         * Reuses an idle generator when one is queued; otherwise it creates a new one, with no
         * limit on how many.
         */
        public TileGenerator get() {
            synchronized (mPool) {
                if (release)
                    return null;
            }
            TileGenerator tile = mPool.poll();
            return (tile != null) ? tile : new TileGenerator();
        }

        public void restore(TileGenerator tile) {
            synchronized (mPool) {
                if (release)
                    return;
            }
            // The generator is kept only while fewer than mMaxSize are idle; otherwise cleanUp
            // frees its bitmap.
            if (mPool.size() < mMaxSize && mPool.offer(tile)) {
                return;
            }
            tile.cleanUp();
        }

        /**
         * Only generators idle in the queue are cleaned up here; ones out in getTile come back to
         * restore, which returns early.
         */
        public void dispose() {
            synchronized (mPool) {
                for (TileGenerator tile : mPool) {
                    tile.cleanUp();
                }
                mPool.clear();
                release = true;
            }
        }

    }

    /**
     * Owns one 256-by-256 ARGB bitmap and one byte stream that are reused for every tile it draws,
     * so a generator serves one request at a time, which the pool ensures.
     */
    public class TileGenerator {

        private Bitmap mBitmap = Bitmap.createBitmap(mDimension, mDimension, Bitmap.Config.ARGB_8888);
        /**
         * Starts with 256 × 256 × 4 = 262,144 bytes, the raw size of one tile.
         */
        private ByteArrayOutputStream mStream =
                new ByteArrayOutputStream(mDimension * mDimension * 4); // allocate bytes for a 32-bit color bitmap

        /**
         * Returns PNG bytes for the tile, or null if the provider was disposed before drawing. A
         * tile outside the picture comes back fully transparent.
         */
        public byte[] getTileImageData(int x, int y, int zoom) {

            // Clears the bytes of the previous tile so they are not included in this one.
            mStream.reset();

            Matrix matrix = null;
            Canvas canvas = null;

            // Clears the previous tile's pixels, so any area the page does not cover stays
            // transparent.
            mBitmap.eraseColor(Color.TRANSPARENT);

            canvas = new Canvas(mBitmap);

            RectF srcRect = null;
            RectF dstRect = null;
            RectF originMap = null;

            try {

                double top_left_lat = floorModel.getTop_left_lat();
                double top_left_lng = floorModel.getTop_left_lng();
                double bottom_right_lat = floorModel.getBottom_right_lat();
                double bottom_right_lng = floorModel.getBottom_right_lng();

                // Treated as an inclusive range of tile indices covering the floor at this zoom,
                // so rect.width() + 1 tiles lie across it.
                Rect rect = GoogleMapUtils.getRectInTiles(top_left_lat, top_left_lng, bottom_right_lat, bottom_right_lng, zoom);

                MyLog.logDebug("map in rect " + rect);

                // Outside the range no matrix is built, and the blank bitmap is still encoded
                // below.
                if (x < rect.left || x > rect.right || y < rect.top || y > rect.bottom) {

                    MyLog.logDebug("tile " + x + " " + y + " not contains in " + rect);

                } else {

                    MyLog.logDebug("x  y" + x + " " + y);

                    MyLog.logDebug("tile " + x + " " + y + " have in " + rect);

                    double deltaLng = Math.abs(top_left_lng - bottom_right_lng);
                    double deltaLat = Math.abs(top_left_lat - bottom_right_lat);

                    double[] margins = GoogleMapUtils.calculateMargins(top_left_lat, top_left_lng, bottom_right_lat, bottom_right_lng, zoom);
                    double[] bounds = GoogleMapUtils.calculateBounds(top_left_lat, top_left_lng, bottom_right_lat, bottom_right_lng, zoom);

                    // Converts units of bounds into pixels of the covered tiles. With rect.width()
                    // 2, three tiles give 768 px, and with bounds[1] at 384 the factor is 2.
                    double tileSizeXPercent = (rect.width() + 1) * 1d * mDimension * 1d / bounds[1];
                    double tileSizeYPercent = (rect.height() + 1) * 1d * mDimension * 1d / bounds[0];

                    // The picture's pixel width is the covered width minus the left and right
                    // margins: with margins of 50 and 30 and factor 2, that is 768 − 160 = 608.
                    double targetSizeWidth = (rect.width() + 1) * mDimension - (margins[0] + margins[2]) * tileSizeXPercent;
                    double targetSizeHeight = (rect.height() + 1) * mDimension - (margins[1] + margins[3]) * tileSizeYPercent;

                    // The picture starts this many pixels in from the left edge of the first tile:
                    // 50 × 2 = 100 in the example.
                    double leftDiff = margins[0] * tileSizeXPercent;
                    double rightDiff = margins[2] * tileSizeXPercent;

                    // PDF page units per tile pixel: a page 1216 wide over 608 px gives 2.
                    double scaleX = page.getWidth() / targetSizeWidth;
                    double scaleY = page.getHeight() / targetSizeHeight;


                    // The tile's position within the covered area in pixels: the tile at x =
                    // rect.left + 1 starts at 256.
                    double tileLeft = (x - rect.left) * mDimension;
                    double tileTop = (y - rect.top) * mDimension;

                    double tileRight = tileLeft + mDimension;
                    double tileBottom = tileTop + mDimension;

                    MyLog.logDebug("zoom " + zoom + " " + mDimension + " targetSizeWidth " + targetSizeWidth + " targetSizeHeight " + targetSizeHeight);
                    MyLog.logDebug("zoom " + zoom + " " + mDimension + " leftDiff " + leftDiff + " rightDiff " + rightDiff);

                    RectF tileRect = new RectF((float) tileLeft, (float) tileTop, (float) (tileRight), (float) (tileBottom));
                    // Both rectangles share the covered-area pixel space, so they can be
                    // intersected directly.
                    RectF picRect = new RectF((float) leftDiff, (float) (margins[1] * tileSizeYPercent), (float) (leftDiff + targetSizeWidth),
                            (float) (targetSizeHeight + margins[1] * tileSizeYPercent));

                    // Null when the tile and the picture do not overlap, and then nothing is
                    // drawn.
                    RectF intersectionRect = GoogleMapUtils.findIntersection(tileRect, picRect);

                    if (intersectionRect != null) {
                        // intersection relative to the picture's top left corner
                        RectF intersectionInPic = new RectF((float) (intersectionRect.left - leftDiff),
                                (float) (intersectionRect.top - margins[1] * tileSizeYPercent),
                                (float) (intersectionRect.right - leftDiff),
                                (float) (intersectionRect.bottom - margins[1] * tileSizeYPercent));

                        RectF transformedRect = new RectF((float) (page.getWidth() / 2 + (intersectionInPic.left - intersectionInPic.centerX()) * scaleX),
                                (float) (page.getHeight() / 2 + (intersectionInPic.top - intersectionInPic.centerY()) * scaleY),
                                (float) (page.getWidth() / 2 + (intersectionInPic.right - intersectionInPic.centerX()) * scaleX),
                                (float) (page.getHeight() / 2 + (intersectionInPic.bottom - intersectionInPic.centerY()) * scaleY));

                        // The overlap converted into page units: a left edge at 256 is 156 from
                        // the picture's edge, which gives 312 on the page at scale 2.
                        srcRect = new RectF((float) (intersectionInPic.left * scaleX),
                                (float) (intersectionInPic.top * scaleY),
                                (float) (intersectionInPic.right * scaleX),
                                (float) (intersectionInPic.bottom * scaleY));

                        MyLog.logDebug("transform " + transformedRect + " " + srcRect);

                        // The same overlap relative to the tile's own top-left corner, which is
                        // the bitmap's origin: 256 − 256 = 0.
                        double newTileLeft = intersectionRect.left - tileLeft;
                        double newTileTop = intersectionRect.top - tileTop;

                        double newTileRight = intersectionRect.right - tileLeft;
                        double newTileBottom = intersectionRect.bottom - tileTop;

                        dstRect = new RectF((float) newTileLeft, (float) newTileTop, (float) newTileRight, (float) newTileBottom);
                        originMap = new RectF(0, 0, page.getWidth(), page.getHeight());

                        matrix = new Matrix();

                        // Mapping the four corners of srcRect onto those of dstRect gives an
                        // axis-aligned scale and shift. page.render uses it to move page
                        // coordinates into the bitmap, so the overlapping part of the page lands
                        // in dstRect.
                        matrix.setPolyToPoly(
                                new float[]{
                                        srcRect.left, srcRect.top,
                                        srcRect.right, srcRect.top,
                                        srcRect.right, srcRect.bottom,
                                        srcRect.left, srcRect.bottom
                                }, 0,
                                new float[]{
                                        dstRect.left, dstRect.top,
                                        dstRect.right, dstRect.top,
                                        dstRect.right, dstRect.bottom,
                                        dstRect.left, dstRect.bottom
                                }, 0, 4);

                        MyLog.logDebug("tile " + x + " " + y + " " + srcRect + " render to " + dstRect);

                    }

                }


            } catch (Exception e) {

                // Any failure in the placement maths is only logged. If it happens before the
                // matrix is built, the tile is encoded blank.
                MyLog.logDebug("dccmmm " + e.getMessage());

            }

            if (matrix != null) {

                // Checked again under the lock because dispose may have closed the page since
                // getTile's check, and drawing a closed page would fail.
                synchronized (threadSafe) {

                    if (disposed)
                        return null;

                    page.render(mBitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                }

            }

            BufferedOutputStream stream =
                    new BufferedOutputStream(mStream);

            // PNG is lossless, and Bitmap.compress ignores the quality argument for it, so 0 does
            // not lower quality.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);

            try {
                // Closing flushes the buffered PNG bytes into mStream. Without it, toByteArray
                // could miss the end of the image.
                stream.close();
            } catch (IOException iox) {
                Log.e(TAG, "Error while closing tile byte stream.");
                iox.printStackTrace();
            }

            return mStream.toByteArray();
        }

        /**
         * Frees the bitmap and stream. The generator cannot draw again afterwards, which is why
         * the pool drops it rather than queuing it.
         */
        public void cleanUp() {
            mBitmap.recycle();
            mBitmap = null;
            try {
                mStream.close();
            } catch (IOException iox) { /** ignore */ }
            mStream = null;
        }

    }

}

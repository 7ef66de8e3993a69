/*
 * Turns one decoded floor image into map imagery, choosing among three modes by size on a
 * background thread. Images under 16 MiB become a single ground overlay that fades in. Larger
 * images are cut into a grid of at most 15 ground overlays of 2048 px each. Images whose grid
 * would be larger than that are served tile by tile through getTile, which crops and scales the
 * image into each map tile using pooled TileGenerator buffers. The threadSafe lock is shared by
 * the loader, tile drawing and dispose, so the bitmap is not recycled while in use. The posted
 * main-thread code reads map and zOrder, so setMap has to have run by the time decoding ends.
 */
package where.place.poc.view.providers;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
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

/**
 *  Map tile provider. Use for displaying the bitmap as tile on the google map.
 */
public class BitmapTileProvider implements WrapperTileProvider {
    private static final String TAG = BitmapTileProvider.class.getSimpleName();
    /**
     * Multiplied by mScale to give the edge length of every tile produced.
     */
    private static final int BASE_TILE_SIZE = 256;
    /**
     * Caps only the number of idle generators kept for reuse. get creates extra generators when
     * the queue is empty.
     */
    private static final int POOL_MAX_SIZE = 5;
    private final TileGeneratorPool mPool;
    /**
     * scale + 0.3 rounded, so 2.0 becomes 2 (512 px tiles) and 2.75 becomes 3 (768 px tiles).
     */
    private final int mScale;
    private final int mDimension;
    /**
     * Guards totalBitmap and disposed across the loader thread, tile threads and dispose.
     */
    private Object threadSafe = new Object();
    private boolean disposed = false;
    /**
     * 16,777,216 bytes. A 2000x2000 ARGB_8888 bitmap takes 16,000,000 bytes, so it is shown as a
     * single overlay.
     */
    private final long maxBytesOfBitmap = 16 * 1024 * 1024;
    /**
     * Set on the main thread once the single overlay exists. From then on getTile returns null.
     */
    GroundOverlay overlay;
    ValueAnimator animator;
    private ArrayList<Bitmap> gridBitmaps = new ArrayList<>();
    private ArrayList<GroundOverlay> gridGroundOverlays = new ArrayList<>();
    private Bitmap totalBitmap;
    GoogleMap map;
    float zOrder;
    private FloorModelBridge floorModel;
    /**
     * Cleared under the class lock once splitBitmap succeeds, which turns getTile off.
     */
    private boolean enableTileMap = true;
    /**
     * Tiles are requested at zoom levels above this value only.
     */
    private double minZoom = 0;

    /**
     * Computes the tile size and pool, then decodes the file on a one-shot background thread and
     * picks single-overlay, grid or tile mode by the decoded byte count. Decode failure is only
     * logged, and the provider then yields no imagery.
     */
    public BitmapTileProvider(File file, float scale, FloorModelBridge floorModel) throws IOException, SVGParseException {
        this.floorModel = floorModel;
        mScale = Math.round(scale + 0.3f);
        mDimension = BASE_TILE_SIZE * mScale;
        mPool = new TileGeneratorPool(POOL_MAX_SIZE);

        // shutdown lets the submitted task finish and stops the thread afterwards without blocking
        // the constructor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            // The whole load runs under the lock, so a dispose issued meanwhile waits. A dispose
            // issued before the task starts makes it skip decoding.
            synchronized (threadSafe) {
                if (disposed) {
                    return;
                }
                totalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (totalBitmap == null) {
                    Log.e(TAG, "Unable to decode floor bitmap.");
                    return;
                }
                MyLog.logDebug("load bitmap = " + totalBitmap.getWidth() + " " + totalBitmap.getHeight() + " " + totalBitmap.getByteCount());
                if (totalBitmap.getByteCount() < maxBytesOfBitmap) {
                    // GoogleMap calls are made on the main looper, so overlay creation is posted
                    // there.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            // The overlay starts fully transparent, and the animator brings
                            // transparency from 1 to 0 over 500 ms to fade the floor in.
                            overlay = map.addGroundOverlay(new GroundOverlayOptions()
                                    .zIndex(zOrder)
                                    .transparency(1)
                                    .image(BitmapDescriptorFactory.fromBitmap(totalBitmap))
                                    .positionFromBounds(floorModel.getFloorBound()));
                            animator = ValueAnimator.ofFloat(1, 0);
                            animator.setDuration(500);
                            animator.addUpdateListener(animation -> {
                                overlay.setTransparency((float) animation.getAnimatedValue());
                            });
                            animator.start();
                            MyLog.logDebug("render done");
                        } catch (Exception ex) {
                        }
                    });
                } else {
                    // When the grid would exceed 15 cells nothing is split, and tile mode stays
                    // enabled.
                    if (splitBitmap()) {
                        synchronized (BitmapTileProvider.class) {
                            enableTileMap = false;
                        }
                    }
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Same loading as the other constructor, but also stores minZoom so getTile serves nothing at
     * or below that zoom.
     */
    public BitmapTileProvider(File file, float scale, FloorModelBridge floorModel, double minZoom) throws IOException, SVGParseException {
        this.floorModel = floorModel;
        mScale = Math.round(scale + 0.3f);
        mDimension = BASE_TILE_SIZE * mScale;
        mPool = new TileGeneratorPool(POOL_MAX_SIZE);
        this.minZoom = minZoom;

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            synchronized (threadSafe) {
                if (disposed) {
                    return;
                }
                totalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (totalBitmap == null) {
                    Log.e(TAG, "Unable to decode floor bitmap.");
                    return;
                }
                MyLog.logDebug("load bitmap = " + totalBitmap.getWidth() + " " + totalBitmap.getHeight() + " " + totalBitmap.getByteCount());
                if (totalBitmap.getByteCount() < maxBytesOfBitmap) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            overlay = map.addGroundOverlay(new GroundOverlayOptions()
                                    .zIndex(zOrder)
                                    .transparency(1)
                                    .image(BitmapDescriptorFactory.fromBitmap(totalBitmap))
                                    .positionFromBounds(floorModel.getFloorBound()));
                            animator = ValueAnimator.ofFloat(1, 0);
                            animator.setDuration(500);
                            animator.addUpdateListener(animation -> {
                                overlay.setTransparency((float) animation.getAnimatedValue());
                            });
                            animator.start();
                            MyLog.logDebug("render done");
                        } catch (Exception ex) {
                        }
                    });
                } else {
                    if (splitBitmap()) {
                        synchronized (BitmapTileProvider.class) {
                            enableTileMap = false;
                        }
                    }
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Cuts totalBitmap into 2048 px cells and posts each cell as its own ground overlay. It
     * returns false without creating anything when more than 15 cells are needed. For example,
     * 5000x3000 gives ceil(2.44)=3 by ceil(1.46)=2, which is 6 cells. It runs on the loader thread
     * while threadSafe is held.
     */
    public boolean splitBitmap() {
        int spliteSize = 2048;

        int xStep = (int) Math.ceil(totalBitmap.getWidth() * 1.0 / spliteSize);
        int yStep = (int) Math.ceil(totalBitmap.getHeight() * 1.0 / spliteSize);

        MyLog.logDebug("size of grid " + xStep * yStep);

        if ((xStep * yStep) > 15) {
            return false;
        }

        // Degrees per source pixel, measured from the top-left corner. The sign follows
        // bottom-right minus top-left, so the same formula works whichever way latitude runs.
        double yScaleRatio = (floorModel.getBottom_right_lat() - floorModel.getTop_left_lat()) / totalBitmap.getHeight();
        double xScaleRatio = (floorModel.getBottom_right_lng() - floorModel.getTop_left_lng()) / totalBitmap.getWidth();
        for (int i = 0; i < xStep; i++) {
            for (int j = 0; j < yStep; j++) {
                // Edge cells reach past the bitmap. The part beyond stays transparent and keeps
                // the same degree scale, so geometry still lines up. With width 5000, the third
                // column covers pixels 4096 to 6143, of which 904 hold image.
                double lat1 = floorModel.getTop_left_lat() + j * spliteSize * yScaleRatio;
                double lon1 = floorModel.getTop_left_lng() + i * spliteSize * xScaleRatio;
                double lat2 = floorModel.getTop_left_lat() + (j + 1) * spliteSize * yScaleRatio;
                double lon2 = floorModel.getTop_left_lng() + (i + 1) * spliteSize * xScaleRatio;

                Bitmap bitmap = Bitmap.createBitmap(spliteSize, spliteSize, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.TRANSPARENT);
                Canvas argbCanvas = new Canvas(bitmap);

                // The cell's square in the source is mapped onto 0 to 2048, which amounts to
                // shifting by (-i*2048, -j*2048).
                Matrix matrix = new Matrix();
                float[] src = new float[8];
                src[0] = i * spliteSize;
                src[1] = j * spliteSize;
                src[2] = (i + 1) * spliteSize;
                src[3] = j * spliteSize;

                src[4] = (i + 1) * spliteSize;
                src[5] = (j + 1) * spliteSize;
                src[6] = i * spliteSize;
                src[7] = (j + 1) * spliteSize;

                float[] dst = new float[8];
                dst[0] = 0;
                dst[1] = 0;
                dst[2] = spliteSize;
                dst[3] = 0;
                dst[4] = spliteSize;
                dst[5] = spliteSize;
                dst[6] = 0;
                dst[7] = spliteSize;

                matrix.setPolyToPoly(src, 0, dst, 0, 4);

                // Re-entering threadSafe is allowed because the loader already holds it.
                synchronized (threadSafe) {

                    if (totalBitmap.isRecycled()) {
                        break;
                    }
                    argbCanvas.drawBitmap(totalBitmap, matrix, null);
                }

                gridBitmaps.add(bitmap);

                MyLog.logDebug("render Bitmap " + i + " " + j);

                // Each cell is added on the main thread, and cells recycled by dispose before the
                // post runs are skipped.
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        if (!bitmap.isRecycled()) {
                            GroundOverlay overlay = map.addGroundOverlay(new GroundOverlayOptions()
                                    .zIndex(zOrder)
                                    .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                                    .positionFromBounds(MapUtils.buildLatLngBound(lat1, lon1, lat2, lon2)));
                            gridGroundOverlays.add(overlay);

                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "Error while adding grid overlay.", ex);
                    }
                });
            }
        }
        return true;
    }

    @Override
    public Tile getTile(int x, int y, int zoom) {
        synchronized (BitmapTileProvider.class){
            if (!enableTileMap){
                return null;
            }
        }

        if (overlay != null) {
            return null;
        } else {

            MyLog.logDebug("getTile " + x + " " + y + " " + zoom);
            // With the default minZoom of 0, zoom 0 is never served.
            if (zoom <= minZoom) {
                return null;
            }

            // After the pool is disposed, get returns null. The resulting exception is caught,
            // only non-null generators are restored, and the call returns null.
            TileGenerator generator = mPool.get();
            try {
                byte[] data = generator.getTileImageData(x, y, zoom);
                // The generator is returned before the data check, so a null result does not lose
                // it from the pool.
                mPool.restore(generator);
                if (data != null) {
                    return new Tile(mDimension, mDimension, data);
                }
            } catch (Exception e) {
                if (generator != null) {
                    Log.e(TAG, "Error while generating tile.", e);
                    mPool.restore(generator);
                }
            }
        }
        return null;
    }

    @Override
    public long getFloorId() {
        return floorModel.getFloorId();
    }


    @Override
    public void dispose() {
        synchronized (threadSafe) {
            disposed = true;
            if (totalBitmap != null) {
                totalBitmap.recycle();
                totalBitmap = null;
            }

            if (mPool != null) {
                mPool.dispose();
            }
            if (this.animator != null) {
                this.animator.cancel();
            }
            if (overlay != null) {
                overlay.remove();
            }

            for (Bitmap bitmap : gridBitmaps) {
                bitmap.recycle();
            }

            for (GroundOverlay groundOverlay : gridGroundOverlays) {
                groundOverlay.remove();
            }

            MyLog.logDebug("dispose");
        }
    }

    /**
     * Returns this so it can be chained after construction. Both values are read later on the main
     * thread.
     */
    public BitmapTileProvider setMap(GoogleMap map, float zOrder) {
        this.map = map;
        this.zOrder = zOrder;
        return this;
    }

    /**
     * Holds one reusable tile bitmap and output buffer of mDimension square, and reads the outer
     * provider's floor bounds and bitmap.
     */
    public class TileGenerator {

        private Bitmap mBitmap;
        private ByteArrayOutputStream mStream;

        public TileGenerator() {
            mBitmap = Bitmap.createBitmap(mDimension, mDimension,
                    Bitmap.Config.ARGB_8888);
            // Capacity equals the raw ARGB size, so the PNG output normally fits without the
            // buffer growing.
            mStream = new ByteArrayOutputStream(mDimension * mDimension * 4);
        }

        /**
         * Works in block pixels, where the block is the range of tiles covering the floor at this
         * zoom. It finds the part of this tile that overlaps the floor, maps it back to source
         * pixels, and draws that crop. Tiles outside the block, or with no overlap, come back as
         * transparent PNGs.
         */
        public byte[] getTileImageData(int tileX, int tileY, int zoom) {
            // Both buffers are reused across calls, so leftovers from the previous tile must be
            // cleared.
            mStream.reset();
            mBitmap.eraseColor(Color.TRANSPARENT);

            Canvas argbCanvas = new Canvas(mBitmap);
            Matrix matrix = null;
            try {

                double lat0 = floorModel.getTop_left_lat();
                double lng0 = floorModel.getTop_left_lng();
                double lat1 = floorModel.getBottom_right_lat();
                double lng1 = floorModel.getBottom_right_lng();

                Rect mapCover = GoogleMapUtils.getRectInTiles(lat0, lng0, lat1, lng1, zoom);

                // Tiles outside the floor bounds are returned as empty images
                if (tileX >= mapCover.left && tileX <= mapCover.right && tileY >= mapCover.top && tileY <= mapCover.bottom) {

                    synchronized (threadSafe) {
                        // Before loading finishes or after dispose, tiles inside the floor yield
                        // null, so getTile returns no tile for them.
                        if (totalBitmap == null) {
                            BufferedOutputStream bos = new BufferedOutputStream(mStream);
                            mBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                            try {
                                bos.close();
                            } catch (IOException e) {
                                Log.e(TAG, "Error while closing tile byte stream.");
                                e.printStackTrace();
                            }
                            return null;
                        }
                    }
                    double totalMapWidthDegree = Math.abs(lng0 - lng1);
                    double totalMapHeightDegree = Math.abs(lat0 - lat1);

                    double[] margins = GoogleMapUtils.calculateMargins(lat0, lng0, lat1, lng1, zoom);
                    double[] smallMapBound = GoogleMapUtils.calculateBounds(lat0, lng0, lat1, lng1, zoom);
                    // Because of precedence this is width + 1.0, the inclusive tile count. For
                    // left 10 and right 12, that is 3 tiles, or 1536 px at mDimension 512.
                    double total_pixels_w = mapCover.width() + 1 * 1.0;
                    total_pixels_w *= mDimension;
                    double total_pixels_h = mapCover.height() + 1 * 1.0;
                    total_pixels_h *= mDimension;
                    double scale_w = total_pixels_w / smallMapBound[1];
                    double scale_h = total_pixels_h / smallMapBound[0];
                    double total_update_pixels_w = (mapCover.width() + 1) * mDimension;
                    // The floor's pixel extent is the block minus the converted left and right
                    // margins, margins[0] and margins[2]. For example, 1536 - (100 + 36) = 1400.
                    // Against a 2800 px wide bitmap, that gives x_scale 2.0.
                    total_update_pixels_w -= (margins[0] + margins[2]) * scale_w;
                    double total_update_pixels_h = (mapCover.height() + 1) * mDimension;
                    total_update_pixels_h -= (margins[1] + margins[3]) * scale_h;
                    double margin_h = margins[1] * scale_h;
                    double margin_w = margins[0] * scale_w;

                    double margin_h1 = margins[3] * scale_h;
                    double margin_w2 = margins[2] * scale_w;
                    double x_scale = totalBitmap.getWidth() / total_update_pixels_w;
                    double y_scale = totalBitmap.getHeight() / total_update_pixels_h;

                    // This tile's top-left corner inside the block.
                    double x_offset = (tileX - mapCover.left) * mDimension;
                    double y_offset = (tileY - mapCover.top) * mDimension;

                    // Intersects the tile with the floor rectangle, both in block pixels. No
                    // overlap leaves matrix null and the tile blank.
                    RectF interSectOfMap = GoogleMapUtils.findIntersection(new RectF((float) x_offset, (float) y_offset, (float) (x_offset + mDimension), (float) (y_offset + mDimension)),
                            new RectF((float) margin_w, (float) margin_h, (float) (total_update_pixels_w + margin_w), (float) (total_update_pixels_h + margin_h)));

                    if (interSectOfMap != null) {
                        // The overlap moved into floor-relative pixels by subtracting the top and
                        // left margins.
                        RectF cropInPixelsComparedWithSmallMap = new RectF((float) (interSectOfMap.left - margin_w), (float) (interSectOfMap.top - margin_h),
                                (float) (interSectOfMap.right - margin_w), (float) (interSectOfMap.bottom - margin_h));

                        RectF interSectComparedWithLargeMapInPix = new RectF((float) ((cropInPixelsComparedWithSmallMap.left - cropInPixelsComparedWithSmallMap.centerX()) * x_scale + totalBitmap.getWidth() / 2),
                                (float) ((cropInPixelsComparedWithSmallMap.top - cropInPixelsComparedWithSmallMap.centerY()) * y_scale + totalBitmap.getHeight() / 2),
                                (float) ((cropInPixelsComparedWithSmallMap.right - cropInPixelsComparedWithSmallMap.centerX()) * x_scale + totalBitmap.getWidth() / 2),
                                (float) ((cropInPixelsComparedWithSmallMap.bottom - cropInPixelsComparedWithSmallMap.centerY()) * y_scale + totalBitmap.getHeight() / 2));

                        // Scaled into source bitmap pixels. Continuing the example, a crop
                        // starting at 300 maps to source x 600.
                        RectF interSectComparedWithLarge2 = new RectF((float) (cropInPixelsComparedWithSmallMap.left * x_scale),
                                (float) (cropInPixelsComparedWithSmallMap.top * y_scale),
                                (float) (cropInPixelsComparedWithSmallMap.right * x_scale),
                                (float) (cropInPixelsComparedWithSmallMap.bottom * y_scale));

                        // The same overlap placed relative to this tile's own origin, which is
                        // where it is drawn.
                        RectF inCrop1 = new RectF((float) (interSectOfMap.left - x_offset),
                                (float) (interSectOfMap.top - y_offset),
                                (float) (interSectOfMap.right - x_offset),
                                (float) (interSectOfMap.bottom - y_offset));
                        RectF inSrcBitmap = new RectF(0, 0, totalBitmap.getWidth(), totalBitmap.getHeight());

                        // Maps the cropped area of the source bitmap onto its place in the tile
                        float[] src = new float[8];
                        src[0] = interSectComparedWithLarge2.left;
                        src[1] = interSectComparedWithLarge2.top;
                        src[2] = interSectComparedWithLarge2.right;
                        src[3] = interSectComparedWithLarge2.top;

                        src[4] = interSectComparedWithLarge2.right;
                        src[5] = interSectComparedWithLarge2.bottom;
                        src[6] = interSectComparedWithLarge2.left;
                        src[7] = interSectComparedWithLarge2.bottom;

                        float[] dst = new float[8];
                        dst[0] = inCrop1.left;
                        dst[1] = inCrop1.top;
                        dst[2] = inCrop1.right;
                        dst[3] = inCrop1.top;

                        dst[4] = inCrop1.right;
                        dst[5] = inCrop1.bottom;
                        dst[6] = inCrop1.left;
                        dst[7] = inCrop1.bottom;

                        matrix = new Matrix();
                        // Both quads are axis-aligned rectangles, so the mapping is a plain scale
                        // plus translation.
                        matrix.setPolyToPoly(src, 0, dst, 0, 4);
                    }
                }
            } catch (Exception ex) {
                // An exception before the matrix is built leaves it null, so the tile is encoded
                // blank.
                MyLog.logDebug("dccmmm " + ex.getMessage());
            }

            if (matrix != null) {
                // Drawing under the lock keeps dispose from recycling the source mid-draw.
                synchronized (threadSafe) {
                    argbCanvas.drawBitmap(totalBitmap, matrix, null);
                }
            }

            BufferedOutputStream bos = new BufferedOutputStream(mStream);
            // PNG is lossless, so the quality argument 0 has no effect.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            try {
                bos.close();
            } catch (IOException e) {
                Log.e(TAG, "Error while closing tile byte stream.");
                e.printStackTrace();
            }

            return mStream.toByteArray();
        }

        /**
         * Releases the bitmap and stream. The generator cannot be used after this.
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

    private class TileGeneratorPool {
        private final ConcurrentLinkedQueue<TileGenerator> mPool = new ConcurrentLinkedQueue<>();
        private final int mMaxSize;
        private boolean release = false;

        private TileGeneratorPool(int maxSize) {
            mMaxSize = maxSize;
        }

        /**
         * The release flag is read under the lock, but polling is not. An empty queue yields a
         * fresh generator, so concurrent calls are never blocked.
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

        /**
         * Keeps at most mMaxSize idle generators. With 5 already queued, a sixth restore cleans up
         * the incoming one. After release, every restored generator is cleaned up.
         */
        public void restore(TileGenerator generator) {
            synchronized (mPool) {
                if (release) {
                    generator.cleanUp();
                    return;
                }
                if (mPool.size() < mMaxSize && mPool.offer(generator)) {
                    return;
                }
            }
            generator.cleanUp();
        }

        /**
         * Cleans up only the generators waiting in the queue, and sets release so later get() calls
         * return null and restored generators are cleaned up.
         */
        public void dispose() {
            synchronized (mPool) {
                for (TileGenerator t : mPool) {
                    t.cleanUp();
                }
                mPool.clear();
                release = true;
            }
        }
    }
}

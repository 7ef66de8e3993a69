/*
 * Renders a floor's plan off the main thread into one bitmap and adds it to the map as a ground
 * overlay over the floor's corner coordinates. displayImageBackgroundOnMap starts a
 * ModernAsyncTask whose result comes back on the main thread. mFloorId and task record which floor
 * and which run are current, and clear cancels the run and removes the overlay. A result from a
 * cancelled run is dropped, so only the latest request reaches the map and the callback.
 */
package where.place.poc.view.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;

import androidx.annotation.NonNull;

import com.caverock.androidsvg.SVG;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import where.place.poc.caches.SvgCacher;
import where.place.poc.view.providers.FloorModelBridge;
import where.place.poc.view.providers.MapUtils;
import where.place.poc.view.tasks.ModernAsyncTask;
import where.place.poc.view.tasks.ParamsCallable;

/**
 * Shows a floor plan at once as one ground overlay: the floor's SVG (or bitmap) drawn into a
 * bitmap of at most MAX_SIZE pixels a side, over the floor's path corners. Sharper detail comes
 * from the tile layer above it.
 */
public class SampleBackgroundRenderer implements Renderer {
    /**
     * Cap on the longer side of the rendered bitmap in pixels; a full 2048 × 2048 ARGB_8888 bitmap
     * takes 16 MB.
     */
    private static final int MAX_SIZE = 2048;

    private GoogleMap mMap;
    private final Context mContext;
    private final BacgroundRenderCallback mCallback;
    private GroundOverlay mOverlay;
    /**
     * -1 means no floor is shown or pending; clear and a failed current run both reset it.
     */
    private long mFloorId = -1;
    private ModernAsyncTask<FloorModelBridge, Bitmap> task;

    public SampleBackgroundRenderer(GoogleMap map, Context context, BacgroundRenderCallback callback) {
        this.mMap = map;
        this.mContext = context;
        this.mCallback = callback;
    }

    public void setMap(GoogleMap map) {
        this.mMap = map;
    }

    /**
     * Starts drawing the floor and returns true; the callback's onImageBackGroundRenderCompleted
     * follows once the overlay is on the map. Returns false when the floor is already the one
     * shown (it is made visible again) or its file can't be read.
     */
    public boolean displayImageBackgroundOnMap(final FloorModelBridge floor, final float zIndex) {
        if (mOverlay != null && mFloorId == floor.getFloorId()) {
            mOverlay.setVisible(true);
            return false;
        }
        if (floor.getSvgLocalPath() == null || !new File(floor.getSvgLocalPath()).canRead()) {
            MyLog.logDebug("no background file for floor " + floor.getFloorId());
            return false;
        }
        // Clearing first cancels any earlier run and removes its overlay before mFloorId names the
        // new floor, so a late result from the old run is ignored.
        clear();
        mFloorId = floor.getFloorId();
        // The local copy lets each callback compare itself with the field task, which a later call
        // replaces.
        final ModernAsyncTask<FloorModelBridge, Bitmap> current = new ModernAsyncTask<>();
        task = current;
        current.executeAsync(new ParamsCallable<FloorModelBridge, Bitmap>(new FloorModelBridge[]{floor}) {
            @Override
            public Bitmap call() throws Exception {
                return renderFloor(this.params[0]);
            }
        }, new ModernAsyncTask.Callback<Bitmap>() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // A run cancelled by clear still posts its result; returning here keeps a
                // superseded floor off the map.
                if (current.isCancelled() || mMap == null) {
                    return;
                }
                // buildLatLngBound accepts the corners in either order, so top-left and
                // bottom-right become the south-west and north-east corners the overlay needs.
                mOverlay = mMap.addGroundOverlay(new GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .positionFromBounds(MapUtils.buildLatLngBound(floor.getTop_left_lat(), floor.getTop_left_lng(), floor.getBottom_right_lat(), floor.getBottom_right_lng()))
                        .zIndex(zIndex));
                // All three image callback forms run on success: with the size, with no argument,
                // then with the floor.
                mCallback.onImageBackGroundRenderCompleted(bitmap.getWidth(), bitmap.getHeight());
                mCallback.onImageBackGroundRenderCompleted();
                mCallback.onImageBackGroundRenderCompleted(floor);
            }

            @Override
            public void onFailure(Exception e) {
                MyLog.logError("background of floor " + floor.getFloorId() + " failed: " + e.getMessage());
                // Only the current run resets mFloorId; a failure from a superseded run must not
                // wipe the newer floor's id.
                if (task == current) {
                    mFloorId = -1;
                }
            }
        });
        return true;
    }

    /**
     * The floor's SVG drawn at its own proportions, the longer side MAX_SIZE; a file that is not
     * SVG is decoded as a bitmap, subsampled to at most MAX_SIZE a side.
     */
    private Bitmap renderFloor(FloorModelBridge floor) throws Exception {
        String path = floor.getSvgLocalPath();
        // A parsed SVG is reused from SvgCacher by path; a file that fails to parse as SVG is not
        // cached and falls through to bitmap decoding.
        SVG svg = SvgCacher.get(path);
        if (svg == null) {
            try (InputStream in = new FileInputStream(path)) {
                svg = SvgCacher.put(path, SVG.getFromInputStream(in));
            } catch (Exception notSvg) {
                svg = null;
            }
        }
        if (svg != null) {
            Picture picture = svg.renderToPicture();
            // Sizes are floored at 1 so a sizeless picture can't divide by zero; a 1000 × 500
            // picture gives ratio 2.048 and a 2048 × 1024 bitmap.
            float width = Math.max(1, picture.getWidth());
            float height = Math.max(1, picture.getHeight());
            float ratio = MAX_SIZE / Math.max(width, height);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * ratio)), Math.max(1, Math.round(height * ratio)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(ratio, ratio);
            canvas.drawPicture(picture);
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; the sample doubles until the longer side fits, so
        // 5000 px needs 4 (5000 / 2 = 2500 > 2048, 5000 / 4 = 1250).
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new Exception("unreadable floor file " + path);
        }
        return bitmap;
    }

    /**
     * Hides the background; showing the same floor again makes it visible.
     */
    public void hideAll() {
        hide();
    }

    @Override
    public void hide() {
        if (mOverlay != null) {
            mOverlay.setVisible(false);
        }
    }

    @Override
    public void clear() {
        // cancel(true) may interrupt the render thread, and the flag it sets is what onComplete
        // checks.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (mOverlay != null) {
            mOverlay.remove();
            mOverlay = null;
        }
        mFloorId = -1;
    }

    @Override
    public void dispose() {
        clear();
    }

    /**
     * This renderer calls the three image forms together and never calls
     * onColorBackGroundRenderCompleted.
     */
    public interface BacgroundRenderCallback {
        void onImageBackGroundRenderCompleted(@NonNull FloorModelBridge floor);

        void onImageBackGroundRenderCompleted();

        void onImageBackGroundRenderCompleted(int width, int height);

        void onColorBackGroundRenderCompleted();
    }
}

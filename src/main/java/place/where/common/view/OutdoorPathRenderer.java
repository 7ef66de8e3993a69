/*
 * Draws a floor's route SVG as an image laid over a Google Map. The task renders the file to a
 * bitmap on a background thread. On the main thread it adds a ground overlay stretched over the
 * floor's path corner coordinates. The three lists grow together, one entry per overlay added, and
 * hideOutdoorPath drains them all at once. The callback fires after each task finishes, whether or
 * not an overlay was added. It does not fire when the floor has no local SVG path, because no task
 * starts in that case.
 */
package place.where.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.caverock.androidsvg.SVG;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import place.where.common.MyLog;
import place.where.common.apimodels.FloorModel;

public class OutdoorPathRenderer {
    private static final String TAG = "place.where.common.view.OutdoorPathRenderer";

    private static OutdoorPathRenderer instance;

    private GoogleMap mMap;

    private final OutdoorPathRendererCallback mCallback;
    /**
     * Every overlay's bitmap, descriptor and overlay object are added in the same step. This keeps
     * the lists the same length.
     */
    private List<Bitmap> mOutdoorPathBitmapList;
    private List<BitmapDescriptor> mWalkingPathBitmapDescriptorList;
    private List<GroundOverlay> mWalkingPathList;

    public OutdoorPathRenderer(GoogleMap map, OutdoorPathRendererCallback callback) {
        mMap = map;
        mCallback = callback;
        mOutdoorPathBitmapList = new ArrayList<>();
        mWalkingPathBitmapDescriptorList = new ArrayList<>();
        mWalkingPathList = new ArrayList<>();
    }

    /**
     * Renders the floor's SVG path in the background and shows it as a ground overlay.
     */
    public void displayPathInOutdoorRouteMode(FloorModel floorModel) {
        MyLog.logDebug("displayPathInOutdoorRouteMode " + floorModel.getSvgLocalPath());
        if (TextUtils.isEmpty(floorModel.getSvgLocalPath())) {
            return;
        }

        new OutdoorPathRenderTask(floorModel).execute();
    }

    /**
     * Takes every overlay off the map and recycles its bitmap. It then empties the lists, so a
     * second call does nothing.
     */
    public void hideOutdoorPath() {
        for (GroundOverlay groundOverlay : mWalkingPathList) {
            groundOverlay.remove();
        }

        for (Bitmap bitmap : mOutdoorPathBitmapList) {
            bitmap.recycle();
        }

        for (BitmapDescriptor bitmapDescriptor : mWalkingPathBitmapDescriptorList) {

        }
        mWalkingPathList.clear();
        mOutdoorPathBitmapList.clear();
        mWalkingPathBitmapDescriptorList.clear();
    }

    /**
     * Returns null when the SVG declares no document width. Halving both dimensions before
     * rendering cuts the pixel count to a quarter.
     */
    private Bitmap loadSvg(String mapSvgPath) throws Exception {
        FileInputStream inputStream = new FileInputStream(mapSvgPath);
        SVG svg;
        try {
            svg = SVG.getFromInputStream(inputStream);
        } finally {
            inputStream.close();
        }
        // This test is taken before halving, because afterwards the value would no longer match
        // -1.
        boolean hasDocumentWidth = svg.getDocumentWidth() != -1;
        svg.setDocumentWidth(svg.getDocumentWidth() / 2);
        svg.setDocumentHeight(svg.getDocumentHeight() / 2);
        if (hasDocumentWidth) {
            return OutdoorPathRenderer.pictureDrawable2Bitmap(svg.renderToPicture());
        }

        return null;
    }

    /**
     * The bitmap takes the picture's intrinsic size at 4 bytes per pixel. For example, 1000 by 800
     * pixels uses 3,200,000 bytes. ARGB_8888 keeps transparent areas transparent over the map.
     */
    private static Bitmap pictureDrawable2Bitmap(Picture picture) {
        PictureDrawable pictureDrawable = new PictureDrawable(picture);

        Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPicture(pictureDrawable.getPicture());
        return bitmap;
    }

    /**
     * Fields written in doInBackground are read in onPostExecute. AsyncTask runs that second step
     * on the main thread after the first finishes.
     */
    private class OutdoorPathRenderTask extends AsyncTask {
        FloorModel mFloorModel;
        LatLngBounds floorBound;
        Bitmap pathBitmap;
        BitmapDescriptor pathBitmapDescriptor;

        public OutdoorPathRenderTask(FloorModel floorModel) {
            mFloorModel = floorModel;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // LatLngBounds needs its south-west corner first. That corner is made from the bottom
            // edge's latitude and the left edge's longitude. The north-east corner is made from
            // the top latitude and the right longitude.
            LatLng mapBottomLeft = new LatLng(mFloorModel.getPathBottomRightLat(), mFloorModel.getPathTopLeftLong());
            LatLng mapTopRight = new LatLng(mFloorModel.getPathTopLeftLat(), mFloorModel.getPathBottomRightLong());
            floorBound = new LatLngBounds(mapBottomLeft, mapTopRight);

            try {
                pathBitmap = loadSvg(mFloorModel.getSvgLocalPath());

                if (pathBitmap == null) {
                    return null;
                }

                pathBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(pathBitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if (mWalkingPathBitmapDescriptorList != null && pathBitmapDescriptor != null) {
                // Z-index 10 puts the path above overlays with a lower z-index. Bearing 0 keeps
                // the image aligned north-up with the bounds.
                GroundOverlay mWalkPathGroundOverlay = mMap.addGroundOverlay(new GroundOverlayOptions()
                        .zIndex(10)
                        .image(pathBitmapDescriptor)
                        .positionFromBounds(floorBound)
                        .bearing(0));

                mOutdoorPathBitmapList.add(pathBitmap);
                mWalkingPathBitmapDescriptorList.add(pathBitmapDescriptor);
                mWalkingPathList.add(mWalkPathGroundOverlay);
            }

            mCallback.onOutdoorPathRenderCompleted();
        }
    }

    public interface OutdoorPathRendererCallback {
        void onOutdoorPathRenderCompleted();
    }
}

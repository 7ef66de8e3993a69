/*
 * Screen-based variant whose camera callbacks record the map centre and bearing, which the
 * collision code reads through getBearing and getVisibleBounds; density is 1 until setDensity is
 * called.
 */
package where.place.poc.clustering;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithm;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.projection.SphericalMercatorProjection;

import where.place.poc.log.MyLog;

public class BasedOnCollisionNonHierarchicalViewBasedAlgorithm<T extends BoundsClusterItem> extends BasedOnCollisionNonHierarchicalDistanceBasedAlgorithm<T> implements ScreenBasedAlgorithm<T> {
    public static final SphericalMercatorProjection PROJECTION = new SphericalMercatorProjection(1);
    protected LatLng mMapCenter;

    protected int mViewWidth;
    protected int mViewHeight;
    protected float density = 1;
    protected float bearing;

    public BasedOnCollisionNonHierarchicalViewBasedAlgorithm(int viewWidth, int viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
    }

    public BasedOnCollisionNonHierarchicalViewBasedAlgorithm setDensity(float density) {
        this.density = density;
        return this;
    }

    @Override
    public boolean shouldReclusterOnMapMovement() {
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        mMapCenter = cameraPosition.target;
        bearing = cameraPosition.bearing;
        MyLog.d("onCameraChange: bearing : " + bearing);
    }

    @Override
    protected float getDensity() {
        return density;
    }

    @Override
    protected float getBearing() {
        return bearing;
    }

    /**
     * Bounds of the view around the map centre in unit-world coordinates, with pixels divided by
     * 256·2^zoom and not by density; 1080 px at zoom 12 gives a half-width of 1080 / 1048576 / 2 ≈
     * 5.2e-4. Before any camera change there is no centre, and a zero-size box at the origin is
     * returned.
     */
    @Override
    protected Bounds getVisibleBounds(float zoom) {
        LatLng mapCenter = mMapCenter;
        if (mapCenter == null) {
            return new Bounds(0, 0, 0, 0);
        }
        com.google.maps.android.geometry.Point center = PROJECTION.toPoint(mapCenter);
        double halfWidth = (mViewWidth / Math.pow(2, zoom) / 256) / 2;
        double halfHeight = (mViewHeight / Math.pow(2, zoom) / 256) / 2;
        return new Bounds(center.x - halfWidth, center.x + halfWidth, center.y - halfHeight, center.y + halfHeight);
    }

    /**
     * New sizes take effect at the next getVisibleBounds call.
     */
    public void updateViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

}

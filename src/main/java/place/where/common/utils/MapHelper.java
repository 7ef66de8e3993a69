/*
 * Geographic and map-rendering helpers for an Android Google Maps view: distances and headings
 * between coordinates, meter and pixel conversion, camera moves, venue containment, and fitting
 * POI names into their boxes on the map. Each camera method works out a target and a zoom, from
 * floor data, from bounds or from a fixed level, and passes it to animateCamera; a null map makes
 * it do nothing. Text sizing projects a POI's rendered bounds to pixels at a given zoom with a
 * Mercator projection scaled by screen density. It then binary-searches font sizes between an
 * sp-based minimum and maximum. Two statics are shared by all callers: MAX_ZOOM, which setMaxZoom
 * changes and the text checks read, and a point bitmap created on first use.
 */
package place.where.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.example.kiosk_data.MyLog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.torrevia.kiosk_data.R;

import java.util.List;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.apimodels.VenueModel;

public class MapHelper {

    /**
     * Upper cap on the zoom that getBoundsZoomLevel returns; bounds of zero size give an infinite
     * raw zoom, which this clamps to 24.
     */
    private static final int ZOOM_MAX = 24;
    /**
     * Earth's equatorial circumference in meters. Divided by the 256-pixel world width it gives
     * 156542.984375 meters per pixel at zoom 0 on the equator.
     */
    private static final double EQUATOR_LENGTH = 40075004;
    private static final String TAG = "MapHelper";
    private static final int EARTH_RADIUS = 6371;
    /**
     * Natural log of 2, so that ln(x) / LN2 is the base-2 log of x in zoom().
     */
    private static final double LN2 = 0.6931471805599453;

    /**
     * World size in pixels at zoom 0. Each zoom step doubles it, so at zoom z the world is 256 *
     * 2^z pixels wide.
     */
    private static final int WORLD_PX_HEIGHT = 256;
    private static final int WORLD_PX_WIDTH = 256;
    /**
     * Shared, mutable zoom ceiling read by getTextSizeOfPois and canDisplayTextInMaxZoom;
     * setMaxZoom changes it for every caller.
     */
    private static double MAX_ZOOM = 20;
    /**
     * Cached point marker image, created on first use in getTextBoundsOfPoi and rebuilt if it has
     * been recycled.
     */
    private static Bitmap pointBitmap;

    public static double calculateBearing(LatLng start, LatLng end) {
        return calculateBearing(start.latitude, start.longitude, end.latitude, end.longitude);
    }

    /**
     * Heading from the first point to the second, in degrees clockwise from north in the range
     * -180 to 180, as SphericalUtil computes it.
     */
    public static double calculateBearing(double lat1, double lng1, double lat2, double lng2) {
        return SphericalUtil.computeHeading(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * Great-circle distance in meters.
     */
    public static double calculateDistance(LatLng start, LatLng end) {
        return SphericalUtil.computeDistanceBetween(start, end);
    }

    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        return calculateDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * Writes onto each venue the distance in meters from its centre to the given point. The list
     * itself is not reordered.
     */
    public static void calculateDistanceOfVenuesToLocation(List<VenueModel> venueModelList, double lat, double lng) {
        for (VenueModel venueModel : venueModelList) {
            venueModel.setDistanceToCurrentLocation(MapHelper.calculateDistance(venueModel.getVenueCenterLat(), venueModel.getVenueCenterLong(), lat, lng));
        }
    }

    /**
     * Spherical law of cosines. The central angle in degrees is multiplied by 60 nautical miles
     * per degree, by 1.1515 to get statute miles, by 1.609344 to get kilometres and by 1000 to get
     * meters.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) +
                Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344;  // Km dist
        return dist * 1000;

    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


    /**
     * The two points are the top-right and bottom-left corners of the floor path. The builder
     * widens to take in both, so the result is the same box that the top-left and bottom-right
     * corners would give.
     */
    public static LatLngBounds buildLatLngBound(FloorModel mFloorModel) {


        LatLngBounds.Builder builder = new LatLngBounds.Builder()
                .include(new LatLng(mFloorModel.getPathTopLeftLat(), mFloorModel.getPathBottomRightLong()))
                .include(new LatLng(mFloorModel.getPathBottomRightLat(), mFloorModel.getPathTopLeftLong()));


        return builder.build();
    }

    /**
     * Returns the number of screen pixels spanned by one meter on the map at the given
     * latitude, zoom level and dpi.
     *
     * @param latitude The latitude at which the map is viewed.
     * @param zoom     The zoom level of the map.
     * @param dpi      The dots per inch that the device is reporting.
     * @return The number of pixels spanning one meter.
     */
    public static double getPixelsPerMeter(double latitude, double zoom, float dpi) {
        // 256 pixels span the world at zoom level 0, corrected for the device dpi against 160
        return dpi * 256.0f / 160.0f / (Math.cos(Math.toRadians(latitude)) * 4.0075E7 / Math.pow(2.0, zoom));
    }


    /**
     * Each centre coordinate falls back to the midpoint of the path corners when the floor's
     * stored value is exactly 0. Zoom is chosen in this order: the floor's default zoom if it is
     * non-zero, else a fit to the floor bounds, else the current zoom.
     */
    public static void moveCameraToFloorCenter(GoogleMap mMap , MapView mMapView, FloorModel floorModel, float mMapBearing) {
        MyLog.logInfo("moveCameraToFloorCenter " + floorModel);
        double centerLat = floorModel.getFloorCenterlat();
        if (centerLat == 0) {
            centerLat = (floorModel.getPathTopLeftLat() + floorModel.getPathBottomRightLat()) / 2;
        }

        double centerLong = floorModel.getFloorCenterLong();
        if (centerLong == 0) {
            centerLong = (floorModel.getPathTopLeftLong() + floorModel.getPathBottomRightLong()) / 2;
        }

        if (mMap != null) {
            float mapPreviosZoom = mMap.getCameraPosition().zoom;
            float defaultZoom  = floorModel.getDefaultZoomLevel();
            LatLng center = new LatLng(centerLat, centerLong);
            if (defaultZoom != 0) {
                moveCameraToPosition(mMap,center, defaultZoom, mMapBearing);
            } else if (floorModel.getFloorBound() != null) {
                moveCameraToBounds(mMap ,mMapView, floorModel.getFloorBound(),mMapBearing);
            } else {
                moveCameraToPosition(mMap,center, mapPreviosZoom, mMapBearing);
            }
        }
    }

    /**
     * Fits the camera to every point in the list. An empty list makes LatLngBounds.Builder.build
     * throw IllegalStateException.
     */
    public static void moveCameraToBound(GoogleMap mMap,MapView mMapView,List<LatLng> latLngList,float mMapBearing) {
        MyLog.logInfo("moveCameraToBound latLngList");
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList)
        {
            builder.include(latLng);
        }

        moveCameraToBounds(mMap ,mMapView,builder.build(),mMapBearing);
    }

    /**
     * Doubles the bounds on screen, fits that to the view's measured size and then drops one more
     * zoom level. As a result the original bounds take at most about a quarter of the view's width
     * and height. The view must already be measured, or its size reads as zero.
     */
    public static void moveCameraToBounds(GoogleMap mMap,MapView mMapView, LatLngBounds latLngBounds, float mBearing) {
        MyLog.logInfo("moveCameraToBound bounds");

        if (mMap != null) {
            // Scaling uses the current camera's projection, so the result depends on where the map
            // is looking at the time of the call.
            LatLngBounds boundsScaled = scaleBounds(latLngBounds, 2, mMap.getProjection());
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().zoom(
                            getBoundsZoomLevel(boundsScaled, mMapView.getMeasuredWidth(), mMapView.getMeasuredHeight()) - 1
                    ).bearing(mBearing).tilt(0).target(boundsScaled.getCenter()).build()));
        }
    }


    /**
     * Whole zoom level at which the bounds fit a map of the given pixel size. It is worked out for
     * each axis separately, and the smaller of the two is used.
     */
    public static float getBoundsZoomLevel(LatLngBounds bounds, int mapWidthPx, int mapHeightPx) {
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;

        // Fraction of the world's height spanned, measured in Mercator y. latRad gives values from
        // -π/2 to π/2, so the fraction ranges from 0 to 1.
        double latFraction = (latRad(ne.latitude) - latRad(sw.latitude)) / Math.PI;

        double lngDiff = ne.longitude - sw.longitude;
        // A negative difference means the bounds cross the 180th meridian, so 360 is added. For
        // example, west 170 and east -170 give -340 + 360 = 20 degrees, a fraction of 20/360.
        double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;


        double latZoom = zoom(mapHeightPx, WORLD_PX_HEIGHT, latFraction);
        double lngZoom = zoom(mapWidthPx, WORLD_PX_WIDTH, lngFraction);


        return Math.min((float) Math.min(latZoom, lngZoom), ZOOM_MAX);
    }

    /**
     * Largest whole zoom at which that fraction of the world still fits in mapPx, computed as
     * log2(mapPx / worldPx / fraction) rounded down. Example: 1024 px, a 256 px world and a
     * fraction of 0.25 give log2(16) = 4.
     */
    private static double zoom(int mapPx, int worldPx, double fraction) {

        return Math.floor(Math.log((double) mapPx / worldPx / fraction) / LN2);
    }

    /**
     * Mercator y of a latitude in radians: half of ln((1+sin)/(1-sin)), clamped to ±π and then
     * halved again. The equator gives 0; at a pole the log is infinite and the clamp gives π/2.
     */
    private static double latRad(double lat) {
        double sin = Math.sin(lat * Math.PI / 180);
        double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
        return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
    }

    /**
     * Moves each corner away from the centre on screen by the scale factor, then converts it back
     * to a coordinate. With scale 2, a corner 100 px right of and 50 px above the centre becomes
     * 200 px right and 100 px above. Pixel coordinates are cut to whole numbers.
     */
    public static LatLngBounds scaleBounds(LatLngBounds bounds, double scale, com.google.android.gms.maps.Projection projection) {

        Point centerPoint = projection.toScreenLocation(bounds.getCenter());

        LatLng northEast = bounds.northeast;
        Point northEastPoint = projection.toScreenLocation(bounds.northeast);
        northEastPoint.x = (int) ((northEastPoint.x - centerPoint.x) * scale + centerPoint.x);
        northEastPoint.y = (int) ((northEastPoint.y - centerPoint.y) * scale + centerPoint.y);
        LatLng northEastLatLong = projection.fromScreenLocation(northEastPoint);

        Point southWestPoint = projection.toScreenLocation(bounds.southwest);
        southWestPoint.x = (int) ((southWestPoint.x - centerPoint.x) * scale + centerPoint.x);
        southWestPoint.y = (int) ((southWestPoint.y - centerPoint.y) * scale + centerPoint.y);
        LatLng southWestLatLong = projection.fromScreenLocation(southWestPoint);


        return new LatLngBounds(southWestLatLong, northEastLatLong);

    }


    /**
     * Animates only the zoom and keeps the current target, bearing and tilt.
     */
    public static void moveCameraToZoomLevel(GoogleMap mMap, float mapZoomLevel) {
        MyLog.logInfo("moveCameraToZoomLevel");

        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.zoomTo(mapZoomLevel));
        }
    }


    /**
     * Target, zoom and bearing come from the arguments, and tilt is set flat. A null map skips the
     * animation.
     */
    public static void moveCameraToPosition(GoogleMap mMap, LatLng position, float zoom, float mBearing) {
        MyLog.logInfo("moveCameraToPosition " + position + " zoomLevel:" + zoom);
        CameraPosition currentPlace = new CameraPosition.Builder().target(position).zoom(zoom).bearing(mBearing).tilt(0).build();

        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace));
        }
    }

    /**
     * Climbs parent links to the outermost venue, so the test uses the root venue's floors, centre
     * and radius. The point counts as inside if any floor bound contains it; floors without bounds
     * are skipped. Failing that, it is inside if its distance from the root centre is within the
     * root radius.
     */
    public static boolean checkLocationInVenue(VenueModel venueModel, double deviceLat, double deviceLong) {
        while (true) {
            if (venueModel != null && venueModel.getParentVenue() != null) {
                venueModel = venueModel.getParentVenue();
            } else {
                break;
            }
        }

        double distance = MapHelper.calculateDistance(venueModel.getVenueCenterLat(), venueModel.getVenueCenterLong(), deviceLat, deviceLong);
        List<FloorModel> floorModelList = venueModel.getFloorModelList();
        if (floorModelList != null && venueModel.getFloorModelList().size() > 0) {
            for (FloorModel floorModel : venueModel.getFloorModelList()) {
                if (floorModel.getFloorBound() != null) {
                    if (floorModel.getFloorBound().contains(new LatLng(deviceLat, deviceLong))) {
                        return true;
                    }
                }
            }
        }

        MyLog.logDebug("distance " + distance + " " + venueModel.getRadius() + " " + venueModel.getName() + " " + venueModel.getVenueCenterLong() + " " + venueModel.getVenueCenterLat());
        // The boundary counts as inside: a point exactly one radius away returns true.
        if (distance <= venueModel.getRadius()) {
            return true;
        }
        return false;
    }

    /**
     * Convert meters to on screen pixels (px) based on the current zoom level and
     * map view center latitude value.
     *
     * @param meters         Desired width to convert to px.
     * @param centerLat      Latitude value of the center of the viewport.
     * @param currentZoomLvl Current map zoom level.
     */
    public static float metersToPixels(double meters, double centerLat, float currentZoomLvl) {
        // calculate total number of tiles based on current zoom level
        double totalTiles = Math.pow(2, currentZoomLvl);
        // each tile has a width and height of 256px,
        // therefore total width of the earth is...
        double totalEarthTileWidthPixels = totalTiles * WORLD_PX_WIDTH;
        // now we just need earth's length in meters, although we can repeat this
        // for longitude, for most cases we will not
        // need the longitude conversion value
        double radiansLat = Math.toRadians(centerLat);
        // At 60° latitude cos is 0.5, so at zoom 0 one pixel spans 40075004 * 0.5 / 256 ≈ 78271.5
        // m, half the equator's 156543 m. At zoom 20 there, 100 m is 100 / (78271.5 / 2^20) ≈ 1340
        // px.
        double cosLat = Math.cos(radiansLat);
        // multiplying cosine latitude by equator length will yield us the total length
        // of the current latitude
        double currentLatDistance = cosLat * EQUATOR_LENGTH;
        // circular world assumption
        double metersPerPixel = currentLatDistance / totalEarthTileWidthPixels;
        // finally divide number of meters by meters per pixel.
        return (float) (meters / metersPerPixel);
    }

    /**
     * Converts pixels to distance value in meters.
     * <p>
     * <li>1. Calculate number of tiles based on provided zoom level.
     * <li>2. Determine tile width and height in pixels.
     * <li>3. Get world and tile width in meters.
     * <li>4. Multiply world width in meters by the latitude from the center of the viewport,
     * and divide by the tile width.
     *
     * @param pixels         Value in pixels that you wish to convert to meters.
     * @param centerLat      Latitude value of the center of the viewport.
     * @param currentZoomLvl Current map zoom level.
     */
    public static float pixelsToMeters(float pixels, double centerLat, float currentZoomLvl) {
        // Inverse of metersToPixels: the meters per pixel at this latitude and zoom, times the
        // pixel count. At the equator and zoom 1 one pixel is 156542.984375 / 2 ≈ 78271.5 m, so 10
        // px is about 782715 m.
        double totalTiles = Math.pow(2, currentZoomLvl);
        double totalEarthTileWidthPixels = totalTiles * WORLD_PX_WIDTH;
        double radiansLat = Math.toRadians(centerLat);
        double cosLat = Math.cos(radiansLat);
        double currentLatDistance = cosLat * EQUATOR_LENGTH;
        double metersPerPixel = currentLatDistance / totalEarthTileWidthPixels;
        // to meters!
        return (float) (pixels * metersPerPixel);
    }

    /**
     * Builds a Mercator projection whose world is 256 * 2^zoom * density pixels wide, so projected
     * points are in screen pixels at that zoom. Returns false only when both the width and the
     * height fit inside the POI's rendered box; true means the bitmap is larger in at least one
     * dimension.
     */
    public static boolean checkOverSizeOfBitmapInPoiBounds(Context mContext, float mapZoom, PoiModel poiModel, float width, float height) {
        LatLngBounds poiBound = poiModel.getLatLngBoundsInRender();
        double pow = Math.pow(2.0, mapZoom);
        float density = mContext.getResources().getDisplayMetrics().density;
        SphericalMercatorProjection sphericalMercatorProjection = new SphericalMercatorProjection(pow * 256.0d * density);
        com.google.maps.android.projection.Point southWestPoint = sphericalMercatorProjection.toPoint(poiBound.southwest);
        com.google.maps.android.projection.Point northEastPoint = sphericalMercatorProjection.toPoint(poiBound.northeast);
        if (width <= Math.abs(southWestPoint.x - northEastPoint.x) && height <= Math.abs(southWestPoint.y - northEastPoint.y)) {
            return false;
        }
        return true;
    }

    /**
     * Converts a vertical length in pixels, at the given zoom and density, to meters between the
     * projection points (0, size) and (0, 0). Mercator scale changes with latitude, so the result
     * holds for that fixed spot in the projection, not for the map's current view.
     */
    public static float getMeters(Context mContext, float mapZoom, float size) {
        double pow = Math.pow(2.0, mapZoom);
        float density = mContext.getResources().getDisplayMetrics().density;
        SphericalMercatorProjection sphericalMercatorProjection = new SphericalMercatorProjection(pow * 256.0d * density);
        return (float) SphericalUtil.computeDistanceBetween(sphericalMercatorProjection.toLatLng(new com.google.maps.android.projection.Point(0.0d, size)), sphericalMercatorProjection.toLatLng(new com.google.maps.android.projection.Point(0.0d, 0.0d)));
    }

    /**
     * Width and height, in density-scaled pixels, of the POI's rendered bounds at the given zoom,
     * independent of the live camera. Taking absolute differences keeps both non-negative. At zoom
     * 20 and density 2 the world is 2^20 * 256 * 2 = 536870912 px wide.
     */
    public static com.google.maps.android.projection.Point getPixelSizeOfPoi(Context mContext, float mapZoom, PoiModel poiModel) {
        LatLngBounds poiBound = poiModel.getLatLngBoundsInRender();
        SphericalMercatorProjection sphericalMercatorProjection = new SphericalMercatorProjection(Math.pow(2.0d, mapZoom) * 256.0d * mContext.getResources().getDisplayMetrics().density);
        com.google.maps.android.projection.Point southWestPoint = sphericalMercatorProjection.toPoint(poiBound.southwest);
        com.google.maps.android.projection.Point northEastPoint = sphericalMercatorProjection.toPoint(poiBound.northeast);
        return new com.google.maps.android.projection.Point(Math.abs(southWestPoint.x - northEastPoint.x), Math.abs(southWestPoint.y - northEastPoint.y));
    }

    /**
     * Same measurement taken from the live map projection. It therefore follows the current camera
     * zoom and rotation, and it uses whole screen pixels.
     */
    public static com.google.maps.android.projection.Point getPixelSizeOfPoi(Context mContext, Projection mapProjection, PoiModel poiModel) {
        LatLngBounds poiBound = poiModel.getLatLngBoundsInRender();
        android.graphics.Point southWestPoint = mapProjection.toScreenLocation(poiBound.southwest);
        android.graphics.Point northEastPoint = mapProjection.toScreenLocation(poiBound.northeast);
        return new com.google.maps.android.projection.Point(Math.abs(southWestPoint.x - northEastPoint.x), Math.abs(southWestPoint.y - northEastPoint.y));
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap. The drawable needs
     * positive intrinsic dimensions, since createBitmap rejects a zero or negative size.
     */
    public static Bitmap getBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Lower end of the font search: 5 sp in pixels for this display, for example 10 px when the
     * scaled density is 2. The radius does not change it.
     */
    public static int getMinTextSize(float radius, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5.0f, context.getResources().getDisplayMetrics());
    }

    /**
     * Upper end of the font search: 20 sp in pixels, which is 40 px at scaled density 2.
     */
    public static int getMaxTextSize(float radius, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20.0f, context.getResources().getDisplayMetrics());
    }

    public static double getMaxZoom() {
        return MAX_ZOOM;
    }

    /**
     * A null or empty list gives 0. Below MAX_ZOOM only the first POI's fitted size is returned.
     * At or above it every POI is fitted and the smallest size wins, so all names share one size
     * that fits every box.
     */
    public static float getTextSizeOfPois(List<PoiModel> poiModelList, float zoom, Context mContext) {
        if (poiModelList == null || poiModelList.isEmpty()) {
            return 0.0f;
        }
        boolean maxZoom = zoom >= getMaxZoom();
        float textMinSizeOfPois = findTextSizeInBounds(poiModelList.get(0), zoom, mContext);
        if (!maxZoom) {
            return textMinSizeOfPois;
        }
        for (int i = 1; i < poiModelList.size(); i++) {
            float textSize = findTextSizeInBounds(poiModelList.get(i), zoom, mContext);
            if (textSize < textMinSizeOfPois) {
                textMinSizeOfPois = textSize;
            }
        }
        return textMinSizeOfPois;
    }

    /**
     * Fits the name into the POI's pixel box at this zoom. The box size is cut to whole pixels
     * before the search.
     */
    public static float findTextSizeInBounds(PoiModel poiModel, float zoom, Context mContext) {
        com.google.maps.android.projection.Point boundSize = getPixelSizeOfPoi(mContext, zoom, poiModel);
        return findTextSizeInBounds(poiModel, (int) boundSize.x, (int) boundSize.y, mContext);
    }

    /**
     * Lays out the name wrapped to the POI's pixel width. If the layout is taller than the box,
     * the size of the point bitmap is returned instead of the text's size.
     */
    public static com.google.maps.android.projection.Point getTextBoundsOfPoi(PoiModel poiModel, Context mContext, float fontSize, float zoom) {
        com.google.maps.android.projection.Point boundSize = getPixelSizeOfPoi(mContext, zoom, poiModel);
        int widthPixel = (int) boundSize.x;
        int heightPixel = (int) boundSize.y;
        StaticLayout staticLayout = TextUtils.configureStaticLayout(poiModel.getName(), widthPixel, fontSize, ViewCompat.MEASURED_STATE_MASK);
        // Reuses the cached bitmap and rebuilds it when it is absent or recycled, so the resource
        // is drawn once while the bitmap stays valid.
        Bitmap bitmap = pointBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = getBitmap(mContext, R.drawable.point);
            pointBitmap = bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (((float) heightPixel) < ((float) staticLayout.getHeight())) {
            return new com.google.maps.android.projection.Point(width, height);
        }
        return new com.google.maps.android.projection.Point(staticLayout.getWidth(), staticLayout.getHeight());
    }

    /**
     * Same layout as getTextBoundsOfPoi, but it returns the text's size even when the text is
     * taller than the box.
     */
    public static com.google.maps.android.projection.Point getOnlyTextBoundsOfPoi(PoiModel poiModel, Context mContext, float fontSize, float zoom) {
        com.google.maps.android.projection.Point boundSize = getPixelSizeOfPoi(mContext, zoom, poiModel);
        StaticLayout staticLayout = TextUtils.configureStaticLayout(poiModel.getName(), (int) boundSize.x, fontSize, ViewCompat.MEASURED_STATE_MASK);
        return new com.google.maps.android.projection.Point(staticLayout.getWidth(), staticLayout.getHeight());
    }

    /**
     * True when the name, at the minimum font size, fits within the POI box height at MAX_ZOOM.
     */
    public static boolean canDisplayTextInMaxZoom(Context mContext, PoiModel poiModel) {
        com.google.maps.android.projection.Point boundSize = getPixelSizeOfPoi(mContext, (float) getMaxZoom(), poiModel);
        int widthPixel = (int) boundSize.x;
        int heightPixel = (int) boundSize.y;
        int minSize = getMinTextSize(poiModel.getRadius(), mContext);
        StaticLayout staticLayout = TextUtils.configureStaticLayout(poiModel.getName(), widthPixel, minSize, ViewCompat.MEASURED_STATE_MASK);
        return ((double) staticLayout.getHeight()) <= ((double) heightPixel);
    }

    /**
     * Starts at 156542.984375 meters per pixel, the zoom-0 equator value (EQUATOR_LENGTH / 256),
     * and halves it each step until the screen width covers no more than the given meters.
     * Example: 1000 px and 1000 m need 18 halvings (156542.98 / 2^18 ≈ 0.597 m per pixel, 597 m),
     * so the result is 1 + 18 = 19.
     */
    public static int calculateZoomLevel(int screenWidth, double meters) {
        double equatorLength = 156542.984375d;
        double width = screenWidth;
        int widthInDegrees = 1;
        while (equatorLength * width > meters) {
            equatorLength /= 2.0d;
            widthInDegrees++;
        }
        return widthInDegrees;
    }

    /**
     * Binary search for the largest font size in pixels whose wrapped layout of the name fits
     * within heightPixel. The range is half-open, from the minimum to one past the maximum, and
     * the search stops when the two ends are adjacent. Example with 10 and 41: 25 is too tall, so
     * maxSize becomes 25; 17 fits, so begin becomes 17; then 21, and so on.
     */
    public static float findTextSizeInBounds(PoiModel poiModel, int widthPixel, int heightPixel, Context mContext) {
        getMinTextSize(poiModel.getRadius(), mContext);
        int beginIndex = getMinTextSize(poiModel.getRadius(), mContext);
        int maxSize = getMaxTextSize(poiModel.getRadius(), mContext) + 1;
        String text = poiModel.getName();
        // binary search for the largest text size whose layout fits the height
        while (beginIndex < maxSize - 1) {
            int index = (beginIndex + maxSize) / 2;
            StaticLayout staticLayout = TextUtils.configureStaticLayout(text, widthPixel, index, ViewCompat.MEASURED_STATE_MASK);
            int textWidth = staticLayout.getWidth();
            int textHeight = staticLayout.getHeight();
            // Only the height decides. The width is fixed by wrapping to widthPixel, so a larger
            // font shows up as more lines or taller lines.
            if (textHeight > heightPixel) {
                maxSize = index;
            } else {
                beginIndex = index;
            }

        }
        // If even the minimum size overflows, the minimum is still returned.
        return beginIndex;
    }

    /**
     * Same search over a half-open range [beginIndex, maxSize) that the caller supplies. To let
     * the largest allowed size be chosen, pass that size plus one. Each step is logged.
     */
    public static float findTextSizeInBounds(PoiModel poiModel, int widthPixel, int heightPixel, Context mContext, int beginIndex, int maxSize) {
        MyLog.logDebug("beginindex " + beginIndex + "->" + maxSize);
        String text = poiModel.getName();

        while (beginIndex < maxSize - 1) {

            int index = (beginIndex + maxSize) / 2;
            StaticLayout staticLayout = TextUtils.configureStaticLayout(text, widthPixel, index, ViewCompat.MEASURED_STATE_MASK);
            int textWidth = staticLayout.getWidth();
            int textHeight = staticLayout.getHeight();
            if (textHeight > heightPixel) {
                maxSize = index;
            } else {
                beginIndex = index;
            }
            MyLog.logDebug(poiModel.getRadius() + " " + text + " title Size " + textWidth + " " + textHeight + " " + widthPixel + " " + heightPixel + " maxSize " + index);
        }
        MyLog.logDebug("findTextSizeInBoundsResult " + beginIndex + " " + poiModel.getName());
        return beginIndex;
    }


    /**
     * Paint for POI labels, with the given size and colour and a request for bold Arial. The
     * shadow has radius 2, is offset 7 px right and 5 px down, and is black at alpha 0x4D, about
     * 30% opacity.
     */
    public static TextPaint configureTextPaint(float fontSize, int color) {
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(fontSize);
        mTextPaint.setColor(color);
        mTextPaint.setShadowLayer(2.0f, 7.0f, 5.0f, Color.parseColor("#4D000000"));
        mTextPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        return mTextPaint;
    }

    /**
     * Replaces the shared ceiling for all later text-size checks; nothing is recalculated at once.
     */
    public static void setMaxZoom(double maxZoom) {
        MAX_ZOOM = maxZoom;
    }


}

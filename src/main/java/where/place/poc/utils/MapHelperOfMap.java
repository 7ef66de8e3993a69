/*
 * Converts between map coordinates, Web Mercator pixels and meters, and sizes POI labels to fit
 * the pixel box that a POI's render bounds cover at a given zoom. Distance and bearing go through
 * SphericalUtil. A POI's pixel size comes from projecting the southwest and northeast corners of
 * its bounds with a SphericalMercatorProjection whose world width is 256·2^zoom, multiplied by
 * screen density for device pixels and left unmultiplied for the DP variants. Label sizing builds
 * StaticLayouts through TextUtilsOfMap and binary-searches the largest size whose wrapped height
 * fits that box. The static max zoom, settable at runtime, controls how getTextSizeOfPois and
 * canDisplayTextInMaxZoom behave, and a marker bitmap is cached lazily in a static field.
 */
package where.place.poc.utils;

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

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.projection.SphericalMercatorProjection;
import com.torrevia.maputils.R;

import java.util.List;

import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.view.renderers.MyLog;

public class MapHelperOfMap {
    /**
     * Equator length in meters; at latitude 0 one world pixel at zoom z covers EQUATOR_LENGTH /
     * (256·2^z) meters.
     */
    private static final double EQUATOR_LENGTH = 4.0075004E07;
    private static final int WORLD_PX_HEIGHT = 256;
    private static final int WORLD_PX_WIDTH = 256;
    /**
     * Hard cap applied by getBoundsZoomLevel.
     */
    private static final int ZOOM_MAX = 24;
    /**
     * Mutable and shared by every caller; setMaxZoom changes it for all later text-size decisions.
     * Starts at 20.
     */
    private static double MAX_ZOOM = 20;
    /**
     * Marker bitmap loaded on first use by getTextBoundsOfPoi and reloaded whenever it is null or
     * has been recycled.
     */
    private static android.graphics.Bitmap pointBitmap = null;

    public static double calculateBearing (double latitude1, double longitude1, double latitude2, double longitude2) {
        LatLng latlng1 = new LatLng(latitude1, longitude1);
        LatLng latlng2 = new LatLng(latitude2, longitude2);
        return calculateBearing(latlng1, latlng2);
    }

    public static double calculateBearing (LatLng latLng1, LatLng latLng2) {
        // Heading in degrees clockwise from north, in the range [-180, 180).
        return SphericalUtil.computeHeading(latLng1 ,latLng2);
    }

    public static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
            LatLng latLngA = new LatLng(lat1, lng1);
            LatLng latLngB = new LatLng(lat2, lng2);
            return calculateDistance(latLngA ,latLngB);
    }

    public static double calculateDistance(LatLng latlng1, LatLng latlng2) {
        // Great-circle distance in meters on SphericalUtil's spherical Earth model.
        return SphericalUtil.computeDistanceBetween(latlng1, latlng2);
    }

    // Great-circle distance in meters (spherical law of cosines)
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        // The central angle in degrees times 60 gives nautical miles; 1.1515 converts to statute
        // miles, 1.609344 to kilometers and 1000 to meters.
        return rad2deg(Math.acos(Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lng1 - lng2)))) * 60.0 * 1.1515 * 1.609344
                * 1000.0;
    }

    public static double getPixelsPerMeter(double lat, double zoom, float density) {

        int tileSize = 256;

        // Tile size scaled by density and divided by 160, so a density of 1 gives s = 1.6.
        final double s = (tileSize * density) / 160;

        double scale = Math.pow(2, zoom);

        // The denominator is meters per tile at this zoom, shrunk by cos(lat). At lat 0 and zoom 0
        // it is about 4.0075E07, so density 1 gives about 4.0e-8.
        return s / (Math.cos(Math.toRadians(lat)) * 4.0075E07 / scale);
    }

    private static final int EARTH_RADIUS = 6371;


    public static float getBoundsZoomLevel(LatLngBounds bounds, int mapWidthPx, int mapHeightPx) {
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;

        // latRad yields half the Mercator y, so the difference divided by π is the fraction of the
        // world height that the bounds span.
        double latFraction = (latRad(ne.latitude) - latRad(sw.latitude)) / Math.PI;

        double lngDiff = ne.longitude - sw.longitude;
        // A negative difference means the bounds cross the antimeridian. For example, sw 170 and
        // ne -170 give -340, which becomes 20, a fraction of about 0.056.
        double lngFraction = ((lngDiff < 0) ? (lngDiff + 360) : lngDiff) / 360;

        double latZoom = zoom(mapHeightPx, WORLD_PX_HEIGHT, latFraction);
        double lngZoom = zoom(mapWidthPx, WORLD_PX_WIDTH, lngFraction);


        // The lower zoom of the two is kept so that both height and width fit inside the map.
        float result = (float) Math.min(latZoom, lngZoom);

        return Math.min(result, ZOOM_MAX);
    }

    private static double latRad(double lat) {
        double sin = Math.sin(lat * Math.PI / 180);
        double radX2 = Math.log((1 + sin) / (1 - sin)) / 2;
        // Near the poles sin tends to ±1 and the log diverges, so the value is clamped to ±π
        // before halving to keep it finite.
        return Math.max(Math.min(radX2, Math.PI), -Math.PI) / 2;
    }

    private static double zoom(int mapPx, int worldPx, double fraction) {
        double LN2 = 0.693147180559945309417;
        // floor(log2(mapPx / worldPx / fraction)). For example, 1024 px and a fraction of 0.25
        // give 16, which is zoom 4. A fraction of 0 gives infinity, which the min in
        // getBoundsZoomLevel and the ZOOM_MAX cap then bound.
        return Math.floor(Math.log((double) mapPx / worldPx / fraction) / LN2);
    }

    private static double rad2deg(double rad) {
        return rad * 180.0 / Math.PI;
    }

    private static double deg2rad(double deg) {
        return deg * Math.PI / 180.0;
    }

    public static LatLngBounds scaleBounds(LatLngBounds bounds, double scaleFactor, Projection projection) {
        // Corners are scaled about the bounds' on-screen center in screen pixels and then mapped
        // back to coordinates. A factor of 2 doubles the on-screen width and height, and 1 gives
        // almost the same bounds. The projection must match the current camera.
        Point center = projection.toScreenLocation(bounds.getCenter());

        LatLng northeast = bounds.northeast;

        Point ne = projection.toScreenLocation(bounds.northeast);
        // The int cast truncates, so the scaled corners can drift by up to one pixel.
        ne.x = (int) ((ne.x - center.x) * scaleFactor + center.x);
        ne.y = (int) ((ne.y - center.y) * scaleFactor + center.y);
        LatLng neLatLng = projection.fromScreenLocation(ne);

        // Tính toán lại cho điểm southwest
        Point sw = projection.toScreenLocation(bounds.southwest);
        sw.x = (int) ((sw.x - center.x) * scaleFactor + center.x);
        sw.y = (int) ((sw.y - center.y) * scaleFactor + center.y);
        LatLng swLatLng = projection.fromScreenLocation(sw);

        return new LatLngBounds(swLatLng, neLatLng);
    }

    public static float metersToPixels(double meters, double latitude, float zoom) {
        // World width in pixels at this zoom, without density. At zoom 0 and lat 0 one pixel is
        // about 156543 meters.
        double worldPx = Math.pow(2, zoom) * 256;
        return (float) (meters / (Math.cos(Math.toRadians(latitude)) * EQUATOR_LENGTH / worldPx));
    }

    /**
     * Exact inverse of metersToPixels for the same latitude and zoom.
     */
    public static float pixelsToMeters(float pixels, double latitude, float zoom) {
        double worldPx = Math.pow(2, zoom) * 256;
        return (float) (pixels * (Math.cos(Math.toRadians(latitude)) * EQUATOR_LENGTH / worldPx));
    }


    // Returns true when the bitmap does not fit inside the POI bounds at this zoom
    public static boolean checkOverSizeOfBitmapInPoiBounds(Context context, float zoomLevel, PoiModelProxy poi, float bitmapWidth, float bitmapHeight) {
        LatLngBounds bounds = poi.getLatLngBoundsInRender();

        // Density is included in the world size, so the projected points and the sizes compared
        // below are in device pixels.
        SphericalMercatorProjection proj = new SphericalMercatorProjection(256.0 * Math.pow(2.0, zoomLevel) * context.getResources().getDisplayMetrics().density);
        com.google.maps.android.projection.Point southwestPoint = proj.toPoint(bounds.southwest);
        com.google.maps.android.projection.Point northeastPoint = proj.toPoint(bounds.northeast);

        // abs makes the result independent of corner order along each axis. The bitmap counts as
        // fitting only when both its width and its height fit.
        if (bitmapWidth <= Math.abs(southwestPoint.x - northeastPoint.x)
                && bitmapHeight <= Math.abs(southwestPoint.y - northeastPoint.y)) {
            return false;
        }
        return true;
    }

    public static float getMeters(Context context, float zoomLevel, float pixels) {
        // Both points lie at x = 0 and one starts at y = 0, so the distance is measured downward
        // from the world's top edge along a single meridian.
        SphericalMercatorProjection proj = new SphericalMercatorProjection(256.0 * Math.pow(2.0, zoomLevel) * context.getResources().getDisplayMetrics().density);

        com.google.maps.android.projection.Point a = new com.google.maps.android.projection.Point(0.0, pixels);
        com.google.maps.android.projection.Point b = new com.google.maps.android.projection.Point(0.0, 0.0);
        return (float) SphericalUtil.computeDistanceBetween(proj.toLatLng(a), proj.toLatLng(b));
    }



    public static com.google.maps.android.projection.Point getPixelSizeOfPoi(Context context, float zoomLevel, PoiModelProxy poi) {
        LatLngBounds bounds = poi.getLatLngBoundsInRender();

        // Same device-pixel projection as checkOverSizeOfBitmapInPoiBounds, with the zoom passed
        // in.
        SphericalMercatorProjection proj = new SphericalMercatorProjection(256.0 * Math.pow(2.0, zoomLevel) * context.getResources().getDisplayMetrics().density);
        com.google.maps.android.projection.Point southwestPoint = proj.toPoint(bounds.southwest);
        com.google.maps.android.projection.Point northeastPoint = proj.toPoint(bounds.northeast);
        return new com.google.maps.android.projection.Point(Math.abs(southwestPoint.x - northeastPoint.x),
                Math.abs(southwestPoint.y - northeastPoint.y));
    }

    public static com.google.maps.android.projection.Point getPixelSizeOfPoi(Context context, Projection projection, PoiModelProxy poi) {
        LatLngBounds bounds = poi.getLatLngBoundsInRender();
        // Uses the live map projection, so the size reflects the current camera and the result is
        // in whole screen pixels.
        android.graphics.Point southwestPoint = projection.toScreenLocation(bounds.southwest);
        android.graphics.Point northeastPoint = projection.toScreenLocation(bounds.northeast);
        return new com.google.maps.android.projection.Point(Math.abs(southwestPoint.x - northeastPoint.x),
                Math.abs(southwestPoint.y - northeastPoint.y));
    }


    public static Bitmap getBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // The bounds must be set before draw, or the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        final Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmp);
        drawable.draw(canvas);
        return bmp;
    }

    public static int getMinTextSize(float rad, Context context) {
        // 5 sp converted to pixels with the current display metrics and truncated to int; rad
        // plays no part.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5,
                context.getResources().getDisplayMetrics());
    }

    public static int getMaxTextSize(float rad, Context context) {
        // 20 sp converted to pixels and truncated, like getMinTextSize.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
    }

    public static float getTextSizeOfPois(List<PoiModelProxy> listPoisToDraw, float progressZoomLevel, Context context) {
        if (listPoisToDraw == null || listPoisToDraw.isEmpty()) {
            return 0;
        } else {
            // Below max zoom only the first POI decides the size. At or above it, every POI is
            // measured and the smallest fitted size wins so that all labels fit.
            boolean isMaxZoom = progressZoomLevel >= getMaxZoom();
            float smallestTextSize = findTextSizeInBounds(listPoisToDraw.get(0), progressZoomLevel, context);
            if (isMaxZoom) {
                for (int i = 1; i < listPoisToDraw.size(); i++) {
                    PoiModelProxy poi = listPoisToDraw.get(i);
                    float currTextSize = findTextSizeInBounds(poi, progressZoomLevel, context);
                    if (currTextSize < smallestTextSize) {
                        smallestTextSize = currTextSize;
                    }
                }
            }
            return smallestTextSize;
        }
    }

    public static float findTextSizeInBounds(PoiModelProxy poi, float zoomLevel, Context context) {
        com.google.maps.android.projection.Point pair = getPixelSizeOfPoi(context, zoomLevel, poi);
        float width = (float) pair.x;
        float height = (float) pair.y;
        return findTextSizeInBounds(poi, (int) width, (int) height, context);
    }

    public static com.google.maps.android.projection.Point getTextBoundsOfPoi(PoiModelProxy poi, Context context, float textSize, float zoomLevel) {
        com.google.maps.android.projection.Point bounds = getPixelSizeOfPoi(context, zoomLevel, poi);
        int width = (int) bounds.x;
        int height = (int) bounds.y;
        // The name is wrapped to the POI box width, so the layout height grows with the number of
        // wrapped lines.
        StaticLayout text = TextUtilsOfMap.configureStaticLayout(poi.getName(), width, textSize, Color.BLACK);

        com.google.maps.android.projection.Point poiBitmapSize;
        if (pointBitmap == null || pointBitmap.isRecycled()) {
            pointBitmap = MapHelperOfMap.getBitmap(context, R.drawable.point);
        }
            poiBitmapSize = new com.google.maps.android.projection.Point(pointBitmap.getWidth(), pointBitmap.getHeight());


        // When the wrapped text is taller than the box, the marker bitmap's size is returned
        // instead of the text size.
        if (height < text.getHeight()) {
            return poiBitmapSize;
        }
        return  new com.google.maps.android.projection.Point(text.getWidth(), text.getHeight());
    }


    public static com.google.maps.android.projection.Point getOnlyTextBoundsOfPoi(PoiModelProxy poi, Context context, float textSize, float zoomLevel) {
        com.google.maps.android.projection.Point bounds = getPixelSizeOfPoi(context, zoomLevel,poi);
        int width = (int) bounds.x;
        int height = (int) bounds.y;
        StaticLayout staticLayoutText = TextUtilsOfMap.configureStaticLayout(poi.getName(), width,  textSize, Color.BLACK);
        return  new com.google.maps.android.projection.Point(staticLayoutText.getWidth(), staticLayoutText.getHeight());
    }

    public static boolean canDisplayTextInMaxZoom(Context context, PoiModelProxy poi) {
        // The check is always made at the current max zoom, whatever the map's zoom is.
        float zoomLevel = (float) getMaxZoom();
        com.google.maps.android.projection.Point bounds = getPixelSizeOfPoi(context, zoomLevel,poi);
        int width = (int) bounds.x;
        int height = (int) bounds.y;
        float rad = poi.getRadius();
        int textMinSize = getMinTextSize(rad,context);
        StaticLayout staticLayoutText = TextUtilsOfMap.configureStaticLayout(poi.getName(), width,  textMinSize, Color.BLACK);

        // Fits only if the name at the minimum text size wraps within the box height at max zoom.
        if (staticLayoutText.getHeight() <= height) {
            return true;
        }
        return false;
    }

    /**
     * Binary search between 5 sp and 20 sp in pixels. Only height is tested because width is fixed
     * at bgW. With 5 and 20 it tries 13 first; if that is too tall, max becomes 12.
     */
    public static float findTextSizeInBounds(PoiModelProxy poi, int width, int height, Context context) {
        float rad = poi.getRadius();
        // Width stays fixed for layout, so only the height decides whether a size fits.
        int bgW = width, bgH = height;
        int minSize = getMinTextSize(rad, context);
        int maxSize = getMinTextSize(rad, context);
        maxSize = getMaxTextSize(rad, context);
        String title = poi.getName();

        // Binary search for the largest text size whose layout fits the height
        while (minSize < maxSize) {
            // Rounding up guarantees progress. With min 12 and max 13, currentSize is 13; without
            // the +1 it would be 12, min would stay 12 and the loop would never end.
            int currentSize = (minSize + maxSize + 1) / 2;
            StaticLayout staticLayoutText = TextUtilsOfMap.configureStaticLayout(title, bgW, currentSize, Color.BLACK);

            int textWidth = staticLayoutText.getWidth();
            int textHeight = staticLayoutText.getHeight();

            if (textHeight > bgH) {
                maxSize = currentSize - 1;
            } else {
                minSize = currentSize;
            }
        }

        // If even the minimum size is too tall, the loop still ends on minSize, so the result
        // never drops below it.
        return minSize;
    }


    /**
     * Same search as above, but over a caller-given range, with each step logged for debugging.
     */
    public static float findTextSizeInBounds(PoiModelProxy poi, int width, int height, Context context, int minSize, int maxSize) {
        float rad = poi.getRadius();
        getMinTextSize(rad, context);
        int bgW = width, bgH = height;
        MyLog.logDebug("beginindex "+ minSize+"->"+ maxSize);
        String title = poi.getName();


        while (minSize < maxSize) {
            int currentSize = (minSize + maxSize + 1) / 2;
            StaticLayout staticLayoutText = TextUtilsOfMap.configureStaticLayout(title, bgW, currentSize, Color.BLACK);

            int textWidth = staticLayoutText.getWidth();
            int textHeight = staticLayoutText.getHeight();

            if (textHeight > bgH) {
                maxSize = currentSize - 1;
            } else {
                minSize = currentSize ;
            }
            MyLog.logDebug(poi.getRadius()+ " " + title+ " title Size " + textWidth + " " + textHeight + " " + bgW + " " + bgH + " maxSize "+ currentSize);
        }
        MyLog.logDebug("findTextSizeInBoundsResult "+  minSize+" "+ poi.getName());
        // Returns minSize unchanged when the given min is not below the given max.
        return minSize;
    }

    public static TextPaint configureTextPaint(float textSize, int color) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        // Translucent black shadow with radius 2 and offset (7, 5), drawn under bold Arial.
        textPaint.setShadowLayer(2, 7, 5, Color.parseColor("#4D000000"));
        textPaint.setTypeface(Typeface.create("Arial", Typeface.BOLD));
        return textPaint;
    }

    public static com.google.maps.android.projection.Point getDPSizeOfPoi(Context context, float zoomLevel, PoiModelProxy poi) {
        LatLngBounds bounds = poi.getLatLngBoundsInRender();

        // No density factor here, so the returned size is in dp rather than device pixels.
        SphericalMercatorProjection proj = new SphericalMercatorProjection(256.0 * Math.pow(2.0, zoomLevel));
        com.google.maps.android.projection.Point southwestPoint = proj.toPoint(bounds.southwest);
        com.google.maps.android.projection.Point northeastPoint = proj.toPoint(bounds.northeast);
        return new com.google.maps.android.projection.Point(Math.abs(southwestPoint.x - northeastPoint.x),
                Math.abs(southwestPoint.y - northeastPoint.y));
    }

    public static com.google.maps.android.projection.Point getDPSizeOfBounds(Context context, float zoomLevel, LatLngBounds bounds) {
        // Same dp projection as getDPSizeOfPoi, but for any bounds.
        SphericalMercatorProjection proj = new SphericalMercatorProjection(256.0 * Math.pow(2.0, zoomLevel));
        com.google.maps.android.projection.Point southwestPoint = proj.toPoint(bounds.southwest);
        com.google.maps.android.projection.Point northeastPoint = proj.toPoint(bounds.northeast);
        return new com.google.maps.android.projection.Point(Math.abs(southwestPoint.x - northeastPoint.x),
                Math.abs(southwestPoint.y - northeastPoint.y));
    }

    public static int calculateZoomLevel(int screenWidth, double visibleRegionRadius) {
        final int MIN_ZOOM = 1; // Đặt giới hạn zoom tối thiểu

        final double widthInPixels = screenWidth; // Chiều rộng của màn hình tính bằng pixel
        int zoomLevel = MIN_ZOOM;
        double currentZoomScale = 156542.984375; // Số mét trên mỗi pixel tại mức zoom 0
        // Meters per pixel are halved until the screen width covers no more than the radius. For
        // width 1000 and radius 1e6, eight halvings give about 611.5 m/px, so the result is zoom
        // 9.
        while (currentZoomScale * widthInPixels > visibleRegionRadius) {
            currentZoomScale /= 2;
            zoomLevel++;
        }

        return zoomLevel;
    }

    public static double getDiscreteZoom(float realZoom, float floatZoomStep) {
        // Truncates down to a multiple of the step. For example, 15.7 with a step of 0.5 gives
        // 31.4, then 31, then 15.5. Negative zooms truncate toward zero.
        return (int) (realZoom/floatZoomStep)*floatZoomStep;
    }


    public static double getMaxZoom() {
        return MAX_ZOOM;
    }

    public static void setMaxZoom(double value) {
        MAX_ZOOM = value;
    }
}

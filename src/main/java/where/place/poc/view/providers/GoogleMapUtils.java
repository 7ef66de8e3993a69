/*
 * Static helpers that turn a floor's geographic corner box into Web Mercator tile indices, tile
 * edges and pixel sizes, and use them to choose zoom levels. getTileNumber maps a coordinate to a
 * tile index and boundsOfTile maps a tile index back to its corners, and calculateMargins,
 * calculateBounds and getRectInTiles combine the two. getZoomMax(float, ...) and both
 * calculteZoomMin overloads read a FloorModelBridge's four corners, step the zoom down from 22 or
 * 21 until a size test passes, and never return less than 1. The maxZoom field is a process-wide
 * setting held only through its getter and setter.
 */
package where.place.poc.view.providers;

import android.graphics.Rect;
import android.graphics.RectF;

import com.google.maps.android.projection.Point;
import com.google.maps.android.projection.SphericalMercatorProjection;

import where.place.poc.log.MyLog;

public class GoogleMapUtils {

    /**
     * Mutable static shared by every caller and changed only through setMaxZoom; none of the
     * calculations in this class read it, since they use their own fixed zoom values.
     */
    private static double maxZoom = 21;

    /**
     * Uses the slippy-map tile formula, returning {x, y} with y counted from the north edge; for
     * lat 0, lon 0 at zoom 1 it gives {1, 1}.
     */
    public static int[] getTileNumber(final double lat, final double lon, final int zoom) {
        int xtile = (int) Math.floor((lon + 180) / 360 * (1 << zoom));
        int ytile = (int) Math.floor((1 - Math.log(Math.tan(Math.toRadians(lat)) + 1 / Math.cos(Math.toRadians(lat))) / Math.PI) / 2 * (1 << zoom));
        return new int[] {xtile, ytile};
    }

    /**
     * Counts tiles inclusively, so corner tiles with x 10 and 12 give a width of 3, and either
     * corner order works because of the abs.
     */
    public static int[] getSizeInTiles(double top_left_lat, double top_left_lng, double bottom_right_lat, double bottom_right_lng, int zoom) {

        int[] top_left = getTileNumber(top_left_lat, top_left_lng, zoom);
        int[] bottom_right = getTileNumber(bottom_right_lat, bottom_right_lng, zoom);

        System.out.println("Width: " + (Math.abs(top_left[0] - bottom_right[0]) + 1) + " Height: " + (Math.abs(top_left[1] - bottom_right[1]) + 1));

        return new int[] {Math.abs(top_left[0] - bottom_right[0]) + 1, Math.abs(top_left[1] - bottom_right[1]) + 1};
    }

    /**
     * Returns {left lng, top lat, right lng, bottom lat}: the gap in degrees between each edge of
     * the box and the outer edge of the tile that holds that corner.
     */
    public static double[] calculateMargins(double top_left_lat, double top_left_lng, double bottom_right_lat, double bottom_right_lng, int zoom) {

        int[] top_left = getTileNumber(top_left_lat, top_left_lng, zoom);
        LatLngBounds top_left_bounds = boundsOfTile(top_left[0], top_left[1], zoom);
        // end is the tile's north-east corner and start its south-west one (see boundsOfTile), so
        // this is the top-left tile's north-west corner.
        LatLng top_left_LatLng = new LatLng(top_left_bounds.end.getLat(), top_left_bounds.start.getLng());
        System.out.println(top_left_LatLng);
        int[] bottom_right = getTileNumber(bottom_right_lat, bottom_right_lng, zoom);
        LatLngBounds bottom_right_bounds = boundsOfTile(bottom_right[0], bottom_right[1], zoom);
        // Takes the south latitude and east longitude of the bottom-right tile, which is its
        // south-east corner.
        LatLng bottom_right_LatLng = new LatLng(bottom_right_bounds.start.getLat(), bottom_right_bounds.end.getLng());
        System.out.println(bottom_right_LatLng);

        double lat_margin_top = Math.abs(top_left_LatLng.getLat() - top_left_lat);
        double lng_margin_left = Math.abs(top_left_LatLng.getLng() - top_left_lng);

        double lat_margin_bottom = Math.abs(bottom_right_LatLng.getLat() - bottom_right_lat);
        double lng_margin_right = Math.abs(bottom_right_LatLng.getLng() - bottom_right_lng);

        return new double[] {lng_margin_left, lat_margin_top, lng_margin_right, lat_margin_bottom};
    }

    /**
     * Returns {lat span, lng span} in degrees of the whole tile block covering the box. getZoomMax
     * relies on that order.
     */
    public static double[] calculateBounds(double top_left_lat, double top_left_lng, double bottom_right_lat, double bottom_right_lng, int zoom) {

        int[] top_left = getTileNumber(top_left_lat, top_left_lng, zoom);
        LatLngBounds top_left_bounds = boundsOfTile(top_left[0], top_left[1], zoom);
        LatLng top_left_LatLng = new LatLng(top_left_bounds.end.getLat(), top_left_bounds.start.getLng());
        System.out.println(top_left_LatLng);
        int[] bottom_right = getTileNumber(bottom_right_lat, bottom_right_lng, zoom);
        LatLngBounds bottom_right_bounds = boundsOfTile(bottom_right[0], bottom_right[1], zoom);
        LatLng bottom_right_LatLng = new LatLng(bottom_right_bounds.start.getLat(), bottom_right_bounds.end.getLng());
        System.out.println(bottom_right_LatLng);

        // Measured between the outer corners of the two corner tiles, so each span is at least as
        // large as the box's own span.
        double lat_span = Math.abs(top_left_LatLng.getLat() - bottom_right_LatLng.getLat());
        double lng_span = Math.abs(top_left_LatLng.getLng() - bottom_right_LatLng.getLng());

        return new double[] {lat_span, lng_span};
    }

    /**
     * Unlike getSizeInTiles there is no abs here, and Rect.width() is right minus left, which is
     * the tile count minus one; getZoomMax adds the 1 back.
     */
    public static Rect getRectInTiles(double top_left_lat, double top_left_lng, double bottom_right_lat, double bottom_right_lng, int zoom) {

        int[] top_left = getTileNumber(top_left_lat, top_left_lng, zoom);
        int[] bottom_right = getTileNumber(bottom_right_lat, bottom_right_lng, zoom);

        System.out.println("Width: " + (Math.abs(top_left[0] - bottom_right[0]) + 1) + " Height: " + (Math.abs(top_left[1] - bottom_right[1]) + 1));

        return new Rect(top_left[0], top_left[1], bottom_right[0], bottom_right[1]);
    }

    /**
     * Returns the tile's extent with the south-west corner as start and the north-east corner as
     * end; for tile (0, 0) at zoom 0 that is longitudes -180 to 180 and latitudes of about -85.05
     * to 85.05.
     */
    public static LatLngBounds boundsOfTile(int x, int y, final int zoom) {
        final double tile_zoom = 1 << zoom;
        final double lon = x / tile_zoom * 360.0 + -180;
        // Tile y is mapped onto a Mercator y in degree units, running from 180 at the top edge to
        // -180 at the bottom, before it is converted.
        final double lat = toLatitude(180 - (y * 360.0 / tile_zoom));
        final double lon2 = lon + 360.0 / tile_zoom;
        final double lat2 = toLatitude(180 - ((y + 1) * 360.0 / tile_zoom));
        // Row y is the north edge, so the south-west corner pairs row y + 1's latitude with the
        // west longitude.
        return new LatLngBounds(new LatLng(lat2, lon), new LatLng(lat, lon2));
    }

    /**
     * Inverse Mercator with y in degree units: toLatitude(180) gives about 85.05 and toLatitude(0)
     * gives 0.
     */
    public static double toLatitude(final double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(y)))) - 90;
    }

    /**
     * Assumes top is smaller than bottom, as with screen coordinates; (0,0,10,10) and (5,5,15,15)
     * give (5,5,10,10).
     */
    public static RectF findIntersection(RectF r1, RectF r2) {
        float left = Math.max(r1.left, r2.left);
        float right = Math.min(r1.right, r2.right);
        float top = Math.max(r1.top, r2.top);
        float bottom = Math.min(r1.bottom, r2.bottom);

        // The strict comparisons make rectangles that only share an edge return null as well.
        if (left < right && top < bottom) {
            return new RectF(left, top, right, bottom);
        } else {
            return null; // No intersecting area
        }
    }

    /**
     * Rotates the corners of bounds about their center by rotationAngle degrees, treating lat and
     * lng as flat x and y, and returns the axis-aligned bounds around the result.
     */
    public static com.google.android.gms.maps.model.LatLngBounds getBounds(com.google.android.gms.maps.model.LatLngBounds bounds, float rotationAngle) {
        double angle = rotationAngle * (Math.PI / 180); // Convert degrees to radians

        // Calculate the center coordinates
        com.google.android.gms.maps.model.LatLng center = bounds.getCenter();

        // Calculate the half-width and half-height of the bounding box
        double width = Math.abs(center.longitude - bounds.southwest.longitude);
        // These are half extents, because they are measured from the center to the south-west
        // corner rather than across the whole box.
        double height = Math.abs(center.latitude - bounds.southwest.latitude);

        // Calculate four points of the rotated rectangle around the center
        double[] dx = {-width, width, width, -width};
        double[] dy = {-height, -height, height, height};

        // Standard 2D rotation of each offset; at 90 degrees the corner (-w, -h) becomes (h, -w),
        // so the half-width and half-height swap.
        for (int i = 0; i < 4; i++) {
            float x = (float) (dx[i] * Math.cos(angle) - dy[i] * Math.sin(angle));
            float y = (float) (dx[i] * Math.sin(angle) + dy[i] * Math.cos(angle));
            dx[i] = x;
            dy[i] = y;
        }

        // Find the min/max coordinates to get the smallest-area bounds
        double minLng = Double.MAX_VALUE;
        double minLat = Double.MAX_VALUE;
        double maxLng = -Double.MAX_VALUE;
        double maxLat = -Double.MAX_VALUE;

        // Only the extremes of the four rotated corners matter, and the builder then spans exactly
        // that min/max box.
        for (int i = 0; i < 4; i++) {
            double lng = center.longitude + dx[i];
            double lat = center.latitude + dy[i];
            minLng = Math.min(minLng, lng);
            minLat = Math.min(minLat, lat);
            maxLng = Math.max(maxLng, lng);
            maxLat = Math.max(maxLat, lat);
        }

        // Create the new LatLngBounds with the calculated min/max coordinates
        com.google.android.gms.maps.model.LatLngBounds.Builder builder = new com.google.android.gms.maps.model.LatLngBounds.Builder();
        builder.include(new com.google.android.gms.maps.model.LatLng(minLat, minLng));
        builder.include(new com.google.android.gms.maps.model.LatLng(minLat, maxLng));
        builder.include(new com.google.android.gms.maps.model.LatLng(maxLat, maxLng));
        builder.include(new com.google.android.gms.maps.model.LatLng(maxLat, minLng));

        return builder.build();
    }

    /**
     * Counts down from zoom 22 and stops at the first zoom where the floor's scaled width and
     * height both reach width_map and height_map; if none does, the loop ends at 0 and the method
     * returns 1.
     */
    public static double getZoomMax(float width_map, float height_map, FloorModelBridge floor, double density) {

        double top_left_lat = floor.getTop_left_lat();
        double top_left_lng = floor.getTop_left_lng();
        double bottom_right_lat = floor.getBottom_right_lat();
        double bottom_right_lng = floor.getBottom_right_lng();

        int _zoom = 22;

        while(_zoom > 0) {
            Rect rect = getRectInTiles(top_left_lat, top_left_lng, bottom_right_lat, bottom_right_lng, _zoom);

            // The margins are computed but not used, so this call only adds its console output.
            calculateMargins(top_left_lat, top_left_lng, bottom_right_lat, bottom_right_lng, _zoom);

            double[] bounds = calculateBounds(top_left_lat, top_left_lng, bottom_right_lat, bottom_right_lng, _zoom);

            // Tile columns times density, divided by the longitude span of the tile block, giving
            // tile units per degree; the row version below uses the latitude span at bounds[0].
            double scaleFactor_x = ((double) rect.width() + 1) * density / bounds[1];
            double scaleFactor_y = ((double) rect.height() + 1) * density / bounds[0];

            double _wid = Math.abs(top_left_lng - bottom_right_lng) * scaleFactor_x;
            double _hei = Math.abs(top_left_lat - bottom_right_lat) * scaleFactor_y;

            // Both sizes must be at least the map's size, so a zoom where only one dimension
            // reaches it keeps the loop going.
            if(!(_wid < width_map) && !(_hei < height_map)) {
                break;
            }

            _zoom--;
        }

        return _zoom > 0 ? _zoom : 1;
    }

    /**
     * Counts down from 21 and returns the first zoom at which the floor's projected box is no
     * wider than width_map and no taller than height_map, clamped to at least 1.
     */
    public static int calculteZoomMin(int width_map, int height_map, FloorModelBridge floor) {

        double top_left_lat = floor.getTop_left_lat();
        double top_left_lng = floor.getTop_left_lng();
        double bottom_right_lat = floor.getBottom_right_lat();
        double bottom_right_lng = floor.getBottom_right_lng();

        int _zoom = 21;

        while(_zoom > 0) {
            // The world width is 256 * 2^zoom, so each step down halves the box in pixels: a
            // 1000x600 box at 21 against a 300x300 map gives 500x300 at 20 (too wide) and 250x150
            // at 19, so 19 is returned.
            final SphericalMercatorProjection proj = new SphericalMercatorProjection(256 * Math.pow(2, _zoom));

            Point bottomRight = proj.toPoint(new com.google.android.gms.maps.model.LatLng(bottom_right_lat, bottom_right_lng));
            Point topLeft = proj.toPoint(new com.google.android.gms.maps.model.LatLng(top_left_lat, top_left_lng));

            double width = Math.abs(bottomRight.x - topLeft.x);
            double height = Math.abs(bottomRight.y - topLeft.y);
            if(!(width > width_map) && !(height > height_map)) {
                break;
            }

            _zoom--;
        }

        MyLog.d("Zoom min: " + _zoom);

        return _zoom > 0 ? _zoom : 1;
    }


    /**
     * Same search as the overload above, except that density scales the world width, so the box is
     * measured in density-scaled pixels.
     */
    public static int calculteZoomMin(int width_map, int height_map, FloorModelBridge floor, float density) {

        double top_left_lat = floor.getTop_left_lat();
        double top_left_lng = floor.getTop_left_lng();
        double bottom_right_lat = floor.getBottom_right_lat();
        double bottom_right_lng = floor.getBottom_right_lng();

        final double DEFAULT_TILE_SIZE = 256;

        int _zoom = 21;

        while(_zoom > 0) {
            // Multiplying by density makes the measured sizes density times larger at every zoom,
            // so a higher density leads to a lower zoom for the same map size.
            final SphericalMercatorProjection proj = new SphericalMercatorProjection(DEFAULT_TILE_SIZE * Math.pow(2, _zoom) * density);

            Point bottomRight = proj.toPoint(new com.google.android.gms.maps.model.LatLng(bottom_right_lat, bottom_right_lng));
            Point topLeft = proj.toPoint(new com.google.android.gms.maps.model.LatLng(top_left_lat, top_left_lng));

            double width = Math.abs(bottomRight.x - topLeft.x);
            double height = Math.abs(bottomRight.y - topLeft.y);
            if(!(width > width_map) && !(height > height_map)) {
                break;
            }

            _zoom--;
        }

        MyLog.d("Zoom min: " + _zoom);

        return _zoom > 0 ? _zoom : 1;
    }

    /**
     * Returns the floor's width and height in density-scaled pixels at zoom 21, which is fixed
     * here, each rounded to the nearest whole pixel.
     */
    public static Point getSizeAtMaxZoom(FloorModelBridge floor, float density) {

        double top_left_lat = floor.getTop_left_lat();
        double top_left_lng = floor.getTop_left_lng();
        double bottom_right_lat = floor.getBottom_right_lat();
        double bottom_right_lng = floor.getBottom_right_lng();

        final double DEFAULT_TILE_SIZE = 256;

        // 2^21 * 256 * density is the world width in pixels at zoom 21.
        final SphericalMercatorProjection proj = new SphericalMercatorProjection(Math.pow(2, 21) * DEFAULT_TILE_SIZE * density);

        Point bottomRight = proj.toPoint(new com.google.android.gms.maps.model.LatLng(bottom_right_lat, bottom_right_lng));
        Point topLeft = proj.toPoint(new com.google.android.gms.maps.model.LatLng(top_left_lat, top_left_lng));

        // The coordinates are rounded before the int casts, so the casts lose no fraction.
        double width = Math.round(Math.abs(bottomRight.x - topLeft.x));
        double height = Math.round(Math.abs(bottomRight.y - topLeft.y));

        return new Point((int)width, (int)height);
    }

    /**
     * Returns the stored setting, whose default is 21; this is not the calculated
     * getZoomMax(float, float, FloorModelBridge, double).
     */
    public static double getZoomMax() {
        return maxZoom;
    }

    /**
     * Changes the static value, and every later call to getZoomMax() sees the new value.
     */
    public static void setMaxZoom(double maxZoom) {
        GoogleMapUtils.maxZoom = maxZoom;
    }
}

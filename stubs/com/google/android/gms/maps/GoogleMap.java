// Stand-in for the Google Maps SDK: keeps state and draws nothing.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps what is added and the camera. Camera listeners run on the main thread after the change,
 * and each visible tile overlay's provider is asked, on a background thread, for the tiles that
 * cover the visible region at the camera's whole zoom level.
 */
public final class GoogleMap {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    private static final ExecutorService TILE_FETCHER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tile-fetcher");
        thread.setDaemon(true);
        return thread;
    });

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private int nextId;
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private MapStyleOptions mapStyle;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled;
    private boolean gestureMoving;

    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    /**
     * Kept but never called in this stub, which has no marker dragging; the SDK calls it as the
     * user long-presses and drags a draggable marker.
     */
    private OnMarkerDragListener onMarkerDragListener;
    /**
     * Neither this listener nor the next is ever called in this stub; the SDK calls them on a tap
     * or a long press on a marker's info window.
     */
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnInfoWindowLongClickListener onInfoWindowLongClickListener;
    private OnGroundOverlayClickListener onGroundOverlayClickListener;
    /**
     * The polyline, polygon and circle click listeners are kept but never called, since onTap only
     * looks at markers and ground overlays; the SDK calls them when a clickable shape is tapped.
     */
    private OnPolylineClickListener onPolylineClickListener;
    private OnPolygonClickListener onPolygonClickListener;
    private OnCircleClickListener onCircleClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    // ---- objects on the map

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, markers);
        markers.add(marker);
        return marker;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay("go" + nextId++, options, groundOverlays);
        groundOverlays.add(overlay);
        return overlay;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays, this::fetchVisibleTiles);
        tileOverlays.add(overlay);
        fetchVisibleTiles();
        return overlay;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker, overlay and shape. */
    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        for (TileOverlay overlay : new ArrayList<>(tileOverlays)) {
            overlay.remove();
        }
        groundOverlays.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    /** Moves the camera at once; the listeners hear of it as of an animation that ended. */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    private void changeCamera(CameraUpdate update) {
        setCamera(update.change.apply(camera, width(), height(), density()));
        mainHandler.post(() -> {
            if (onCameraMoveStartedListener != null) {
                onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            }
            if (onCameraMoveListener != null) {
                onCameraMoveListener.onCameraMove();
            }
            cameraIdle();
        });
    }

    private void setCamera(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        LatLng target = position.target != null ? position.target : camera.target;
        camera = new CameraPosition(target, zoom, position.tilt, position.bearing);
    }

    private void cameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
        fetchVisibleTiles();
    }

    /**
     * Before layout the view's size is 0 and the screen's size is used instead, so
     * newLatLngBounds(bounds, padding) does not throw here, while the SDK throws until the map
     * view has been laid out.
     */
    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** Asks each visible tile overlay for the tiles of the visible region that it does not hold. */
    private void fetchVisibleTiles() {
        final int zoom = (int) Math.floor(camera.zoom);
        final int count = 1 << zoom;
        LatLngBounds bounds = getProjection().getVisibleRegion().latLngBounds;
        final int minX = tileX(bounds.southwest.longitude, count);
        int maxX = tileX(bounds.northeast.longitude, count);
        if (maxX < minX) {
            maxX += count;
        }
        final int lastX = maxX;
        final int minY = tileY(bounds.northeast.latitude, count);
        final int maxY = tileY(bounds.southwest.latitude, count);
        for (final TileOverlay overlay : new ArrayList<>(tileOverlays)) {
            if (!overlay.isVisible()) {
                continue;
            }
            TILE_FETCHER.execute(() -> {
                for (int x = minX; x <= lastX; x++) {
                    for (int y = minY; y <= maxY; y++) {
                        // Skip what is no longer wanted: the overlay is gone, hidden or the zoom changed.
                        if (!overlay.isVisible() || !tileOverlays.contains(overlay) || (int) Math.floor(camera.zoom) != zoom) {
                            return;
                        }
                        overlay.fetchTile(x % count, y, zoom);
                    }
                }
            });
        }
    }

    private static int tileX(double longitude, int count) {
        return Math.min(count - 1, Math.max(0, (int) Math.floor((longitude + 180.0) / 360.0 * count)));
    }

    private static int tileY(double latitude, int count) {
        double y = Projection.worldY(latitude, count);
        return Math.min(count - 1, Math.max(0, (int) Math.floor(y)));
    }

    // ---- touches from the MapView

    void onTap(Point point) {
        LatLng latLng = getProjection().fromScreenLocation(point);
        Marker marker = markerAt(point);
        if (marker != null) {
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                // The default: the camera goes to the marker and its info window opens when there is
                // one to show (the adapter's view, or the marker's title).
                changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(marker.getPosition(), camera.zoom, camera.tilt, camera.bearing)));
                View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
                if (window == null && infoWindowAdapter != null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
                if (window != null || marker.getTitle() != null) {
                    marker.showInfoWindow();
                }
            }
            return;
        }
        GroundOverlay overlay = null;
        for (GroundOverlay candidate : groundOverlays) {
            if (candidate.isVisible() && candidate.isClickable() && candidate.getBounds().contains(latLng)
                    && (overlay == null || candidate.getZIndex() >= overlay.getZIndex())) {
                overlay = candidate;
            }
        }
        if (overlay != null && onGroundOverlayClickListener != null) {
            onGroundOverlayClickListener.onGroundOverlayClick(overlay);
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /** The topmost visible marker within 24 dp of the point. */
    private Marker markerAt(Point point) {
        Projection projection = getProjection();
        float reach = 24 * density();
        Marker found = null;
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point at = projection.toScreenLocation(marker.getPosition());
            if (Math.hypot(at.x - point.x, at.y - point.y) <= reach && (found == null || marker.getZIndex() >= found.getZIndex())) {
                found = marker;
            }
        }
        return found;
    }

    void onLongPress(Point point) {
        if (onMapLongClickListener != null) {
            onMapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(point));
        }
    }

    /** Drags the map by a finger's move; the gesture's end (onGestureEnd) makes the camera idle. */
    void onScroll(float distanceX, float distanceY) {
        Projection projection = getProjection();
        Point center = new Point(width() / 2 + Math.round(distanceX), height() / 2 + Math.round(distanceY));
        setCamera(new CameraPosition(projection.fromScreenLocation(center), camera.zoom, camera.tilt, camera.bearing));
        if (!gestureMoving) {
            gestureMoving = true;
            if (onCameraMoveStartedListener != null) {
                onCameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_GESTURE);
            }
        }
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    void onGestureEnd() {
        if (gestureMoving) {
            gestureMoving = false;
            cameraIdle();
        }
    }

    // ---- settings

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Takes the style when its JSON is an array of style rules (or null for the default style). */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        mapStyle = style;
        return true;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    /**
     * Only keeps the flag and shows no location layer; the SDK throws a SecurityException when
     * this is enabled without a location permission granted.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    // ---- listeners

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        onCameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        onCameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        onInfoWindowLongClickListener = listener;
    }

    public void setOnGroundOverlayClickListener(OnGroundOverlayClickListener listener) {
        onGroundOverlayClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        onPolygonClickListener = listener;
    }

    public void setOnCircleClickListener(OnCircleClickListener listener) {
        onCircleClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnGroundOverlayClickListener {
        void onGroundOverlayClick(GroundOverlay groundOverlay);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnCircleClickListener {
        void onCircleClick(Circle circle);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}

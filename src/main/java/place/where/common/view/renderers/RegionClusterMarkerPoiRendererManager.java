/*
 * Shows a floor's points of interest on a Google Map as clustered label markers. displayPOIonMap
 * clears earlier state, keeps only POIs whose type is "poi-sub-venue", builds a ClusterManager2
 * with the inner PoiModelRenderer and a collision-based algorithm, adds every POI and starts
 * clustering. The renderer draws a rounded name label for a single POI and a numbered circle for a
 * group, reports each label's size in dp for collision checks, and re-renders when zoom crosses
 * its threshold or data is flagged as changed. Map camera and click events pass through the outer
 * listener methods to the cluster manager. mMap and mClusterManager are usable only between
 * displayPOIonMap and clearAll.
 */
package place.where.common.view.renderers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.R;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.geometry.Bounds;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import place.where.common.apimodels.FloorModel;
import place.where.common.apimodels.PoiModel;
import place.where.common.utils.MapHelper;

import where.place.poc.clustering.BasedOnCollisionNonHierarchicalViewBasedAlgorithm;
import where.place.poc.clustering.BoundsCalculator;
import where.place.poc.clustering.BoundsClusterItem;
import where.place.poc.clustering.ClusterManager2;
import where.place.poc.clustering.DefaultClusterRenderer2;
import where.place.poc.clustering.Rectangle;
import where.place.poc.log.MyLog;
import where.place.poc.view.generators.StaticLayoutTextView;
import where.place.poc.view.providers.GoogleMapUtils;
import where.place.poc.view.renderers.Renderer;

/**
 * Must be registered by the caller as the map's camera-idle, camera-move and marker-click
 * listener, since those methods are what forward events to the current cluster manager.
 */
public class RegionClusterMarkerPoiRendererManager implements Renderer, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnMarkerClickListener {
    private static RegionClusterMarkerPoiRendererManager instance;
    private float zoomThreshHold = 17.0f;
    private PoiModel selectedPoi;
    /**
     * Working copy of the filtered POIs that gets clustered; it is replaced on each
     * displayPOIonMap call.
     */
    private ArrayList<PoiModel> mPointOfInterestList;
    /**
     * Maps each added POI to itself, so it can serve as a lookup of the POIs currently shown.
     */
    private HashMap<PoiModel, PoiModel> mPointOfInterestMap;
    private ClusterManager2<PoiModel> mClusterManager;
    private final Context mContext;
    private GoogleMap mMap;
    private FloorModel currentFloorModel;
    /**
     * Read only when a PoiModelRenderer is built, so a change takes effect on the next
     * displayPOIonMap call.
     */
    private int markerBackgroundColor = Color.parseColor("#2759AE");


    /**
     * Called from displayPOIonMap and the item click handler without a null check, so it must be
     * non-null.
     */
    PoiRenderCallback callback;

    public float getZoomThreshHold() {
        return zoomThreshHold;
    }

    public void setZoomThreshHold(float zoomThreshHold) {
        this.zoomThreshHold = zoomThreshHold;
    }

    /**
     * Stores the current camera zoom in the outer zoom field, which setHidden logs. Returns true
     * only when that zoom is at least zoomThreshHold (17 by default) and markers are not hidden.
     * For example, zoom 16.5 gives false, and zoom 18 gives true unless setHidden(true) was
     * called. Needs mMap, which is set by displayPOIonMap.
     */
    public boolean isIconOfMarkerByPoi(PoiModel poiModel) {

        zoom = mMap.getCameraPosition().zoom;
        if (zoom >= getZoomThreshHold())
            return !isHidden;
        else
            return false;
    }

    /**
     * Hides item markers and cluster markers but does not change isHidden. A later
     * setHidden(false) therefore returns early when isHidden is already false, and the markers
     * stay hidden.
     */
    public void hideAll() {
        if (mClusterManager != null) {
            for (Marker mMarker : mClusterManager.getMarkerCollection().getMarkers()) {
                mMarker.setVisible(false);
                PoiModel poiModel = (PoiModel) mMarker.getTag();
            }
            for (Marker mMarker : mClusterManager.getClusterMarkerCollection().getMarkers()) {
                mMarker.setVisible(false);
            }
        }
    }

    /**
     * Owned by the caller of the constructor. onMarkerPoiRenderCompleted fires once per
     * displayPOIonMap, after items are added but before cluster() is requested. displayPoi
     * receives the POI behind a tapped single marker.
     */
    public interface PoiRenderCallback {

        void onMarkerPoiRenderCompleted();

        void displayPoi(PoiModel poiModel);
    }

    private boolean isHidden = false;

    /**
     * Only acts on a real change of the flag. It dereferences mClusterManager, so it must not be
     * called with a new value after clearAll and before the next displayPOIonMap.
     */
    public void setHidden(boolean hidden) {

        MyLog.logDebug("hidden " + hidden);
        if (hidden == isHidden)
            return;

        isHidden = hidden;
        Iterator<Marker> iterator = mClusterManager.getMarkerCollection().getMarkers().iterator();
        while (iterator.hasNext()) {
            Marker mMarker = iterator.next();

            PoiModel poiModel = (PoiModel) mMarker.getTag();

            // Every item marker is made visible here, whatever the new flag value is.
            mMarker.setVisible(true);
        }
        MyLog.logDebug("zoom " + zoom);
        // Cluster markers show only when the camera zoom is at or above zoomThreshHold and the
        // flag is now false. At zoom 16 with the default threshold of 17, they are hidden either
        // way.
        for (Marker mMarker : mClusterManager.getClusterMarkerCollection().getMarkers())
            mMarker.setVisible((mMap.getCameraPosition().zoom >= getZoomThreshHold() && !isHidden));

    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isWarning() {
        return warning;
    }

    /**
     * Returns this, so it can be chained onto the constructor call before displayPOIonMap builds
     * the renderer that reads the color.
     */
    public RegionClusterMarkerPoiRendererManager setMarkerBackgroundColor(int markerBackgroundColor) {
        this.markerBackgroundColor = markerBackgroundColor;
        return RegionClusterMarkerPoiRendererManager.this;
    }

    @Override
    public void hide() {

    }

    /**
     * Bound to one ClusterManager2 created by displayPOIonMap. It also acts as the
     * BoundsCalculator given to every POI, so the clustering algorithm can ask it how large each
     * label is on screen.
     */
    private class PoiModelRenderer extends DefaultClusterRenderer2<PoiModel> implements GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener, BoundsCalculator {
        /**
         * Draws single-POI name labels. Its text view is also rendered once per POI to measure
         * label size.
         */
        private final IconGenerator iconGenerator;
        private final IconGenerator clusterIconGenerator;
        /**
         * Caches one label rectangle per POI. The key is the PoiModel, so its equals and hashCode
         * decide whether a POI is measured again.
         */
        HashMap<PoiModel, Rectangle> poiModelRectangleOfPixelsHashMap = new HashMap<>();
        private float lastZoom = 0.0f;

        /**
         * Overwritten in the constructor with GoogleMapUtils.getZoomMax(). Below this zoom, groups
         * of two or more POIs are drawn as cluster icons.
         */
        private double ZOOM_THRESHOLD = 20;
        Context mContext;
        GoogleMap map;
        private ClusterManager2 mClusterManager;
        private Set<? extends Cluster<PoiModel>> clusters;


        public PoiModelRenderer(Context context, GoogleMap map, ClusterManager2<PoiModel> clusterManager) {
            super(context, map, clusterManager);
            this.mContext = context;
            this.map = map;
            this.mClusterManager = clusterManager;


            iconGenerator = new IconGenerator(context);
            // The custom text view becomes the label body, so its 130dp width and padding decide
            // the label bitmap size.
            iconGenerator.setContentView(makeStaticLayoutTextView(context));
            iconGenerator.setTextAppearance(R.style.amu_Bubble_TextAppearance_Light);
            iconGenerator.setBackground(ContextCompat.getDrawable(context, com.torrevia.maputils.R.drawable.text_bubble_drawable));

            // Replaces the drawable set on the line above, so item labels use the rounded
            // rectangle drawn in markerBackgroundColor.
            iconGenerator.setBackground(makeClusterItemBackground(context));
            clusterIconGenerator = new IconGenerator(context);
            clusterIconGenerator.setContentView(makeSquareTextView(context));
            clusterIconGenerator.setTextAppearance(R.style.amu_ClusterIcon_TextAppearance);
            clusterIconGenerator.setBackground(makeClusterBackground(context));

            // Starts from the map's current zoom so the first camera move has a real baseline.
            this.lastZoom = map.getCameraPosition().zoom;
            // Used by the base renderer for its own marker movement. performNameMarker sets its
            // own 500 ms separately.
            setAnimationDuration(500L);

            ZOOM_THRESHOLD = GoogleMapUtils.getZoomMax();

            where.place.poc.view.renderers.MyLog.logDebug("ZOOM_THRESHOLD " + ZOOM_THRESHOLD);


        }

        protected StaticLayoutTextView makeStaticLayoutTextView(Context context) {
            StaticLayoutTextView textView = new StaticLayoutTextView(context);

            // 130dp is the width of the text box
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 130, context.getResources().getDisplayMetrics()),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(params);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            // IconGenerator looks for the view with this id to write the label text into, so the
            // id must stay.
            textView.setId(R.id.amu_text);
            textView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics()));
            // 8dp converted to pixels, for example 24 px at density 3 on each side.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

            textView.setPadding(padding, padding, padding, padding);
            return textView;
        }

        public GradientDrawable makeClusterItemBackground(Context context) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(markerBackgroundColor);
            // A 20dp corner radius and a 2dp white border, in device pixels. At density 2 that is
            // a 40 px radius and a 4 px stroke.
            gradientDrawable.setCornerRadius(20 * context.getResources().getDisplayMetrics().density);
            gradientDrawable.setStroke((int) (2 * context.getResources().getDisplayMetrics().density), Color.WHITE);

            return gradientDrawable;
        }

        protected LayerDrawable makeClusterBackground(Context context) {
            ShapeDrawable background = new ShapeDrawable(new OvalShape());
            background.getPaint().setColor(markerBackgroundColor);
            ShapeDrawable outline = new ShapeDrawable(new OvalShape());
            outline.getPaint().setColor(Color.WHITE);
            // Layer 0 is a full white oval and layer 1 is the colored oval. Insetting layer 1 by
            // the stroke width leaves a white ring of that width around the colored disc.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{outline, background});
            int strokeWidth = (int) (context.getResources().getDisplayMetrics().density * 2);
            layerDrawable.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
            return layerDrawable;
        }

        @Override
        protected void onBeforeClusterItemRendered(PoiModel poiModel, MarkerOptions markerOptions) {
            // The name bitmap is made on every render. No cached bitmap is reused here.
            markerOptions.icon(getItemIcon(poiModel));
        }


        /**
         * Keeps at most one outline polygon per POI in debugPolygonHashMap. Any existing one is
         * removed from the map first. A POI with empty bounds only loses its old polygon.
         */
        private void drawDebugPolygon(PoiModel poiModel) {
            if (!poiModel.getBoundsOfLatLng().isEmpty()) {
                if (debugPolygonHashMap.containsKey(poiModel)) {
                    debugPolygonHashMap.get(poiModel).remove();
                    debugPolygonHashMap.remove(poiModel);
                }
                // Green outline with no fill, drawn at zIndex 500 so it sits above ordinary
                // overlays.
                Polygon polygon = map.addPolygon(new PolygonOptions().addAll(poiModel.getBoundsOfLatLng()).strokeColor(Color.GREEN).fillColor(Color.TRANSPARENT).zIndex(500));
                debugPolygonHashMap.put(poiModel, polygon);
            } else {
                if (debugPolygonHashMap.containsKey(poiModel)) {
                    debugPolygonHashMap.get(poiModel).remove();
                    debugPolygonHashMap.remove(poiModel);
                }
            }
        }

        @Override
        protected void onClusterItemUpdated(PoiModel poiModel, Marker marker) {
            marker.setIcon(getItemIcon(poiModel));
        }

        @Override
        protected void onClusterItemRendered(PoiModel clusterItem, final Marker marker) {

            // The tag holds the PoiModel, which hideAll and setHidden read back from item markers.
            // Cluster markers are tagged with the Cluster instead.
            marker.setTag(clusterItem);
            // Centers the label on the POI position instead of using the default bottom-center
            // anchor.
            marker.setAnchor(0.5f, 0.5f);
            marker.setVisible(true);
            MyLog.logDebug("onClusterItemRendered " + clusterItem.getName());
        }

        private BitmapDescriptor getItemIcon(PoiModel poiModel) {
            return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(poiModel.getName()));
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<PoiModel> cluster, MarkerOptions markerOptions) {
            markerOptions.icon(getClusterIcon(cluster));
        }

        @Override
        protected void onClusterUpdated(Cluster<PoiModel> cluster, Marker marker) {
            marker.setIcon(getClusterIcon(cluster));
        }

        @Override
        protected void onClusterRendered(Cluster<PoiModel> cluster, final Marker marker) {

            marker.setTag(cluster);
            marker.setAnchor(0.5f, 0.5f);
            marker.setVisible(true);
            MyLog.logDebug("onClusterRendered " + cluster.getSize());
        }

        @Override
        public void onClustersChanged(Set<? extends Cluster<PoiModel>> clusters) {
            super.onClustersChanged(clusters);
            // Keeps the latest cluster set so getClusters can return what was last rendered.
            this.clusters = clusters;

        }

        @Override
        protected void onBeforeClusterItemMarkerRemoved(Marker markerOptions, LatLng latLng, LatLng latLng1) {
            super.onBeforeClusterItemMarkerRemoved(markerOptions, latLng, latLng1);
            markerOptions.getTag();
        }


        @Override
        protected void onClusterItemMarkerRemoved(Marker markerOptions) {
            markerOptions.getTag();
        }


        @Override
        protected void onClusterMarkerRemoved(Marker markerOptions) {
            markerOptions.getTag();
        }

        private BitmapDescriptor getClusterIcon(Cluster<PoiModel> cluster) {
            // The icon text is the item count, so a cluster of 7 POIs shows "7".
            return BitmapDescriptorFactory.fromBitmap(clusterIconGenerator.makeIcon("" + (cluster.getSize())));
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {

            // Uses the renderer's own zoom, which is updated only in its onCameraIdle, not the
            // outer class's zoom field. A single POI is never drawn as a cluster, and at or above
            // ZOOM_THRESHOLD every POI is drawn on its own.
            return zoom < ZOOM_THRESHOLD && cluster.getSize() > 1;
        }


        private boolean crossedZoomThreshold(Float a, Float b) {
            // A null zoom on either side counts as a crossing, so the first pass after oldZoom is
            // still null always renders. Landing exactly on the threshold counts as above it. With a
            // threshold of 20, 19 to 20 is a crossing, but 20 to 21 is not.
            return (a == null) || (b == null) || ((a < ZOOM_THRESHOLD && b >= ZOOM_THRESHOLD) || (a >= ZOOM_THRESHOLD && b < ZOOM_THRESHOLD));
        }


        @Override
        protected boolean shouldRender(Set<? extends Cluster<PoiModel>> oldClusters, Set<? extends Cluster<PoiModel>> newClusters) {
            // The flag is read before being reset, so one data change forces exactly one render
            // and later passes fall back to the normal comparison.
            boolean isChange = mClusterManager.isChanged();
            mClusterManager.notifyDataChanged(false);
            // A crossing forces a render even when old and new cluster sets are equal, because
            // each POI must switch between cluster and single-label drawing.
            if (crossedZoomThreshold(oldZoom, zoom))
                return true;
            return super.shouldRender(oldClusters, newClusters) || isChange;
        }


        /**
         * Shared by every performNameMarker animation so motion slows near the end.
         */
        TimeInterpolator ANIMATION_INTERP = new DecelerateInterpolator();

        @Override
        public void onCameraMove() {
            lastZoom = map.getCameraPosition().zoom;


        }

        /**
         * Moves a marker from one position to another over 500 ms while fading it. When isForget
         * is true, alpha goes from 1 to 0 and the marker ends hidden. Otherwise alpha goes from 0
         * to 1 and the marker ends with visibility isVisible.
         */
        public void performNameMarker(final Marker mMarker, final LatLng from, final LatLng to, boolean isForget, final boolean isVisible) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
            animator.setDuration(500);
            animator.setInterpolator(ANIMATION_INTERP);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float v = valueAnimator.getAnimatedFraction();
                    // Linear blend of the two positions. At v = 0.25 the latitude is three
                    // quarters from and one quarter to.
                    double lat = v * to.latitude + (1 - v) * from.latitude;
                    double lng = v * to.longitude + (1 - v) * from.longitude;
                    double dther = to.longitude - from.longitude;
                    // take the short way across the antimeridian
                    if (Math.abs(dther) > 180) {
                        double sign = Math.signum(dther);
                        // From 170 to -170, dther is -340 and sign is -1, so lng = v * 20 + 170.
                        // That reaches 180 at the midpoint instead of passing through 0.
                        lng = v * (dther - sign * 360) + from.longitude;
                    }
                    LatLng newPosition = new LatLng(lat, lng);
                    mMarker.setPosition(newPosition);
                    if (isForget)
                        mMarker.setAlpha(1 - v);
                    else
                        mMarker.setAlpha(v);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isForget)
                        mMarker.setVisible(false);
                    else
                        mMarker.setVisible(isVisible);


                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Visibility is applied at the start so a fading-in marker can be seen while
                    // its alpha rises.
                    mMarker.setVisible(isVisible);
                }

                @Override
                public void onAnimationPause(Animator animation) {
                    super.onAnimationPause(animation);
                }

                @Override
                public void onAnimationResume(Animator animation) {
                    super.onAnimationResume(animation);
                }
            });
            animator.start();
        }


        /**
         * zoom starts at 15 and oldZoom starts null. That null makes the first shouldRender call
         * report a threshold crossing.
         */
        private Float zoom = 15f, oldZoom;

        @Override
        public void onCameraIdle() {
            // The previous zoom must be saved before the new one is read, or both would hold the
            // same value and no crossing would ever be detected.
            oldZoom = zoom;
            zoom = map.getCameraPosition().zoom;
        }

        /**
         * Ignores the zoom and bearing arguments. Each POI's label is drawn once, measured and
         * cached, and the same rectangle is returned afterwards.
         */
        @Override
        public Rectangle calculateBoundsBasedOnZoom(BoundsClusterItem item, float zoom, float bearing) {
            MyLog.logDebug("calculateBoundsBasedOnZoom " + item.getClass().getName());
            if (item instanceof PoiModel) {
                PoiModel poiModel = (PoiModel) item;
                if (!poiModelRectangleOfPixelsHashMap.containsKey(poiModel)) {
                    Bitmap bitmap = iconGenerator.makeIcon(poiModel.getName());

                    // Pixel size is divided by density to give dp. For example, a 390 × 120 px
                    // bitmap at density 3 becomes a 130 × 40 rectangle at origin 0,0.
                    poiModelRectangleOfPixelsHashMap.put(poiModel, new Rectangle(0, 0, bitmap.getWidth() / mContext.getResources().getDisplayMetrics().density, bitmap.getHeight() / mContext.getResources().getDisplayMetrics().density));
                    // The bitmap is only needed for its size. It is recycled at once and is not
                    // shown on the map.
                    bitmap.recycle();
                }
                return poiModelRectangleOfPixelsHashMap.get(poiModel);

            }
            // Items that are not PoiModel get null, so the algorithm receives no size for them.
            return null;

        }

        public Set<? extends Cluster<PoiModel>> getClusters() {
            return clusters;
        }
    }


    /**
     * Shared with PoiModelRenderer.drawDebugPolygon. It holds one polygon per POI that currently
     * has an outline drawn.
     */
    HashMap<PoiModel, Polygon> debugPolygonHashMap = new HashMap<>();

    /**
     * Takes the screen size in pixels for the collision algorithm. clearAll runs before the
     * class-level lock is taken, and it takes the same lock itself.
     */
    public void displayPOIonMap(final GoogleMap map, final MapView mapView, final FloorModel floorModel, int screenWidthPixels, int screenHeightPixels) {
        clearAll();
        synchronized (RegionClusterMarkerPoiRendererManager.class) {
            isShowingPOI = true;

            begin = System.currentTimeMillis();
            mMap = map;
            currentFloorModel = floorModel;

            // Only POIs whose type is exactly "poi-sub-venue" are kept. Every other type on the
            // floor is left off the map.
            List<PoiModel> poiModels = Stream.of(floorModel.getPoiModelList()).filter(o -> "poi-sub-venue".equals(o.getPoiType())).collect(Collectors.toList());
            if (poiModels == null) {
                poiModels = new ArrayList<>();
            }

            MyLog.logInfo("start displayPOIonMap " + poiModels.size());
            mPointOfInterestList = new ArrayList<>(poiModels);
            // A separate copy is drained by loadNextPOi, so removing entries there does not shrink
            // the clustered list.
            mPois = new ArrayList<>(poiModels);

            mPointOfInterestMap = new HashMap<>();

            // Initialize cluster manager
            mClusterManager = new ClusterManager2<>(mContext, mMap);


            // Tapping a cluster fits the camera to the bounds of its POIs, keeping the current
            // bearing. It returns true in all cases, even when the camera move throws, so the
            // map's default marker behavior does not run.
            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<PoiModel>() {
                @Override
                public boolean onClusterClick(Cluster<PoiModel> cluster) {

                    Collection<PoiModel> poiModels1 = cluster.getItems();
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (PoiModel poiModel : poiModels1) {
                        builder.include(poiModel.getPosition());
                    }

                    // A cluster always holds at least one item, so the builder has a point to
                    // build from.
                    final LatLngBounds bounds = builder.build();

                    try {
                        MapHelper.moveCameraToBounds(mMap, mapView, bounds, map.getCameraPosition().bearing);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener() {
                @Override
                public boolean onClusterItemClick(ClusterItem clusterItem) {
                    MyLog.logDebug("onClusterItemClick " + clusterItem);
                    try {
                        // A thrown exception, such as a failing cast or callback, makes the click
                        // return false. The map then applies its default marker handling.
                        callback.displayPoi((PoiModel) clusterItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }
            });


            PoiModelRenderer poiModelRenderer = new PoiModelRenderer(mContext, map, mClusterManager);
            mClusterManager.setRenderer(poiModelRenderer);

            // This overload sizes the algorithm from the real screen dimensions and display
            // density.
            BasedOnCollisionNonHierarchicalViewBasedAlgorithm clustingAlgorithm = new BasedOnCollisionNonHierarchicalViewBasedAlgorithm<>(screenWidthPixels, screenHeightPixels)
                    .setDensity(mContext.getResources().getDisplayMetrics().density);
            clustingAlgorithm.setMaxDistanceBetweenClusteredItems(300);

            mClusterManager.setAlgorithm(clustingAlgorithm);


            MyLog.logDebug("screen " + screenWidthPixels + " " + screenHeightPixels);

            for (PoiModel poiModel : mPointOfInterestList) {
                // The renderer is set as each POI's bounds calculator before the item is added, so
                // the algorithm can measure labels during clustering.
                poiModel.setBoundsCalculator(poiModelRenderer);
                mPointOfInterestMap.put(poiModel, poiModel);
                mClusterManager.addItem(poiModel);
            }


            // Fires before clustering is requested, so the callback cannot rely on markers already
            // existing.
            callback.onMarkerPoiRenderCompleted();

            mClusterManager.cluster();

            // Starts the timed drain of mPois on the main thread.
            loadNextPOi();
        }
    }


    /**
     * Same flow as the overload above, but the algorithm gets zero screen size and a fixed visible
     * range.
     */
    public void displayPOIonMap(final GoogleMap map, final MapView mapView, final FloorModel floorModel) {

        clearAll();
        synchronized (RegionClusterMarkerPoiRendererManager.class) {
            isShowingPOI = true;

            begin = System.currentTimeMillis();
            mMap = map;
            currentFloorModel = floorModel;

            List<PoiModel> poiModels = Stream.of(floorModel.getPoiModelList()).filter(o -> "poi-sub-venue".equals(o.getPoiType())).collect(Collectors.toList());
            if (poiModels == null) {
                poiModels = new ArrayList<>();
            }

            MyLog.logInfo("start displayPOIonMap " + poiModels.size());
            mPointOfInterestList = new ArrayList<>(poiModels);
            mPois = new ArrayList<>(poiModels);

            mPointOfInterestMap = new HashMap<>();

            // Initialize cluster manager
            mClusterManager = new ClusterManager2<>(mContext, mMap);


            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<PoiModel>() {
                @Override
                public boolean onClusterClick(Cluster<PoiModel> cluster) {

                    Collection<PoiModel> poiModels1 = cluster.getItems();
                    LatLngBounds.Builder builder = LatLngBounds.builder();
                    for (PoiModel poiModel : poiModels1) {
                        builder.include(poiModel.getPosition());
                    }

                    final LatLngBounds bounds = builder.build();

                    try {
                        MapHelper.moveCameraToBounds(mMap, mapView, bounds, map.getCameraPosition().bearing);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener() {
                @Override
                public boolean onClusterItemClick(ClusterItem clusterItem) {
                    MyLog.logDebug("onClusterItemClick " + clusterItem);
                    try {
                        callback.displayPoi((PoiModel) clusterItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                    return true;
                }
            });


            PoiModelRenderer poiModelRenderer = new RegionClusterMarkerPoiRendererManager.PoiModelRenderer(mContext, map, mClusterManager);
            mClusterManager.setRenderer(poiModelRenderer);


            BasedOnCollisionNonHierarchicalViewBasedAlgorithm<PoiModel> clustingAlgorithm = new BasedOnCollisionNonHierarchicalViewBasedAlgorithm<PoiModel>(0, 0) {
                @Override
                protected Bounds getVisibleBounds(float zoom) {
                    // A fixed range from 0 to 1 on both axes replaces any screen-derived bounds.
                    return new Bounds(0.0, 0.0, 1.0, 1.0);
                }

                @Override
                protected float getDensity() {
                    // Density is read at call time from the outer context instead of being set
                    // once.
                    return RegionClusterMarkerPoiRendererManager.this.mContext.getResources().getDisplayMetrics().density;
                }
            };

            clustingAlgorithm.setMaxDistanceBetweenClusteredItems(300);
            mClusterManager.setAlgorithm(clustingAlgorithm);


            for (PoiModel poiModel : mPointOfInterestList) {
                poiModel.setBoundsCalculator(poiModelRenderer);
                mPointOfInterestMap.put(poiModel, poiModel);
                mClusterManager.addItem(poiModel);
            }

            callback.onMarkerPoiRenderCompleted();

            mClusterManager.cluster();

            loadNextPOi();
        }


    }


    /**
     * Does nothing between clearAll and the next displayPOIonMap, when there is no cluster
     * manager.
     */
    @Override
    public void onCameraIdle() {
        if (mClusterManager != null)
            mClusterManager.onCameraIdle();
    }


    @Override
    public void onCameraMove() {
        // The renderer is cast to a move listener. After clearAll, mClusterManager is null, and
        // the resulting exception is caught and only logged.
        try {
            ((GoogleMap.OnCameraMoveListener) mClusterManager.getRenderer()).onCameraMove();
        } catch (Exception e) {
            MyLog.logDebug(e.getMessage());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        try {
            // Returns the manager's answer. Any exception, including a null manager, falls through
            // to false so the map's default click behavior runs.
            return mClusterManager.onMarkerClick(marker);
        } catch (Exception e) {

        }
        return false;

    }

    /**
     * Only valid while a cluster manager exists. Returns the item markers only, not the cluster
     * markers.
     */
    public Collection<Marker> getMarkers() {
        return mClusterManager.getMarkerCollection().getMarkers();
    }

    public void clearAll() {
        MyLog.logDebug("clearAll");
        synchronized (RegionClusterMarkerPoiRendererManager.class) {
            isShowingPOI = false;
            if (mClusterManager != null) {
                // Items are removed and then clustered once more so the renderer takes their
                // markers off the map before the manager is dropped.
                mClusterManager.clearItems();


                mClusterManager.cluster();
                // After this, setHidden with a new value and getMarkers need another
                // displayPOIonMap call first.
                mClusterManager = null;
            }

            // Stops the pending drain step so it does not keep posting after the map is cleared.
            handler.removeCallbacks(runnable);

        }
    }

    @Override
    public void clear() {
        clearAll();
    }

    /**
     * Frees the cached bitmaps as well as the markers, unlike clear.
     */
    @Override
    public void dispose() {
        onDestroy();

    }

    private boolean warning = true;


    public void setWarning(boolean warning) {
        // Only acts on a real change. While parkPoiModels is null or no manager exists, only the
        // flag changes.
        if (warning == this.warning)
            return;
        this.warning = warning;

        MyLog.logDebug("warning " + warning + " " + parkPoiModels + " " + mClusterManager + " ");
        if (parkPoiModels != null && mClusterManager != null) {

            for (PoiModel parkPoiModel : parkPoiModels) {
                MyLog.logDebug("warning " + parkPoiModel);
                // Re-submits each POI so its marker is rebuilt on the next render.
                mClusterManager.updateItem(parkPoiModel);

            }


            // Setting the changed flag makes PoiModelRenderer.shouldRender re-render even if the
            // cluster sets match.
            mClusterManager.notifyDataChanged(true);
            mClusterManager.cluster();

        }
    }

    private ArrayList<PoiModel> parkPoiModels = null;
    /**
     * Outer zoom value, set by isIconOfMarkerByPoi. The renderer keeps its own separate zoom and
     * oldZoom.
     */
    private float zoom = 20;
    private boolean isShowText = true;
    long begin = 0;
    private boolean isShowingPOI;
    private ArrayList<PoiModel> mPois;
    /**
     * Holds the most recently posted drain step so clearAll can cancel it.
     */
    private Runnable runnable = null;
    /**
     * Bound to the main looper, so each drain step runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Takes one POI off the head of mPois every 50 ms and posts the next step, until the list is
     * empty. For 10 POIs there are 10 removal steps and an 11th that finds the list empty, about
     * 550 ms in all.
     */
    private void loadNextPOi() {
        handler.postDelayed(runnable = () -> {
            // An empty list ends the chain without posting again, and the last runnable stays in
            // the field.
            if (mPois.size() == 0) {
                MyLog.logDebug("done to createName");
                return;
            }
            final float size = mPois.size();

            {
                final PoiModel mPoi = mPois.remove(0);

                try {

                    // The next step is posted under the same class lock used by displayPOIonMap
                    // and clearAll.
                    synchronized (RegionClusterMarkerPoiRendererManager.class) {
                        loadNextPOi();
                    }


                } catch (Exception e) {
                    MyLog.logDebug("+++++++++++++++++++++" + e.getMessage());

                    // Any failure stops the chain. Entries left in mPois stay until the next
                    // displayPOIonMap replaces the list.
                    return;
                }
            }


        }, 50);


    }


    /**
     * After clearing markers, every cached bitmap is recycled and the cache is emptied. Bitmaps
     * passed to cache() are owned by this object and must not be used after this call.
     */
    public void onDestroy() {

        clearAll();
        // A snapshot is iterated so recycling does not walk the live cache while it is changed.
        Map<String, Bitmap> maps = bitmapLruCache.snapshot();
        for (String key : maps.keySet()) {
            Bitmap bitmap = maps.get(key);
            bitmap.recycle();

        }
        try {
            if (bitmapLruCache.size() > 0) {
                bitmapLruCache.evictAll();
            }

        } catch (Exception e) {
        }

    }

    /**
     * Get the Max memory of device and cache the bitmap
     */
    LruCache<String, Bitmap> bitmapLruCache;

    /**
     * The context must provide the activity service. Both arguments are kept for the object's
     * whole life.
     */
    public RegionClusterMarkerPoiRendererManager(Context context, PoiRenderCallback callback) {
        mContext = context;
        this.callback = callback;
        final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // getMemoryClass is in megabytes, so this is one eighth of the app heap in bytes. For 256
        // MB that is 33554432 bytes.
        final int cacheSize = 1024 * 1024 * memClass / 8;
        bitmapLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in bytes to match the byte-based limit, not counted one per
                // entry.
                return value.getByteCount();
            }
        };


    }


    /**
     * The first bitmap stored for an id wins. A later bitmap with the same id is not stored and
     * stays with the caller.
     */
    public void cache(String id, Bitmap bitmap) {
        synchronized (bitmapLruCache) {
            if (bitmapLruCache.get(id) == null) {
                bitmapLruCache.put(id, bitmap);
            }
        }
    }

    /**
     * Returns the cached bitmap for the id, or null if it was never stored or has been evicted. A
     * hit also makes the entry most recently used.
     */
    public Bitmap take(String src) {
        synchronized (bitmapLruCache) {

            return bitmapLruCache.get(src);
        }
    }
}

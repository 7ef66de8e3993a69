/*
 * Builds and shows a panel that lists the steps of an indoor route: a start button, views for the
 * segment boundaries inside the route, then an arrow and an end button, with a distance and time
 * summary above them. show inflates or reuses the binding, fills the layout and fires the listener
 * once for the first item. Clicks on the start button, end button or a segment view send an item,
 * a position and a point to the listener, then reset and highlight views through IndoorMapHelper
 * using the shared icon-to-type map. A delayed task appends the arrow and end button, and a
 * generation counter makes sure only the task from the latest show call adds them. dispose drops
 * the binding, so the next show inflates a new one.
 */
package where.place.poc.view.renderers;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.annimon.stream.Stream;
import com.google.android.gms.maps.model.LatLng;
import com.torrevia.maputils.R;
import com.torrevia.maputils.databinding.EndRouteBinding;
import com.torrevia.maputils.databinding.RoutesPanelBinding;
import com.torrevia.maputils.databinding.StartRouteBinding;

import java.util.HashMap;
import java.util.List;

import where.place.poc.language.Functions;
import where.place.poc.modelproxies.DropPinProxy;
import where.place.poc.modelproxies.FloorModelProxy;
import where.place.poc.modelproxies.IndoorDirectionModelProxy;
import where.place.poc.modelproxies.MarkersProxy;
import where.place.poc.modelproxies.PoiModelProxy;
import where.place.poc.view.renderers.utils.ConstantsOfRenders;
import where.place.poc.view.renderers.utils.IndoorMapHelper;

public class RoutesPanelRenderer implements Renderer{

    /**
     * Replaced on each show call. The click lambdas read this field rather than a captured value,
     * so views built earlier report to the most recent listener.
     */
    private OnRoutingItemClickListener listener;
    /**
     * Links each segment's circle icon to its POI type so that IndoorMapHelper can reset and
     * highlight items. Entries are added here, one per drawn view, and dropped when the layout is
     * cleared.
     */
    private HashMap<ImageView, String> mStairHashMap = new HashMap<>();
    /**
     * Incremented by every show call. The delayed runnable compares the value it captured against
     * this field to detect that a newer show call has superseded it.
     */
    private int showGeneration;
    /**
     * Null until the first show call and again after dispose. While it is null, hide and clear
     * leave views alone.
     */
    private RoutesPanelBinding   routesUiBinding;

    /**
     * Start clicks and start-side segment views pass position 0. End-side segment views pass their
     * index in the list, and the end button passes the last index.
     */
    public interface OnRoutingItemClickListener {
        void onRoutingItemClick(IndoorDirectionModelProxy routingItem, int selectPos, LatLng point);
    }

    @Override
    public void hide() {
        // Only hides the panel. Its child views and mStairHashMap stay in place for the next show
        // call.
        if(routesUiBinding != null){
            routesUiBinding.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void clear() {
        if(routesUiBinding != null){
            routesUiBinding.descriptionRoutingLayout.removeAllViews();
        }
        mStairHashMap.clear();
    }

    @Override
    public void dispose() {
        clear();
        routesUiBinding = null;
    }

    /**
     * A reused root is detached from any former parent first, because the addView in show throws
     * IllegalStateException for a view that still has a parent.
     */
    private void init(Context context) {
        if(routesUiBinding == null){
            routesUiBinding = RoutesPanelBinding.inflate(LayoutInflater.from(context));
        } else {
            if(routesUiBinding.getRoot().getParent() != null) {
                ((ViewGroup)routesUiBinding.getRoot().getParent()).removeView(routesUiBinding.getRoot());
            }
        }
    }

    /**
     * routingItems must not be empty, since the last item is read unconditionally. Calling show
     * again rebuilds the content from scratch.
     */
    public void show(ViewGroup viewGroup, List<? extends IndoorDirectionModelProxy> routingItems, final OnRoutingItemClickListener listener){
        Context context = viewGroup.getContext();
        init(context);

        this.listener = listener;
        ConstraintLayout rootView = routesUiBinding.getRoot();
        rootView.setVisibility(View.VISIBLE);
        viewGroup.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        float distance;
        float time;
        // Clears the views and icon map left by an earlier show so that entries do not pile up.
        routesUiBinding.descriptionRoutingLayout.removeAllViews();
        mStairHashMap.clear();
        StartRouteBinding startRouteBinding = StartRouteBinding.inflate(LayoutInflater.from(context));
        EndRouteBinding endRouteBinding = EndRouteBinding.inflate(LayoutInflater.from(context));
        routesUiBinding.descriptionRoutingLayout.addView(startRouteBinding.getRoot());
        distance = 0;
        time = 0;

        // The panel title always uses the destination of the last item.
        PoiModelProxy destPoi = routingItems.get(routingItems.size() - 1).getDestPoi();

        // Each item contributes its end-side view unless it is last, and its start-side view
        // unless it is first. For items A, B and C the order is A-end, B-start, B-end, C-start. A
        // single item adds no segment views and only contributes its totals.
        if (routingItems.size() > 1) {
            int index = -1;
            for (IndoorDirectionModelProxy routingItem : routingItems) {
                index++;
                View firstFloorView = index != 0 ? drawViewOfIndoorDirection(context, routingItem, true, index) : null;
                View secondFloorView = index != routingItems.size() - 1 ? drawViewOfIndoorDirection(context, routingItem, false, index) : null;

                if (index == 0) {
                    if (secondFloorView != null) {
                        routesUiBinding.descriptionRoutingLayout.addView(secondFloorView);
                    }
                } else if (index == routingItems.size() - 1) {
                    if (firstFloorView != null) {
                        routesUiBinding.descriptionRoutingLayout.addView(firstFloorView);
                    }
                } else {
                    if (firstFloorView != null) {
                        routesUiBinding.descriptionRoutingLayout.addView(firstFloorView);
                    }
                    if (secondFloorView != null) {
                        routesUiBinding.descriptionRoutingLayout.addView(secondFloorView);
                    }
                }
                // The totals sum every item, including items whose markers are null and therefore
                // draw no view.
                distance += routingItem.getDistance();
                time += routingItem.getTime();

            }
        }else{
            distance += routingItems.get(0).getDistance();
            time += routingItems.get(0).getTime();
        }

        // Captured before posting so that the runnable can tell whether it belongs to the latest
        // show call.
        final int generation = ++showGeneration;
        // Runs 100 ms later on the calling thread's looper. It returns early if dispose has run or
        // a newer show has started. Without this check it would append a second arrow and end
        // button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (routesUiBinding == null || generation != showGeneration) {
                    return;
                }
                // The left and right shadows appear only when the scroll view's content can
                // scroll.
                if (IndoorMapHelper.canScroll(routesUiBinding.scrollRoutingContentSv)) {
                    routesUiBinding.shadownLeft.setVisibility(View.VISIBLE);
                    routesUiBinding.shadownRight.setVisibility(View.VISIBLE);
                } else {
                    routesUiBinding.shadownLeft.setVisibility(View.GONE);
                    routesUiBinding.shadownRight.setVisibility(View.GONE);
                }

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(IndoorMapHelper.getPixelsFromDp(context, 20),
                        IndoorMapHelper.getPixelsFromDp(context, 20)));
                imageView.setImageResource(R.drawable.vector_arrow);

                ((LinearLayout.LayoutParams) imageView.getLayoutParams()).rightMargin =
                        IndoorMapHelper.getPixelsFromDp(context, 20);

                // With a single item, no segment views sit between the start button and the arrow,
                // so the arrow also gets a 20 dp left margin.
                if (routingItems.size() == 1) {
                    ((LinearLayout.LayoutParams) imageView.getLayoutParams()).leftMargin =
                            IndoorMapHelper.getPixelsFromDp(context, 20);
                }

                // Appended after the segment views, which places the end button last.
                routesUiBinding.descriptionRoutingLayout.addView(imageView);
                routesUiBinding.descriptionRoutingLayout.addView(endRouteBinding.getRoot());
            }
        }, 100);

        StringBuilder builder = new StringBuilder();
        // The values are formatted with the default locale. For example, a distance of 12.5 and a
        // time of 0.333 give "12.50 <meter>-0.33 <minute>", with the unit words taken from
        // localized strings.
        builder.append(String.format("%.2f", distance)).append(" ").append(Functions.getLocalizedString(context, R.string.meter))
                .append("-").append(String.format("%.2f", time)).append(" ").append(Functions.getLocalizedString(context, R.string.minute_in_route));
        routesUiBinding.routeInfo.setText(builder.toString());
        StringBuilder titleDes = new StringBuilder();
        // A dropped pin has no useful name of its own, so the name of its nearest POI is used
        // instead.
        String destName = destPoi instanceof DropPinProxy
                ? ((DropPinProxy) destPoi).getNearestPoi().getName() : destPoi.getName();
        titleDes.append(Functions.getLocalizedString(context, R.string.route_to)).append(" ").append(destName);
        routesUiBinding.routeDes.setText(titleDes.toString());
        // The title text is still set even though the view is hidden.
        routesUiBinding.routeDes.setVisibility(View.GONE);

        // Sends the listener the first item and its starting POI location, then clears every
        // highlight and marks the start button.
        startRouteBinding.startBtn.setOnClickListener(e -> {
            if (RoutesPanelRenderer.this.listener != null) {
                RoutesPanelRenderer.this.listener.onRoutingItemClick(routingItems.get(0), 0, routingItems.get(0).getFromPoi().getLocation());
            }
            IndoorMapHelper.setDefaultViewRoutingItem(routesUiBinding.descriptionRoutingLayout, mStairHashMap);
            IndoorMapHelper.setSelectedBeginOrEnd(startRouteBinding.startBtn, 0);
        });

        // Highlights are reset before the listener runs, which is the reverse of the order used by
        // the start button.
        endRouteBinding.endBtn.setOnClickListener(e -> {
            IndoorMapHelper.setDefaultViewRoutingItem(routesUiBinding.descriptionRoutingLayout, mStairHashMap);

            if (RoutesPanelRenderer.this.listener != null) {
                RoutesPanelRenderer.this.listener.onRoutingItemClick(routingItems.get(routingItems.size() - 1),
                        routingItems.size() - 1, routingItems.get(routingItems.size() - 1).getDestPoi().getLocation());
            }
            IndoorMapHelper.setSelectedBeginOrEnd(endRouteBinding.endBtn, routingItems.size() - 1);
        });


        // Selects the start as soon as show runs, so the listener fires once without any click.
        if (RoutesPanelRenderer.this.listener != null) {
            RoutesPanelRenderer.this.listener.onRoutingItemClick(routingItems.get(0), 0, routingItems.get(0).getFromPoi().getLocation());
        }
        IndoorMapHelper.setDefaultViewRoutingItem(routesUiBinding.descriptionRoutingLayout, mStairHashMap);
        IndoorMapHelper.setSelectedBeginOrEnd(startRouteBinding.startBtn, 0);
    }

    /**
     * Returns null when the item has no markers; the caller then skips the view. If isFirst is
     * true, the view describes the start POI of the item; otherwise it describes the end POI.
     */
    private View drawViewOfIndoorDirection(Context context, IndoorDirectionModelProxy routingItem, boolean isFirst, int position) {
        MarkersProxy markers = routingItem.getMarkers();
        if (markers == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.content_routing_item, null, false);
        LinearLayout infoLayout = view.findViewById(R.id.info_routing_layout);
        TextView tvLevelName = view.findViewById(R.id.floor_name);
        TextView tvVenueName = view.findViewById(R.id.venue_name);
        TextView tvMoreInfo = view.findViewById(R.id.more_info_routing);
        ImageView imgCircle = view.findViewById(R.id.stair_type_cir);
        ImageView imgArrowStair = view.findViewById(R.id.arrow_stair_img);
        String poiTypeStart = null;
        String poiTypeEnd = null;
        if (routingItem.getMarkers().getStartPoi() != null) {
            poiTypeStart = routingItem.getMarkers().getStartPoi().getPoiType();
        }
        if (routingItem.getMarkers().getEndPoi() != null) {
            poiTypeEnd = routingItem.getMarkers().getEndPoi().getPoiType();
        }

        String poiType = isFirst ? poiTypeStart : poiTypeEnd;
        // The type may be null when the chosen POI is missing. IndoorMapHelper later reads this
        // map to restore or highlight each circle icon.
        this.mStairHashMap.put(imgCircle, poiType);

        // Looks up the icon for the stored type and falls back to the "poi_default" entry when the
        // type has no icon.
        Integer ressourcePoiTypeIdInit = ConstantsOfRenders.POI_TYPE_ICON.TYPE_ICON_MAP.get(mStairHashMap.get(imgCircle));

        if (ressourcePoiTypeIdInit == null) {
            ressourcePoiTypeIdInit = ConstantsOfRenders.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default");
        }
        if (ressourcePoiTypeIdInit == null) {
            ressourcePoiTypeIdInit = ConstantsOfRenders.POI_TYPE_ICON.TYPE_ICON_MAP.get("poi_default");
        }
        imgCircle.setImageResource(ressourcePoiTypeIdInit);

        // Expects at least one node. The first node's floor names the view.
        FloorModelProxy floor = routingItem.getNodesOnRouting().get(0).getParentFloor();

        // The view is labelled with the floor of the first node, even for the end-side view.
        String levelName = RoutesPanelRenderer.getName(floor, context);
        String levelNamePOI = levelName;

        if (isFirst) {
            // For example, a start POI named "Stairs A" on level 2 gives "Stairs A(" + the
            // localized floor word + " 2)". Without a POI, only the floor name is shown.
            levelNamePOI = poiTypeStart != null ? routingItem.getMarkers().getStartPoi().getName() + "(" + levelName + ")" : levelName;
        } else {
            levelNamePOI = poiTypeEnd != null ? routingItem.getMarkers().getEndPoi().getName() + "(" + levelName + ")" : levelName;
        }

        tvLevelName.setText(levelNamePOI);
        tvVenueName.setText(routingItem.getNodesOnRouting().get(0).getParentFloor().getParentVenue().getName());

        tvMoreInfo.setVisibility(View.GONE);

        // The tag is built from the floor id, so two views on the same floor share the same tag.
        view.setTag("routing_item_" + floor.getId());

        // The start-side view focuses on the first node and the end-side view on the last node. A
        // route with one node gives the same point for both.
        final LatLng firstNode = routingItem.getNodesOnRouting().get(0).getLocation();
        final LatLng secondNode = routingItem.getNodesOnRouting().get(routingItem.getNodesOnRouting().size() - 1).getLocation();
        infoLayout.setOnClickListener(e -> {
            if (isFirst) {
                if (RoutesPanelRenderer.this.listener != null) {
                    RoutesPanelRenderer.this.listener.onRoutingItemClick(routingItem, 0, firstNode);
                }
            } else {
                if (RoutesPanelRenderer.this.listener != null) {
                    RoutesPanelRenderer.this.listener.onRoutingItemClick(routingItem, position, secondNode);
                }
            }
            IndoorMapHelper.setDefaultViewRoutingItem(routesUiBinding.descriptionRoutingLayout, mStairHashMap);
            // After the other views have been reset, only this view is highlighted.
            IndoorMapHelper.setSelectedRoutingItem(view, mStairHashMap, 1);
        });

        return view;
    }

    /**
     * Positive levels give the localized floor word followed by the level. Level 0 and below count
     * as basements.
     */
    private static String getName(FloorModelProxy floorModel, Context context) {
        List<? extends FloorModelProxy> floorModelList = floorModel.getParentVenue().getFloorModelList();
        String name = "";
        if (floorModel.getLevel() > 0) {
            name = Functions.getLocalizedString(context, R.string.floor) + " " + floorModel.getLevel();
        } else {
            long countBasement = 0;
            try {
                // Counts floors at level 0 or below, using java.util streams on API 24 and later
                // and the annimon Stream backport on older versions.
                countBasement = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? floorModelList.stream().filter(l -> l.getLevel() <= 0).count()
                        : Stream.of(floorModelList).filter(l -> l.getLevel() <= 0).count();
            } catch (Exception e) {
                // counting failed; basement number is left out
            }
            String sub = "";
            // Basements are numbered only when there are two or more of them. Level 0 becomes 1
            // and level -1 becomes 2. A single basement gives the basement word followed by a
            // trailing space.
            if (countBasement > 1) {
                sub += Math.abs(floorModel.getLevel()) + 1;
            }
            name = new StringBuilder().append(Functions.getLocalizedString(context, R.string.basement)).append(" ")
                    .append(sub).toString();
        }

        return name;
    }
}

/*
 * Wraps the map screen's view tree in an object holding typed, non-null references to its map,
 * sliding panel, floor list and header views, plus a nested binding for the search area. inflate
 * turns the layout into views and passes the root to bind. bind also accepts a tree that was
 * inflated elsewhere, and it resolves every required child before the private constructor runs. If
 * a child is absent, bind stops with a NullPointerException that names it, so no instance ever
 * holds a null view.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import place.where.aeon.R;

public final class ActivityMapsBinding implements ViewBinding {
  /**
   * This is the same object as activityMapsLayout, because bind passes the root for both
   * arguments, so either reference may be used.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityMapsLayout;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final RecyclerView floorPickerRecycleView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView headerRoutingBarClose;

  @NonNull
  public final MapView mapView;

  /**
   * This holds a nested binding built from the view found under search_poi_layout, not the raw
   * view, so that view's own children are reached through it.
   */
  @NonNull
  public final SearchPoiViewBinding searchPoiLayout;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private ActivityMapsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityMapsLayout, @NonNull LinearLayout dragView,
      @NonNull RecyclerView floorPickerRecycleView, @NonNull RelativeLayout header,
      @NonNull ImageView headerRoutingBarClose, @NonNull MapView mapView,
      @NonNull SearchPoiViewBinding searchPoiLayout,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.activityMapsLayout = activityMapsLayout;
    this.dragView = dragView;
    this.floorPickerRecycleView = floorPickerRecycleView;
    this.header = header;
    this.headerRoutingBarClose = headerRoutingBarClose;
    this.mapView = mapView;
    this.searchPoiLayout = searchPoiLayout;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so parent only supplies layout
   * parameters. The root is then added by hand, which means passing true requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the id that failed. When
    // several views are absent, only the first one in this order is reported.
    int id;
    missingId: {
      // The root is this layout, so it is cast rather than searched for, since findChildViewById
      // only looks below the root. A root of any other type throws ClassCastException here.
      CoordinatorLayout activityMapsLayout = (CoordinatorLayout) rootView;

      id = R.id.dragView;
      LinearLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.floor_picker_recycle_view;
      RecyclerView floorPickerRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerRecycleView == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_routing_bar_close;
      ImageView headerRoutingBarClose = ViewBindings.findChildViewById(rootView, id);
      if (headerRoutingBarClose == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.search_poi_layout;
      View searchPoiLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPoiLayout == null) {
        break missingId;
      }
      SearchPoiViewBinding binding_searchPoiLayout = SearchPoiViewBinding.bind(searchPoiLayout);

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      return new ActivityMapsBinding((CoordinatorLayout) rootView, activityMapsLayout, dragView,
          floorPickerRecycleView, header, headerRoutingBarClose, mapView, binding_searchPoiLayout,
          slidingLayout);
    }
    // This is reached only through a break. For example, if every view except sliding_layout is
    // found, id equals R.id.sliding_layout and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

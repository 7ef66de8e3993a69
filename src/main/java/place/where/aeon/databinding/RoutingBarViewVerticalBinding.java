/*
 * Holds typed references into the routing_bar_view_vertical layout, whose RelativeLayout root also
 * serves as routingBarLayout. The inflate overloads inflate the layout and hand the root to bind.
 * bind finds the five required children in a fixed order and constructs the binding only when all
 * of them are present; otherwise it throws with the first missing ID.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class RoutingBarViewVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeRoute;

  /**
   * A RecyclerView child, found and held like the others; bind does not set an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView newRouteList;

  @NonNull
  public final LinearLayout routeList;

  /**
   * Set to the root itself, not to a child found by lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout routingBarLayout;

  @NonNull
  public final TextView routingBarTotalDistance;

  @NonNull
  public final TextView routingBarTotalTime;

  private RoutingBarViewVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeRoute, @NonNull RecyclerView newRouteList,
      @NonNull LinearLayout routeList, @NonNull RelativeLayout routingBarLayout,
      @NonNull TextView routingBarTotalDistance, @NonNull TextView routingBarTotalTime) {
    this.rootView = rootView;
    this.closeRoute = closeRoute;
    this.newRouteList = newRouteList;
    this.routeList = routeList;
    this.routingBarLayout = routingBarLayout;
    this.routingBarTotalDistance = routingBarTotalDistance;
    this.routingBarTotalTime = routingBarTotalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutingBarViewVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutingBarViewVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching afterwards keeps the
    // returned view as the new root, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.routing_bar_view_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutingBarViewVerticalBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is updated before each lookup so that, after a break, it names the first missing child.
    // For example, with close_route present and new_route_list absent, the message reports
    // new_route_list and route_list is never searched.
    missingId: {
      id = R.id.close_route;
      ImageView closeRoute = ViewBindings.findChildViewById(rootView, id);
      if (closeRoute == null) {
        break missingId;
      }

      id = R.id.new_route_list;
      RecyclerView newRouteList = ViewBindings.findChildViewById(rootView, id);
      if (newRouteList == null) {
        break missingId;
      }

      id = R.id.route_list;
      LinearLayout routeList = ViewBindings.findChildViewById(rootView, id);
      if (routeList == null) {
        break missingId;
      }

      RelativeLayout routingBarLayout = (RelativeLayout) rootView;

      id = R.id.routing_bar_total_distance;
      TextView routingBarTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (routingBarTotalDistance == null) {
        break missingId;
      }

      id = R.id.routing_bar_total_time;
      TextView routingBarTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (routingBarTotalTime == null) {
        break missingId;
      }

      return new RoutingBarViewVerticalBinding((RelativeLayout) rootView, closeRoute, newRouteList,
          routeList, routingBarLayout, routingBarTotalDistance, routingBarTotalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

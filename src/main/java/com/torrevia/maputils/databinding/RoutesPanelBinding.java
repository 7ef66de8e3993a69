/*
 * Wraps the routes_panel layout, whose root is a ConstraintLayout, in an object that holds typed
 * references to the root and its named child views, so callers reach the start and end buttons,
 * route texts and scroll area without repeated lookups. Callers get an instance from inflate,
 * which inflates the layout and then delegates to bind, or call bind directly on a view that is
 * already inflated. bind looks up each required child in turn and throws if any one is absent, so
 * a returned instance has every field set.
 */
package com.torrevia.maputils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.maputils.R;

public final class RoutesPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout descriptionRoutingLayout;

  @NonNull
  public final ImageButton endBtn;

  @NonNull
  public final RelativeLayout middleBtns;

  @NonNull
  public final TextView routeDes;

  @NonNull
  public final TextView routeInfo;

  /**
   * Same object as rootView, because bind fills it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout routesFrag;

  @NonNull
  public final HorizontalScrollView scrollRoutingContentSv;

  @NonNull
  public final View shadownLeft;

  @NonNull
  public final View shadownRight;

  @NonNull
  public final ImageButton startBtn;

  private RoutesPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout descriptionRoutingLayout, @NonNull ImageButton endBtn,
      @NonNull RelativeLayout middleBtns, @NonNull TextView routeDes, @NonNull TextView routeInfo,
      @NonNull ConstraintLayout routesFrag, @NonNull HorizontalScrollView scrollRoutingContentSv,
      @NonNull View shadownLeft, @NonNull View shadownRight, @NonNull ImageButton startBtn) {
    this.rootView = rootView;
    this.descriptionRoutingLayout = descriptionRoutingLayout;
    this.endBtn = endBtn;
    this.middleBtns = middleBtns;
    this.routeDes = routeDes;
    this.routeInfo = routeInfo;
    this.routesFrag = routesFrag;
    this.scrollRoutingContentSv = scrollRoutingContentSv;
    this.shadownLeft = shadownLeft;
    this.shadownRight = shadownRight;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutesPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutesPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding the root to it; the add happens below, and only when asked for.
    View root = inflater.inflate(R.layout.routes_panel, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutesPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, and any miss breaks out of this labeled block, so
    // after the block id names the first required view that was not found; when all are found the
    // method returns from inside the block.
    missingId: {
      id = R.id.description_routing_layout;
      // findChildViewById searches the descendants under rootView, so views nested inside
      // middleBtns or the scroll view are found as well.
      LinearLayout descriptionRoutingLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRoutingLayout == null) {
        break missingId;
      }

      id = R.id.end_btn;
      ImageButton endBtn = ViewBindings.findChildViewById(rootView, id);
      if (endBtn == null) {
        break missingId;
      }

      id = R.id.middle_btns;
      RelativeLayout middleBtns = ViewBindings.findChildViewById(rootView, id);
      if (middleBtns == null) {
        break missingId;
      }

      id = R.id.route_des;
      TextView routeDes = ViewBindings.findChildViewById(rootView, id);
      if (routeDes == null) {
        break missingId;
      }

      id = R.id.route_info;
      TextView routeInfo = ViewBindings.findChildViewById(rootView, id);
      if (routeInfo == null) {
        break missingId;
      }

      // The root itself serves as routesFrag, and the cast throws ClassCastException unless
      // rootView is a ConstraintLayout.
      ConstraintLayout routesFrag = (ConstraintLayout) rootView;

      id = R.id.scroll_routing_content_sv;
      HorizontalScrollView scrollRoutingContentSv = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoutingContentSv == null) {
        break missingId;
      }

      id = R.id.shadown_left;
      View shadownLeft = ViewBindings.findChildViewById(rootView, id);
      if (shadownLeft == null) {
        break missingId;
      }

      id = R.id.shadown_right;
      View shadownRight = ViewBindings.findChildViewById(rootView, id);
      if (shadownRight == null) {
        break missingId;
      }

      id = R.id.start_btn;
      ImageButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      return new RoutesPanelBinding((ConstraintLayout) rootView, descriptionRoutingLayout, endBtn,
          middleBtns, routeDes, routeInfo, routesFrag, scrollRoutingContentSv, shadownLeft,
          shadownRight, startBtn);
    }
    // Reached only through a break. It turns the numeric ID into its resource name for the
    // message, so a failed end button lookup gives a name ending in end_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

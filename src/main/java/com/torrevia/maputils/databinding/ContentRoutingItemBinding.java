/*
 * Wraps a LinearLayout root and six child views (two ImageViews, three TextViews and a nested
 * LinearLayout) in typed final fields. Either inflate overload builds the tree from
 * R.layout.content_routing_item and hands the root to bind, which is the only caller of the
 * private constructor. bind looks the six ids up one by one and stops at the first absent one, so
 * a constructed binding never holds a null field.
 */
package com.torrevia.maputils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.maputils.R;

public final class ContentRoutingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowStairImg;

  @NonNull
  public final TextView floorName;

  @NonNull
  public final LinearLayout infoRoutingLayout;

  @NonNull
  public final TextView moreInfoRouting;

  @NonNull
  public final ImageView stairTypeCir;

  @NonNull
  public final TextView venueName;

  private ContentRoutingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowStairImg, @NonNull TextView floorName,
      @NonNull LinearLayout infoRoutingLayout, @NonNull TextView moreInfoRouting,
      @NonNull ImageView stairTypeCir, @NonNull TextView venueName) {
    this.rootView = rootView;
    this.arrowStairImg = arrowStairImg;
    this.floorName = floorName;
    this.infoRoutingLayout = infoRoutingLayout;
    this.moreInfoRouting = moreInfoRouting;
    this.stairTypeCir = stairTypeCir;
    this.venueName = venueName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRoutingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container and
    // placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoutingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the parent generate layout params without
    // attaching the root. The addView below attaches it once when asked, and throws a
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.content_routing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRoutingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which id the
      // exception reports. For example, if floor_name and venue_name are both absent, the message
      // names floor_name.
      id = R.id.arrow_stair_img;
      ImageView arrowStairImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowStairImg == null) {
        break missingId;
      }

      id = R.id.floor_name;
      TextView floorName = ViewBindings.findChildViewById(rootView, id);
      if (floorName == null) {
        break missingId;
      }

      id = R.id.info_routing_layout;
      LinearLayout infoRoutingLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoRoutingLayout == null) {
        break missingId;
      }

      id = R.id.more_info_routing;
      TextView moreInfoRouting = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoRouting == null) {
        break missingId;
      }

      id = R.id.stair_type_cir;
      ImageView stairTypeCir = ViewBindings.findChildViewById(rootView, id);
      if (stairTypeCir == null) {
        break missingId;
      }

      id = R.id.venue_name;
      TextView venueName = ViewBindings.findChildViewById(rootView, id);
      if (venueName == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind is given a root of another
      // type.
      return new ContentRoutingItemBinding((LinearLayout) rootView, arrowStairImg, floorName,
          infoRoutingLayout, moreInfoRouting, stairTypeCir, venueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

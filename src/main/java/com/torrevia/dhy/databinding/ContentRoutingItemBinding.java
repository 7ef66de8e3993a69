/*
 * Holds typed references to the views of the content_routing_item layout: a LinearLayout root with
 * two ImageViews, three TextViews and an inner LinearLayout. Instances come from inflate, which
 * builds the layout and hands it to bind, or from bind given a view inflated elsewhere. bind looks
 * up every child by id before constructing anything, so an instance exists only when all six
 * children were found.
 */
package com.torrevia.dhy.databinding;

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

import com.torrevia.dhy.R;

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

  /**
   * Private, so bind is the only path to an instance and each field has passed its null check
   * first.
   */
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
    // Passes a null parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoutingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attachToRoot
    // stays false so the call returns the inflated root itself rather than the parent, and
    // attaching is then done by hand.
    View root = inflater.inflate(R.layout.content_routing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing a child is still added to the parent before
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ContentRoutingItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed; e.g. if
    // arrow_stair_img is found but floor_name is not, id is R.id.floor_name when the block exits.
    missingId: {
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

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child was found.
      return new ContentRoutingItemBinding((LinearLayout) rootView, arrowStairImg, floorName,
          infoRoutingLayout, moreInfoRouting, stairTypeCir, venueName);
    }
    // getResourceName turns the numeric id into a name such as package:id/floor_name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the content_routing_itemv2 layout, a LinearLayout root whose nine children include a
 * RelativeLayout and a second venue TextView beside the views of the first routing row. bind
 * resolves every child before the private constructor runs, and both inflate overloads end in
 * bind. Lookups run in alphabetical order of field name and stop at the first miss, so only one
 * missing view is reported even if several are absent.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

/**
 * Every public field is final and set once, so a binding always points at the same view objects it
 * was built with.
 */
public final class ContentRoutingItemv2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowLeftImg;

  @NonNull
  public final ImageView arrowStairImg;

  @NonNull
  public final TextView floorName;

  @NonNull
  public final LinearLayout infoRoutingLayout;

  @NonNull
  public final TextView moreInfoRouting;

  @NonNull
  public final RelativeLayout rightSide;

  @NonNull
  public final ImageView stairTypeCir;

  @NonNull
  public final TextView venueName;

  /**
   * Looked up by its own id, venue_name2, and kept apart from venueName; the two never refer to
   * the same view unless the layout gives both ids to one view.
   */
  @NonNull
  public final TextView venueName2;

  /**
   * Takes the already checked views in the same order bind finds them.
   */
  private ContentRoutingItemv2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowLeftImg, @NonNull ImageView arrowStairImg,
      @NonNull TextView floorName, @NonNull LinearLayout infoRoutingLayout,
      @NonNull TextView moreInfoRouting, @NonNull RelativeLayout rightSide,
      @NonNull ImageView stairTypeCir, @NonNull TextView venueName, @NonNull TextView venueName2) {
    this.rootView = rootView;
    this.arrowLeftImg = arrowLeftImg;
    this.arrowStairImg = arrowStairImg;
    this.floorName = floorName;
    this.infoRoutingLayout = infoRoutingLayout;
    this.moreInfoRouting = moreInfoRouting;
    this.rightSide = rightSide;
    this.stairTypeCir = stairTypeCir;
    this.venueName = venueName;
    this.venueName2 = venueName2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRoutingItemv2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoutingItemv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, which keeps the return value
    // the inflated root; the parent is only used to build its layout params.
    View root = inflater.inflate(R.layout.content_routing_itemv2, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a layout that fails the checks below is already in the
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRoutingItemv2Binding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    // With nine lookups, the missing view reported is the earliest in order; e.g. if both
    // rightSide and venue_name2 are absent, the break happens at rightSide with id equal to
    // R.id.rightSide, and venue_name2 is never checked.
    missingId: {
      id = R.id.arrow_left_img;
      ImageView arrowLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeftImg == null) {
        break missingId;
      }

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

      // This id keeps its camel-case spelling unlike the other ids, so a renamed layout id must be
      // matched here exactly.
      id = R.id.rightSide;
      RelativeLayout rightSide = ViewBindings.findChildViewById(rootView, id);
      if (rightSide == null) {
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

      id = R.id.venue_name2;
      TextView venueName2 = ViewBindings.findChildViewById(rootView, id);
      if (venueName2 == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; another root type fails with
      // ClassCastException after all children have been found.
      return new ContentRoutingItemv2Binding((LinearLayout) rootView, arrowLeftImg, arrowStairImg,
          floorName, infoRoutingLayout, moreInfoRouting, rightSide, stairTypeCir, venueName,
          venueName2);
    }
    // Resolves the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a LinearLayout root and nine child views, including a RelativeLayout and a nested
 * LinearLayout, in typed final fields. inflate builds the tree from
 * R.layout.content_routing_itemv2 and passes it to bind, which resolves each id in turn and alone
 * calls the private constructor. A failed lookup ends bind with a NullPointerException naming the
 * missing id, so no partly filled binding is ever returned.
 */
package com.torrevia.maputils.databinding;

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

import com.torrevia.maputils.R;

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
   * venueName2 is bound from its own id, venue_name2, separately from venueName, and both must be
   * present.
   */
  @NonNull
  public final TextView venueName2;

  private ContentRoutingItemv2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowLeftImg, @NonNull ImageView arrowStairImg,
      @NonNull TextView floorName, @NonNull LinearLayout infoRoutingLayout,
      @NonNull TextView moreInfoRouting, @NonNull RelativeLayout rightSide,
      @NonNull ImageView stairTypeCir, @NonNull TextView venueName,
      @NonNull TextView venueName2) {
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
    // Delegates with a null parent and no attaching, leaving placement of the returned root to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoutingItemv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving parent lets the parent generate layout params without
    // attaching the root. The addView below attaches it once when asked, and throws a
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.content_routing_itemv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRoutingItemv2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The nine lookups run in a fixed order, and the first null jumps to the throw with id still
      // holding that lookup's value. For example, a layout lacking both rightSide and venue_name2
      // reports rightSide.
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

      id = R.id.rightSide;
      // findChildViewById is generic, so the RelativeLayout type comes from this declaration, and
      // a view of another class under this id fails here with ClassCastException.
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

      // The root cast to LinearLayout is checked only at runtime and throws ClassCastException for
      // other root types.
      return new ContentRoutingItemv2Binding((LinearLayout) rootView, arrowLeftImg,
          arrowStairImg, floorName, infoRoutingLayout, moreInfoRouting, rightSide, stairTypeCir,
          venueName, venueName2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

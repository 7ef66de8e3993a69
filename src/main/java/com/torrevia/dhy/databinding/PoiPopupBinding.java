/*
 * Gives typed access to the poi_popup layout's root ConstraintLayout and four child views:
 * from_img, info_img, title_poi and to_img. Either inflate overload inflates the layout and hands
 * the root to bind, which checks each id in turn and constructs the binding only when none is
 * missing.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

/**
 * @noinspection ALL
 */
public final class PoiPopupBinding implements ViewBinding {
  /**
   * Returned through getRoot with the narrower ConstraintLayout type; it is the inflated root
   * itself, not a child located by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fromImg;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final TextView titlePoi;

  @NonNull
  public final ImageView toImg;

  private PoiPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fromImg,
      @NonNull ImageView infoImg, @NonNull TextView titlePoi, @NonNull ImageView toImg) {
    this.rootView = rootView;
    this.fromImg = fromImg;
    this.infoImg = infoImg;
    this.titlePoi = titlePoi;
    this.toImg = toImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.poi_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.from_img;
      ImageView fromImg = ViewBindings.findChildViewById(rootView, id);
      if (fromImg == null) {
        break missingId;
      }

      id = R.id.info_img;
      ImageView infoImg = ViewBindings.findChildViewById(rootView, id);
      if (infoImg == null) {
        break missingId;
      }

      id = R.id.title_poi;
      TextView titlePoi = ViewBindings.findChildViewById(rootView, id);
      if (titlePoi == null) {
        break missingId;
      }

      id = R.id.to_img;
      ImageView toImg = ViewBindings.findChildViewById(rootView, id);
      if (toImg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root throws
      // ClassCastException here, and only after all four lookups pass.
      return new PoiPopupBinding((ConstraintLayout) rootView, fromImg, infoImg, titlePoi, toImg);
    }
    // getResourceName turns the int id back into its full name, so a missing to_img is reported by
    // name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

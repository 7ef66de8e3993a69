/*
 * Wraps a ConstraintLayout root with three ImageViews and a TextView in typed final fields. Either
 * inflate overload builds R.layout.marker_poi and hands the root to bind, which resolves from_img,
 * info_img, title_poi and to_img in that order and is the only caller of the private constructor.
 * Its fields and lookup order match MarkerPoiFullBinding; only the inflated layout differs.
 */
package com.torrevia.maputils.databinding;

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

import com.torrevia.maputils.R;

public final class MarkerPoiBinding implements ViewBinding {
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

  private MarkerPoiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fromImg,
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
  public static MarkerPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so a non-null parent only supplies layout params and
    // addView below attaches it once. If attachToParent is true with a null parent, addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.marker_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerPoiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error message. If info_img and to_img are both absent, id still
      // holds info_img when the block is left, so info_img is the name reported.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even with all
      // four children present.
      return new MarkerPoiBinding((ConstraintLayout) rootView, fromImg, infoImg, titlePoi, toImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

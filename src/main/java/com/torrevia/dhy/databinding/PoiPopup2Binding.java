/*
 * Gives typed access to the poi_popup2 layout: a root ConstraintLayout plus five child views held
 * in final fields. Both inflate overloads end in bind, which finds each child by id under the root
 * and builds the object only when all five exist, else throws naming the first id not found. The
 * constructor is private and called only from bind, so every instance holds non-null views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

/**
 * @noinspection ALL
 */
public final class PoiPopup2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView fromImg;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final TextView titlePoi;

  @NonNull
  public final ImageView toImg;

  private PoiPopup2Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView fromImg, @NonNull ImageView infoImg, @NonNull TextView titlePoi,
      @NonNull ImageView toImg) {
    this.rootView = rootView;
    this.content = content;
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
  public static PoiPopup2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiPopup2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params for it;
    // attachToRoot stays false so the call returns the layout's own root, which bind needs, and
    // attaching happens just below.
    View root = inflater.inflate(R.layout.poi_popup2, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiPopup2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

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

      return new PoiPopup2Binding((ConstraintLayout) rootView, content, fromImg, infoImg, titlePoi,
          toImg);
    }
    // Reached only by a break, with id left at the failed lookup: if title_poi is absent, content,
    // from_img and info_img pass and the message ends in id/title_poi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the poidetail_ui layout: a root ConstraintLayout and nineteen child views,
 * among them nested ConstraintLayouts, icon ImageViews paired with TextViews, and two AEONTextView
 * fields. Both inflate overloads inflate the layout and hand its root to bind, which finds each
 * child by id, stops at the first one absent and reports its resource name. The constructor is
 * private and called only by bind after every lookup succeeds, so all twenty fields are non-null.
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

import place.where.common.view.ui.AEONTextView;

/**
 * @noinspection ALL
 */
public final class PoidetailUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id inside the root, separate from rootView even though both share
   * the class.
   */
  @NonNull
  public final ConstraintLayout appbar;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout centerWrapper;

  @NonNull
  public final TextView doctorName;

  @NonNull
  public final ImageView emailIc;

  @NonNull
  public final TextView emailTxt;

  /**
   * Typed as AEONTextView, so the lookup for from_btn casts to that class and a view under that id
   * that is not an AEONTextView throws ClassCastException in bind.
   */
  @NonNull
  public final AEONTextView fromBtn;

  @NonNull
  public final ImageView locationIc;

  @NonNull
  public final TextView locationTxt;

  @NonNull
  public final ImageView mobileIc;

  @NonNull
  public final TextView mobileTxt;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderValue;

  @NonNull
  public final ImageView poiImg;

  @NonNull
  public final TextView poiName;

  @NonNull
  public final TextView poiPlace;

  @NonNull
  public final ImageView timeIc;

  @NonNull
  public final TextView timeTxt;

  @NonNull
  public final AEONTextView toBtn;

  /**
   * Parameters are positional and many share a type, so swapping two TextViews such as emailTxt
   * and locationTxt here or in bind's call still compiles; the order must match the field each
   * argument is meant for.
   */
  private PoidetailUiBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout appbar,
      @NonNull ImageView backBtn, @NonNull ConstraintLayout centerWrapper,
      @NonNull TextView doctorName, @NonNull ImageView emailIc, @NonNull TextView emailTxt,
      @NonNull AEONTextView fromBtn, @NonNull ImageView locationIc, @NonNull TextView locationTxt,
      @NonNull ImageView mobileIc, @NonNull TextView mobileTxt, @NonNull TextView orderName,
      @NonNull TextView orderValue, @NonNull ImageView poiImg, @NonNull TextView poiName,
      @NonNull TextView poiPlace, @NonNull ImageView timeIc, @NonNull TextView timeTxt,
      @NonNull AEONTextView toBtn) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backBtn = backBtn;
    this.centerWrapper = centerWrapper;
    this.doctorName = doctorName;
    this.emailIc = emailIc;
    this.emailTxt = emailTxt;
    this.fromBtn = fromBtn;
    this.locationIc = locationIc;
    this.locationTxt = locationTxt;
    this.mobileIc = mobileIc;
    this.mobileTxt = mobileTxt;
    this.orderName = orderName;
    this.orderValue = orderValue;
    this.poiImg = poiImg;
    this.poiName = poiName;
    this.poiPlace = poiPlace;
    this.timeIc = timeIc;
    this.timeTxt = timeTxt;
    this.toBtn = toBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static PoidetailUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoidetailUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because a true value would return the
    // parent and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.poidetail_ui, parent, false);
    // Requires a non-null parent whenever attachToParent is true; addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoidetailUiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Lookups run in alphabetical order of id name, so when several views are missing only the
    // alphabetically first is reported, e.g. back_btn before time_ic.
    missingId: {
      id = R.id.appbar;
      ConstraintLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.center_wrapper;
      ConstraintLayout centerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (centerWrapper == null) {
        break missingId;
      }

      id = R.id.doctor_name;
      TextView doctorName = ViewBindings.findChildViewById(rootView, id);
      if (doctorName == null) {
        break missingId;
      }

      id = R.id.email_ic;
      ImageView emailIc = ViewBindings.findChildViewById(rootView, id);
      if (emailIc == null) {
        break missingId;
      }

      id = R.id.email_txt;
      TextView emailTxt = ViewBindings.findChildViewById(rootView, id);
      if (emailTxt == null) {
        break missingId;
      }

      id = R.id.from_btn;
      AEONTextView fromBtn = ViewBindings.findChildViewById(rootView, id);
      if (fromBtn == null) {
        break missingId;
      }

      id = R.id.location_ic;
      ImageView locationIc = ViewBindings.findChildViewById(rootView, id);
      if (locationIc == null) {
        break missingId;
      }

      id = R.id.location_txt;
      TextView locationTxt = ViewBindings.findChildViewById(rootView, id);
      if (locationTxt == null) {
        break missingId;
      }

      id = R.id.mobile_ic;
      ImageView mobileIc = ViewBindings.findChildViewById(rootView, id);
      if (mobileIc == null) {
        break missingId;
      }

      id = R.id.mobile_txt;
      TextView mobileTxt = ViewBindings.findChildViewById(rootView, id);
      if (mobileTxt == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.order_value;
      TextView orderValue = ViewBindings.findChildViewById(rootView, id);
      if (orderValue == null) {
        break missingId;
      }

      id = R.id.poi_img;
      ImageView poiImg = ViewBindings.findChildViewById(rootView, id);
      if (poiImg == null) {
        break missingId;
      }

      id = R.id.poi_name;
      TextView poiName = ViewBindings.findChildViewById(rootView, id);
      if (poiName == null) {
        break missingId;
      }

      id = R.id.poi_place;
      TextView poiPlace = ViewBindings.findChildViewById(rootView, id);
      if (poiPlace == null) {
        break missingId;
      }

      id = R.id.time_ic;
      ImageView timeIc = ViewBindings.findChildViewById(rootView, id);
      if (timeIc == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      id = R.id.to_btn;
      AEONTextView toBtn = ViewBindings.findChildViewById(rootView, id);
      if (toBtn == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the ConstraintLayout cast then throws
      // ClassCastException if the root element is of another class.
      return new PoidetailUiBinding((ConstraintLayout) rootView, appbar, backBtn, centerWrapper,
          doctorName, emailIc, emailTxt, fromBtn, locationIc, locationTxt, mobileIc, mobileTxt,
          orderName, orderValue, poiImg, poiName, poiPlace, timeIc, timeTxt, toBtn);
    }
    // For a missing order_value, the twelve lookups before it pass, id holds order_value, and
    // getResourceName yields a full name ending in id/order_value for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the subvenue_popup layout, which has the same seven children as
 * SubvenuePopup2Binding: a close button, an inner dialog container, and the name, place, from,
 * inside and to TextViews. Creation goes from inflate to bind. bind requires every child to exist
 * under the given root, so a binding never holds a null view.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

public final class SubvenuePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * Child container found by R.id.dialog; it is distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final TextView fromBtn;

  @NonNull
  public final TextView insideBtn;

  @NonNull
  public final TextView poiName;

  @NonNull
  public final TextView poiPlace;

  @NonNull
  public final TextView toBtn;

  private SubvenuePopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull ConstraintLayout dialog, @NonNull TextView fromBtn,
      @NonNull TextView insideBtn, @NonNull TextView poiName, @NonNull TextView poiPlace,
      @NonNull TextView toBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialog = dialog;
    this.fromBtn = fromBtn;
    this.insideBtn = insideBtn;
    this.poiName = poiName;
    this.poiPlace = poiPlace;
    this.toBtn = toBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubvenuePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubvenuePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, because with true the inflater would return
    // the parent. The root is inflated with the parent only for layout params and added
    // afterwards, which fails on a null parent.
    View root = inflater.inflate(R.layout.subvenue_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubvenuePopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Every lookup searches the tree below rootView, and the first null jumps past the return with
    // id still naming that view. For example, if close_btn and dialog exist but from_btn does not,
    // the message names R.id.from_btn.
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog;
      ConstraintLayout dialog = ViewBindings.findChildViewById(rootView, id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.from_btn;
      TextView fromBtn = ViewBindings.findChildViewById(rootView, id);
      if (fromBtn == null) {
        break missingId;
      }

      id = R.id.inside_btn;
      TextView insideBtn = ViewBindings.findChildViewById(rootView, id);
      if (insideBtn == null) {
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

      id = R.id.to_btn;
      TextView toBtn = ViewBindings.findChildViewById(rootView, id);
      if (toBtn == null) {
        break missingId;
      }

      // Casts the root; a root of any other type raises ClassCastException instead of the
      // missing-view exception.
      return new SubvenuePopupBinding((ConstraintLayout) rootView, closeBtn, dialog, fromBtn,
              insideBtn, poiName, poiPlace, toBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

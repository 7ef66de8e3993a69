/*
 * Binds the subvenue_popup2 layout: a close ImageButton, an inner ConstraintLayout named dialog,
 * and five TextViews for the poi name, its place and the from, inside and to actions. The inflate
 * overloads create the tree and hand its root to bind. bind resolves all seven children by id and
 * either returns a binding with every field set or throws. Fields are final and public, so callers
 * read the views directly to set text or listeners.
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

public final class SubvenuePopup2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * A separate ConstraintLayout inside the root, not the root itself, which getRoot returns.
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

  private SubvenuePopup2Binding(@NonNull ConstraintLayout rootView,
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
  public static SubvenuePopup2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubvenuePopup2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root rather than the parent. Attaching
    // is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.subvenue_popup2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubvenuePopup2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run from close_btn to to_btn. With poi_name absent, the first four lookups succeed
    // and id is left at R.id.poi_name, so the thrown message carries that name and only the first
    // missing view is reported.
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

      // The root cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new SubvenuePopup2Binding((ConstraintLayout) rootView, closeBtn, dialog, fromBtn,
              insideBtn, poiName, poiPlace, toBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

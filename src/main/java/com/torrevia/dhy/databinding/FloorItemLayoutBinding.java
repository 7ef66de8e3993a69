/*
 * Binds the floor_item_layout layout: a ConstraintLayout root with one TextView. bind looks up
 * that TextView by id and throws a NullPointerException naming the id if it is absent; inflate
 * builds the layout and then runs the same check through bind.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

public final class FloorItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView floorPickerItemName;

  /**
   * Only bind calls this, after confirming the TextView exists.
   */
  private FloorItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView floorPickerItemName) {
    this.rootView = rootView;
    this.floorPickerItemName = floorPickerItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloorItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloorItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the root itself, which bind
    // requires; the parent, if any, only shapes its layout params.
    View root = inflater.inflate(R.layout.floor_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloorItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource id.
    int id;
    // With one lookup, a break always leaves id as R.id.floor_picker_item_name.
    missingId: {
      id = R.id.floor_picker_item_name;
      TextView floorPickerItemName = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerItemName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new FloorItemLayoutBinding((ConstraintLayout) rootView, floorPickerItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

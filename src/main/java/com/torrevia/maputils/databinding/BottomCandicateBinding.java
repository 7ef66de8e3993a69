/*
 * Wraps a ConstraintLayout root and its amuText and icon children in typed final fields. Both
 * inflate overloads build the tree and pass the root to bind, which checks each required child in
 * a fixed order. bind is the only caller of the private constructor, so every instance holds
 * non-null views.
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

public final class BottomCandicateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amuText;

  @NonNull
  public final ImageView icon;

  private BottomCandicateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amuText,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.amuText = amuText;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomCandicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomCandicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a non-null parent only supplies layout params and the
    // root is added below exactly once. If attachToParent is true with a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_candicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomCandicateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.amu_text;
      TextView amuText = ViewBindings.findChildViewById(rootView, id);
      if (amuText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Even with both children found, the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new BottomCandicateBinding((ConstraintLayout) rootView, amuText, icon);
    }
    // amu_text is checked first, so if both views are absent the message names amu_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the ConstraintLayout root of R.layout.modern_marker with no child fields, so bind only
 * checks and casts the root.
 */
package com.torrevia.maputils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torrevia.maputils.R;

public final class ModernMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ModernMarkerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModernMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModernMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent only lends layout params. If attachToParent is
    // true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.modern_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModernMarkerBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so this check is what rejects a null root.
    // Without it, the cast would accept null and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root of any other view class throws ClassCastException here.
    return new ModernMarkerBinding((ConstraintLayout) rootView);
  }
}

/*
 * Binds the triangle_marker layout, which has no child views with ids. The binding only holds the
 * inflated ConstraintLayout root and returns it from getRoot.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torrevia.dhy.R;

public final class TriangleMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private TriangleMarkerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TriangleMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TriangleMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; parent is needed only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.triangle_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TriangleMarkerBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A non-null root of
    // another type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TriangleMarkerBinding((ConstraintLayout) rootView);
  }
}

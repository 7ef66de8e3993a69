/*
 * Binds the end_route layout: a ConstraintLayout root holding one ImageButton. inflate creates the
 * layout and passes it to bind, and bind throws before constructing anything if the button is not
 * found under the root.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

public final class EndRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton endBtn;

  /**
   * Private, so instances exist only after bind has found the button.
   */
  private EndRouteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton endBtn) {
    this.rootView = rootView;
    this.endBtn = endBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing attachToRoot true would make the call
    // return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.end_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndRouteBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource id.
    int id;
    // Only one id is checked, so if the block exits, id is always R.id.end_btn.
    missingId: {
      id = R.id.end_btn;
      ImageButton endBtn = ViewBindings.findChildViewById(rootView, id);
      if (endBtn == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new EndRouteBinding((ConstraintLayout) rootView, endBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

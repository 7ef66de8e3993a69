/*
 * Wraps a ConstraintLayout root and its single endBtn ImageButton in typed final fields. Both
 * inflate overloads inflate R.layout.end_route and route the root through bind, which alone calls
 * the private constructor and throws if the button id cannot be found under the root.
 */
package com.torrevia.maputils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.maputils.R;

public final class EndRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton endBtn;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so parent, when given, only supplies layout params. If
    // attachToParent is true with a null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.end_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndRouteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.end_btn;
      ImageButton endBtn = ViewBindings.findChildViewById(rootView, id);
      if (endBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new EndRouteBinding((ConstraintLayout) rootView, endBtn);
    }
    // Only end_btn is looked up, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

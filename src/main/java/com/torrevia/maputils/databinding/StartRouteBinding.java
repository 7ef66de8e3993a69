/*
 * Binds the start_route layout, whose root must be a ConstraintLayout, and keeps a typed reference
 * to its one required start_btn image button. inflate inflates the layout, adds it to a parent
 * only when asked, and hands the root to bind; bind looks the button up under the root and throws
 * if it is absent.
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

public final class StartRouteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton startBtn;

  private StartRouteBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton startBtn) {
    this.rootView = rootView;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the root's layout params are built from it. The
    // add happens separately below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.start_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartRouteBinding bind(@NonNull View rootView) {
    int id = R.id.start_btn;
    ImageButton startBtn = ViewBindings.findChildViewById(rootView, id);
    if (startBtn == null) {
      // The message carries the full resource name of start_btn instead of the bare integer ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new StartRouteBinding((ConstraintLayout) rootView, startBtn);
  }
}

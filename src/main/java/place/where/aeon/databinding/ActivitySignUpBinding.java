/*
 * Holds the inflated activity_sign_up layout by its CoordinatorLayout root and exposes no child
 * views. Inflation and binding share one path: inflate builds the view tree, then bind checks it
 * for null and casts it before wrapping it.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import place.where.aeon.R;

/**
 * A view binding class for the layout: <code>activity_sign_up</code>
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivitySignUpBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the new root rather than the parent; the
    // optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a CoordinatorLayout, or ClassCastException is
    // thrown.
    return new ActivitySignUpBinding((CoordinatorLayout) rootView);
  }
}

/*
 * Binds a layout whose root is also exposed as a named field, so no child lookups are needed.
 * inflate inflates the layout, and bind wraps the root.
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

public final class ActivitySelectVenueBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final CoordinatorLayout selectVenueRootView;

  private ActivitySelectVenueBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout selectVenueRootView) {
    this.rootView = rootView;
    this.selectVenueRootView = selectVenueRootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectVenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectVenueBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException whose message is rootView,
    // since no lookup would otherwise touch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting to CoordinatorLayout throws ClassCastException for any other root type. The same
    // view then fills both constructor arguments.
    CoordinatorLayout selectVenueRootView = (CoordinatorLayout) rootView;

    return new ActivitySelectVenueBinding((CoordinatorLayout) rootView, selectVenueRootView);
  }
}

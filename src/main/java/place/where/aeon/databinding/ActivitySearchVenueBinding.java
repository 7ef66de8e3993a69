/*
 * Binds a layout with no required children, so the object only holds its CoordinatorLayout root,
 * which is reached through getRoot.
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

public final class ActivitySearchVenueBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivitySearchVenueBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchVenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true needs a non-null parent, because the root is attached below
    // with addView.
    View root = inflater.inflate(R.layout.activity_search_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchVenueBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself. A null root throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a CoordinatorLayout.
    return new ActivitySearchVenueBinding((CoordinatorLayout) rootView);
  }
}

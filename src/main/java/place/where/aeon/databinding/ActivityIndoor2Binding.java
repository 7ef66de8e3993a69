/*
 * Wraps the inflated activity_indoor_2 layout as a view binding that exposes only its root, which
 * must be a ConstraintLayout. Callers either inflate the layout here or pass an already inflated
 * root to bind.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import place.where.aeon.R;

public final class ActivityIndoor2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityIndoor2Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndoor2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndoor2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_indoor_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndoor2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Nothing is looked up by id, so the only failure besides null is a ClassCastException when
    // the root is not a ConstraintLayout.
    return new ActivityIndoor2Binding((ConstraintLayout) rootView);
  }
}

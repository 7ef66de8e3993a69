/*
 * Wraps the activity_venue_info layout by its RelativeLayout root and references no child views.
 * inflate creates the tree without attaching it, optionally adds it to the parent, then passes it
 * to bind, which null-checks and casts the root.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import place.where.aeon.R;

/**
 * A view binding class for the layout: <code>activity_venue_info</code>
 */
public final class ActivityVenueInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityVenueInfoBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVenueInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVenueInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the returned view the layout root; attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_venue_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVenueInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails this cast with ClassCastException.
    return new ActivityVenueInfoBinding((RelativeLayout) rootView);
  }
}

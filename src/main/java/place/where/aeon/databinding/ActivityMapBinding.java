/*
 * Binds the activity_map layout, a RelativeLayout root with a single required FrameLayout child,
 * to typed fields. Both inflate overloads end in bind, which returns the binding or throws when
 * that child is missing.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under fragment_place. bind throws rather than leave this null.
   */
  @NonNull
  public final FrameLayout fragmentPlace;

  private ActivityMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentPlace) {
    this.rootView = rootView;
    this.fragmentPlace = fragmentPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, is bound. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.fragment_place;
      FrameLayout fragmentPlace = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlace == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a non-RelativeLayout root fails here
      // with ClassCastException.
      return new ActivityMapBinding((RelativeLayout) rootView, fragmentPlace);
    }
    // With a single lookup, id can only be R.id.fragment_place here. The message always ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a route_step view: a ConstraintLayout root with a distance_and_time TextView, a
 * poi_description AutoResizeTextView and a poi_icon ImageView. inflate builds the tree and passes
 * the root to bind. bind resolves the three children in that order and throws a
 * NullPointerException with the first missing id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;
import place.where.common.view.ui.AutoResizeTextView;

public final class RouteStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distanceAndTime;

  /**
   * Declared as AutoResizeTextView, so the view with id poi_description must be that class or a
   * subclass, or the assignment in bind fails.
   */
  @NonNull
  public final AutoResizeTextView poiDescription;

  @NonNull
  public final ImageView poiIcon;

  private RouteStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView distanceAndTime,
      @NonNull AutoResizeTextView poiDescription, @NonNull ImageView poiIcon) {
    this.rootView = rootView;
    this.distanceAndTime = distanceAndTime;
    this.poiDescription = poiDescription;
    this.poiIcon = poiIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides only LayoutParams; attachToRoot stays false so bind gets this layout's
    // root rather than the parent.
    View root = inflater.inflate(R.layout.route_step, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.distance_and_time;
      TextView distanceAndTime = ViewBindings.findChildViewById(rootView, id);
      if (distanceAndTime == null) {
        break missingId;
      }

      id = R.id.poi_description;
      AutoResizeTextView poiDescription = ViewBindings.findChildViewById(rootView, id);
      if (poiDescription == null) {
        break missingId;
      }

      id = R.id.poi_icon;
      ImageView poiIcon = ViewBindings.findChildViewById(rootView, id);
      if (poiIcon == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout, or this cast throws.
      return new RouteStepBinding((ConstraintLayout) rootView, distanceAndTime, poiDescription,
          poiIcon);
    }
    // The message carries package:id/entry text, for example ending in id/poi_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

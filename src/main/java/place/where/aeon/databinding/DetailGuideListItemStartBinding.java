/*
 * Holds typed references to the children of the detail_guide_list_item_start layout, rooted at a
 * ConstraintLayout. The inflate overloads inflate that layout and pass its root to bind. bind
 * fetches five children by id, one after another, and builds the binding only if none is missing.
 * On the first absent id it throws with that id's resource name.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class DetailGuideListItemStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView hintText;

  /**
   * Expected as a RelativeLayout, matching the des binding and unlike the ShapeableImageView used
   * under the same id by the lift and walk bindings.
   */
  @NonNull
  public final RelativeLayout iconType;

  @NonNull
  public final TextView regionName;

  /**
   * Plain View type, so bind accepts any widget carrying the view id.
   */
  @NonNull
  public final View view;

  private DetailGuideListItemStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView distance, @NonNull TextView hintText, @NonNull RelativeLayout iconType,
      @NonNull TextView regionName, @NonNull View view) {
    this.rootView = rootView;
    this.distance = distance;
    this.hintText = hintText;
    this.iconType = iconType;
    this.regionName = regionName;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailGuideListItemStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent, so it is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailGuideListItemStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflate call so the returned view is the layout root; the
    // optional addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.detail_guide_list_item_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailGuideListItemStartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.icon_type;
      RelativeLayout iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.region_name;
      TextView regionName = ViewBindings.findChildViewById(rootView, id);
      if (regionName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Only reached once all five lookups succeed; the cast still fails with ClassCastException
      // if rootView is not a ConstraintLayout.
      return new DetailGuideListItemStartBinding((ConstraintLayout) rootView, distance, hintText,
          iconType, regionName, view);
    }
    // id holds the lookup that broke out of the block; for example, a missing icon_type leaves id
    // at R.id.icon_type, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the children of the detail_guide_list_item_lift layout under a
 * ConstraintLayout root. The inflate overloads build the layout and feed its root to bind. bind
 * looks up distance, hint_text, icon_type, region_name and view in that order and constructs the
 * binding only when all are present. Otherwise it throws a NullPointerException carrying the first
 * missing id's resource name.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import place.where.aeon.R;

public final class DetailGuideListItemLiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView hintText;

  /**
   * Bound as a ShapeableImageView; if the layout puts a view of another class under icon_type, the
   * typed lookup in bind throws ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public final ShapeableImageView iconType;

  @NonNull
  public final TextView regionName;

  @NonNull
  public final View view;

  private DetailGuideListItemLiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView distance, @NonNull TextView hintText,
      @NonNull ShapeableImageView iconType, @NonNull TextView regionName, @NonNull View view) {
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
  public static DetailGuideListItemLiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailGuideListItemLiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that this method, not the inflater, decides whether to add
    // it; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.detail_guide_list_item_lift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailGuideListItemLiftBinding bind(@NonNull View rootView) {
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
      ShapeableImageView iconType = ViewBindings.findChildViewById(rootView, id);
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

      // Requires the root handed to bind to be a ConstraintLayout; otherwise the cast throws after
      // every child lookup has succeeded.
      return new DetailGuideListItemLiftBinding((ConstraintLayout) rootView, distance, hintText,
          iconType, regionName, view);
    }
    // If, say, hint_text is missing, id was last set to R.id.hint_text before the break, so that
    // entry's resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

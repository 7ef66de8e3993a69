/*
 * Binds the poi_facility_item layout: a LinearLayout root that is also exposed as
 * poiFacilityLayout, an ImageView icon, and an AutoResizeTextView name. bind resolves the icon,
 * takes the layout from the root, then resolves the name. It throws with the first missing id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;
import place.where.common.view.ui.AutoResizeTextView;

public final class PoiFacilityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView poiFacilityIcon;

  @NonNull
  public final LinearLayout poiFacilityLayout;

  @NonNull
  public final AutoResizeTextView poiFacilityName;

  private PoiFacilityItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView poiFacilityIcon, @NonNull LinearLayout poiFacilityLayout,
      @NonNull AutoResizeTextView poiFacilityName) {
    this.rootView = rootView;
    this.poiFacilityIcon = poiFacilityIcon;
    this.poiFacilityLayout = poiFacilityLayout;
    this.poiFacilityName = poiFacilityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiFacilityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiFacilityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.poi_facility_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiFacilityItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.poi_facility_icon;
      ImageView poiFacilityIcon = ViewBindings.findChildViewById(rootView, id);
      if (poiFacilityIcon == null) {
        break missingId;
      }

      // poiFacilityLayout is the root cast, not a lookup, so it cannot be missing. Placing it
      // between the two lookups does not change which id gets reported.
      LinearLayout poiFacilityLayout = (LinearLayout) rootView;
      id = R.id.poi_facility_name;
      // The found view is assigned to AutoResizeTextView without a type check at the call site, so
      // a plain TextView with this id would throw ClassCastException here.
      AutoResizeTextView poiFacilityName = ViewBindings.findChildViewById(rootView, id);
      if (poiFacilityName == null) {
        break missingId;
      }

      return new PoiFacilityItemBinding((LinearLayout) rootView, poiFacilityIcon, poiFacilityLayout,
          poiFacilityName);
    }
    // Example: with the icon present but the name absent, id stays at poi_facility_name, and that
    // name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

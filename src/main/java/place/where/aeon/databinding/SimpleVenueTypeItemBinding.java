/*
 * Binds the simple_venue_type_item layout, a RelativeLayout root holding an ImageView icon and a
 * TextView. inflate delegates to bind, which requires both children and, if either is absent,
 * throws with the missing one's resource name. A constructed binding therefore always holds
 * non-null views.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class SimpleVenueTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView venueTypeItemIcon;

  @NonNull
  public final TextView venueTypeItemText;

  private SimpleVenueTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView venueTypeItemIcon, @NonNull TextView venueTypeItemText) {
    this.rootView = rootView;
    this.venueTypeItemIcon = venueTypeItemIcon;
    this.venueTypeItemText = venueTypeItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleVenueTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleVenueTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching separately keeps the new
    // root as the value that is bound, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_venue_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleVenueTypeItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id holds the ID being searched for when the break happens. If the icon is missing, the text
    // view is never checked; if only the text view is missing, its ID is the one reported.
    missingId: {
      id = R.id.venue_type_item_icon;
      ImageView venueTypeItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (venueTypeItemIcon == null) {
        break missingId;
      }

      id = R.id.venue_type_item_text;
      TextView venueTypeItemText = ViewBindings.findChildViewById(rootView, id);
      if (venueTypeItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new SimpleVenueTypeItemBinding((RelativeLayout) rootView, venueTypeItemIcon,
          venueTypeItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

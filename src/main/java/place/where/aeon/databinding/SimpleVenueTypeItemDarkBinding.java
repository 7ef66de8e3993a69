/*
 * Binds a RelativeLayout row from the simple_venue_type_item_dark layout to typed final fields for
 * its icon ImageView and its TextView. Either inflate overload inflates the layout and hands the
 * root to bind. bind looks up both children by id and builds the binding through the private
 * constructor. bind can also be called directly on a view that is already inflated.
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

public final class SimpleVenueTypeItemDarkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView venueTypeItemIcon;

  @NonNull
  public final TextView venueTypeItemText;

  private SimpleVenueTypeItemDarkBinding(@NonNull RelativeLayout rootView,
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
  public static SimpleVenueTypeItemDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleVenueTypeItemDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching waits for the addView below, so only
    // attachToParent decides it. With attachToParent true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.simple_venue_type_item_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleVenueTypeItemDarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in order and stop at the first view that is missing. For example, if the icon is
    // found but the text is not, id still holds R.id.venue_type_item_text when the block is left,
    // so that name goes into the exception.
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

      // The cast needs the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new SimpleVenueTypeItemDarkBinding((RelativeLayout) rootView, venueTypeItemIcon,
          venueTypeItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

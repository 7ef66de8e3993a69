/*
 * Binds the venue_info_window layout, a LinearLayout root, to typed final fields. There are two
 * TextViews, for city and name, and five child LinearLayouts, for the content, detail, from,
 * indoor and to sections. Either inflate overload leads to bind, which resolves the seven children
 * by id one after another. The private constructor is called only when every one of them was
 * found. Since the fields are final, a binding refers to the same views for its whole lifetime.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class VenueInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView venueInfoCity;

  @NonNull
  public final LinearLayout venueInfoContentLayout;

  @NonNull
  public final LinearLayout venueInfoDetailLayout;

  @NonNull
  public final LinearLayout venueInfoFromLayout;

  @NonNull
  public final LinearLayout venueInfoIndoorLayout;

  @NonNull
  public final TextView venueInfoName;

  @NonNull
  public final LinearLayout venueInfoToLayout;

  private VenueInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView venueInfoCity,
      @NonNull LinearLayout venueInfoContentLayout, @NonNull LinearLayout venueInfoDetailLayout,
      @NonNull LinearLayout venueInfoFromLayout, @NonNull LinearLayout venueInfoIndoorLayout,
      @NonNull TextView venueInfoName, @NonNull LinearLayout venueInfoToLayout) {
    this.rootView = rootView;
    this.venueInfoCity = venueInfoCity;
    this.venueInfoContentLayout = venueInfoContentLayout;
    this.venueInfoDetailLayout = venueInfoDetailLayout;
    this.venueInfoFromLayout = venueInfoFromLayout;
    this.venueInfoIndoorLayout = venueInfoIndoorLayout;
    this.venueInfoName = venueInfoName;
    this.venueInfoToLayout = venueInfoToLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VenueInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VenueInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the root take layout parameters from it. The
    // addView below is the only place where the root gets attached.
    View root = inflater.inflate(R.layout.venue_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VenueInfoWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The seven ids are checked in alphabetical order of their names, city first and to_layout
    // last. Suppose the first five are present but venue_info_name is missing. Then the sixth
    // check breaks out with id still set to R.id.venue_info_name, so the exception names that view
    // and venue_info_to_layout is never searched.
    missingId: {
      id = R.id.venue_info_city;
      TextView venueInfoCity = ViewBindings.findChildViewById(rootView, id);
      if (venueInfoCity == null) {
        break missingId;
      }

      id = R.id.venue_info_content_layout;
      LinearLayout venueInfoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueInfoContentLayout == null) {
        break missingId;
      }

      id = R.id.venue_info_detail_layout;
      LinearLayout venueInfoDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueInfoDetailLayout == null) {
        break missingId;
      }

      id = R.id.venue_info_from_layout;
      LinearLayout venueInfoFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueInfoFromLayout == null) {
        break missingId;
      }

      id = R.id.venue_info_indoor_layout;
      LinearLayout venueInfoIndoorLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueInfoIndoorLayout == null) {
        break missingId;
      }

      id = R.id.venue_info_name;
      TextView venueInfoName = ViewBindings.findChildViewById(rootView, id);
      if (venueInfoName == null) {
        break missingId;
      }

      id = R.id.venue_info_to_layout;
      LinearLayout venueInfoToLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueInfoToLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Five of the parameters
      // share the LinearLayout type, so a swap would still compile but bind the wrong views.
      return new VenueInfoWindowBinding((LinearLayout) rootView, venueInfoCity,
          venueInfoContentLayout, venueInfoDetailLayout, venueInfoFromLayout,
          venueInfoIndoorLayout, venueInfoName, venueInfoToLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

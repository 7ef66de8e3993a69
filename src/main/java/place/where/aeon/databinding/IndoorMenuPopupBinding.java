/*
 * Wraps the indoor menu popup layout, a LinearLayout root with three LinearLayout entries found by
 * id. Either inflate overload builds the layout and passes its root to bind, and bind may also be
 * given a root inflated elsewhere. Every entry is resolved before the constructor runs, so an
 * instance always has all three fields set. A layout missing any entry makes bind throw instead of
 * returning a partial binding.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import place.where.aeon.R;

public final class IndoorMenuPopupBinding implements ViewBinding {
  @NotNull
  private final LinearLayout rootView;

  @NotNull
  public final LinearLayout indoorMenuPopupChangeVenue;

  @NotNull
  public final LinearLayout indoorMenuPopupShareFacebook;

  @NotNull
  public final LinearLayout indoorMenuPopupVenueInfo;

  private IndoorMenuPopupBinding(@NotNull LinearLayout rootView,
      @NotNull LinearLayout indoorMenuPopupChangeVenue,
      @NotNull LinearLayout indoorMenuPopupShareFacebook,
      @NotNull LinearLayout indoorMenuPopupVenueInfo) {
    this.rootView = rootView;
    this.indoorMenuPopupChangeVenue = indoorMenuPopupChangeVenue;
    this.indoorMenuPopupShareFacebook = indoorMenuPopupShareFacebook;
    this.indoorMenuPopupVenueInfo = indoorMenuPopupVenueInfo;
  }

  @NotNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static IndoorMenuPopupBinding inflate(@NotNull LayoutInflater inflater) {
    // With a null parent, the root receives no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static IndoorMenuPopupBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root instead of the parent; attaching is handled separately
    // just below.
    View root = inflater.inflate(R.layout.indoor_menu_popup, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static IndoorMenuPopupBinding bind(@NotNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Entries are searched in field order, and the first absent one ends the search. If
    // indoor_menu_popup_share_facebook is missing, the change-venue lookup has already succeeded,
    // id names the missing view, and the venue-info entry is never searched.
    missingId: {
      id = R.id.indoor_menu_popup_change_venue;
      LinearLayout indoorMenuPopupChangeVenue = ViewBindings.findChildViewById(rootView, id);
      if (indoorMenuPopupChangeVenue == null) {
        break missingId;
      }

      id = R.id.indoor_menu_popup_share_facebook;
      LinearLayout indoorMenuPopupShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (indoorMenuPopupShareFacebook == null) {
        break missingId;
      }

      id = R.id.indoor_menu_popup_venue_info;
      LinearLayout indoorMenuPopupVenueInfo = ViewBindings.findChildViewById(rootView, id);
      if (indoorMenuPopupVenueInfo == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new IndoorMenuPopupBinding((LinearLayout) rootView, indoorMenuPopupChangeVenue,
          indoorMenuPopupShareFacebook, indoorMenuPopupVenueInfo);
    }
    // Converts the id of the missing entry into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds final references to eight required children of the content_venue_info layout: two
 * LinearLayouts, four TextViews and two RelativeLayouts. Either inflate overload builds the tree
 * and passes its root to bind, which checks each ID in turn and throws at the first absent one.
 * Otherwise the private constructor stores every view once, and the binding never changes.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ContentVenueInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutVnuInform;

  @NonNull
  public final LinearLayout layoutVnuLogo;

  @NonNull
  public final TextView venueAddress;

  @NonNull
  public final TextView venuePhone;

  /**
   * venuePhone and venuePhoneLayout come from separate lookups, so each must exist under its own
   * ID; one being present does not imply the other.
   */
  @NonNull
  public final RelativeLayout venuePhoneLayout;

  @NonNull
  public final TextView venueTime;

  @NonNull
  public final TextView venueWebsite;

  @NonNull
  public final RelativeLayout venueWebsiteLayout;

  private ContentVenueInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutVnuInform, @NonNull LinearLayout layoutVnuLogo,
      @NonNull TextView venueAddress, @NonNull TextView venuePhone,
      @NonNull RelativeLayout venuePhoneLayout, @NonNull TextView venueTime,
      @NonNull TextView venueWebsite, @NonNull RelativeLayout venueWebsiteLayout) {
    this.rootView = rootView;
    this.layoutVnuInform = layoutVnuInform;
    this.layoutVnuLogo = layoutVnuLogo;
    this.venueAddress = venueAddress;
    this.venuePhone = venuePhone;
    this.venuePhoneLayout = venuePhoneLayout;
    this.venueTime = venueTime;
    this.venueWebsite = venueWebsite;
    this.venueWebsiteLayout = venueWebsiteLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVenueInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVenueInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout's root, which bind must receive,
    // rather than the parent.
    View root = inflater.inflate(R.layout.content_venue_info, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVenueInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      // Order is alphabetical by ID: venue_phone is checked before venue_phone_layout, and
      // venue_website before venue_website_layout. If both IDs of a pair are absent, the error
      // names the shorter one.
      id = R.id.layout_vnu_inform;
      LinearLayout layoutVnuInform = ViewBindings.findChildViewById(rootView, id);
      if (layoutVnuInform == null) {
        break missingId;
      }

      id = R.id.layout_vnu_logo;
      LinearLayout layoutVnuLogo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVnuLogo == null) {
        break missingId;
      }

      id = R.id.venue_address;
      TextView venueAddress = ViewBindings.findChildViewById(rootView, id);
      if (venueAddress == null) {
        break missingId;
      }

      id = R.id.venue_phone;
      TextView venuePhone = ViewBindings.findChildViewById(rootView, id);
      if (venuePhone == null) {
        break missingId;
      }

      id = R.id.venue_phone_layout;
      RelativeLayout venuePhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (venuePhoneLayout == null) {
        break missingId;
      }

      id = R.id.venue_time;
      TextView venueTime = ViewBindings.findChildViewById(rootView, id);
      if (venueTime == null) {
        break missingId;
      }

      id = R.id.venue_website;
      TextView venueWebsite = ViewBindings.findChildViewById(rootView, id);
      if (venueWebsite == null) {
        break missingId;
      }

      id = R.id.venue_website_layout;
      RelativeLayout venueWebsiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueWebsiteLayout == null) {
        break missingId;
      }

      // All eight views were found. The root cast comes last, so a root of another type fails with
      // ClassCastException only after every child check passes.
      return new ContentVenueInfoBinding((RelativeLayout) rootView, layoutVnuInform, layoutVnuLogo,
          venueAddress, venuePhone, venuePhoneLayout, venueTime, venueWebsite, venueWebsiteLayout);
    }
    // Turns the numeric id left at the break into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

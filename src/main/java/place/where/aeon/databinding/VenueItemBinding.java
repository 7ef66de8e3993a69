/*
 * Binds the venue_item layout, a LinearLayout row, to nine typed fields. They are a plain divider
 * View, two LinearLayouts for download status and sub floors, four TextViews for address,
 * distance, info and name, a circular avatar image and a location ImageButton. The inflate
 * overloads inflate the row and hand its root to bind. bind finds each child by id in a fixed
 * order and builds the binding through the private constructor only once all nine exist. A failed
 * lookup ends bind with a NullPointerException rather than a partly filled binding.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class VenueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed only as View, so any view class in the layout satisfies it, and callers
   * get no subclass methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout downloadVenueStatusLayout;

  @NonNull
  public final TextView venueItemAddress;

  @NonNull
  public final CircleImageView venueItemAvatar;

  @NonNull
  public final TextView venueItemDistance;

  @NonNull
  public final TextView venueItemInfo;

  @NonNull
  public final ImageButton venueItemLocation;

  @NonNull
  public final TextView venueItemName;

  @NonNull
  public final LinearLayout venueSubFloorLayout;

  private VenueItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout downloadVenueStatusLayout, @NonNull TextView venueItemAddress,
      @NonNull CircleImageView venueItemAvatar, @NonNull TextView venueItemDistance,
      @NonNull TextView venueItemInfo, @NonNull ImageButton venueItemLocation,
      @NonNull TextView venueItemName, @NonNull LinearLayout venueSubFloorLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.downloadVenueStatusLayout = downloadVenueStatusLayout;
    this.venueItemAddress = venueItemAddress;
    this.venueItemAvatar = venueItemAvatar;
    this.venueItemDistance = venueItemDistance;
    this.venueItemInfo = venueItemInfo;
    this.venueItemLocation = venueItemLocation;
    this.venueItemName = venueItemName;
    this.venueSubFloorLayout = venueSubFloorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VenueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VenueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is decided only by attachToParent. When it is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.venue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VenueItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Nine lookups run in sequence, and the first null ends the block. For example, if divider and
    // download_venue_status_layout are found but venue_item_address is missing, the third check
    // breaks out with id equal to R.id.venue_item_address. The message names that view, and the
    // six later ids are never looked up.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_venue_status_layout;
      LinearLayout downloadVenueStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadVenueStatusLayout == null) {
        break missingId;
      }

      id = R.id.venue_item_address;
      TextView venueItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (venueItemAddress == null) {
        break missingId;
      }

      id = R.id.venue_item_avatar;
      CircleImageView venueItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (venueItemAvatar == null) {
        break missingId;
      }

      id = R.id.venue_item_distance;
      TextView venueItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (venueItemDistance == null) {
        break missingId;
      }

      id = R.id.venue_item_info;
      TextView venueItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (venueItemInfo == null) {
        break missingId;
      }

      id = R.id.venue_item_location;
      ImageButton venueItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (venueItemLocation == null) {
        break missingId;
      }

      id = R.id.venue_item_name;
      TextView venueItemName = ViewBindings.findChildViewById(rootView, id);
      if (venueItemName == null) {
        break missingId;
      }

      id = R.id.venue_sub_floor_layout;
      LinearLayout venueSubFloorLayout = ViewBindings.findChildViewById(rootView, id);
      if (venueSubFloorLayout == null) {
        break missingId;
      }

      // Four TextViews and two LinearLayouts are passed by position, so this order must match the
      // constructor's parameters. Swapping two views of the same type would compile and bind the
      // wrong widgets.
      return new VenueItemBinding((LinearLayout) rootView, divider, downloadVenueStatusLayout,
          venueItemAddress, venueItemAvatar, venueItemDistance, venueItemInfo, venueItemLocation,
          venueItemName, venueSubFloorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one poi_type_item view: a RelativeLayout root holding a CircleImageView and five
 * TextViews. inflate creates the view, optionally adds it to a parent, and hands it to bind. bind
 * resolves all six children by id and returns a holder whose fields are never null. A failed
 * lookup ends in a NullPointerException that names the missing id, so a partial binding is never
 * returned.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class PoiTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CircleImageView, so the view with this id must be that class or a subclass; a plain
   * ImageView fails when the lookup result is assigned.
   */
  @NonNull
  public final CircleImageView poiItemAvatar;

  @NonNull
  public final TextView poiItemFloor;

  @NonNull
  public final TextView poiItemInfo;

  @NonNull
  public final TextView poiItemLocation;

  @NonNull
  public final TextView poiItemName;

  @NonNull
  public final TextView poiItemPosition;

  private PoiTypeItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView poiItemAvatar, @NonNull TextView poiItemFloor,
      @NonNull TextView poiItemInfo, @NonNull TextView poiItemLocation,
      @NonNull TextView poiItemName, @NonNull TextView poiItemPosition) {
    this.rootView = rootView;
    this.poiItemAvatar = poiItemAvatar;
    this.poiItemFloor = poiItemFloor;
    this.poiItemInfo = poiItemInfo;
    this.poiItemLocation = poiItemLocation;
    this.poiItemName = poiItemName;
    this.poiItemPosition = poiItemPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for creating the view with no parent, which gives the root no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the row's own root; attaching, if requested, happens
    // on the next lines.
    View root = inflater.inflate(R.layout.poi_type_item, parent, false);
    // When this flag is true, the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiTypeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Checked in the order avatar, floor, info, location, name, position; the first null decides
      // which id appears in the error.
      id = R.id.poi_item_avatar;
      CircleImageView poiItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (poiItemAvatar == null) {
        break missingId;
      }

      id = R.id.poi_item_floor;
      TextView poiItemFloor = ViewBindings.findChildViewById(rootView, id);
      if (poiItemFloor == null) {
        break missingId;
      }

      id = R.id.poi_item_info;
      TextView poiItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (poiItemInfo == null) {
        break missingId;
      }

      id = R.id.poi_item_location;
      TextView poiItemLocation = ViewBindings.findChildViewById(rootView, id);
      if (poiItemLocation == null) {
        break missingId;
      }

      id = R.id.poi_item_name;
      TextView poiItemName = ViewBindings.findChildViewById(rootView, id);
      if (poiItemName == null) {
        break missingId;
      }

      id = R.id.poi_item_position;
      TextView poiItemPosition = ViewBindings.findChildViewById(rootView, id);
      if (poiItemPosition == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout at the top of the layout; any other root throws a
      // ClassCastException.
      return new PoiTypeItemBinding((RelativeLayout) rootView, poiItemAvatar, poiItemFloor,
          poiItemInfo, poiItemLocation, poiItemName, poiItemPosition);
    }
    // Converts the int id to package:id/entry text for the message, for example ending in
    // id/poi_item_position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

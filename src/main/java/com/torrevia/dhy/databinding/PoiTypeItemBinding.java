/*
 * Gives typed access to the poi_type_item layout: a root RelativeLayout, a CircleImageView avatar
 * and five TextViews. inflate builds the view tree and passes its root to bind, which finds all
 * six children by id in alphabetical order of id and throws for the first one missing. Only after
 * that does the private constructor store them, so each field is non-null for the object's life.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @noinspection ALL
 */
public final class PoiTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CircleImageView, so the lookup in bind casts to that class; a view under
   * poi_item_avatar that is not a CircleImageView throws ClassCastException there rather than
   * producing null.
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the item root, not the parent;
    // with attachToParent false the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.poi_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiTypeItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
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

      // The RelativeLayout cast holds only if the layout's root element is one; otherwise
      // ClassCastException follows the six successful lookups.
      return new PoiTypeItemBinding((RelativeLayout) rootView, poiItemAvatar, poiItemFloor,
          poiItemInfo, poiItemLocation, poiItemName, poiItemPosition);
    }
    // Example: if poi_item_location is absent, avatar, floor and info pass, id still holds
    // poi_item_location, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

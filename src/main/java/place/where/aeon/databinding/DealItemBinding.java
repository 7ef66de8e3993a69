/*
 * Holds typed references to the children of the deal_item layout so callers can reach them without
 * repeated lookups. Either inflate overload builds the tree from R.layout.deal_item and hands its
 * root to bind. bind resolves all eleven required children and passes them, with the root, to the
 * private constructor. Callers that already hold an inflated tree can call bind directly. No other
 * state is kept, and getRoot returns the same view bind received.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class DealItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dealItemDescription;

  @NonNull
  public final TextView dealItemGotoStore;

  @NonNull
  public final ImageView dealItemImage;

  @NonNull
  public final TextView dealItemInfo;

  @NonNull
  public final TextView dealItemLocate;

  @NonNull
  public final CircleImageView dealItemPoiAvatar;

  @NonNull
  public final TextView dealItemPoiFloorLevel;

  @NonNull
  public final TextView dealItemPoiName;

  @NonNull
  public final TextView dealItemShareText;

  @NonNull
  public final TextView dealItemTitle;

  @NonNull
  public final TextView dealItemVenueName;

  private DealItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dealItemDescription,
      @NonNull TextView dealItemGotoStore, @NonNull ImageView dealItemImage,
      @NonNull TextView dealItemInfo, @NonNull TextView dealItemLocate,
      @NonNull CircleImageView dealItemPoiAvatar, @NonNull TextView dealItemPoiFloorLevel,
      @NonNull TextView dealItemPoiName, @NonNull TextView dealItemShareText,
      @NonNull TextView dealItemTitle, @NonNull TextView dealItemVenueName) {
    this.rootView = rootView;
    this.dealItemDescription = dealItemDescription;
    this.dealItemGotoStore = dealItemGotoStore;
    this.dealItemImage = dealItemImage;
    this.dealItemInfo = dealItemInfo;
    this.dealItemLocate = dealItemLocate;
    this.dealItemPoiAvatar = dealItemPoiAvatar;
    this.dealItemPoiFloorLevel = dealItemPoiFloorLevel;
    this.dealItemPoiName = dealItemPoiName;
    this.dealItemShareText = dealItemShareText;
    this.dealItemTitle = dealItemTitle;
    this.dealItemVenueName = dealItemVenueName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DealItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout parameters and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DealItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach, so the inflater
    // returns the layout root rather than the parent; the root is then added by hand. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.deal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DealItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, leaves the block with its id.
    int id;
    missingId: {
      id = R.id.deal_item_description;
      TextView dealItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (dealItemDescription == null) {
        break missingId;
      }

      id = R.id.deal_item_goto_store;
      TextView dealItemGotoStore = ViewBindings.findChildViewById(rootView, id);
      if (dealItemGotoStore == null) {
        break missingId;
      }

      id = R.id.deal_item_image;
      ImageView dealItemImage = ViewBindings.findChildViewById(rootView, id);
      if (dealItemImage == null) {
        break missingId;
      }

      id = R.id.deal_item_info;
      TextView dealItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (dealItemInfo == null) {
        break missingId;
      }

      id = R.id.deal_item_locate;
      TextView dealItemLocate = ViewBindings.findChildViewById(rootView, id);
      if (dealItemLocate == null) {
        break missingId;
      }

      id = R.id.deal_item_poi_avatar;
      CircleImageView dealItemPoiAvatar = ViewBindings.findChildViewById(rootView, id);
      if (dealItemPoiAvatar == null) {
        break missingId;
      }

      id = R.id.deal_item_poi_floor_level;
      TextView dealItemPoiFloorLevel = ViewBindings.findChildViewById(rootView, id);
      if (dealItemPoiFloorLevel == null) {
        break missingId;
      }

      id = R.id.deal_item_poi_name;
      TextView dealItemPoiName = ViewBindings.findChildViewById(rootView, id);
      if (dealItemPoiName == null) {
        break missingId;
      }

      id = R.id.deal_item_share_text;
      TextView dealItemShareText = ViewBindings.findChildViewById(rootView, id);
      if (dealItemShareText == null) {
        break missingId;
      }

      id = R.id.deal_item_title;
      TextView dealItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (dealItemTitle == null) {
        break missingId;
      }

      id = R.id.deal_item_venue_name;
      TextView dealItemVenueName = ViewBindings.findChildViewById(rootView, id);
      if (dealItemVenueName == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is the LinearLayout root of deal_item; any other
      // root type throws ClassCastException here, after all the lookups have passed.
      return new DealItemBinding((LinearLayout) rootView, dealItemDescription, dealItemGotoStore,
          dealItemImage, dealItemInfo, dealItemLocate, dealItemPoiAvatar, dealItemPoiFloorLevel,
          dealItemPoiName, dealItemShareText, dealItemTitle, dealItemVenueName);
    }
    // id still holds the first lookup that failed. For example, if deal_item_image is absent, the
    // description and goto_store lookups succeed, the break leaves id at R.id.deal_item_image, and
    // the message names that entry. getResourceName itself throws if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

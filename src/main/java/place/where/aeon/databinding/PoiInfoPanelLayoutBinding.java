/*
 * Inflates or wraps the poi_info_panel_layout view tree and keeps direct references to its
 * LinearLayout root and to nine views under it: five LinearLayouts and four TextViews. Both
 * inflate overloads end in bind. bind looks up each view by id and builds the holder only when all
 * nine are found; otherwise it throws. The holder is immutable, so callers read the public final
 * fields instead of calling findViewById again, and use getRoot as the view to place in a
 * hierarchy.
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

/**
 * Each field is assigned once in the private constructor, so one binding always refers to a single
 * inflated tree.
 */
public final class PoiInfoPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout poiInfoContentLayout;

  @NonNull
  public final LinearLayout poiInfoDetailLayout;

  @NonNull
  public final LinearLayout poiInfoFromLayout;

  @NonNull
  public final TextView poiInfoIndoor;

  @NonNull
  public final LinearLayout poiInfoIndoorLayout;

  @NonNull
  public final TextView poiInfoInfo;

  @NonNull
  public final TextView poiInfoName;

  @NonNull
  public final LinearLayout poiInfoToLayout;

  @NonNull
  public final TextView poiNearDropPin;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private PoiInfoPanelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout poiInfoContentLayout, @NonNull LinearLayout poiInfoDetailLayout,
      @NonNull LinearLayout poiInfoFromLayout, @NonNull TextView poiInfoIndoor,
      @NonNull LinearLayout poiInfoIndoorLayout, @NonNull TextView poiInfoInfo,
      @NonNull TextView poiInfoName, @NonNull LinearLayout poiInfoToLayout,
      @NonNull TextView poiNearDropPin) {
    this.rootView = rootView;
    this.poiInfoContentLayout = poiInfoContentLayout;
    this.poiInfoDetailLayout = poiInfoDetailLayout;
    this.poiInfoFromLayout = poiInfoFromLayout;
    this.poiInfoIndoor = poiInfoIndoor;
    this.poiInfoIndoorLayout = poiInfoIndoorLayout;
    this.poiInfoInfo = poiInfoInfo;
    this.poiInfoName = poiInfoName;
    this.poiInfoToLayout = poiInfoToLayout;
    this.poiNearDropPin = poiNearDropPin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiInfoPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiInfoPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. attachToRoot
    // stays false so that bind receives the inflated root itself, not the parent that inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.poi_info_panel_layout, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiInfoPanelLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the exception names the
      // earliest one; for example, poi_info_content_layout is reported before poi_info_name.
      id = R.id.poi_info_content_layout;
      LinearLayout poiInfoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiInfoContentLayout == null) {
        break missingId;
      }

      id = R.id.poi_info_detail_layout;
      LinearLayout poiInfoDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiInfoDetailLayout == null) {
        break missingId;
      }

      id = R.id.poi_info_from_layout;
      LinearLayout poiInfoFromLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiInfoFromLayout == null) {
        break missingId;
      }

      id = R.id.poi_info_indoor;
      TextView poiInfoIndoor = ViewBindings.findChildViewById(rootView, id);
      if (poiInfoIndoor == null) {
        break missingId;
      }

      id = R.id.poi_info_indoor_layout;
      LinearLayout poiInfoIndoorLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiInfoIndoorLayout == null) {
        break missingId;
      }

      id = R.id.poi_info_info;
      TextView poiInfoInfo = ViewBindings.findChildViewById(rootView, id);
      if (poiInfoInfo == null) {
        break missingId;
      }

      id = R.id.poi_info_name;
      TextView poiInfoName = ViewBindings.findChildViewById(rootView, id);
      if (poiInfoName == null) {
        break missingId;
      }

      id = R.id.poi_info_to_layout;
      LinearLayout poiInfoToLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiInfoToLayout == null) {
        break missingId;
      }

      id = R.id.poi_near_drop_pin;
      TextView poiNearDropPin = ViewBindings.findChildViewById(rootView, id);
      if (poiNearDropPin == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new PoiInfoPanelLayoutBinding((LinearLayout) rootView, poiInfoContentLayout,
          poiInfoDetailLayout, poiInfoFromLayout, poiInfoIndoor, poiInfoIndoorLayout, poiInfoInfo,
          poiInfoName, poiInfoToLayout, poiNearDropPin);
    }
    // Turns the numeric id into a resource name of the form package:id/entry, so the message ends
    // in something like id/poi_near_drop_pin rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

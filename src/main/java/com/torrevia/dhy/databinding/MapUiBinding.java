/*
 * Binds twenty-one child views of the map_ui layout to typed final fields. An instance comes from
 * inflate, which inflates map_ui and passes its root to bind, or from bind on a view that is
 * already inflated. bind checks the ids in a fixed order and returns only when every view is
 * present; the first absent id stops the checks and is reported by its resource name in a
 * NullPointerException. The views match those of MapScreen2Binding without the CustomLayout and
 * the MapView, and front_container is typed here as a FragmentContainerView.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.torrevia.dhy.R;

public final class MapUiBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the private constructor, always with a view
   * that bind has already found, so none of them is ever null.
   */
  @NonNull
  public final ConstraintLayout appbar;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final RecyclerView facilitiesResult;

  @NonNull
  public final ImageButton filterButton;

  @NonNull
  public final FloatingSearchView floatingSearchView;

  @NonNull
  public final LinearLayout floorPickerBtnLayout;

  @NonNull
  public final ImageView floorPickerButtonDropdown;

  @NonNull
  public final TextView floorPickerButtonName;

  @NonNull
  public final LinearLayout floorPickerLayout;

  @NonNull
  public final RecyclerView floorsResult;

  /**
   * Typed as FragmentContainerView, so map_ui must declare that class at front_container. A plain
   * FrameLayout there would fail the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final FragmentContainerView frontContainer;

  @NonNull
  public final ImageButton indoorViewSearchHeaderBack;

  @NonNull
  public final TextView torreviaTv;

  @NonNull
  public final LinearLayout logoInmapLayout;

  @NonNull
  public final TextView mapCancelDropPin;

  @NonNull
  public final ImageView mapCenterMarker;

  @NonNull
  public final TextView mapSelectDropPin;

  @NonNull
  public final LinearLayout mapSelectDropPinLayout;

  @NonNull
  public final RecyclerView poisResult;

  @NonNull
  public final TextView poweredByTv;

  @NonNull
  public final TextView venueName;

  /**
   * Private, so bind is the only way in. It stores what it is given without checking anything
   * itself.
   */
  private MapUiBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout appbar,
      @NonNull ImageView backBtn, @NonNull RecyclerView facilitiesResult,
      @NonNull ImageButton filterButton, @NonNull FloatingSearchView floatingSearchView,
      @NonNull LinearLayout floorPickerBtnLayout,
      @NonNull ImageView floorPickerButtonDropdown, @NonNull TextView floorPickerButtonName,
      @NonNull LinearLayout floorPickerLayout, @NonNull RecyclerView floorsResult,
      @NonNull FragmentContainerView frontContainer,
      @NonNull ImageButton indoorViewSearchHeaderBack, @NonNull TextView torreviaTv,
      @NonNull LinearLayout logoInmapLayout, @NonNull TextView mapCancelDropPin,
      @NonNull ImageView mapCenterMarker, @NonNull TextView mapSelectDropPin,
      @NonNull LinearLayout mapSelectDropPinLayout, @NonNull RecyclerView poisResult,
      @NonNull TextView poweredByTv, @NonNull TextView venueName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backBtn = backBtn;
    this.facilitiesResult = facilitiesResult;
    this.filterButton = filterButton;
    this.floatingSearchView = floatingSearchView;
    this.floorPickerBtnLayout = floorPickerBtnLayout;
    this.floorPickerButtonDropdown = floorPickerButtonDropdown;
    this.floorPickerButtonName = floorPickerButtonName;
    this.floorPickerLayout = floorPickerLayout;
    this.floorsResult = floorsResult;
    this.frontContainer = frontContainer;
    this.indoorViewSearchHeaderBack = indoorViewSearchHeaderBack;
    this.torreviaTv = torreviaTv;
    this.logoInmapLayout = logoInmapLayout;
    this.mapCancelDropPin = mapCancelDropPin;
    this.mapCenterMarker = mapCenterMarker;
    this.mapSelectDropPin = mapSelectDropPin;
    this.mapSelectDropPinLayout = mapSelectDropPinLayout;
    this.poisResult = poisResult;
    this.poweredByTv = poweredByTv;
    this.venueName = venueName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no LayoutParams for the root, so the caller must add
    // it to a container with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false: a given parent only shapes the root's LayoutParams, and addView
    // below does the attaching. This keeps the layout's own root as the value handed to bind.
    View root = inflater.inflate(R.layout.map_ui, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null. Since the view
      // is added before bind, it stays in the parent even when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapUiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup that fails breaks out of this labeled block past the return, so later lookups
    // never run and only the first missing id is reported. The label and the later String local
    // share a name without clashing, because Java keeps labels separate.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches below rootView and casts to the declared type. A view with this
      // id but a different class throws ClassCastException instead of being treated as missing.
      ConstraintLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.facilities_result;
      RecyclerView facilitiesResult = ViewBindings.findChildViewById(rootView, id);
      if (facilitiesResult == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.floating_search_view;
      FloatingSearchView floatingSearchView = ViewBindings.findChildViewById(rootView, id);
      if (floatingSearchView == null) {
        break missingId;
      }

      id = R.id.floor_picker_btn_layout;
      LinearLayout floorPickerBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerBtnLayout == null) {
        break missingId;
      }

      id = R.id.floor_picker_button_dropdown;
      ImageView floorPickerButtonDropdown = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerButtonDropdown == null) {
        break missingId;
      }

      id = R.id.floor_picker_button_name;
      TextView floorPickerButtonName = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerButtonName == null) {
        break missingId;
      }

      id = R.id.floor_picker_layout;
      LinearLayout floorPickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerLayout == null) {
        break missingId;
      }

      id = R.id.floors_result;
      RecyclerView floorsResult = ViewBindings.findChildViewById(rootView, id);
      if (floorsResult == null) {
        break missingId;
      }

      id = R.id.front_container;
      // Example: if front_container is absent, every earlier lookup has passed and id holds
      // R.id.front_container when this check breaks. The message then ends in
      // "com.torrevia.dhy:id/front_container".
      FragmentContainerView frontContainer = ViewBindings.findChildViewById(rootView, id);
      if (frontContainer == null) {
        break missingId;
      }

      id = R.id.indoor_view_search_header_back;
      ImageButton indoorViewSearchHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (indoorViewSearchHeaderBack == null) {
        break missingId;
      }

      id = R.id.torrevia_tv;
      TextView torreviaTv = ViewBindings.findChildViewById(rootView, id);
      if (torreviaTv == null) {
        break missingId;
      }

      id = R.id.logo_inmap_layout;
      LinearLayout logoInmapLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoInmapLayout == null) {
        break missingId;
      }

      id = R.id.map_cancel_drop_pin;
      TextView mapCancelDropPin = ViewBindings.findChildViewById(rootView, id);
      if (mapCancelDropPin == null) {
        break missingId;
      }

      id = R.id.map_center_marker;
      ImageView mapCenterMarker = ViewBindings.findChildViewById(rootView, id);
      if (mapCenterMarker == null) {
        break missingId;
      }

      id = R.id.map_select_drop_pin;
      TextView mapSelectDropPin = ViewBindings.findChildViewById(rootView, id);
      if (mapSelectDropPin == null) {
        break missingId;
      }

      id = R.id.map_select_drop_pin_layout;
      LinearLayout mapSelectDropPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapSelectDropPinLayout == null) {
        break missingId;
      }

      id = R.id.pois_result;
      RecyclerView poisResult = ViewBindings.findChildViewById(rootView, id);
      if (poisResult == null) {
        break missingId;
      }

      id = R.id.powered_by_tv;
      TextView poweredByTv = ViewBindings.findChildViewById(rootView, id);
      if (poweredByTv == null) {
        break missingId;
      }

      id = R.id.venue_name;
      TextView venueName = ViewBindings.findChildViewById(rootView, id);
      if (venueName == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The cast then requires the root of
      // map_ui to be a ConstraintLayout, or it throws ClassCastException.
      return new MapUiBinding((ConstraintLayout) rootView, appbar, backBtn, facilitiesResult,
          filterButton, floatingSearchView, floorPickerBtnLayout, floorPickerButtonDropdown,
          floorPickerButtonName, floorPickerLayout, floorsResult, frontContainer,
          indoorViewSearchHeaderBack, torreviaTv, logoInmapLayout, mapCancelDropPin, mapCenterMarker,
          mapSelectDropPin, mapSelectDropPinLayout, poisResult, poweredByTv, venueName);
    }
    // The id is turned into its resource name, e.g. "com.torrevia.dhy:id/pois_result", so the
    // failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind and both inflate methods declare nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

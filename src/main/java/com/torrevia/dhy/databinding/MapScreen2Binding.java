/*
 * Binds the views of the map_screen2 layout to typed fields, so callers can use them without
 * looking each one up. An instance comes from one of the inflate methods, which inflate the layout
 * and pass its root to bind, or from bind called on a view that is already inflated. bind looks up
 * twenty-three child views by id in a fixed order. It builds the binding only when all of them are
 * present; otherwise it throws, naming the first id it could not find. The references are final,
 * so after construction they never change, and getRoot returns the layout's root.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.maps.MapView;
import com.torrevia.dhy.R;
import com.torrevia.dhy.controllers.CustomLayout;

/**
 * Meets the ViewBinding contract by narrowing the return type of getRoot from View to
 * ConstraintLayout.
 */
public final class MapScreen2Binding implements ViewBinding {
  /**
   * Kept private and read only through getRoot. It is the same object that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and set once by the private constructor. bind passes a
   * non-null value for every one, so code that reads them after construction needs no null checks.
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

  @NonNull
  public final FrameLayout frontContainer;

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

  /**
   * Typed as the app's CustomLayout, so the layout must declare that class or a subclass at
   * map_relative_layout; any other class makes the typed assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final CustomLayout mapRelativeLayout;

  @NonNull
  public final TextView mapSelectDropPin;

  @NonNull
  public final LinearLayout mapSelectDropPinLayout;

  /**
   * The binding only holds this MapView reference and forwards no lifecycle calls to it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView poisResult;

  @NonNull
  public final TextView poweredByTv;

  @NonNull
  public final TextView venueName;

  /**
   * Private, so instances come only from bind, which has already found every view. The constructor
   * does no checks of its own and only stores the references.
   */
  private MapScreen2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appbar, @NonNull ImageView backBtn,
      @NonNull RecyclerView facilitiesResult, @NonNull ImageButton filterButton,
      @NonNull FloatingSearchView floatingSearchView, @NonNull LinearLayout floorPickerBtnLayout,
      @NonNull ImageView floorPickerButtonDropdown, @NonNull TextView floorPickerButtonName,
      @NonNull LinearLayout floorPickerLayout, @NonNull RecyclerView floorsResult,
      @NonNull FrameLayout frontContainer, @NonNull ImageButton indoorViewSearchHeaderBack,
      @NonNull TextView torreviaTv, @NonNull LinearLayout logoInmapLayout,
      @NonNull TextView mapCancelDropPin, @NonNull ImageView mapCenterMarker,
      @NonNull CustomLayout mapRelativeLayout, @NonNull TextView mapSelectDropPin,
      @NonNull LinearLayout mapSelectDropPinLayout, @NonNull MapView mapView,
      @NonNull RecyclerView poisResult, @NonNull TextView poweredByTv,
      @NonNull TextView venueName) {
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
    this.mapRelativeLayout = mapRelativeLayout;
    this.mapSelectDropPin = mapSelectDropPin;
    this.mapSelectDropPinLayout = mapSelectDropPinLayout;
    this.mapView = mapView;
    this.poisResult = poisResult;
    this.poweredByTv = poweredByTv;
    this.venueName = venueName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // No lookup happens here; it returns the root stored at construction, so repeated calls cost
    // nothing.
    return rootView;
  }

  @NonNull
  public static MapScreen2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater creates no LayoutParams for the top view. Its
    // layout_ attributes take effect only once the caller adds it to a container with params of
    // its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScreen2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. A non-null parent is used only to build matching
    // LayoutParams for the root, and attaching is left to addView below. That way the inflated
    // root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.map_screen2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      // The view is added before bind runs, so it stays attached even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreen2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A labeled block replaces a chain of nested ifs. The first null lookup breaks past the return
    // and skips every later lookup, so only the earliest missing id is reported. The label shares
    // its name with the String local further down, but Java keeps labels in a separate namespace,
    // so the two do not clash.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the views beneath rootView and returns its result as the
      // declared type. A view with the right id but an unrelated class throws ClassCastException
      // here instead of breaking out.
      ConstraintLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back_btn;
      // Example: if the layout has appbar but no back_btn, id already holds R.id.back_btn when
      // this check breaks. The error then reads "Missing required view with ID:
      // com.torrevia.dhy:id/back_btn".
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
      // Bound as a FrameLayout. MapUiBinding binds the same id as a FragmentContainerView, which
      // extends FrameLayout, so this assignment would also accept that view.
      FrameLayout frontContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.map_relative_layout;
      CustomLayout mapRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapRelativeLayout == null) {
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

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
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

      // Reached only after all twenty-three lookups succeed. The cast requires the root to be a
      // ConstraintLayout; a root of another class passes every lookup and still throws
      // ClassCastException here.
      return new MapScreen2Binding((ConstraintLayout) rootView, appbar, backBtn, facilitiesResult,
          filterButton, floatingSearchView, floorPickerBtnLayout, floorPickerButtonDropdown,
          floorPickerButtonName, floorPickerLayout, floorsResult, frontContainer,
          indoorViewSearchHeaderBack, torreviaTv, logoInmapLayout, mapCancelDropPin, mapCenterMarker,
          mapRelativeLayout, mapSelectDropPin, mapSelectDropPinLayout, mapView, poisResult,
          poweredByTv, venueName);
    }
    // getResourceName gives the "package:type/entry" form, e.g. "com.torrevia.dhy:id/venue_name", so
    // the message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause. The
    // message is the fixed prefix joined by concat with the resource name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the content_indoor_view layout to typed, non-null fields so callers need no
 * id lookups of their own. A caller gets an instance in one of two ways: call inflate, which
 * builds R.layout.content_indoor_view and then calls bind, or pass an already-inflated root
 * straight to bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so an instance only exists when every
 * view is present. The detail_info_poi view is wrapped in its own DetailInfoPoiLayoutBinding. The
 * root must be a CustomDrawerLayout, because bind casts it to that type.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.navigation.NavigationView;

import place.where.aeon.R;
import place.where.common.view.ui.CustomDrawerLayout;

import where.place.poc.view.handmadeviews.GoogleMapLayout;

public final class ContentIndoorViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final CustomDrawerLayout rootView;

  @NonNull
  public final ImageView backVenueBtn;

  /**
   * Nested binding for the detail_info_poi subtree, so the views inside it are reached through
   * this object rather than by id lookups on the root.
   */
  @NonNull
  public final DetailInfoPoiLayoutBinding detailInfoPoi;

  @NonNull
  public final ImageButton doorNav;

  @NonNull
  public final LinearLayout floorLayout;

  @NonNull
  public final RecyclerView floorPickerRecycleView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView torreviaTv;

  @NonNull
  public final RelativeLayout leftArrowFloor;

  /**
   * A ConstraintLayout Guideline only positions other views and draws nothing, yet bind still
   * requires it, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final LinearLayout logoInmapLayout;

  @NonNull
  public final TextView mapCancelDropPin;

  @NonNull
  public final ImageView mapCenterMarker;

  @NonNull
  public final GoogleMapLayout mapLayout;

  @NonNull
  public final TextView mapSelectDropPin;

  @NonNull
  public final LinearLayout mapSelectDropPinLayout;

  /**
   * A Google Maps MapView shows no map until its owner forwards lifecycle calls such as onCreate
   * and onResume to it; nothing in this binding does that.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView naviSearchPoiRecycleView;

  @NonNull
  public final TextView poweredByTv;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final ConstraintLayout qrCodeLayout;

  @NonNull
  public final RelativeLayout rightArrowFloor;

  @NonNull
  public final Button saveMapStateBtn;

  @NonNull
  public final EditText searchNav;

  @NonNull
  public final TextView textView2;

  /**
   * Private so the only instances are those bind builds after every lookup has succeeded, which is
   * what lets each public field be non-null.
   */
  private ContentIndoorViewBinding(@NonNull CustomDrawerLayout rootView,
      @NonNull ImageView backVenueBtn, @NonNull DetailInfoPoiLayoutBinding detailInfoPoi,
      @NonNull ImageButton doorNav, @NonNull LinearLayout floorLayout,
      @NonNull RecyclerView floorPickerRecycleView, @NonNull RelativeLayout header,
      @NonNull ImageView imageView, @NonNull TextView torreviaTv,
      @NonNull RelativeLayout leftArrowFloor, @NonNull Guideline line,
      @NonNull LinearLayout logoInmapLayout, @NonNull TextView mapCancelDropPin,
      @NonNull ImageView mapCenterMarker, @NonNull GoogleMapLayout mapLayout,
      @NonNull TextView mapSelectDropPin, @NonNull LinearLayout mapSelectDropPinLayout,
      @NonNull MapView mapView, @NonNull NavigationView navView,
      @NonNull RecyclerView naviSearchPoiRecycleView, @NonNull TextView poweredByTv,
      @NonNull ImageView qrCodeImg, @NonNull ConstraintLayout qrCodeLayout,
      @NonNull RelativeLayout rightArrowFloor, @NonNull Button saveMapStateBtn,
      @NonNull EditText searchNav, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.backVenueBtn = backVenueBtn;
    this.detailInfoPoi = detailInfoPoi;
    this.doorNav = doorNav;
    this.floorLayout = floorLayout;
    this.floorPickerRecycleView = floorPickerRecycleView;
    this.header = header;
    this.imageView = imageView;
    this.torreviaTv = torreviaTv;
    this.leftArrowFloor = leftArrowFloor;
    this.line = line;
    this.logoInmapLayout = logoInmapLayout;
    this.mapCancelDropPin = mapCancelDropPin;
    this.mapCenterMarker = mapCenterMarker;
    this.mapLayout = mapLayout;
    this.mapSelectDropPin = mapSelectDropPin;
    this.mapSelectDropPinLayout = mapSelectDropPinLayout;
    this.mapView = mapView;
    this.navView = navView;
    this.naviSearchPoiRecycleView = naviSearchPoiRecycleView;
    this.poweredByTv = poweredByTv;
    this.qrCodeImg = qrCodeImg;
    this.qrCodeLayout = qrCodeLayout;
    this.rightArrowFloor = rightArrowFloor;
    this.saveMapStateBtn = saveMapStateBtn;
    this.searchNav = searchNav;
    this.textView2 = textView2;
  }

  /**
   * Typed as CustomDrawerLayout instead of View, so callers can use the drawer's own methods
   * without casting.
   */
  @Override
  @NonNull
  public CustomDrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so LayoutInflater builds no layout params for the root
   * and the layout_ attributes on the root element have no effect until some container supplies
   * params.
   */
  @NonNull
  public static ContentIndoorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIndoorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the layout root, and bind would then search and cast the wrong view; the parent is still
    // passed so the root gets layout params generated from it.
    View root = inflater.inflate(R.layout.content_indoor_view, parent, false);
    // Callers must pass a non-null parent when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIndoorViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks out of this block and skips every later lookup, so only
    // the first missing id is ever reported; reaching the return means all views were found.
    missingId: {
      id = R.id.back_venue_btn;
      // findChildViewById searches the views below rootView by id and returns null when none
      // matches; its generic result is cast to the declared type, so a view of another class fails
      // with ClassCastException rather than the missing-view message.
      ImageView backVenueBtn = ViewBindings.findChildViewById(rootView, id);
      if (backVenueBtn == null) {
        break missingId;
      }

      id = R.id.detail_info_poi;
      View detailInfoPoi = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoPoi == null) {
        break missingId;
      }
      // The nested bind runs before door_nav and the later ids are checked, so any failure inside
      // it surfaces before those lookups happen.
      DetailInfoPoiLayoutBinding binding_detailInfoPoi = DetailInfoPoiLayoutBinding.bind(detailInfoPoi);

      id = R.id.door_nav;
      ImageButton doorNav = ViewBindings.findChildViewById(rootView, id);
      if (doorNav == null) {
        break missingId;
      }

      id = R.id.floor_layout;
      LinearLayout floorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floorLayout == null) {
        break missingId;
      }

      id = R.id.floor_picker_recycle_view;
      RecyclerView floorPickerRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (floorPickerRecycleView == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.torrevia_tv;
      TextView torreviaTv = ViewBindings.findChildViewById(rootView, id);
      if (torreviaTv == null) {
        break missingId;
      }

      id = R.id.left_arrow_floor;
      RelativeLayout leftArrowFloor = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowFloor == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.map_layout;
      GoogleMapLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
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

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.navi_search_poi_recycle_view;
      RecyclerView naviSearchPoiRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (naviSearchPoiRecycleView == null) {
        break missingId;
      }

      id = R.id.powered_by_tv;
      TextView poweredByTv = ViewBindings.findChildViewById(rootView, id);
      if (poweredByTv == null) {
        break missingId;
      }

      id = R.id.qr_code_img;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.qr_code_layout;
      ConstraintLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.right_arrow_floor;
      RelativeLayout rightArrowFloor = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowFloor == null) {
        break missingId;
      }

      id = R.id.save_map_state_btn;
      Button saveMapStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveMapStateBtn == null) {
        break missingId;
      }

      id = R.id.search_nav;
      EditText searchNav = ViewBindings.findChildViewById(rootView, id);
      if (searchNav == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so a layout whose root is not a
      // CustomDrawerLayout fails here with ClassCastException after all child lookups pass.
      return new ContentIndoorViewBinding((CustomDrawerLayout) rootView, backVenueBtn,
          binding_detailInfoPoi, doorNav, floorLayout, floorPickerRecycleView, header, imageView,
          torreviaTv, leftArrowFloor, line, logoInmapLayout, mapCancelDropPin, mapCenterMarker,
          mapLayout, mapSelectDropPin, mapSelectDropPinLayout, mapView, navView,
          naviSearchPoiRecycleView, poweredByTv, qrCodeImg, qrCodeLayout, rightArrowFloor,
          saveMapStateBtn, searchNav, textView2);
    }
    // Example: if door_nav is absent, the block exits with id equal to R.id.door_nav, and
    // getResourceName turns it into the package:id/door_nav form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

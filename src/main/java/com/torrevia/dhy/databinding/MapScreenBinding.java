/*
 * Binds three child views of the map_screen layout to typed final fields: a CustomLayout, a Google
 * Maps MapView and an AsyncViewStub. inflate inflates the layout and hands its root to bind. bind
 * looks up the three ids in order and builds the binding only when all are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.torrevia.dhy.R;
import com.torrevia.dhy.controllers.CustomLayout;
import com.view.viewstub.AsyncViewStub;

public final class MapScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomLayout mapRelativeLayout;

  @NonNull
  public final MapView mapView;

  /**
   * Holds the view exactly as found when bind ran. Nothing in this class inflates or replaces it,
   * so the field keeps pointing at the stub itself.
   */
  @NonNull
  public final AsyncViewStub uiViewstub;

  private MapScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomLayout mapRelativeLayout, @NonNull MapView mapView,
      @NonNull AsyncViewStub uiViewstub) {
    this.rootView = rootView;
    this.mapRelativeLayout = mapRelativeLayout;
    this.mapView = mapView;
    this.uiViewstub = uiViewstub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; attaching happens in the addView call
    // below.
    View root = inflater.inflate(R.layout.map_screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out here and skips the rest. For example, a layout without
    // ui_viewstub leaves id at R.id.ui_viewstub, and that name ends the message.
    missingId: {
      id = R.id.map_relative_layout;
      CustomLayout mapRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapRelativeLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.ui_viewstub;
      AsyncViewStub uiViewstub = ViewBindings.findChildViewById(rootView, id);
      if (uiViewstub == null) {
        break missingId;
      }

      // The cast requires the top view of map_screen to be a ConstraintLayout.
      return new MapScreenBinding((ConstraintLayout) rootView, mapRelativeLayout, mapView,
          uiViewstub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

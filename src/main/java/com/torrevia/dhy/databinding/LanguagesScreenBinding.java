/*
 * Binds the languages_screen layout, a CoordinatorLayout root holding a PowerSpinnerView from the
 * powerspinner library and a Button. inflate creates the layout and hands it to bind, which
 * resolves both children before constructing the binding. The spinner is looked up first, so its
 * id is the one reported if both are missing.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;
import com.skydoves.powerspinner.PowerSpinnerView;

public final class LanguagesScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as the powerspinner library view, so that library must be on the classpath for this
   * class to load.
   */
  @NonNull
  public final PowerSpinnerView languagesBtn;

  @NonNull
  public final Button openMapBtn;

  /**
   * Private, so both fields are known non-null whenever an instance exists.
   */
  private LanguagesScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PowerSpinnerView languagesBtn, @NonNull Button openMapBtn) {
    this.rootView = rootView;
    this.languagesBtn = languagesBtn;
    this.openMapBtn = openMapBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the inflated root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.languages_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagesScreenBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    // If languages_btn is present but open_map_btn is not, id holds R.id.open_map_btn at the break
    // and that is the id named.
    missingId: {
      id = R.id.languages_btn;
      PowerSpinnerView languagesBtn = ViewBindings.findChildViewById(rootView, id);
      if (languagesBtn == null) {
        break missingId;
      }

      id = R.id.open_map_btn;
      Button openMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (openMapBtn == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or the cast throws ClassCastException.
      return new LanguagesScreenBinding((CoordinatorLayout) rootView, languagesBtn, openMapBtn);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the marker_sub_venue layout, whose ConstraintLayout root holds one required TextView,
 * marker_title. inflate inflates the layout and passes its root to bind, which looks up that
 * single id and either wraps both views or throws.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

public final class MarkerSubVenueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView markerTitle;

  private MarkerSubVenueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView markerTitle) {
    this.rootView = rootView;
    this.markerTitle = markerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerSubVenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerSubVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies the root's LayoutParams; attaching is done separately below.
    View root = inflater.inflate(R.layout.marker_sub_venue, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerSubVenueBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if takes the place of a labeled block. A missing
    // marker_title throws at once, with a message ending in "com.torrevia.dhy:id/marker_title".
    int id = R.id.marker_title;
    TextView markerTitle = ViewBindings.findChildViewById(rootView, id);
    if (markerTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a ConstraintLayout.
    return new MarkerSubVenueBinding((ConstraintLayout) rootView, markerTitle);
  }
}

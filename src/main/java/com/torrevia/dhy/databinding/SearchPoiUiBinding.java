/*
 * Wraps the search_poi_ui layout, whose root is a ConstraintLayout. The binding holds three child
 * views found by id: the floating search view, the back image button and the poi results
 * RecyclerView. It can inflate the layout or take an existing root, and both inflate overloads end
 * in bind. An instance therefore only exists when all three views were found; otherwise creation
 * throws.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.torrevia.dhy.R;

public final class SearchPoiUiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingSearchView floatingSearchView;

  @NonNull
  public final ImageButton indoorViewSearchHeaderBack;

  @NonNull
  public final RecyclerView poisResult;

  private SearchPoiUiBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingSearchView floatingSearchView,
      @NonNull ImageButton indoorViewSearchHeaderBack, @NonNull RecyclerView poisResult) {
    this.rootView = rootView;
    this.floatingSearchView = floatingSearchView;
    this.indoorViewSearchHeaderBack = indoorViewSearchHeaderBack;
    this.poisResult = poisResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPoiUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPoiUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToParent false even when attaching, because with true it returns the
    // parent instead of the inflated root and bind would search the wrong view. The parent still
    // supplies layout params, and the manual addView below needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_poi_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPoiUiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are looked up in field order. If only the back button is missing, id is left at
    // R.id.indoor_view_search_header_back when the block is exited, so the message names that
    // resource and not the results list.
    missingId: {
      id = R.id.floating_search_view;
      FloatingSearchView floatingSearchView = ViewBindings.findChildViewById(rootView, id);
      if (floatingSearchView == null) {
        break missingId;
      }

      id = R.id.indoor_view_search_header_back;
      ImageButton indoorViewSearchHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (indoorViewSearchHeaderBack == null) {
        break missingId;
      }

      id = R.id.pois_result;
      RecyclerView poisResult = ViewBindings.findChildViewById(rootView, id);
      if (poisResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new SearchPoiUiBinding((ConstraintLayout) rootView, floatingSearchView,
              indoorViewSearchHeaderBack, poisResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

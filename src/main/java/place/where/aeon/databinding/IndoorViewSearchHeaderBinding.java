/*
 * Wraps the indoor view search header layout: a RelativeLayout root with a FloatingSearchView and
 * a back ImageButton found by id. inflate inflates the layout unattached, optionally adds it to
 * the parent, and passes the root to bind. bind resolves both children and builds the binding, or
 * throws naming the first missing one. indoorViewHeaderLayout holds the root view itself rather
 * than a looked-up child.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import place.where.aeon.R;

public final class IndoorViewSearchHeaderBinding implements ViewBinding {
  @NotNull
  private final RelativeLayout rootView;

  @NotNull
  public final FloatingSearchView floatingSearchView;

  @NotNull
  public final RelativeLayout indoorViewHeaderLayout;

  @NotNull
  public final ImageButton indoorViewSearchHeaderBack;

  private IndoorViewSearchHeaderBinding(@NotNull RelativeLayout rootView,
      @NotNull FloatingSearchView floatingSearchView,
      @NotNull RelativeLayout indoorViewHeaderLayout,
      @NotNull ImageButton indoorViewSearchHeaderBack) {
    this.rootView = rootView;
    this.floatingSearchView = floatingSearchView;
    this.indoorViewHeaderLayout = indoorViewHeaderLayout;
    this.indoorViewSearchHeaderBack = indoorViewSearchHeaderBack;
  }

  @NotNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static IndoorViewSearchHeaderBinding inflate(@NotNull LayoutInflater inflater) {
    // With no parent given, the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static IndoorViewSearchHeaderBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent; attaching is done below when
    // requested.
    View root = inflater.inflate(R.layout.indoor_view_search_header, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static IndoorViewSearchHeaderBinding bind(@NotNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // The first missing view breaks out to the throw. If the search view is absent, id holds
    // R.id.floating_search_view and the back button is never searched.
    missingId: {
      id = R.id.floating_search_view;
      FloatingSearchView floatingSearchView = ViewBindings.findChildViewById(rootView, id);
      if (floatingSearchView == null) {
        break missingId;
      }

      // The root is used as is, so this step needs no lookup and leaves id untouched.
      RelativeLayout indoorViewHeaderLayout = (RelativeLayout) rootView;

      id = R.id.indoor_view_search_header_back;
      ImageButton indoorViewSearchHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (indoorViewSearchHeaderBack == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other type throws ClassCastException.
      return new IndoorViewSearchHeaderBinding((RelativeLayout) rootView, floatingSearchView,
          indoorViewHeaderLayout, indoorViewSearchHeaderBack);
    }
    // Turns the missing view's id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

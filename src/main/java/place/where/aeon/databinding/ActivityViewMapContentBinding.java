/*
 * Gives typed access to the activity_view_map_content layout: a CoordinatorLayout root holding a
 * floating search view, a title, a results RecyclerView and two RelativeLayout containers. inflate
 * builds the tree and passes it to bind, which finds the five views in order and throws
 * NullPointerException naming the first one absent. Instances are built only in bind, so each
 * field is non-null once an instance exists.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;

import place.where.aeon.R;

/**
 * A view binding class for the layout: <code>activity_view_map_content</code>
 */
public final class ActivityViewMapContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The view with ID <code>floating_search_view</code>.
   */
  @NonNull
  public final FloatingSearchView floatingSearchView;

  /**
   * The view with ID <code>search_venue_results_list</code>.
   */
  @NonNull
  public final RecyclerView searchVenueResultsList;

  /**
   * The view with ID <code>search_venue_title</code>.
   */
  @NonNull
  public final TextView searchVenueTitle;

  /**
   * The view with ID <code>view_map_search_content_layout</code>.
   */
  @NonNull
  public final RelativeLayout viewMapSearchContentLayout;

  /**
   * The view with ID <code>view_map_search_view_layout</code>.
   */
  @NonNull
  public final RelativeLayout viewMapSearchViewLayout;

  /**
   * Private so instances come only from bind; the two RelativeLayout parameters share a type and
   * must be passed in this order.
   */
  private ActivityViewMapContentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingSearchView floatingSearchView,
      @NonNull RecyclerView searchVenueResultsList, @NonNull TextView searchVenueTitle,
      @NonNull RelativeLayout viewMapSearchContentLayout,
      @NonNull RelativeLayout viewMapSearchViewLayout) {
    this.rootView = rootView;
    this.floatingSearchView = floatingSearchView;
    this.searchVenueResultsList = searchVenueResultsList;
    this.searchVenueTitle = searchVenueTitle;
    this.viewMapSearchContentLayout = viewMapSearchContentLayout;
    this.viewMapSearchViewLayout = viewMapSearchViewLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewMapContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewMapContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root, not the parent; the parent, if
    // given, still sets layout params.
    View root = inflater.inflate(R.layout.activity_view_map_content, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewMapContentBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its ID.
    int id;
    // A failed lookup breaks out of this block to the throw, with id still holding the ID that was
    // looked up last.
    missingId: {
      id = R.id.floating_search_view;
      // FloatingSearchView comes from a third-party library; the generic lookup is cast to it
      // here, so a view of another class under this ID throws ClassCastException.
      FloatingSearchView floatingSearchView = ViewBindings.findChildViewById(rootView, id);
      if (floatingSearchView == null) {
        break missingId;
      }

      id = R.id.search_venue_results_list;
      RecyclerView searchVenueResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueResultsList == null) {
        break missingId;
      }

      id = R.id.search_venue_title;
      TextView searchVenueTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchVenueTitle == null) {
        break missingId;
      }

      id = R.id.view_map_search_content_layout;
      RelativeLayout viewMapSearchContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMapSearchContentLayout == null) {
        break missingId;
      }

      id = R.id.view_map_search_view_layout;
      RelativeLayout viewMapSearchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMapSearchViewLayout == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout; the two RelativeLayouts go in content, then
      // search-view order, matching the constructor.
      return new ActivityViewMapContentBinding((CoordinatorLayout) rootView, floatingSearchView,
          searchVenueResultsList, searchVenueTitle, viewMapSearchContentLayout,
          viewMapSearchViewLayout);
    }
    // The message carries the resource name of the missing ID, such as
    // package:id/search_venue_title, rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

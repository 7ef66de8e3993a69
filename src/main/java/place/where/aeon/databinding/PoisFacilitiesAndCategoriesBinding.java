/*
 * Binds the pois_facilities_and_categories layout. Its LinearLayout root contains three
 * RecyclerViews, two TextViews and two inner LinearLayouts, all found by id. bind looks up these
 * seven children in a fixed order and throws a NullPointerException naming the first missing id.
 * On success it returns a holder with eight public views. One of them,
 * indoorSearchContentLayoutFacilitiesCategories, is the root itself rather than a child, so that
 * field and getRoot return the same object.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class PoisFacilitiesAndCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView indoorSearchContentCategoriesRecycleView;

  @NonNull
  public final TextView indoorSearchContentCategoriesTitle;

  @NonNull
  public final RecyclerView indoorSearchContentFacilitiesRecycleView;

  @NonNull
  public final TextView indoorSearchContentFacilitiesTitle;

  @NonNull
  public final LinearLayout indoorSearchContentLayoutFacilities;

  /**
   * The same object as rootView, so any change made through this field, such as visibility or
   * padding, affects the whole inflated tree.
   */
  @NonNull
  public final LinearLayout indoorSearchContentLayoutFacilitiesCategories;

  @NonNull
  public final LinearLayout indoorSearchTop;

  @NonNull
  public final RecyclerView indoorSearchTopRecycleView;

  private PoisFacilitiesAndCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView indoorSearchContentCategoriesRecycleView,
      @NonNull TextView indoorSearchContentCategoriesTitle,
      @NonNull RecyclerView indoorSearchContentFacilitiesRecycleView,
      @NonNull TextView indoorSearchContentFacilitiesTitle,
      @NonNull LinearLayout indoorSearchContentLayoutFacilities,
      @NonNull LinearLayout indoorSearchContentLayoutFacilitiesCategories,
      @NonNull LinearLayout indoorSearchTop,
      @NonNull RecyclerView indoorSearchTopRecycleView) {
    this.rootView = rootView;
    this.indoorSearchContentCategoriesRecycleView = indoorSearchContentCategoriesRecycleView;
    this.indoorSearchContentCategoriesTitle = indoorSearchContentCategoriesTitle;
    this.indoorSearchContentFacilitiesRecycleView = indoorSearchContentFacilitiesRecycleView;
    this.indoorSearchContentFacilitiesTitle = indoorSearchContentFacilitiesTitle;
    this.indoorSearchContentLayoutFacilities = indoorSearchContentLayoutFacilities;
    this.indoorSearchContentLayoutFacilitiesCategories = indoorSearchContentLayoutFacilitiesCategories;
    this.indoorSearchTop = indoorSearchTop;
    this.indoorSearchTopRecycleView = indoorSearchTopRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoisFacilitiesAndCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoisFacilitiesAndCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's root; with true, inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.pois_facilities_and_categories, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoisFacilitiesAndCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // If several views are missing, the lookup order decides which id is reported; the
      // categories list comes first.
      id = R.id.indoor_search_content_categories_recycle_view;
      RecyclerView indoorSearchContentCategoriesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentCategoriesRecycleView == null) {
        break missingId;
      }

      id = R.id.indoor_search_content_categories_title;
      TextView indoorSearchContentCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentCategoriesTitle == null) {
        break missingId;
      }

      id = R.id.indoor_search_content_facilities_recycle_view;
      RecyclerView indoorSearchContentFacilitiesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentFacilitiesRecycleView == null) {
        break missingId;
      }

      id = R.id.indoor_search_content_facilities_title;
      TextView indoorSearchContentFacilitiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentFacilitiesTitle == null) {
        break missingId;
      }

      id = R.id.indoor_search_content_layout_facilities;
      LinearLayout indoorSearchContentLayoutFacilities = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentLayoutFacilities == null) {
        break missingId;
      }

      // This field is the root view itself, so it is taken by a cast instead of an id lookup,
      // because findChildViewById searches only beneath the root. A root that is not a
      // LinearLayout throws a ClassCastException here. The id variable still holds the previous
      // id, which is harmless because no check follows.
      LinearLayout indoorSearchContentLayoutFacilitiesCategories = (LinearLayout) rootView;

      id = R.id.indoor_search_top;
      LinearLayout indoorSearchTop = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchTop == null) {
        break missingId;
      }

      // Searched from the root, not from inside indoorSearchTop, so the list is found wherever it
      // sits under the root.
      id = R.id.indoor_search_top_recycle_view;
      RecyclerView indoorSearchTopRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchTopRecycleView == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the root and once as
      // indoorSearchContentLayoutFacilitiesCategories.
      return new PoisFacilitiesAndCategoriesBinding((LinearLayout) rootView,
          indoorSearchContentCategoriesRecycleView, indoorSearchContentCategoriesTitle,
          indoorSearchContentFacilitiesRecycleView, indoorSearchContentFacilitiesTitle,
          indoorSearchContentLayoutFacilities, indoorSearchContentLayoutFacilitiesCategories,
          indoorSearchTop, indoorSearchTopRecycleView);
    }
    // Gives package:id/entry text for the missing id, for example ending in id/indoor_search_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the indoor search content layout: a LinearLayout root holding a cancel ImageView, a
 * RelativeLayout category header, two TextViews and a RecyclerView, all found by id. inflate
 * inflates the layout unattached, optionally adds it to the parent, and hands the root to bind.
 * bind resolves the children in field order and constructs the binding only when all are present;
 * otherwise it throws naming the first one missing. indoorSearchContentLayoutId is not looked up
 * at all: it is the root view itself, so it and getRoot() return the same object.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import place.where.aeon.R;

public final class IndoorSearchContentLayoutBinding implements ViewBinding {
  @NotNull
  private final LinearLayout rootView;

  @NotNull
  public final ImageView indoorSearchContentCategoryCancel;

  @NotNull
  public final RelativeLayout indoorSearchContentCategoryHeader;

  @NotNull
  public final TextView indoorSearchContentCategoryHeaderFloor;

  @NotNull
  public final TextView indoorSearchContentCategoryName;

  /**
   * Same object as rootView; bind sets it from the root, not by an id lookup.
   */
  @NotNull
  public final LinearLayout indoorSearchContentLayoutId;

  @NotNull
  public final RecyclerView indoorSearchContentPoisRecycleView;

  private IndoorSearchContentLayoutBinding(@NotNull LinearLayout rootView,
      @NotNull ImageView indoorSearchContentCategoryCancel,
      @NotNull RelativeLayout indoorSearchContentCategoryHeader,
      @NotNull TextView indoorSearchContentCategoryHeaderFloor,
      @NotNull TextView indoorSearchContentCategoryName,
      @NotNull LinearLayout indoorSearchContentLayoutId,
      @NotNull RecyclerView indoorSearchContentPoisRecycleView) {
    this.rootView = rootView;
    this.indoorSearchContentCategoryCancel = indoorSearchContentCategoryCancel;
    this.indoorSearchContentCategoryHeader = indoorSearchContentCategoryHeader;
    this.indoorSearchContentCategoryHeaderFloor = indoorSearchContentCategoryHeaderFloor;
    this.indoorSearchContentCategoryName = indoorSearchContentCategoryName;
    this.indoorSearchContentLayoutId = indoorSearchContentLayoutId;
    this.indoorSearchContentPoisRecycleView = indoorSearchContentPoisRecycleView;
  }

  @NotNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static IndoorSearchContentLayoutBinding inflate(@NotNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static IndoorSearchContentLayoutBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, while a given parent
    // still shapes the layout params.
    View root = inflater.inflate(R.layout.indoor_search_content_layout, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must be non-null then or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static IndoorSearchContentLayoutBinding bind(@NotNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // If indoor_search_content_category_header_floor is missing, the first two lookups succeed and
    // the third breaks out, so the message names that id. The name TextView and the RecyclerView
    // are never searched.
    missingId: {
      id = R.id.indoor_search_content_category_cancel;
      ImageView indoorSearchContentCategoryCancel = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentCategoryCancel == null) {
        break missingId;
      }

      id = R.id.indoor_search_content_category_header;
      RelativeLayout indoorSearchContentCategoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentCategoryHeader == null) {
        break missingId;
      }

      id = R.id.indoor_search_content_category_header_floor;
      TextView indoorSearchContentCategoryHeaderFloor = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentCategoryHeaderFloor == null) {
        break missingId;
      }

      id = R.id.indoor_search_content_category_name;
      TextView indoorSearchContentCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentCategoryName == null) {
        break missingId;
      }

      // Taken straight from the root, so there is no lookup and no null check, and id keeps the
      // value from the previous step.
      LinearLayout indoorSearchContentLayoutId = (LinearLayout) rootView;

      id = R.id.indoor_search_content_pois_recycle_view;
      RecyclerView indoorSearchContentPoisRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (indoorSearchContentPoisRecycleView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new IndoorSearchContentLayoutBinding((LinearLayout) rootView,
          indoorSearchContentCategoryCancel, indoorSearchContentCategoryHeader,
          indoorSearchContentCategoryHeaderFloor, indoorSearchContentCategoryName,
          indoorSearchContentLayoutId, indoorSearchContentPoisRecycleView);
    }
    // Maps the id of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the torrevia_activity_cover layout by resolving seventeen child views under a
 * RelativeLayout root and handing them, with the root, to a private constructor that keeps them in
 * final fields. Callers either inflate, which creates the layout and can add it to a parent, or
 * pass an existing view to bind. bind looks the views up in a fixed order and stops at the first
 * one it cannot find. It then throws a NullPointerException naming that view's resource.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import place.where.aeon.R;

/**
 * Holds the views of R.layout.torrevia_activity_cover. The root is a RelativeLayout, and every field
 * is non-null once bind() returns.
 */
public final class TorreviaActivityCoverBinding implements ViewBinding {
  /**
   * Returned by getRoot(). activityCover holds this same RelativeLayout, because bind uses the
   * root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityCover;

  @NonNull
  public final ImageView changeVenueIcon;

  @NonNull
  public final FrameLayout changeVenueLayout;

  @NonNull
  public final ImageView contentFly;

  @NonNull
  public final RecyclerView coverRecyclerView;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final FrameLayout flyLayout;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView indoorViewSearchHeaderMore;

  @NonNull
  public final ImageView refreshIc;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final TextView selectVenueSearchBox;

  @NonNull
  public final RelativeLayout selectVenueSearchFrame2;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final LinearLayout splashLayout;

  @NonNull
  public final TextView statusLoadData;

  @NonNull
  public final TextView titleIndoorView;

  @NonNull
  public final LinearLayout titleIndoorViewLayout;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * reaching it is null.
   */
  private TorreviaActivityCoverBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityCover, @NonNull ImageView changeVenueIcon,
      @NonNull FrameLayout changeVenueLayout, @NonNull ImageView contentFly,
      @NonNull RecyclerView coverRecyclerView, @NonNull LinearLayout dragView,
      @NonNull FrameLayout flyLayout, @NonNull ImageView image1,
      @NonNull ImageView indoorViewSearchHeaderMore, @NonNull ImageView refreshIc,
      @NonNull LinearLayout refreshLayout, @NonNull TextView selectVenueSearchBox,
      @NonNull RelativeLayout selectVenueSearchFrame2, @NonNull SlidingUpPanelLayout slidingLayout,
      @NonNull LinearLayout splashLayout, @NonNull TextView statusLoadData,
      @NonNull TextView titleIndoorView, @NonNull LinearLayout titleIndoorViewLayout) {
    this.rootView = rootView;
    this.activityCover = activityCover;
    this.changeVenueIcon = changeVenueIcon;
    this.changeVenueLayout = changeVenueLayout;
    this.contentFly = contentFly;
    this.coverRecyclerView = coverRecyclerView;
    this.dragView = dragView;
    this.flyLayout = flyLayout;
    this.image1 = image1;
    this.indoorViewSearchHeaderMore = indoorViewSearchHeaderMore;
    this.refreshIc = refreshIc;
    this.refreshLayout = refreshLayout;
    this.selectVenueSearchBox = selectVenueSearchBox;
    this.selectVenueSearchFrame2 = selectVenueSearchFrame2;
    this.slidingLayout = slidingLayout;
    this.splashLayout = splashLayout;
    this.statusLoadData = statusLoadData;
    this.titleIndoorView = titleIndoorView;
    this.titleIndoorViewLayout = titleIndoorViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorreviaActivityCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached, and the caller must place getRoot() into a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorreviaActivityCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root, not parent, so bind receives the RelativeLayout.
    // Adding it is a separate step that needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.torrevia_activity_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TorreviaActivityCoverBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block. The block's only normal exit is the
    // return, so the code after it runs only when a view is missing.
    missingId: {
      // The root also serves as activityCover. A root that is not a RelativeLayout fails here with
      // ClassCastException, before any ID is checked.
      RelativeLayout activityCover = (RelativeLayout) rootView;

      id = R.id.change_venue_icon;
      // The result is typed to the variable, so a view that has this ID but a different class
      // fails with ClassCastException rather than the missing-view error.
      ImageView changeVenueIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeVenueIcon == null) {
        break missingId;
      }

      id = R.id.change_venue_layout;
      FrameLayout changeVenueLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeVenueLayout == null) {
        break missingId;
      }

      id = R.id.content_fly;
      ImageView contentFly = ViewBindings.findChildViewById(rootView, id);
      if (contentFly == null) {
        break missingId;
      }

      id = R.id.cover_recyclerView;
      RecyclerView coverRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coverRecyclerView == null) {
        break missingId;
      }

      id = R.id.dragView;
      LinearLayout dragView = ViewBindings.findChildViewById(rootView, id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.fly_layout;
      FrameLayout flyLayout = ViewBindings.findChildViewById(rootView, id);
      if (flyLayout == null) {
        break missingId;
      }

      id = R.id.image_1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.indoor_view_search_header_more;
      ImageView indoorViewSearchHeaderMore = ViewBindings.findChildViewById(rootView, id);
      if (indoorViewSearchHeaderMore == null) {
        break missingId;
      }

      id = R.id.refresh_ic;
      ImageView refreshIc = ViewBindings.findChildViewById(rootView, id);
      if (refreshIc == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.select_venue_search_box;
      TextView selectVenueSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (selectVenueSearchBox == null) {
        break missingId;
      }

      id = R.id.select_venue_search_frame_2;
      RelativeLayout selectVenueSearchFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (selectVenueSearchFrame2 == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      // The lookup is typed to SlidingUpPanelLayout, so the view with this ID must be that library
      // class or a subclass.
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.splash_layout;
      LinearLayout splashLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashLayout == null) {
        break missingId;
      }

      id = R.id.status_load_data;
      TextView statusLoadData = ViewBindings.findChildViewById(rootView, id);
      if (statusLoadData == null) {
        break missingId;
      }

      id = R.id.title_indoor_view;
      TextView titleIndoorView = ViewBindings.findChildViewById(rootView, id);
      if (titleIndoorView == null) {
        break missingId;
      }

      id = R.id.title_indoor_view_layout;
      LinearLayout titleIndoorViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleIndoorViewLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The root is passed twice, as
      // rootView and as activityCover.
      return new TorreviaActivityCoverBinding((RelativeLayout) rootView, activityCover,
          changeVenueIcon, changeVenueLayout, contentFly, coverRecyclerView, dragView, flyLayout,
          image1, indoorViewSearchHeaderMore, refreshIc, refreshLayout, selectVenueSearchBox,
          selectVenueSearchFrame2, slidingLayout, splashLayout, statusLoadData, titleIndoorView,
          titleIndoorViewLayout);
    }
    // Only the first missing view is named. For example, if refresh_ic and splash_layout are both
    // absent, the break fires at refresh_ic, which is checked earlier, so id still equals
    // R.id.refresh_ic and splash_layout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: callers get either a fully populated binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

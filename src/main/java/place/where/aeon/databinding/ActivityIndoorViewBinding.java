/*
 * Binds the activity_indoor_view layout to typed final fields: a RelativeLayout root holding
 * EditTexts, ImageButtons, two RecyclerViews, a CircleImageView and several layouts. The inflate
 * overloads end in bind, which makes twenty-one id lookups in the order of the fields and stops at
 * the first absent id. The view found under content_indoor_view_layout is not stored directly but
 * wrapped in its own ContentIndoorViewBinding. Callers therefore reach that included layout
 * through a nested binding object. The private constructor is reached only after every lookup
 * succeeds, so no field of a returned binding is null.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class ActivityIndoorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the view found under content_indoor_view_layout, not that
   * view itself.
   */
  @NonNull
  public final ContentIndoorViewBinding contentIndoorViewLayout;

  @NonNull
  public final LinearLayout directionChooseOnMap;

  @NonNull
  public final ImageButton directionDelete;

  @NonNull
  public final EditText directionFrom;

  @NonNull
  public final ImageButton directionFromClear;

  @NonNull
  public final RelativeLayout directionHeader;

  /**
   * Typed as plain View, so any view class under direction_header_separator passes the assignment
   * in bind.
   */
  @NonNull
  public final View directionHeaderSeparator;

  @NonNull
  public final RelativeLayout directionLayout;

  @NonNull
  public final RecyclerView directionListPoi;

  @NonNull
  public final LinearLayout directionMyLocation;

  @NonNull
  public final ImageButton directionSwap;

  @NonNull
  public final EditText directionTo;

  @NonNull
  public final ImageButton directionToClear;

  @NonNull
  public final RecyclerView facilitiesRecycleView;

  /**
   * This is the same object as rootView. bind assigns the root here without an id lookup.
   */
  @NonNull
  public final RelativeLayout fragmentRootLayout;

  @NonNull
  public final LinearLayout headerRoutingBarClose;

  /**
   * The view under poi_item_avatar must be a de.hdodenhof CircleImageView. A plain ImageView there
   * fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CircleImageView poiItemAvatar;

  @NonNull
  public final LinearLayout poiOverviewLayout;

  @NonNull
  public final FrameLayout searchContentParentLayout;

  @NonNull
  public final RelativeLayout slidingLayout;

  @NonNull
  public final TextView subVenueNameTv;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Only bind calls this, after every check has passed, with rootView and fragmentRootLayout being
   * the same RelativeLayout.
   */
  private ActivityIndoorViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ContentIndoorViewBinding contentIndoorViewLayout,
      @NonNull LinearLayout directionChooseOnMap, @NonNull ImageButton directionDelete,
      @NonNull EditText directionFrom, @NonNull ImageButton directionFromClear,
      @NonNull RelativeLayout directionHeader, @NonNull View directionHeaderSeparator,
      @NonNull RelativeLayout directionLayout, @NonNull RecyclerView directionListPoi,
      @NonNull LinearLayout directionMyLocation, @NonNull ImageButton directionSwap,
      @NonNull EditText directionTo, @NonNull ImageButton directionToClear,
      @NonNull RecyclerView facilitiesRecycleView, @NonNull RelativeLayout fragmentRootLayout,
      @NonNull LinearLayout headerRoutingBarClose, @NonNull CircleImageView poiItemAvatar,
      @NonNull LinearLayout poiOverviewLayout, @NonNull FrameLayout searchContentParentLayout,
      @NonNull RelativeLayout slidingLayout, @NonNull TextView subVenueNameTv,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.contentIndoorViewLayout = contentIndoorViewLayout;
    this.directionChooseOnMap = directionChooseOnMap;
    this.directionDelete = directionDelete;
    this.directionFrom = directionFrom;
    this.directionFromClear = directionFromClear;
    this.directionHeader = directionHeader;
    this.directionHeaderSeparator = directionHeaderSeparator;
    this.directionLayout = directionLayout;
    this.directionListPoi = directionListPoi;
    this.directionMyLocation = directionMyLocation;
    this.directionSwap = directionSwap;
    this.directionTo = directionTo;
    this.directionToClear = directionToClear;
    this.facilitiesRecycleView = facilitiesRecycleView;
    this.fragmentRootLayout = fragmentRootLayout;
    this.headerRoutingBarClose = headerRoutingBarClose;
    this.poiItemAvatar = poiItemAvatar;
    this.poiOverviewLayout = poiOverviewLayout;
    this.searchContentParentLayout = searchContentParentLayout;
    this.slidingLayout = slidingLayout;
    this.subVenueNameTv = subVenueNameTv;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndoorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndoorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached because attaching through inflate would return the parent
    // instead of this layout's root. The parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_indoor_view, parent, false);
    if (attachToParent) {
      // Manual attach; passing attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndoorViewBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.content_indoor_view_layout;
      // The include is first fetched as a plain View so the null check can run before anything is
      // bound to it.
      View contentIndoorViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentIndoorViewLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws therefore
      // surfaces ahead of a missing-view error for a later id.
      ContentIndoorViewBinding binding_contentIndoorViewLayout = ContentIndoorViewBinding.bind(contentIndoorViewLayout);

      id = R.id.direction_choose_on_map;
      LinearLayout directionChooseOnMap = ViewBindings.findChildViewById(rootView, id);
      if (directionChooseOnMap == null) {
        break missingId;
      }

      id = R.id.direction_delete;
      ImageButton directionDelete = ViewBindings.findChildViewById(rootView, id);
      if (directionDelete == null) {
        break missingId;
      }

      id = R.id.direction_from;
      EditText directionFrom = ViewBindings.findChildViewById(rootView, id);
      if (directionFrom == null) {
        break missingId;
      }

      id = R.id.direction_from_clear;
      ImageButton directionFromClear = ViewBindings.findChildViewById(rootView, id);
      if (directionFromClear == null) {
        break missingId;
      }

      id = R.id.direction_header;
      RelativeLayout directionHeader = ViewBindings.findChildViewById(rootView, id);
      if (directionHeader == null) {
        break missingId;
      }

      id = R.id.direction_header_separator;
      View directionHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (directionHeaderSeparator == null) {
        break missingId;
      }

      id = R.id.direction_layout;
      RelativeLayout directionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionLayout == null) {
        break missingId;
      }

      id = R.id.direction_list_poi;
      RecyclerView directionListPoi = ViewBindings.findChildViewById(rootView, id);
      if (directionListPoi == null) {
        break missingId;
      }

      id = R.id.direction_my_location;
      LinearLayout directionMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (directionMyLocation == null) {
        break missingId;
      }

      id = R.id.direction_swap;
      ImageButton directionSwap = ViewBindings.findChildViewById(rootView, id);
      if (directionSwap == null) {
        break missingId;
      }

      id = R.id.direction_to;
      EditText directionTo = ViewBindings.findChildViewById(rootView, id);
      if (directionTo == null) {
        break missingId;
      }

      id = R.id.direction_to_clear;
      ImageButton directionToClear = ViewBindings.findChildViewById(rootView, id);
      if (directionToClear == null) {
        break missingId;
      }

      id = R.id.facilities_recycle_view;
      RecyclerView facilitiesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (facilitiesRecycleView == null) {
        break missingId;
      }

      // The root is reused without a lookup, and id keeps its previous value. A root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view error.
      RelativeLayout fragmentRootLayout = (RelativeLayout) rootView;

      id = R.id.header_routing_bar_close;
      LinearLayout headerRoutingBarClose = ViewBindings.findChildViewById(rootView, id);
      if (headerRoutingBarClose == null) {
        break missingId;
      }

      id = R.id.poi_item_avatar;
      CircleImageView poiItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (poiItemAvatar == null) {
        break missingId;
      }

      id = R.id.poi_overview_layout;
      LinearLayout poiOverviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiOverviewLayout == null) {
        break missingId;
      }

      id = R.id.search_content_parent_layout;
      FrameLayout searchContentParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchContentParentLayout == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      RelativeLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.sub_venue_name_tv;
      TextView subVenueNameTv = ViewBindings.findChildViewById(rootView, id);
      if (subVenueNameTv == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast of rootView here repeats the one already made for fragmentRootLayout, so it
      // cannot fail at this point.
      return new ActivityIndoorViewBinding((RelativeLayout) rootView,
          binding_contentIndoorViewLayout, directionChooseOnMap, directionDelete, directionFrom,
          directionFromClear, directionHeader, directionHeaderSeparator, directionLayout,
          directionListPoi, directionMyLocation, directionSwap, directionTo, directionToClear,
          facilitiesRecycleView, fragmentRootLayout, headerRoutingBarClose, poiItemAvatar,
          poiOverviewLayout, searchContentParentLayout, slidingLayout, subVenueNameTv, topBar);
    }
    // Example: with direction_to absent but every earlier id present, the break leaves id at
    // R.id.direction_to. The message is the fixed prefix followed by that id's full resource name,
    // of the form package:id/direction_to. Later ids such as facilities_recycle_view are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the routes_ui layout: a root ConstraintLayout and twenty-three child
 * views, including two EditTexts, a RecyclerView, a HorizontalScrollView, nested layouts and two
 * fields typed only as View. Either inflate overload inflates the layout and passes its root to
 * bind, which looks children up by id in alphabetical order of id, stops at the first one absent
 * and throws with its resource name. Only bind calls the private constructor, and only after every
 * lookup succeeds, so no field is ever null.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.dhy.R;

/**
 * @noinspection ALL
 */
public final class RoutesUiBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the inflated root, not a view found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as Button; the back_btn id in poidetail_ui is bound as an ImageView instead, since each
   * binding casts the found view to its own field's class.
   */
  @NonNull
  public final Button backBtn;

  @NonNull
  public final LinearLayout descriptionRoutingLayout;

  @NonNull
  public final ImageButton directionFromClear;

  @NonNull
  public final ImageButton directionToClear;

  @NonNull
  public final ImageButton endBtn;

  @NonNull
  public final LinearLayout fromLayout;

  @NonNull
  public final EditText fromPlace;

  @NonNull
  public final RelativeLayout middleBtns;

  @NonNull
  public final ImageView moreViewRouting;

  /**
   * Only the reference is stored; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView poisResult;

  @NonNull
  public final TextView routeDes;

  @NonNull
  public final TextView routeInfo;

  /**
   * routes_frag and search_frag are both ConstraintLayouts found by id below the root, distinct
   * from rootView and from each other.
   */
  @NonNull
  public final ConstraintLayout routesFrag;

  @NonNull
  public final HorizontalScrollView scrollRoutingContentSv;

  @NonNull
  public final ConstraintLayout searchFrag;

  @NonNull
  public final Button selectOnMap;

  /**
   * Declared as plain View, so any view class under shadown_left passes the cast and bind only
   * checks that the id exists.
   */
  @NonNull
  public final View shadownLeft;

  @NonNull
  public final View shadownRight;

  @NonNull
  public final ImageButton startBtn;

  @NonNull
  public final Button swapBtn;

  @NonNull
  public final LinearLayout toLayout;

  @NonNull
  public final EditText toPlace;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * All twenty-four arguments are positional and several share a type, such as fromPlace and
   * toPlace; swapping them here or in bind's call compiles but stores the wrong view in each
   * field.
   */
  private RoutesUiBinding(@NonNull ConstraintLayout rootView, @NonNull Button backBtn,
      @NonNull LinearLayout descriptionRoutingLayout, @NonNull ImageButton directionFromClear,
      @NonNull ImageButton directionToClear, @NonNull ImageButton endBtn,
      @NonNull LinearLayout fromLayout, @NonNull EditText fromPlace,
      @NonNull RelativeLayout middleBtns, @NonNull ImageView moreViewRouting,
      @NonNull RecyclerView poisResult, @NonNull TextView routeDes, @NonNull TextView routeInfo,
      @NonNull ConstraintLayout routesFrag, @NonNull HorizontalScrollView scrollRoutingContentSv,
      @NonNull ConstraintLayout searchFrag, @NonNull Button selectOnMap, @NonNull View shadownLeft,
      @NonNull View shadownRight, @NonNull ImageButton startBtn, @NonNull Button swapBtn,
      @NonNull LinearLayout toLayout, @NonNull EditText toPlace, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.descriptionRoutingLayout = descriptionRoutingLayout;
    this.directionFromClear = directionFromClear;
    this.directionToClear = directionToClear;
    this.endBtn = endBtn;
    this.fromLayout = fromLayout;
    this.fromPlace = fromPlace;
    this.middleBtns = middleBtns;
    this.moreViewRouting = moreViewRouting;
    this.poisResult = poisResult;
    this.routeDes = routeDes;
    this.routeInfo = routeInfo;
    this.routesFrag = routesFrag;
    this.scrollRoutingContentSv = scrollRoutingContentSv;
    this.searchFrag = searchFrag;
    this.selectOnMap = selectOnMap;
    this.shadownLeft = shadownLeft;
    this.shadownRight = shadownRight;
    this.startBtn = startBtn;
    this.swapBtn = swapBtn;
    this.toLayout = toLayout;
    this.toPlace = toPlace;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutesUiBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is built without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutesUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the routes_ui root itself; with true it would
    // return the parent, which bind would then cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.routes_ui, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutesUiBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Because lookups follow alphabetical order of id, if both to_place and back_btn are missing,
    // back_btn is the one reported since it is checked first.
    missingId: {
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.description_routing_layout;
      LinearLayout descriptionRoutingLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRoutingLayout == null) {
        break missingId;
      }

      id = R.id.direction_from_clear;
      ImageButton directionFromClear = ViewBindings.findChildViewById(rootView, id);
      if (directionFromClear == null) {
        break missingId;
      }

      id = R.id.direction_to_clear;
      ImageButton directionToClear = ViewBindings.findChildViewById(rootView, id);
      if (directionToClear == null) {
        break missingId;
      }

      id = R.id.end_btn;
      ImageButton endBtn = ViewBindings.findChildViewById(rootView, id);
      if (endBtn == null) {
        break missingId;
      }

      id = R.id.from_layout;
      LinearLayout fromLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.from_place;
      EditText fromPlace = ViewBindings.findChildViewById(rootView, id);
      if (fromPlace == null) {
        break missingId;
      }

      id = R.id.middle_btns;
      RelativeLayout middleBtns = ViewBindings.findChildViewById(rootView, id);
      if (middleBtns == null) {
        break missingId;
      }

      id = R.id.more_view_routing;
      ImageView moreViewRouting = ViewBindings.findChildViewById(rootView, id);
      if (moreViewRouting == null) {
        break missingId;
      }

      id = R.id.pois_result;
      RecyclerView poisResult = ViewBindings.findChildViewById(rootView, id);
      if (poisResult == null) {
        break missingId;
      }

      id = R.id.route_des;
      TextView routeDes = ViewBindings.findChildViewById(rootView, id);
      if (routeDes == null) {
        break missingId;
      }

      id = R.id.route_info;
      TextView routeInfo = ViewBindings.findChildViewById(rootView, id);
      if (routeInfo == null) {
        break missingId;
      }

      id = R.id.routes_frag;
      ConstraintLayout routesFrag = ViewBindings.findChildViewById(rootView, id);
      if (routesFrag == null) {
        break missingId;
      }

      id = R.id.scroll_routing_content_sv;
      // Assigning to a HorizontalScrollView casts the found view, so a different scroll container
      // class under scroll_routing_content_sv throws ClassCastException rather than reaching the
      // null check.
      HorizontalScrollView scrollRoutingContentSv = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoutingContentSv == null) {
        break missingId;
      }

      id = R.id.search_frag;
      ConstraintLayout searchFrag = ViewBindings.findChildViewById(rootView, id);
      if (searchFrag == null) {
        break missingId;
      }

      id = R.id.select_on_map;
      Button selectOnMap = ViewBindings.findChildViewById(rootView, id);
      if (selectOnMap == null) {
        break missingId;
      }

      id = R.id.shadown_left;
      View shadownLeft = ViewBindings.findChildViewById(rootView, id);
      if (shadownLeft == null) {
        break missingId;
      }

      id = R.id.shadown_right;
      View shadownRight = ViewBindings.findChildViewById(rootView, id);
      if (shadownRight == null) {
        break missingId;
      }

      id = R.id.start_btn;
      ImageButton startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.swap_btn;
      Button swapBtn = ViewBindings.findChildViewById(rootView, id);
      if (swapBtn == null) {
        break missingId;
      }

      id = R.id.to_layout;
      LinearLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      id = R.id.to_place;
      EditText toPlace = ViewBindings.findChildViewById(rootView, id);
      if (toPlace == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached after twenty-three successful lookups; the root cast throws ClassCastException if
      // the routes_ui root element is not a ConstraintLayout.
      return new RoutesUiBinding((ConstraintLayout) rootView, backBtn, descriptionRoutingLayout,
          directionFromClear, directionToClear, endBtn, fromLayout, fromPlace, middleBtns,
          moreViewRouting, poisResult, routeDes, routeInfo, routesFrag, scrollRoutingContentSv,
          searchFrag, selectOnMap, shadownLeft, shadownRight, startBtn, swapBtn, toLayout, toPlace,
          topBar);
    }
    // Example: with search_frag absent, the fourteen lookups before it pass, id still holds
    // search_frag, and the exception message ends in id/search_frag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_indoor layout to typed final fields: a RelativeLayout root, three
 * BottomNavigationView bars and a ViewPager. Both inflate overloads end in bind. bind looks each
 * child up by id in a fixed order and builds the binding only when every view is found; otherwise
 * it throws for the first absent one. The fields are set once in the private constructor, so a
 * binding always holds the views found at bind time.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import place.where.aeon.R;

public final class ActivityIndoorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView. The root is exposed under this name instead of being
   * looked up.
   */
  @NonNull
  public final RelativeLayout activityIndoorLayout;

  @NonNull
  public final BottomNavigationView bottomNavigationOthersVenues;

  @NonNull
  public final BottomNavigationView bottomNavigationTradeShow;

  @NonNull
  public final BottomNavigationView bottomNavigationVnExpo;

  @NonNull
  public final ViewPager viewPagerIndoor;

  private ActivityIndoorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityIndoorLayout,
      @NonNull BottomNavigationView bottomNavigationOthersVenues,
      @NonNull BottomNavigationView bottomNavigationTradeShow,
      @NonNull BottomNavigationView bottomNavigationVnExpo, @NonNull ViewPager viewPagerIndoor) {
    this.rootView = rootView;
    this.activityIndoorLayout = activityIndoorLayout;
    this.bottomNavigationOthersVenues = bottomNavigationOthersVenues;
    this.bottomNavigationTradeShow = bottomNavigationTradeShow;
    this.bottomNavigationVnExpo = bottomNavigationVnExpo;
    this.viewPagerIndoor = viewPagerIndoor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent rather than the layout root. The
    // root is therefore inflated unattached and added manually below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_indoor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndoorBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      // This cast runs first and throws ClassCastException if the root is not a RelativeLayout,
      // before any child is checked.
      RelativeLayout activityIndoorLayout = (RelativeLayout) rootView;

      id = R.id.bottom_navigation_others_venues;
      // findChildViewById searches below rootView and returns null when no view has the id. A view
      // of the wrong class instead fails this assignment with ClassCastException.
      BottomNavigationView bottomNavigationOthersVenues = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationOthersVenues == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_trade_show;
      BottomNavigationView bottomNavigationTradeShow = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationTradeShow == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_vn_expo;
      BottomNavigationView bottomNavigationVnExpo = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationVnExpo == null) {
        break missingId;
      }

      id = R.id.view_pager_indoor;
      ViewPager viewPagerIndoor = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndoor == null) {
        break missingId;
      }

      return new ActivityIndoorBinding((RelativeLayout) rootView, activityIndoorLayout,
          bottomNavigationOthersVenues, bottomNavigationTradeShow, bottomNavigationVnExpo,
          viewPagerIndoor);
    }
    // Example: if bottom_navigation_trade_show is absent, the first check passes and the second
    // breaks with id still set to it. The message then ends with that id's full resource name, of
    // the form package:id/bottom_navigation_trade_show.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

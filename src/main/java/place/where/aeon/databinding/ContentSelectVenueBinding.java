/*
 * Gives typed, final references to the views of the content_select_venue layout, so callers use
 * fields instead of repeated ID lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up twelve required children and stops at the first absent one;
 * otherwise it hands them all, with the root, to the private constructor. bind can also be called
 * on a tree inflated elsewhere, as long as its root is a RelativeLayout holding every ID.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import place.where.aeon.R;

public final class ContentSelectVenueBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its RelativeLayout type is enforced by the cast in bind, not by
   * the lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any widget under header_separator is accepted. The narrower fields
   * below make bind throw ClassCastException if the layout uses another widget class under their
   * IDs.
   */
  @NonNull
  public final View headerSeparator;

  @NonNull
  public final Button intSwitchBtn;

  @NonNull
  public final LinearLayout layoutViewpagerSwitchLayout;

  @NonNull
  public final RecyclerView selectVenueRecycler;

  @NonNull
  public final EditText selectVenueSearchBox;

  @NonNull
  public final ImageView selectVenueSearchClose;

  @NonNull
  public final RelativeLayout selectVenueSearchFrame;

  @NonNull
  public final RelativeLayout selectVenueTypeHeaderLayout;

  @NonNull
  public final ImageView venueTypeClear;

  @NonNull
  public final TextView venueTypeName;

  @NonNull
  public final ViewPager viewpagerContentVenue;

  @NonNull
  public final Button vnSwitchBtn;

  /**
   * Private, so every instance comes from bind and has passed all twelve null checks.
   */
  private ContentSelectVenueBinding(@NonNull RelativeLayout rootView,
      @NonNull View headerSeparator, @NonNull Button intSwitchBtn,
      @NonNull LinearLayout layoutViewpagerSwitchLayout, @NonNull RecyclerView selectVenueRecycler,
      @NonNull EditText selectVenueSearchBox, @NonNull ImageView selectVenueSearchClose,
      @NonNull RelativeLayout selectVenueSearchFrame,
      @NonNull RelativeLayout selectVenueTypeHeaderLayout, @NonNull ImageView venueTypeClear,
      @NonNull TextView venueTypeName, @NonNull ViewPager viewpagerContentVenue,
      @NonNull Button vnSwitchBtn) {
    this.rootView = rootView;
    this.headerSeparator = headerSeparator;
    this.intSwitchBtn = intSwitchBtn;
    this.layoutViewpagerSwitchLayout = layoutViewpagerSwitchLayout;
    this.selectVenueRecycler = selectVenueRecycler;
    this.selectVenueSearchBox = selectVenueSearchBox;
    this.selectVenueSearchClose = selectVenueSearchClose;
    this.selectVenueSearchFrame = selectVenueSearchFrame;
    this.selectVenueTypeHeaderLayout = selectVenueTypeHeaderLayout;
    this.venueTypeClear = venueTypeClear;
    this.venueTypeName = venueTypeName;
    this.viewpagerContentVenue = viewpagerContentVenue;
    this.vnSwitchBtn = vnSwitchBtn;
  }

  /**
   * Returns the same root on every call, narrowed from View so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSelectVenueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent is dereferenced for
   * addView. A parent passed with false only shapes the root's layout params.
   */
  @NonNull
  public static ContentSelectVenueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below because inflate with attach set to true would return the
    // parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.content_select_venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the ID names. The root is cast only after all of them
   * succeed, so a missing view is reported before a wrong root type can raise ClassCastException.
   */
  @NonNull
  public static ContentSelectVenueBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      // Each id assignment has to come before its lookup, because the code after the block reports
      // whatever id holds at the break. A lookup added without its own assignment would blame the
      // view before it.
      id = R.id.header_separator;
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.int_switch_btn;
      Button intSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (intSwitchBtn == null) {
        break missingId;
      }

      id = R.id.layout_viewpager_switch_layout;
      LinearLayout layoutViewpagerSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewpagerSwitchLayout == null) {
        break missingId;
      }

      id = R.id.select_venue_recycler;
      RecyclerView selectVenueRecycler = ViewBindings.findChildViewById(rootView, id);
      if (selectVenueRecycler == null) {
        break missingId;
      }

      id = R.id.select_venue_search_box;
      EditText selectVenueSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (selectVenueSearchBox == null) {
        break missingId;
      }

      id = R.id.select_venue_search_close;
      ImageView selectVenueSearchClose = ViewBindings.findChildViewById(rootView, id);
      if (selectVenueSearchClose == null) {
        break missingId;
      }

      id = R.id.select_venue_search_frame;
      RelativeLayout selectVenueSearchFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectVenueSearchFrame == null) {
        break missingId;
      }

      id = R.id.select_venue_type_header_layout;
      RelativeLayout selectVenueTypeHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectVenueTypeHeaderLayout == null) {
        break missingId;
      }

      id = R.id.venue_type_clear;
      ImageView venueTypeClear = ViewBindings.findChildViewById(rootView, id);
      if (venueTypeClear == null) {
        break missingId;
      }

      id = R.id.venue_type_name;
      TextView venueTypeName = ViewBindings.findChildViewById(rootView, id);
      if (venueTypeName == null) {
        break missingId;
      }

      id = R.id.viewpager_content_venue;
      ViewPager viewpagerContentVenue = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerContentVenue == null) {
        break missingId;
      }

      id = R.id.vn_switch_btn;
      Button vnSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (vnSwitchBtn == null) {
        break missingId;
      }

      return new ContentSelectVenueBinding((RelativeLayout) rootView, headerSeparator, intSwitchBtn,
          layoutViewpagerSwitchLayout, selectVenueRecycler, selectVenueSearchBox,
          selectVenueSearchClose, selectVenueSearchFrame, selectVenueTypeHeaderLayout,
          venueTypeClear, venueTypeName, viewpagerContentVenue, vnSwitchBtn);
    }
    // For example, with venue_type_name and vn_switch_btn both absent, the break happens at
    // venue_type_name, and only that full resource name, in package:id/entry form, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding ever exists with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

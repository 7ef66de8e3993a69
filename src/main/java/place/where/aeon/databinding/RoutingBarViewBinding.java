/*
 * Wraps the view tree of the routing_bar_view layout and holds typed references to its child
 * views, so callers do not have to look them up. Instances come only from bind, which both inflate
 * overloads call after inflating the layout. bind finds each required child by ID and passes all
 * of them to the private constructor at once. Construction happens only after every lookup
 * succeeds, so each public field is set exactly once and is never null on a constructed binding.
 * The root must be a LinearLayout, and it is exposed both through getRoot and through
 * routingBarLayout.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;
import place.where.common.view.ui.AutoResizeTextView;

public final class RoutingBarViewBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind passes the cast root for both this field and routingBarLayout, so
   * the two are the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line1Them;

  @NonNull
  public final View line2;

  @NonNull
  public final ImageView routingBarBtn1Border;

  @NonNull
  public final ImageView routingBarBtn2Border;

  @NonNull
  public final ImageView routingBarBtn3Border;

  @NonNull
  public final ImageView routingBarBtn4Border;

  @NonNull
  public final AutoResizeTextView routingBarDestinationFloorName;

  @NonNull
  public final AutoResizeTextView routingBarDistance1;

  @NonNull
  public final AutoResizeTextView routingBarDistance1Them;

  @NonNull
  public final AutoResizeTextView routingBarDistance2;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it always equals what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout routingBarLayout;

  @NonNull
  public final AutoResizeTextView routingBarOriginalFloorName;

  @NonNull
  public final AutoResizeTextView routingBarOriginalFloorNameThem;

  @NonNull
  public final AutoResizeTextView routingBarTotalDistance;

  @NonNull
  public final AutoResizeTextView routingBarTotalTime;

  @NonNull
  public final View routingLine3;

  @NonNull
  public final RelativeLayout routingLine3Them;

  @NonNull
  public final RelativeLayout routingLine4;

  @NonNull
  public final FrameLayout routingNode2;

  @NonNull
  public final FrameLayout routingNode3;

  /**
   * Private so that bind, which has already checked every child for null, is the only way to build
   * a binding; it only stores references and does no checking of its own.
   */
  private RoutingBarViewBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull View line1Them, @NonNull View line2, @NonNull ImageView routingBarBtn1Border,
      @NonNull ImageView routingBarBtn2Border, @NonNull ImageView routingBarBtn3Border,
      @NonNull ImageView routingBarBtn4Border,
      @NonNull AutoResizeTextView routingBarDestinationFloorName,
      @NonNull AutoResizeTextView routingBarDistance1,
      @NonNull AutoResizeTextView routingBarDistance1Them,
      @NonNull AutoResizeTextView routingBarDistance2, @NonNull LinearLayout routingBarLayout,
      @NonNull AutoResizeTextView routingBarOriginalFloorName,
      @NonNull AutoResizeTextView routingBarOriginalFloorNameThem,
      @NonNull AutoResizeTextView routingBarTotalDistance,
      @NonNull AutoResizeTextView routingBarTotalTime, @NonNull View routingLine3,
      @NonNull RelativeLayout routingLine3Them, @NonNull RelativeLayout routingLine4,
      @NonNull FrameLayout routingNode2, @NonNull FrameLayout routingNode3) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line1Them = line1Them;
    this.line2 = line2;
    this.routingBarBtn1Border = routingBarBtn1Border;
    this.routingBarBtn2Border = routingBarBtn2Border;
    this.routingBarBtn3Border = routingBarBtn3Border;
    this.routingBarBtn4Border = routingBarBtn4Border;
    this.routingBarDestinationFloorName = routingBarDestinationFloorName;
    this.routingBarDistance1 = routingBarDistance1;
    this.routingBarDistance1Them = routingBarDistance1Them;
    this.routingBarDistance2 = routingBarDistance2;
    this.routingBarLayout = routingBarLayout;
    this.routingBarOriginalFloorName = routingBarOriginalFloorName;
    this.routingBarOriginalFloorNameThem = routingBarOriginalFloorNameThem;
    this.routingBarTotalDistance = routingBarTotalDistance;
    this.routingBarTotalTime = routingBarTotalTime;
    this.routingLine3 = routingLine3;
    this.routingLine3Them = routingLine3Them;
    this.routingLine4 = routingLine4;
    this.routingNode2 = routingNode2;
    this.routingNode3 = routingNode3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutingBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutingBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent, when given, only supplies layout
    // params for the root. Attaching happens separately below so that inflate returns the new root
    // rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.routing_bar_view, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutingBarViewBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and the block is left, id
    // still names the view that failed. Control reaches the code after the block only through such
    // a break.
    missingId: {
      id = R.id.line1;
      // Each lookup searches rootView's descendants and returns the result typed as the local
      // variable. If a view with this ID exists but is a different class, the assignment throws
      // ClassCastException instead of breaking out.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line1_them;
      View line1Them = ViewBindings.findChildViewById(rootView, id);
      if (line1Them == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.routing_bar_btn1_border;
      ImageView routingBarBtn1Border = ViewBindings.findChildViewById(rootView, id);
      if (routingBarBtn1Border == null) {
        break missingId;
      }

      id = R.id.routing_bar_btn2_border;
      ImageView routingBarBtn2Border = ViewBindings.findChildViewById(rootView, id);
      if (routingBarBtn2Border == null) {
        break missingId;
      }

      id = R.id.routing_bar_btn3_border;
      ImageView routingBarBtn3Border = ViewBindings.findChildViewById(rootView, id);
      if (routingBarBtn3Border == null) {
        break missingId;
      }

      id = R.id.routing_bar_btn4_border;
      ImageView routingBarBtn4Border = ViewBindings.findChildViewById(rootView, id);
      if (routingBarBtn4Border == null) {
        break missingId;
      }

      id = R.id.routing_bar_destination_floor_name;
      AutoResizeTextView routingBarDestinationFloorName = ViewBindings.findChildViewById(rootView, id);
      if (routingBarDestinationFloorName == null) {
        break missingId;
      }

      id = R.id.routing_bar_distance_1;
      AutoResizeTextView routingBarDistance1 = ViewBindings.findChildViewById(rootView, id);
      if (routingBarDistance1 == null) {
        break missingId;
      }

      id = R.id.routing_bar_distance_1_them;
      AutoResizeTextView routingBarDistance1Them = ViewBindings.findChildViewById(rootView, id);
      if (routingBarDistance1Them == null) {
        break missingId;
      }

      id = R.id.routing_bar_distance_2;
      AutoResizeTextView routingBarDistance2 = ViewBindings.findChildViewById(rootView, id);
      if (routingBarDistance2 == null) {
        break missingId;
      }

      // routingBarLayout is the root itself, so no ID is set or searched for here and it can never
      // be reported missing.
      LinearLayout routingBarLayout = (LinearLayout) rootView;

      id = R.id.routing_bar_original_floor_name;
      AutoResizeTextView routingBarOriginalFloorName = ViewBindings.findChildViewById(rootView, id);
      if (routingBarOriginalFloorName == null) {
        break missingId;
      }

      id = R.id.routing_bar_original_floor_name_them;
      AutoResizeTextView routingBarOriginalFloorNameThem = ViewBindings.findChildViewById(rootView, id);
      if (routingBarOriginalFloorNameThem == null) {
        break missingId;
      }

      id = R.id.routing_bar_total_distance;
      AutoResizeTextView routingBarTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (routingBarTotalDistance == null) {
        break missingId;
      }

      id = R.id.routing_bar_total_time;
      AutoResizeTextView routingBarTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (routingBarTotalTime == null) {
        break missingId;
      }

      id = R.id.routing_line_3;
      View routingLine3 = ViewBindings.findChildViewById(rootView, id);
      if (routingLine3 == null) {
        break missingId;
      }

      id = R.id.routing_line_3_them;
      RelativeLayout routingLine3Them = ViewBindings.findChildViewById(rootView, id);
      if (routingLine3Them == null) {
        break missingId;
      }

      id = R.id.routing_line_4;
      RelativeLayout routingLine4 = ViewBindings.findChildViewById(rootView, id);
      if (routingLine4 == null) {
        break missingId;
      }

      id = R.id.routing_node_2;
      FrameLayout routingNode2 = ViewBindings.findChildViewById(rootView, id);
      if (routingNode2 == null) {
        break missingId;
      }

      id = R.id.routing_node_3;
      FrameLayout routingNode3 = ViewBindings.findChildViewById(rootView, id);
      if (routingNode3 == null) {
        break missingId;
      }

      // Reached only once all twenty lookups have succeeded; the same cast root is passed both as
      // rootView and as routingBarLayout.
      return new RoutingBarViewBinding((LinearLayout) rootView, line1, line1Them, line2,
          routingBarBtn1Border, routingBarBtn2Border, routingBarBtn3Border, routingBarBtn4Border,
          routingBarDestinationFloorName, routingBarDistance1, routingBarDistance1Them,
          routingBarDistance2, routingBarLayout, routingBarOriginalFloorName,
          routingBarOriginalFloorNameThem, routingBarTotalDistance, routingBarTotalTime,
          routingLine3, routingLine3Them, routingLine4, routingNode2, routingNode3);
    }
    // Turns the int ID into its full resource name in package:type/entry form. For example, if
    // line1 and line1_them are found but line2 is not, id still holds R.id.line2 and that name is
    // reported; any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

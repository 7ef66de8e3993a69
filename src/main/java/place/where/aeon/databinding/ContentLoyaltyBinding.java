/*
 * Binds the views of the content_loyalty layout, a NestedScrollView holding a profile area and two
 * RecyclerViews, to typed non-null fields. inflate builds the layout and hands its root to bind,
 * and bind can also be given a root inflated elsewhere. bind looks up every required child by id
 * in field order and throws a NullPointerException naming the first one missing, so an instance
 * exists only when all nine views are present.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class ContentLoyaltyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View layoutDivider;

  @NonNull
  public final LinearLayout layoutProfile;

  @NonNull
  public final TextView loyaltyHistory;

  @NonNull
  public final RecyclerView loyaltyHistoryRecyclerView;

  @NonNull
  public final TextView loyaltyLevel;

  @NonNull
  public final RecyclerView loyaltySummaryRecyclerView;

  @NonNull
  public final TextView loyaltyTotalPoint;

  /**
   * A CircleImageView from the de.hdodenhof library; if the view with this id is of any other
   * class, bind fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView menuHomeAvatar;

  @NonNull
  public final TextView menuHomeUserName;

  /**
   * Private; instances come only from bind after all nine lookups succeed.
   */
  private ContentLoyaltyBinding(@NonNull NestedScrollView rootView,
      @NonNull View layoutDivider, @NonNull LinearLayout layoutProfile,
      @NonNull TextView loyaltyHistory, @NonNull RecyclerView loyaltyHistoryRecyclerView,
      @NonNull TextView loyaltyLevel, @NonNull RecyclerView loyaltySummaryRecyclerView,
      @NonNull TextView loyaltyTotalPoint, @NonNull CircleImageView menuHomeAvatar,
      @NonNull TextView menuHomeUserName) {
    this.rootView = rootView;
    this.layoutDivider = layoutDivider;
    this.layoutProfile = layoutProfile;
    this.loyaltyHistory = loyaltyHistory;
    this.loyaltyHistoryRecyclerView = loyaltyHistoryRecyclerView;
    this.loyaltyLevel = loyaltyLevel;
    this.loyaltySummaryRecyclerView = loyaltySummaryRecyclerView;
    this.loyaltyTotalPoint = loyaltyTotalPoint;
    this.menuHomeAvatar = menuHomeAvatar;
    this.menuHomeUserName = menuHomeUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no layout params until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects;
    // attaching, when asked, happens on the next line.
    View root = inflater.inflate(R.layout.content_loyalty, parent, false);
    // A null parent with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoyaltyBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A null lookup exits this block early, leaving the remaining ids unchecked.
    missingId: {
      id = R.id.layout_divider;
      View layoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutDivider == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      LinearLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.loyalty_history;
      TextView loyaltyHistory = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyHistory == null) {
        break missingId;
      }

      id = R.id.loyalty_history_recycler_view;
      RecyclerView loyaltyHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.loyalty_level;
      TextView loyaltyLevel = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyLevel == null) {
        break missingId;
      }

      id = R.id.loyalty_summary_recycler_view;
      RecyclerView loyaltySummaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltySummaryRecyclerView == null) {
        break missingId;
      }

      id = R.id.loyalty_total_point;
      TextView loyaltyTotalPoint = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyTotalPoint == null) {
        break missingId;
      }

      id = R.id.menu_home_avatar;
      CircleImageView menuHomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeAvatar == null) {
        break missingId;
      }

      id = R.id.menu_home_user_name;
      TextView menuHomeUserName = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeUserName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; the root is not looked up by
      // id.
      return new ContentLoyaltyBinding((NestedScrollView) rootView, layoutDivider, layoutProfile,
          loyaltyHistory, loyaltyHistoryRecyclerView, loyaltyLevel, loyaltySummaryRecyclerView,
          loyaltyTotalPoint, menuHomeAvatar, menuHomeUserName);
    }
    // Example: if loyalty_level is missing, id still holds R.id.loyalty_level and the message ends
    // with its package:id/loyalty_level resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

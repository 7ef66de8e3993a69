/*
 * Gives typed access to the activity_voucher_list layout: a RelativeLayout root with an app bar,
 * toolbar, sliding-up panel, list and the voucher detail views for code, points, description,
 * expiry, venue, QR image and redeem button. inflate builds the tree and passes it to bind, which
 * finds all eleven views in a fixed order and throws NullPointerException naming the first one
 * absent. Because the constructor is private and only bind calls it, every field of an instance is
 * non-null.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import place.where.aeon.R;

/**
 * A view binding class for the layout: <code>activity_voucher_list</code>
 */
public final class ActivityVoucherListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID <code>appbar_layout</code>.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * The view with ID <code>sliding_layout</code>.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  /**
   * The view with ID <code>toolbar</code>.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The view with ID <code>voucher_code</code>.
   */
  @NonNull
  public final TextView voucherCode;

  /**
   * The view with ID <code>voucher_item_description</code>.
   */
  @NonNull
  public final TextView voucherItemDescription;

  /**
   * The view with ID <code>voucher_item_expire_date</code>.
   */
  @NonNull
  public final TextView voucherItemExpireDate;

  /**
   * The view with ID <code>voucher_item_qr_code</code>.
   */
  @NonNull
  public final ImageView voucherItemQrCode;

  /**
   * The view with ID <code>voucher_item_redeem</code>.
   */
  @NonNull
  public final Button voucherItemRedeem;

  /**
   * The view with ID <code>voucher_item_venue_name</code>.
   */
  @NonNull
  public final TextView voucherItemVenueName;

  /**
   * The view with ID <code>voucher_list_recycler_view</code>.
   */
  @NonNull
  public final RecyclerView voucherListRecyclerView;

  /**
   * The view with ID <code>voucher_point</code>.
   */
  @NonNull
  public final TextView voucherPoint;

  /**
   * Seven of the parameters are TextViews, so callers must keep this exact order; only bind calls
   * it, after every lookup has succeeded.
   */
  private ActivityVoucherListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull SlidingUpPanelLayout slidingLayout,
      @NonNull Toolbar toolbar, @NonNull TextView voucherCode,
      @NonNull TextView voucherItemDescription, @NonNull TextView voucherItemExpireDate,
      @NonNull ImageView voucherItemQrCode, @NonNull Button voucherItemRedeem,
      @NonNull TextView voucherItemVenueName, @NonNull RecyclerView voucherListRecyclerView,
      @NonNull TextView voucherPoint) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.slidingLayout = slidingLayout;
    this.toolbar = toolbar;
    this.voucherCode = voucherCode;
    this.voucherItemDescription = voucherItemDescription;
    this.voucherItemExpireDate = voucherItemExpireDate;
    this.voucherItemQrCode = voucherItemQrCode;
    this.voucherItemRedeem = voucherItemRedeem;
    this.voucherItemVenueName = voucherItemVenueName;
    this.voucherListRecyclerView = voucherListRecyclerView;
    this.voucherPoint = voucherPoint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root reaches bind; attaching is done by hand on
    // the next lines.
    View root = inflater.inflate(R.layout.activity_voucher_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherListBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its ID.
    int id;
    // Any failed lookup below breaks to the code after this block, where id names the view that
    // was not found.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // SlidingUpPanelLayout is a third-party view; a view of another class under sliding_layout
      // would fail the implicit cast with ClassCastException.
      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      // The field type is the androidx appcompat Toolbar, so a platform android.widget.Toolbar
      // under this ID fails the cast with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // From here on the lookups cover the voucher detail views; lookup order decides which
      // missing ID is reported when several are absent.
      id = R.id.voucher_code;
      TextView voucherCode = ViewBindings.findChildViewById(rootView, id);
      if (voucherCode == null) {
        break missingId;
      }

      id = R.id.voucher_item_description;
      TextView voucherItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemDescription == null) {
        break missingId;
      }

      id = R.id.voucher_item_expire_date;
      TextView voucherItemExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemExpireDate == null) {
        break missingId;
      }

      id = R.id.voucher_item_qr_code;
      ImageView voucherItemQrCode = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemQrCode == null) {
        break missingId;
      }

      // Declared as Button, so the view under voucher_item_redeem must be a Button or a subclass
      // of it.
      id = R.id.voucher_item_redeem;
      Button voucherItemRedeem = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemRedeem == null) {
        break missingId;
      }

      id = R.id.voucher_item_venue_name;
      TextView voucherItemVenueName = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemVenueName == null) {
        break missingId;
      }

      id = R.id.voucher_list_recycler_view;
      RecyclerView voucherListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voucherListRecyclerView == null) {
        break missingId;
      }

      id = R.id.voucher_point;
      TextView voucherPoint = ViewBindings.findChildViewById(rootView, id);
      if (voucherPoint == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout root is a RelativeLayout;
      // arguments follow the constructor order exactly.
      return new ActivityVoucherListBinding((RelativeLayout) rootView, appbarLayout, slidingLayout,
          toolbar, voucherCode, voucherItemDescription, voucherItemExpireDate, voucherItemQrCode,
          voucherItemRedeem, voucherItemVenueName, voucherListRecyclerView, voucherPoint);
    }
    // Reports the missing view by resource name, in package:id/voucher_point form, instead of by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_loyalty layout to typed final fields: a RelativeLayout root with an
 * AppBarLayout, a Button and an AppCompat Toolbar. Both inflate overloads end in bind. bind checks
 * the three children in order and returns a binding only when all are present; otherwise it throws
 * for the first missing id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import place.where.aeon.R;

public final class ActivityLoyaltyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Button loyaltyConvertToVoucher;

  /**
   * This is androidx.appcompat's Toolbar, not android.widget.Toolbar. The view under this id must
   * be that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityLoyaltyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull Button loyaltyConvertToVoucher,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.loyaltyConvertToVoucher = loyaltyConvertToVoucher;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoyaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root itself is bound. Attaching below with attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_loyalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoyaltyBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.loyalty_convert_to_voucher;
      Button loyaltyConvertToVoucher = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyConvertToVoucher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. A root that is not a RelativeLayout
      // still fails this cast.
      return new ActivityLoyaltyBinding((RelativeLayout) rootView, appbarLayout,
          loyaltyConvertToVoucher, toolbar);
    }
    // Example: with appbar_layout present but loyalty_convert_to_voucher absent, id holds
    // R.id.loyalty_convert_to_voucher. The message is the prefix plus its full resource name, and
    // toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

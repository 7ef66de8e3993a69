/*
 * Binds the voucher_item layout, a LinearLayout row, to four TextViews for the voucher code,
 * description, expiry date and venue name. The inflate overloads inflate the row and pass its root
 * to bind. bind locates the four children by id in order and calls the private constructor only
 * when all of them were found.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class VoucherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView voucherCode;

  @NonNull
  public final TextView voucherItemDescription;

  @NonNull
  public final TextView voucherItemExpireDate;

  @NonNull
  public final TextView voucherItemVenueName;

  private VoucherItemBinding(@NonNull LinearLayout rootView, @NonNull TextView voucherCode,
      @NonNull TextView voucherItemDescription, @NonNull TextView voucherItemExpireDate,
      @NonNull TextView voucherItemVenueName) {
    this.rootView = rootView;
    this.voucherCode = voucherCode;
    this.voucherItemDescription = voucherItemDescription;
    this.voucherItemExpireDate = voucherItemExpireDate;
    this.voucherItemVenueName = voucherItemVenueName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout parameters. The addView
    // below attaches it only when asked to, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.voucher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // For example, a layout with voucher_code and voucher_item_description but no
    // voucher_item_expire_date breaks out at the third check. id then holds
    // R.id.voucher_item_expire_date, and the venue name is never looked up.
    missingId: {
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

      id = R.id.voucher_item_venue_name;
      TextView voucherItemVenueName = ViewBindings.findChildViewById(rootView, id);
      if (voucherItemVenueName == null) {
        break missingId;
      }

      // All four view parameters are TextViews, so only their position ties each one to its field;
      // this order must match the constructor's.
      return new VoucherItemBinding((LinearLayout) rootView, voucherCode, voucherItemDescription,
          voucherItemExpireDate, voucherItemVenueName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

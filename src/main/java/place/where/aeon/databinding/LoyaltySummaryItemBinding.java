/*
 * Holds typed references to the views of the loyalty_summary_item layout, a LinearLayout root with
 * one TextView child. Either inflate overload ends in bind, which looks up that child by id and
 * throws if it is absent, so every binding that exists has both fields set.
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

public final class LoyaltySummaryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView loyaltySummaryContent;

  private LoyaltySummaryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loyaltySummaryContent) {
    this.rootView = rootView;
    this.loyaltySummaryContent = loyaltySummaryContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltySummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltySummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attachment happens in the if below, so the caller's flag is honoured
    // exactly once. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.loyalty_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltySummaryItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loyalty_summary_content;
      TextView loyaltySummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (loyaltySummaryContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new LoyaltySummaryItemBinding((LinearLayout) rootView, loyaltySummaryContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

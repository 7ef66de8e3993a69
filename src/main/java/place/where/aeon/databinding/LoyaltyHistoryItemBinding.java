/*
 * Binds the loyalty_history_item layout, exposing its content and time TextViews beside the
 * LinearLayout root. inflate creates the layout and hands the root to bind. bind looks up the
 * content view and then the time view, and the first one not found stops the lookups and raises a
 * NullPointerException naming its id.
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

public final class LoyaltyHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView historyItemContent;

  @NonNull
  public final TextView historyItemTime;

  private LoyaltyHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyItemContent, @NonNull TextView historyItemTime) {
    this.rootView = rootView;
    this.historyItemContent = historyItemContent;
    this.historyItemTime = historyItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Success returns inside this block, while a break leaves id on the failed lookup. For
    // example, with both views absent, only history_item_content is reported.
    missingId: {
      id = R.id.history_item_content;
      TextView historyItemContent = ViewBindings.findChildViewById(rootView, id);
      if (historyItemContent == null) {
        break missingId;
      }

      id = R.id.history_item_time;
      TextView historyItemTime = ViewBindings.findChildViewById(rootView, id);
      if (historyItemTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout, and only after
      // both lookups have succeeded.
      return new LoyaltyHistoryItemBinding((LinearLayout) rootView, historyItemContent,
          historyItemTime);
    }
    // getResourceName turns the stored id into its full resource name, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the deal and event screen: a RelativeLayout root holding a header, a tab strip and a
 * ViewPager. inflate builds the tree and calls bind, which resolves the three children once and
 * keeps them in final fields. The root is exposed both through getRoot and as dealEventRootView.
 * The tab strip and pager are held as separate references, and nothing here connects them to each
 * other.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import place.where.aeon.R;

public final class FragmentDealEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dealEventHeader;

  @NonNull
  public final ViewPager dealEventPager;

  /**
   * Refers to the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout dealEventRootView;

  @NonNull
  public final TabLayout dealEventTab;

  private FragmentDealEventBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dealEventHeader, @NonNull ViewPager dealEventPager,
      @NonNull RelativeLayout dealEventRootView, @NonNull TabLayout dealEventTab) {
    this.rootView = rootView;
    this.dealEventHeader = dealEventHeader;
    this.dealEventPager = dealEventPager;
    this.dealEventRootView = dealEventRootView;
    this.dealEventTab = dealEventTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below, so the binding wraps the inflated root; passing the
    // parent still gives the root matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_deal_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealEventBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Lookups run header, pager, then tab, with the root cast between them. A root that is not a
    // RelativeLayout but has a header and pager therefore throws ClassCastException before the tab
    // is checked, while a missing header or pager is reported first.
    missingId: {
      id = R.id.deal_event_header;
      LinearLayout dealEventHeader = ViewBindings.findChildViewById(rootView, id);
      if (dealEventHeader == null) {
        break missingId;
      }

      id = R.id.deal_event_pager;
      ViewPager dealEventPager = ViewBindings.findChildViewById(rootView, id);
      if (dealEventPager == null) {
        break missingId;
      }

      RelativeLayout dealEventRootView = (RelativeLayout) rootView;

      id = R.id.deal_event_tab;
      TabLayout dealEventTab = ViewBindings.findChildViewById(rootView, id);
      if (dealEventTab == null) {
        break missingId;
      }

      return new FragmentDealEventBinding((RelativeLayout) rootView, dealEventHeader, dealEventPager,
          dealEventRootView, dealEventTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

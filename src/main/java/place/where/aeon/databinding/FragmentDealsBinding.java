/*
 * Binds the deals list screen: a RelativeLayout root containing a RecyclerView for deals and a
 * FloatingSearchView from the floatingsearchview library. inflate delegates to bind, which
 * resolves both children once. A layout lacking either is rejected with a NullPointerException
 * naming the missing id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;

import place.where.aeon.R;

public final class FragmentDealsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dealsRecyclerView;

  @NonNull
  public final FloatingSearchView floatingSearchViewDeals;

  private FragmentDealsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dealsRecyclerView,
      @NonNull FloatingSearchView floatingSearchViewDeals) {
    this.rootView = rootView;
    this.dealsRecyclerView = dealsRecyclerView;
    this.floatingSearchViewDeals = floatingSearchViewDeals;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens below, so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_deals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // The recycler view is checked before the search view, so if both are absent only
    // deals_recycler_view appears in the message.
    missingId: {
      id = R.id.deals_recycler_view;
      RecyclerView dealsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dealsRecyclerView == null) {
        break missingId;
      }

      id = R.id.floating_search_view_deals;
      FloatingSearchView floatingSearchViewDeals = ViewBindings.findChildViewById(rootView, id);
      if (floatingSearchViewDeals == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children were found.
      return new FragmentDealsBinding((RelativeLayout) rootView, dealsRecyclerView,
          floatingSearchViewDeals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

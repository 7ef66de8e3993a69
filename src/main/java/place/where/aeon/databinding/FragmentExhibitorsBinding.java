/*
 * Binds the exhibitors list screen: a RelativeLayout root holding a header LinearLayout, a
 * FloatingSearchView and a RecyclerView of exhibitors. inflate builds the tree and passes it to
 * bind, which finds the three children once. The root itself is also exposed as
 * fragmentExhibitorRoot. Any absent child stops binding with a NullPointerException naming its id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.arlib.floatingsearchview.FloatingSearchView;

import place.where.aeon.R;

public final class FragmentExhibitorsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView exhibitorsRecyclerView;

  @NonNull
  public final FloatingSearchView floatingSearchViewExhibitors;

  @NonNull
  public final LinearLayout fragmentExhibitorHeader;

  /**
   * Same RelativeLayout as rootView, assigned from the root rather than searched for among the
   * children.
   */
  @NonNull
  public final RelativeLayout fragmentExhibitorRoot;

  private FragmentExhibitorsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView exhibitorsRecyclerView,
      @NonNull FloatingSearchView floatingSearchViewExhibitors,
      @NonNull LinearLayout fragmentExhibitorHeader,
      @NonNull RelativeLayout fragmentExhibitorRoot) {
    this.rootView = rootView;
    this.exhibitorsRecyclerView = exhibitorsRecyclerView;
    this.floatingSearchViewExhibitors = floatingSearchViewExhibitors;
    this.fragmentExhibitorHeader = fragmentExhibitorHeader;
    this.fragmentExhibitorRoot = fragmentExhibitorRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExhibitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExhibitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled below, not by the inflater, so the returned binding wraps the inflated
    // root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exhibitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExhibitorsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Order is recycler view, search view, then header. With only the header missing, the first
    // two lookups succeed and the message names fragment_exhibitor_header.
    missingId: {
      id = R.id.exhibitors_recycler_view;
      RecyclerView exhibitorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (exhibitorsRecyclerView == null) {
        break missingId;
      }

      id = R.id.floating_search_view_exhibitors;
      FloatingSearchView floatingSearchViewExhibitors = ViewBindings.findChildViewById(rootView, id);
      if (floatingSearchViewExhibitors == null) {
        break missingId;
      }

      id = R.id.fragment_exhibitor_header;
      LinearLayout fragmentExhibitorHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExhibitorHeader == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a wrong root type shows up as ClassCastException only
      // once every child is present.
      RelativeLayout fragmentExhibitorRoot = (RelativeLayout) rootView;

      return new FragmentExhibitorsBinding((RelativeLayout) rootView, exhibitorsRecyclerView,
          floatingSearchViewExhibitors, fragmentExhibitorHeader, fragmentExhibitorRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

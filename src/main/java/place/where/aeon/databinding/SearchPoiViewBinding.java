/*
 * Wraps the search_poi_view layout; its LinearLayout root has no child views bound here, so the
 * binding only carries that root.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import place.where.aeon.R;

public final class SearchPoiViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SearchPoiViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPoiViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPoiViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_poi_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPoiViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null rootView is rejected
    // explicitly. A non-null root that is not a LinearLayout fails at the cast with
    // ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SearchPoiViewBinding((LinearLayout) rootView);
  }
}

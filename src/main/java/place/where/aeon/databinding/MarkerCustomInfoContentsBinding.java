/*
 * Exposes the single TextView named title inside the marker_custom_info_contents layout, whose
 * root is a LinearLayout. bind fails fast with a NullPointerException naming the id when that
 * TextView is absent.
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

public final class MarkerCustomInfoContentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private MarkerCustomInfoContentsBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerCustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and has no parent whose layout params it
    // could take.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerCustomInfoContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here. It must be non-null only when attachToParent is true, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.marker_custom_info_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerCustomInfoContentsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MarkerCustomInfoContentsBinding((LinearLayout) rootView, title);
    }
    // getResourceName turns the int id back into its package:id/title form, so the exception shows
    // a readable name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

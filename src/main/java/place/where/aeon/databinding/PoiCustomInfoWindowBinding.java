/*
 * Holds the marker_title TextView of the poi_custom_info_window layout together with its
 * LinearLayout root. bind refuses to build an instance when marker_title is absent.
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

public final class PoiCustomInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView markerTitle;

  private PoiCustomInfoWindowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView markerTitle) {
    this.rootView = rootView;
    this.markerTitle = markerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiCustomInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is a detached tree with no parent to
    // supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiCustomInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false; with true, the addView call
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.poi_custom_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiCustomInfoWindowBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.marker_title;
      TextView markerTitle = ViewBindings.findChildViewById(rootView, id);
      if (markerTitle == null) {
        break missingId;
      }

      return new PoiCustomInfoWindowBinding((LinearLayout) rootView, markerTitle);
    }
    // Worked case: with no marker_title in the tree, id still holds R.id.marker_title, so the
    // resource name in the message ends with id/marker_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

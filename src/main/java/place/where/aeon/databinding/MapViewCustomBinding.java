/*
 * Binds the map_view_custom layout, a RelativeLayout root holding two Buttons, clickBtn and
 * showBtn. inflate creates the tree, and bind checks that both buttons exist before it builds the
 * instance, so callers can use either field without a null check.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class MapViewCustomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button clickBtn;

  @NonNull
  public final Button showBtn;

  private MapViewCustomBinding(@NonNull RelativeLayout rootView, @NonNull Button clickBtn,
      @NonNull Button showBtn) {
    this.rootView = rootView;
    this.clickBtn = clickBtn;
    this.showBtn = showBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapViewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapViewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view, while parent still shapes its
    // layout params. The following if attaches it at most once.
    View root = inflater.inflate(R.layout.map_view_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapViewCustomBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.click_btn;
      // The order of lookups decides which id is reported. If click_btn is missing, the message
      // names click_btn even when show_btn is missing too.
      Button clickBtn = ViewBindings.findChildViewById(rootView, id);
      if (clickBtn == null) {
        break missingId;
      }

      id = R.id.show_btn;
      Button showBtn = ViewBindings.findChildViewById(rootView, id);
      if (showBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new MapViewCustomBinding((RelativeLayout) rootView, clickBtn, showBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

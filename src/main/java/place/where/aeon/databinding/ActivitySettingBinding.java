/*
 * Wraps an inflated activity_setting layout, whose root is a RelativeLayout, and keeps a typed
 * reference to its app bar. Both inflate overloads end in bind, which finds the app bar under the
 * root and throws NullPointerException naming the ID if it is absent. The constructor is private,
 * so every instance comes from bind and has both fields set.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import place.where.aeon.R;

/**
 * A view binding class for the layout: <code>activity_setting</code>
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with ID <code>appbar_layout</code>.
   */
  @NonNull
  public final AppBarLayout appbarLayout;

  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflated view itself comes back for bind; a non-null
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Attaching by hand needs a parent: asking to attach with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed to bind is not a
      // RelativeLayout.
      return new ActivitySettingBinding((RelativeLayout) rootView, appbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

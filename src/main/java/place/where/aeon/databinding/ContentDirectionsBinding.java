/*
 * Holds only the root View of the directions content layout; with no child fields, bind does no
 * lookups and accepts a root of any View type.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import place.where.aeon.R;

/**
 * The page content layout.
 */
public final class ContentDirectionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ContentDirectionsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDirectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDirectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; the view is added to it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.content_directions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDirectionsBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", so no holder
    // is ever built around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentDirectionsBinding(rootView);
  }
}

/*
 * Binds the one_fragment layout. Its RelativeLayout root is the only view held, and bind just
 * checks it for null and casts it.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import place.where.aeon.R;

public final class OneFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private OneFragmentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching the view. Attachment, when requested,
    // happens once below and needs a non-null parent.
    View root = inflater.inflate(R.layout.one_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneFragmentBinding bind(@NonNull View rootView) {
    // Annotations don't stop a null at run time, and a null cast would pass silently. Checking
    // here makes a null rootView fail with "rootView" instead of yielding a binding with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OneFragmentBinding((RelativeLayout) rootView);
  }
}

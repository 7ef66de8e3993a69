/*
 * Wraps the setting layout, whose FrameLayout root is the only view it exposes; no children are
 * looked up. inflate inflates the layout and passes its root to bind, which only checks for null
 * and casts.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import place.where.aeon.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NotNull
  private final FrameLayout rootView;

  private FragmentSettingBinding(@NotNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NotNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static FragmentSettingBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static FragmentSettingBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; addView below attaches
    // it when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static FragmentSettingBinding bind(@NotNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    return new FragmentSettingBinding((FrameLayout) rootView);
  }
}

/*
 * Binds the dhy_layout layout, whose single view is a FragmentContainerView that serves as both
 * the root and the only field. bind does no child lookup; it only checks for null and casts.
 */
package com.torrevia.dhy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.torrevia.dhy.R;

public final class DhyLayoutBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Both arguments are the same object when built by bind.
   */
  private DhyLayoutBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DhyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DhyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.dhy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DhyLayoutBinding bind(@NonNull View rootView) {
    // There is no child lookup that would fail on null, so without this check a binding with a
    // null root could be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so no search is made; a root of any other type fails here
    // with ClassCastException.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new DhyLayoutBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}

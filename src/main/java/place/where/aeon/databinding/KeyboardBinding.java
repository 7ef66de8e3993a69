/*
 * Wraps the keyboard layout, whose root is itself a KeyboardView, in a binding holder. The inflate
 * overloads delegate to bind, which looks up no child views, so getRoot() and the keyboard field
 * return the same object.
 */
package place.where.aeon.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import place.where.aeon.R;

public final class KeyboardBinding implements ViewBinding {
  @NonNull
  private final KeyboardView rootView;

  @NonNull
  public final KeyboardView keyboard;

  private KeyboardBinding(@NonNull KeyboardView rootView, @NonNull KeyboardView keyboard) {
    this.rootView = rootView;
    this.keyboard = keyboard;
  }

  @Override
  @NonNull
  public KeyboardView getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardBinding bind(@NonNull View rootView) {
    // A null root fails here, with only the parameter name as the message, before any cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException. This single cast is the only
    // check that the layout matches.
    KeyboardView keyboard = (KeyboardView) rootView;

    return new KeyboardBinding((KeyboardView) rootView, keyboard);
  }
}

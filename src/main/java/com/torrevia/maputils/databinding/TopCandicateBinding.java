/*
 * Binds the top_candicate layout, whose root is a ConstraintLayout, and keeps a typed reference to
 * the amu_text TextView inside it. The one-argument inflate passes a null parent and does not
 * attach. The three-argument form inflates against the given parent and adds the root only on
 * request. Both end in bind, which throws a NullPointerException naming amu_text when that view is
 * absent.
 */
package com.torrevia.maputils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrevia.maputils.R;

public final class TopCandicateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amuText;

  private TopCandicateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amuText) {
    this.rootView = rootView;
    this.amuText = amuText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopCandicateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopCandicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_candicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopCandicateBinding bind(@NonNull View rootView) {
    int id = R.id.amu_text;
    TextView amuText = ViewBindings.findChildViewById(rootView, id);
    if (amuText == null) {
      // Builds the message from the ID's full resource name so that the failure names the missing
      // view rather than giving a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TopCandicateBinding((ConstraintLayout) rootView, amuText);
  }
}

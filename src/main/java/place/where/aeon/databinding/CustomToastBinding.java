/*
 * Binds the custom_toast layout, whose root is a LinearLayout holding an ImageView and a TextView.
 * bind looks up those two children, throws at the first absent one, and takes toastLayoutRoot from
 * the root itself.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView toastContent;

  /**
   * Same object as rootView and getRoot, reachable as a named public field.
   */
  @NonNull
  public final LinearLayout toastLayoutRoot;

  private CustomToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView toastContent, @NonNull LinearLayout toastLayoutRoot) {
    this.rootView = rootView;
    this.image = image;
    this.toastContent = toastContent;
    this.toastLayoutRoot = toastLayoutRoot;
  }

  /**
   * Narrowed to LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      // Only two lookups run, image first and then toast_content, so with both absent the error
      // names image.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.toast_content;
      TextView toastContent = ViewBindings.findChildViewById(rootView, id);
      if (toastContent == null) {
        break missingId;
      }

      // Cast, not looked up, so it needs no null check; a root of another type throws
      // ClassCastException here instead of the missing-view message.
      LinearLayout toastLayoutRoot = (LinearLayout) rootView;

      return new CustomToastBinding((LinearLayout) rootView, image, toastContent,
          toastLayoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

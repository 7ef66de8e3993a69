/*
 * Gives typed access to the menu_home_item layout, a RelativeLayout root with an ImageView icon
 * and a TextView name. bind checks the icon, then the name, and builds the binding only once both
 * are present, so a binding never holds a null view.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class MenuHomeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuItemIcon;

  @NonNull
  public final TextView menuItemName;

  private MenuHomeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuItemIcon,
      @NonNull TextView menuItemName) {
    this.rootView = rootView;
    this.menuItemIcon = menuItemIcon;
    this.menuItemName = menuItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attachment happens in the if below, where a
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.menu_home_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHomeItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.menu_item_icon;
      ImageView menuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemIcon == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, after a break, it still holds the id that
      // failed. Here, a missing name is reported as menu_item_name.
      id = R.id.menu_item_name;
      TextView menuItemName = ViewBindings.findChildViewById(rootView, id);
      if (menuItemName == null) {
        break missingId;
      }

      return new MenuHomeItemBinding((RelativeLayout) rootView, menuItemIcon, menuItemName);
    }
    // Only reached through a break, since the success path returns inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

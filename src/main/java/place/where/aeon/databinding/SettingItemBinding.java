/*
 * Binds the setting_item layout: a RelativeLayout root with an icon ImageView and two TextViews.
 * The inflate overloads inflate the layout and call bind. bind looks up the three children in
 * order and builds the binding only once all of them exist; otherwise it throws with the resource
 * name of the first one missing.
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

public final class SettingItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind finds the three child fields beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView settingItemIcon;

  @NonNull
  public final TextView settingItemNotify;

  @NonNull
  public final TextView settingItemText;

  private SettingItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView settingItemIcon,
      @NonNull TextView settingItemNotify, @NonNull TextView settingItemText) {
    this.rootView = rootView;
    this.settingItemIcon = settingItemIcon;
    this.settingItemNotify = settingItemNotify;
    this.settingItemText = settingItemText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent only supplies layout params. Attaching is done afterwards so that the
    // root, not the parent, is returned and bound; this needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is set before each lookup, so a break leaves the failing ID in it. For example, if
    // setting_item_icon exists but setting_item_notify does not, that ID is reported and
    // setting_item_text is never searched.
    missingId: {
      id = R.id.setting_item_icon;
      ImageView settingItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingItemIcon == null) {
        break missingId;
      }

      id = R.id.setting_item_notify;
      TextView settingItemNotify = ViewBindings.findChildViewById(rootView, id);
      if (settingItemNotify == null) {
        break missingId;
      }

      id = R.id.setting_item_text;
      TextView settingItemText = ViewBindings.findChildViewById(rootView, id);
      if (settingItemText == null) {
        break missingId;
      }

      return new SettingItemBinding((RelativeLayout) rootView, settingItemIcon, settingItemNotify,
          settingItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds final references to the root and six required children of the content_setting layout,
 * among them the imported CircleImageView and a RecyclerView. Either inflate overload inflates the
 * layout and passes the root to bind. bind finds each child beneath the root and fails on the
 * first absent ID; only when all are found does it build the binding through the private
 * constructor.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class ContentSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutText;

  /**
   * Plain View, so no particular widget class is required under layout_divider.
   */
  @NonNull
  public final View layoutDivider;

  @NonNull
  public final RelativeLayout layoutProfile;

  /**
   * Typed as CircleImageView, so the layout must use that class under menu_home_avatar, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView menuHomeAvatar;

  @NonNull
  public final TextView menuHomeUserName;

  @NonNull
  public final RecyclerView settingRecyclerView;

  private ContentSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutText,
      @NonNull View layoutDivider, @NonNull RelativeLayout layoutProfile,
      @NonNull CircleImageView menuHomeAvatar, @NonNull TextView menuHomeUserName,
      @NonNull RecyclerView settingRecyclerView) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.layoutDivider = layoutDivider;
    this.layoutProfile = layoutProfile;
    this.menuHomeAvatar = menuHomeAvatar;
    this.menuHomeUserName = menuHomeUserName;
    this.settingRecyclerView = settingRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. Attaching here would make inflate return the parent
    // instead of this layout's root.
    View root = inflater.inflate(R.layout.content_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      // Checks go about_text, layout_divider, layout_profile, menu_home_avatar,
      // menu_home_user_name, setting_recycler_view. If menu_home_avatar is absent, the first three
      // succeed and the fourth breaks out with id still set to menu_home_avatar.
      id = R.id.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.layout_divider;
      View layoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (layoutDivider == null) {
        break missingId;
      }

      id = R.id.layout_profile;
      RelativeLayout layoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfile == null) {
        break missingId;
      }

      id = R.id.menu_home_avatar;
      CircleImageView menuHomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeAvatar == null) {
        break missingId;
      }

      id = R.id.menu_home_user_name;
      TextView menuHomeUserName = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeUserName == null) {
        break missingId;
      }

      id = R.id.setting_recycler_view;
      RecyclerView settingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingRecyclerView == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view message.
      return new ContentSettingBinding((RelativeLayout) rootView, aboutText, layoutDivider,
          layoutProfile, menuHomeAvatar, menuHomeUserName, settingRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

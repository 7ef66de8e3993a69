/*
 * Binds the menu_home_header layout: a LinearLayout root containing a CircleImageView avatar, a
 * TextView user name and a RelativeLayout settings header. inflate produces the tree, then bind
 * resolves the three children in the order avatar, user name, settings header. The first child not
 * found ends the block, and its id goes into the thrown message. Holding a binding therefore means
 * all three fields are non-null.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

public final class MenuHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView menuHomeAvatar;

  @NonNull
  public final TextView menuHomeUserName;

  @NonNull
  public final RelativeLayout settingHeader;

  private MenuHomeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView menuHomeAvatar, @NonNull TextView menuHomeUserName,
      @NonNull RelativeLayout settingHeader) {
    this.rootView = rootView;
    this.menuHomeAvatar = menuHomeAvatar;
    this.menuHomeUserName = menuHomeUserName;
    this.settingHeader = settingHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately means the root is attached at most once,
    // even when the flag is true.
    View root = inflater.inflate(R.layout.menu_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHomeHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.menu_home_avatar;
      // The lookup result is assigned to CircleImageView without a type check at the call site, so
      // a view of another type carrying this id throws ClassCastException on assignment.
      CircleImageView menuHomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeAvatar == null) {
        break missingId;
      }

      id = R.id.menu_home_user_name;
      TextView menuHomeUserName = ViewBindings.findChildViewById(rootView, id);
      if (menuHomeUserName == null) {
        break missingId;
      }

      id = R.id.setting_header;
      RelativeLayout settingHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingHeader == null) {
        break missingId;
      }

      // Worked case: if only setting_header is missing, both earlier lookups succeed and id holds
      // setting_header when the break fires, so the message names it.
      return new MenuHomeHeaderBinding((LinearLayout) rootView, menuHomeAvatar, menuHomeUserName,
          settingHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

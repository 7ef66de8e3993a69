/*
 * Binds the content_splash layout, whose RelativeLayout root must contain one TextView with the ID
 * setting_build_version; bind checks for it and throws if it is absent.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ContentSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference. The layout must use a TextView or a subclass under that ID, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView settingBuildVersion;

  private ContentSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView settingBuildVersion) {
    this.rootView = rootView;
    this.settingBuildVersion = settingBuildVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, so the returned view is always this layout's root,
    // even when attaching below.
    View root = inflater.inflate(R.layout.content_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.setting_build_version;
      TextView settingBuildVersion = ViewBindings.findChildViewById(rootView, id);
      if (settingBuildVersion == null) {
        break missingId;
      }

      return new ContentSplashBinding((RelativeLayout) rootView, settingBuildVersion);
    }
    // Reached only when setting_build_version is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

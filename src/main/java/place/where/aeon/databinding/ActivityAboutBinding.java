/*
 * Inflates the about-screen layout and holds typed references to its root RelativeLayout and to
 * five child views found by resource id. inflate builds the view tree and hands it to bind, which
 * looks the children up one by one and builds the binding only once all are present. The first
 * absent view ends bind with a NullPointerException naming its resource.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aboutBtnFacebook;

  @NonNull
  public final ImageView aboutBtnInstagram;

  @NonNull
  public final ImageView aboutBtnTwitter;

  @NonNull
  public final TextView aboutBuildVersion;

  @NonNull
  public final LinearLayout followSocialLayout;

  private ActivityAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aboutBtnFacebook, @NonNull ImageView aboutBtnInstagram,
      @NonNull ImageView aboutBtnTwitter, @NonNull TextView aboutBuildVersion,
      @NonNull LinearLayout followSocialLayout) {
    this.rootView = rootView;
    this.aboutBtnFacebook = aboutBtnFacebook;
    this.aboutBtnInstagram = aboutBtnInstagram;
    this.aboutBtnTwitter = aboutBtnTwitter;
    this.aboutBuildVersion = aboutBuildVersion;
    this.followSocialLayout = followSocialLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the returned root is unattached, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater give the root layout params from
    // parent, and the attaching is left to the next step. That step dereferences parent, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id still holds
    // the id just tried, so the message names that view, and when several views are absent the
    // earliest in this order is reported.
    missingId: {
      id = R.id.about_btn_facebook;
      ImageView aboutBtnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtnFacebook == null) {
        break missingId;
      }

      id = R.id.about_btn_instagram;
      ImageView aboutBtnInstagram = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtnInstagram == null) {
        break missingId;
      }

      id = R.id.about_btn_twitter;
      ImageView aboutBtnTwitter = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtnTwitter == null) {
        break missingId;
      }

      id = R.id.about_build_version;
      TextView aboutBuildVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutBuildVersion == null) {
        break missingId;
      }

      id = R.id.follow_social_layout;
      LinearLayout followSocialLayout = ViewBindings.findChildViewById(rootView, id);
      if (followSocialLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutBtnFacebook,
          aboutBtnInstagram, aboutBtnTwitter, aboutBuildVersion, followSocialLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

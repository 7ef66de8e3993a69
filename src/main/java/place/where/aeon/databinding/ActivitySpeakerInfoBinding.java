/*
 * Gives typed access to the activity_speaker_info layout: a LinearLayout root plus eleven required
 * views for the header, avatar, name, contact lines, bio and social buttons. inflate builds the
 * tree and hands it to bind, which looks each view up in a fixed order, stops at the first one
 * absent, and throws NullPointerException with that view's resource name. The private constructor
 * runs only after all eleven lookups succeed, so no field of a returned instance is null.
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

import de.hdodenhof.circleimageview.CircleImageView;

import place.where.aeon.R;

/**
 * A view binding class for the layout: <code>activity_speaker_info</code>
 */
public final class ActivitySpeakerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with ID <code>layout_exhibitors_detail</code>.
   */
  @NonNull
  public final LinearLayout layoutExhibitorsDetail;

  /**
   * The view with ID <code>speaker_address</code>.
   */
  @NonNull
  public final TextView speakerAddress;

  /**
   * The view with ID <code>speaker_avatar</code>.
   */
  @NonNull
  public final CircleImageView speakerAvatar;

  /**
   * The view with ID <code>speaker_bio_profile</code>.
   */
  @NonNull
  public final TextView speakerBioProfile;

  /**
   * The view with ID <code>speaker_email</code>.
   */
  @NonNull
  public final TextView speakerEmail;

  /**
   * The view with ID <code>speaker_facebook_btn</code>.
   */
  @NonNull
  public final ImageView speakerFacebookBtn;

  /**
   * The view with ID <code>speaker_header_layout</code>.
   */
  @NonNull
  public final RelativeLayout speakerHeaderLayout;

  /**
   * The view with ID <code>speaker_name</code>.
   */
  @NonNull
  public final TextView speakerName;

  /**
   * The view with ID <code>speaker_social_layout</code>.
   */
  @NonNull
  public final LinearLayout speakerSocialLayout;

  /**
   * The view with ID <code>speaker_twitter_btn</code>.
   */
  @NonNull
  public final ImageView speakerTwitterBtn;

  /**
   * The view with ID <code>speaker_website</code>.
   */
  @NonNull
  public final TextView speakerWebsite;

  /**
   * Private, so the only way to get an instance is through bind after every view has been found.
   */
  private ActivitySpeakerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutExhibitorsDetail, @NonNull TextView speakerAddress,
      @NonNull CircleImageView speakerAvatar, @NonNull TextView speakerBioProfile,
      @NonNull TextView speakerEmail, @NonNull ImageView speakerFacebookBtn,
      @NonNull RelativeLayout speakerHeaderLayout, @NonNull TextView speakerName,
      @NonNull LinearLayout speakerSocialLayout, @NonNull ImageView speakerTwitterBtn,
      @NonNull TextView speakerWebsite) {
    this.rootView = rootView;
    this.layoutExhibitorsDetail = layoutExhibitorsDetail;
    this.speakerAddress = speakerAddress;
    this.speakerAvatar = speakerAvatar;
    this.speakerBioProfile = speakerBioProfile;
    this.speakerEmail = speakerEmail;
    this.speakerFacebookBtn = speakerFacebookBtn;
    this.speakerHeaderLayout = speakerHeaderLayout;
    this.speakerName = speakerName;
    this.speakerSocialLayout = speakerSocialLayout;
    this.speakerTwitterBtn = speakerTwitterBtn;
    this.speakerWebsite = speakerWebsite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind casts; the
    // parent, if any, only lends layout params here.
    View root = inflater.inflate(R.layout.activity_speaker_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakerInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its ID.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the throw, with
    // id still holding the ID that was not found.
    missingId: {
      // Lookups run in this order, so when several views are missing the exception names the first
      // one here, for example layout_exhibitors_detail before speaker_name.
      id = R.id.layout_exhibitors_detail;
      LinearLayout layoutExhibitorsDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutExhibitorsDetail == null) {
        break missingId;
      }

      id = R.id.speaker_address;
      TextView speakerAddress = ViewBindings.findChildViewById(rootView, id);
      if (speakerAddress == null) {
        break missingId;
      }

      id = R.id.speaker_avatar;
      // The lookup's generic result is cast to the declared type at this assignment, so a view of
      // another class under this ID fails with ClassCastException rather than returning null.
      CircleImageView speakerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (speakerAvatar == null) {
        break missingId;
      }

      id = R.id.speaker_bio_profile;
      TextView speakerBioProfile = ViewBindings.findChildViewById(rootView, id);
      if (speakerBioProfile == null) {
        break missingId;
      }

      id = R.id.speaker_email;
      TextView speakerEmail = ViewBindings.findChildViewById(rootView, id);
      if (speakerEmail == null) {
        break missingId;
      }

      id = R.id.speaker_facebook_btn;
      ImageView speakerFacebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakerFacebookBtn == null) {
        break missingId;
      }

      id = R.id.speaker_header_layout;
      RelativeLayout speakerHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakerHeaderLayout == null) {
        break missingId;
      }

      id = R.id.speaker_name;
      TextView speakerName = ViewBindings.findChildViewById(rootView, id);
      if (speakerName == null) {
        break missingId;
      }

      id = R.id.speaker_social_layout;
      LinearLayout speakerSocialLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakerSocialLayout == null) {
        break missingId;
      }

      id = R.id.speaker_twitter_btn;
      ImageView speakerTwitterBtn = ViewBindings.findChildViewById(rootView, id);
      if (speakerTwitterBtn == null) {
        break missingId;
      }

      id = R.id.speaker_website;
      TextView speakerWebsite = ViewBindings.findChildViewById(rootView, id);
      if (speakerWebsite == null) {
        break missingId;
      }

      // Several arguments share a type, so their order must match the constructor's parameter list
      // exactly; the root cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivitySpeakerInfoBinding((LinearLayout) rootView, layoutExhibitorsDetail,
          speakerAddress, speakerAvatar, speakerBioProfile, speakerEmail, speakerFacebookBtn,
          speakerHeaderLayout, speakerName, speakerSocialLayout, speakerTwitterBtn, speakerWebsite);
    }
    // Turns the numeric ID back into its resource name, of the form package:id/speaker_email, so
    // the message points at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

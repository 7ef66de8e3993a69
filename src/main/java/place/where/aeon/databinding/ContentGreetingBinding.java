/*
 * Binds the greeting layout, a RelativeLayout root holding the TextViews goToSignIn, notePolicy
 * and skipLogin, the LinearLayout layoutBottom and the Buttons loginByFbBtn and signUpBtn. Both
 * inflate overloads send the inflated root to bind, which finds the six child views in a fixed
 * order and throws with the first missing one's resource name. Fields are final and set only by
 * the private constructor, so a built instance always holds all six views.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

/**
 * The greeting screen content layout.
 */
public final class ContentGreetingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView goToSignIn;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final Button loginByFbBtn;

  @NonNull
  public final TextView notePolicy;

  @NonNull
  public final Button signUpBtn;

  @NonNull
  public final TextView skipLogin;

  private ContentGreetingBinding(@NonNull RelativeLayout rootView, @NonNull TextView goToSignIn,
      @NonNull LinearLayout layoutBottom, @NonNull Button loginByFbBtn,
      @NonNull TextView notePolicy, @NonNull Button signUpBtn, @NonNull TextView skipLogin) {
    this.rootView = rootView;
    this.goToSignIn = goToSignIn;
    this.layoutBottom = layoutBottom;
    this.loginByFbBtn = loginByFbBtn;
    this.notePolicy = notePolicy;
    this.signUpBtn = signUpBtn;
    this.skipLogin = skipLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; it receives the view just when attachToParent is true,
    // and must be non-null in that case.
    View root = inflater.inflate(R.layout.content_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentGreetingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is updated before every lookup, so on a break it holds the ID that failed.
    missingId: {
      id = R.id.go_to_sign_in;
      TextView goToSignIn = ViewBindings.findChildViewById(rootView, id);
      if (goToSignIn == null) {
        break missingId;
      }

      // Views are found anywhere below rootView, not only among its direct children.
      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.login_by_fb_btn;
      Button loginByFbBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginByFbBtn == null) {
        break missingId;
      }

      id = R.id.note_policy;
      TextView notePolicy = ViewBindings.findChildViewById(rootView, id);
      if (notePolicy == null) {
        break missingId;
      }

      id = R.id.sign_up_btn;
      Button signUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpBtn == null) {
        break missingId;
      }

      id = R.id.skip_login;
      TextView skipLogin = ViewBindings.findChildViewById(rootView, id);
      if (skipLogin == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new ContentGreetingBinding((RelativeLayout) rootView, goToSignIn, layoutBottom,
          loginByFbBtn, notePolicy, signUpBtn, skipLogin);
    }
    // For example, with no view carrying R.id.note_policy, the three earlier lookups succeed, the
    // loop of checks stops there, and the message names the note_policy resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

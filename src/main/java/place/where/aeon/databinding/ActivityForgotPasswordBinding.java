/*
 * Inflates the password-reset layout and holds typed references to its RelativeLayout root, app
 * bar, email field, email form layout and reset button. inflate hands the tree to bind, which
 * checks four ids in turn and builds the binding only if all of them resolve. Otherwise bind
 * throws a NullPointerException naming the first absent id.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import place.where.aeon.R;

public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final EditText emailEdt;

  @NonNull
  public final LinearLayout emailForm;

  @NonNull
  public final Button resetPasswordBtn;

  private ActivityForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull EditText emailEdt,
      @NonNull LinearLayout emailForm, @NonNull Button resetPasswordBtn) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.emailEdt = emailEdt;
    this.emailForm = emailForm;
    this.resetPasswordBtn = resetPasswordBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the root here. The attach is done next and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the break path can report which view was missing. For
    // example, a layout without reset_password_btn yields "Missing required view with ID: "
    // followed by that id's resource name.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.email_edt;
      EditText emailEdt = ViewBindings.findChildViewById(rootView, id);
      if (emailEdt == null) {
        break missingId;
      }

      id = R.id.email_form;
      LinearLayout emailForm = ViewBindings.findChildViewById(rootView, id);
      if (emailForm == null) {
        break missingId;
      }

      id = R.id.reset_password_btn;
      Button resetPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordBtn == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root.
      return new ActivityForgotPasswordBinding((RelativeLayout) rootView, appbarLayout, emailEdt,
          emailForm, resetPasswordBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

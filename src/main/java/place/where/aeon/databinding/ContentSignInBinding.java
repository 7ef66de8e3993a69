/*
 * Binds the content_sign_in layout: a RelativeLayout root and six required children, including the
 * login form container, a button and two text fields. inflate produces the tree, and bind looks up
 * each child and throws at the first absent ID, so a returned binding always has every field set.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ContentSignInBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout loginForm;

  @NonNull
  public final Button signInBtn;

  /**
   * signInPass and signInUserName are both EditText and differ only by ID, so swapping the IDs in
   * the layout would silently swap the fields.
   */
  @NonNull
  public final EditText signInPass;

  @NonNull
  public final EditText signInUserName;

  private ContentSignInBinding(@NonNull RelativeLayout rootView, @NonNull TextView forgotPassword,
      @NonNull RelativeLayout layoutBottom, @NonNull LinearLayout loginForm,
      @NonNull Button signInBtn, @NonNull EditText signInPass, @NonNull EditText signInUserName) {
    this.rootView = rootView;
    this.forgotPassword = forgotPassword;
    this.layoutBottom = layoutBottom;
    this.loginForm = loginForm;
    this.signInBtn = signInBtn;
    this.signInPass = signInPass;
    this.signInUserName = signInUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout's own root, which
    // bind needs.
    View root = inflater.inflate(R.layout.content_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      // Lookups follow alphabetical ID order, so forgot_password is checked first. If it and
      // sign_in_btn are both absent, only forgot_password is named in the error.
      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      id = R.id.sign_in_btn;
      Button signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_pass;
      EditText signInPass = ViewBindings.findChildViewById(rootView, id);
      if (signInPass == null) {
        break missingId;
      }

      id = R.id.sign_in_user_name;
      EditText signInUserName = ViewBindings.findChildViewById(rootView, id);
      if (signInUserName == null) {
        break missingId;
      }

      return new ContentSignInBinding((RelativeLayout) rootView, forgotPassword, layoutBottom,
          loginForm, signInBtn, signInPass, signInUserName);
    }
    // getResourceName turns the numeric id into package:id/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

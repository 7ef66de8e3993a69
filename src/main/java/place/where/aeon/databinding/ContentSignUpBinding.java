/*
 * Binds the content_sign_up layout: a back button, a submit button, a form container and four text
 * fields under a RelativeLayout root. bind looks each child up in order and throws at the first
 * absent one. The signUpRootView field is not looked up but is the root itself, so the binding
 * carries two references to one object.
 */
package place.where.aeon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import place.where.aeon.R;

public final class ContentSignUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton headerBack;

  @NonNull
  public final Button signUpBtn;

  @NonNull
  public final EditText signUpEmailEdt;

  @NonNull
  public final LinearLayout signUpForm;

  @NonNull
  public final EditText signUpPassEdt;

  @NonNull
  public final EditText signUpPassRetypeEdt;

  /**
   * Same object as rootView, made public so callers can reach the root as a typed field.
   */
  @NonNull
  public final RelativeLayout signUpRootView;

  @NonNull
  public final EditText signUpUserNameEdt;

  private ContentSignUpBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton headerBack,
      @NonNull Button signUpBtn, @NonNull EditText signUpEmailEdt,
      @NonNull LinearLayout signUpForm, @NonNull EditText signUpPassEdt,
      @NonNull EditText signUpPassRetypeEdt, @NonNull RelativeLayout signUpRootView,
      @NonNull EditText signUpUserNameEdt) {
    this.rootView = rootView;
    this.headerBack = headerBack;
    this.signUpBtn = signUpBtn;
    this.signUpEmailEdt = signUpEmailEdt;
    this.signUpForm = signUpForm;
    this.signUpPassEdt = signUpPassEdt;
    this.signUpPassRetypeEdt = signUpPassRetypeEdt;
    this.signUpRootView = signUpRootView;
    this.signUpUserNameEdt = signUpUserNameEdt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, which leaves the root unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_sign_up, parent, false);
    // parent is dereferenced here, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSignUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.header_back;
      ImageButton headerBack = ViewBindings.findChildViewById(rootView, id);
      if (headerBack == null) {
        break missingId;
      }

      id = R.id.sign_up_btn;
      Button signUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (signUpBtn == null) {
        break missingId;
      }

      id = R.id.sign_up_email_edt;
      EditText signUpEmailEdt = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailEdt == null) {
        break missingId;
      }

      id = R.id.sign_up_form;
      LinearLayout signUpForm = ViewBindings.findChildViewById(rootView, id);
      if (signUpForm == null) {
        break missingId;
      }

      id = R.id.sign_up_pass_edt;
      EditText signUpPassEdt = ViewBindings.findChildViewById(rootView, id);
      if (signUpPassEdt == null) {
        break missingId;
      }

      id = R.id.sign_up_pass_retype_edt;
      EditText signUpPassRetypeEdt = ViewBindings.findChildViewById(rootView, id);
      if (signUpPassRetypeEdt == null) {
        break missingId;
      }

      // Cast rather than looked up, so it has no null check and can never break out with id. A
      // root that is not a RelativeLayout throws ClassCastException here, after six lookups pass
      // but before sign_up_user_name_edt is checked.
      RelativeLayout signUpRootView = (RelativeLayout) rootView;

      // id still held sign_up_pass_retype_edt on the line above, which is harmless only because
      // nothing there can break out.
      id = R.id.sign_up_user_name_edt;
      EditText signUpUserNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (signUpUserNameEdt == null) {
        break missingId;
      }

      // Casting rootView again yields the same object as signUpRootView, so the two fields are
      // identical.
      return new ContentSignUpBinding((RelativeLayout) rootView, headerBack, signUpBtn,
          signUpEmailEdt, signUpForm, signUpPassEdt, signUpPassRetypeEdt, signUpRootView,
          signUpUserNameEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

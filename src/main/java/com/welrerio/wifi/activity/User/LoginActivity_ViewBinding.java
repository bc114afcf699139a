/*
 * Binds LoginActivity's toolbar, hint container and two input fields, and attaches debouncing
 * listeners that send login, forgot, register and note taps to the matching activity methods. The
 * four tapped views are held in fields so unbind can detach them, and unbind also nulls the
 * activity's view fields so the layout is no longer reachable through them.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.ryan.wifi.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewForget;

  private View viewRegister;

  private View viewNote;

  /**
   * All lookups are required and throw on a missing id; the hint container comes from
   * a_user_login_TextInputLayout, not from an id named after the field.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loginHint = Utils.findRequiredViewAsType(source, R.id.a_user_login_TextInputLayout, "field 'loginHint'", TextInputLayout.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_psd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'et_psd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new LoginSubmitClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'forget'");
    viewForget = view;
    view.setOnClickListener(new ForgotPasswordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    viewRegister = view;
    view.setOnClickListener(new LoginRegisterClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_note, "method 'whyLogin'");
    viewNote = view;
    view.setOnClickListener(new WhyLoginClickListener(this, target));
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loginHint = null;
    target.et_account = null;
    target.et_psd = null;

    // Each listener holds the activity, so removing it cuts the view's path back to the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewNote.setOnClickListener(null);
    viewNote = null;
  }
}

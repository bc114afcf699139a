/*
 * Binds ChangePasswordActivity's three password fields and its toolbar, and routes taps on the
 * confirm button to changePassword through a debouncing listener; unbind clears those fields and
 * the listener.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View viewConfirm;

  /**
   * Required lookups throw when an id is absent from the layout, so a mismatch shows up during
   * onCreate.
   */
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_old_password = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'et_old_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_new_password2 = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'et_new_password2'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'changePassword'");
    viewConfirm = view;
    view.setOnClickListener(new ChangePasswordSubmitClickListener(this, target));
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // target doubles as the bound flag: it is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_old_password = null;
    target.et_new_password = null;
    target.et_new_password2 = null;
    target.toolbar = null;

    // Detaching the listener stops the view from reaching the activity through it.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}

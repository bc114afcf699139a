/*
 * Wires AccountManageActivity's views and taps when ButterKnife.bind runs. The constructor fills
 * the activity's view fields and attaches click listeners that call back into it, and unbind
 * reverses both. The clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class AccountManageActivity_ViewBinding implements Unbinder {
  private AccountManageActivity target;

  private View viewRegion;

  private View viewChangePassword;

  private View viewLogout;

  /**
   * Each lookup throws if the id is missing from the layout, so a renamed or removed view fails at
   * bind time rather than later. ll_region serves as both a field and a tap target.
   */
  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_region, "field 'll_region' and method 'changeServer'");
    target.ll_region = Utils.castView(view, R.id.ll_region, "field 'll_region'", LinearLayout.class);
    viewRegion = view;
    view.setOnClickListener(new ChangeServerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_change_password, "method 'changePassword'");
    viewChangePassword = view;
    view.setOnClickListener(new ChangePasswordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.layout_logout, "method 'showLogoutDialog'");
    viewLogout = view;
    view.setOnClickListener(new LogoutClickListener(this, target));
  }

  @Override
  public void unbind() {
    AccountManageActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_username = null;
    target.tv_region = null;
    target.ll_region = null;

    viewRegion.setOnClickListener(null);
    viewRegion = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}

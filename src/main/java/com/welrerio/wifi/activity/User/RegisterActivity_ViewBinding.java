/*
 * ButterKnife-style binding for RegisterActivity. It looks up each view in the source root,
 * assigns the activity's fields, and attaches a debounced click listener to five clickable views.
 * References to those clickable views are kept so unbind can detach the listeners. The description
 * strings are only used in the error raised when a required view is missing or has the wrong type.
 */
package com.welrerio.wifi.activity.User;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ryan.wifi.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These references let unbind clear the listeners. This matters most for the agreement and
     * policy links, which have no field on the activity.
     */
    private View disclaimerView;
    private View confirmView;
    private View selectRegionView;
    private View privacyPolicyView;
    private View userAgreementView;

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The plain view is fetched first so that the same object can both be cast for the typed
        // field and be given the click listener.
        view = Utils.findRequiredView(source, R.id.rl_select_region, "field 'rl_select_region' and method 'selectRegion'");
        target.rl_select_region = Utils.castView(view, R.id.rl_select_region, "field 'rl_select_region'", RelativeLayout.class);
        selectRegionView = view;
        view.setOnClickListener(new SelectRegionClickListener(this, target));
        target.et_email = Utils.findRequiredViewAsType(source, R.id.a_user_register_etEmail, "field 'et_email'", EditText.class);
        target.et_psd_1 = Utils.findRequiredViewAsType(source, R.id.a_user_register_etPwd1, "field 'et_psd_1'", EditText.class);
        target.et_psd_2 = Utils.findRequiredViewAsType(source, R.id.a_user_register_etPwd2, "field 'et_psd_2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.a_user_register_tvDisclaimer, "field 'tv_disclaimer' and method 'disclaimer'");
        target.tv_disclaimer = Utils.castView(view, R.id.a_user_register_tvDisclaimer, "field 'tv_disclaimer'", TextView.class);
        disclaimerView = view;
        view.setOnClickListener(new DisclaimerClickListener(this, target));
        target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
        // The divider is bound as a plain View, so no cast is needed.
        target.view_region = Utils.findRequiredView(source, R.id.view_region, "field 'view_region'");
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'register'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new RegisterSubmitClickListener(this, target));
        target.cb = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cb'", CheckBox.class);
        // The user agreement and privacy policy links are only stored here, not on the activity.
        view = Utils.findRequiredView(source, R.id.tv_ua, "method 'showUserAgreemnt'");
        userAgreementView = view;
        view.setOnClickListener(new UserAgreementClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_pp, "method 'showPrivacyPolicy'");
        privacyPolicyView = view;
        view.setOnClickListener(new PrivacyPolicyClickListener(this, target));
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Calling unbind twice throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rl_select_region = null;
        target.et_email = null;
        target.et_psd_1 = null;
        target.et_psd_2 = null;
        target.tv_disclaimer = null;
        target.tv_region = null;
        target.view_region = null;
        target.btn_confirm = null;
        target.cb = null;

        // Removing each listener drops its references to this binding and to the activity, then
        // the view reference itself is released.
        selectRegionView.setOnClickListener(null);
        selectRegionView = null;
        disclaimerView.setOnClickListener(null);
        disclaimerView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}

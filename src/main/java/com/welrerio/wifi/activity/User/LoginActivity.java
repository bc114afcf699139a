/*
 * Signs a user in with email and password, and also offers a password reset, registration and a
 * short note on why sign-in is needed. Input is checked locally first, and only a valid email and
 * password reach App.login, whose outcome LoginResultCallback turns into a result for the caller.
 * Registration runs as a child activity under request code 222 and hands back the new account,
 * which is filled in here.
 */
package com.welrerio.wifi.activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import lib.common.util.CipherUtils;
import lib.common.util.InputValidator;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.api.CloudApi;

public class LoginActivity extends ActivityBase {
	Toolbar toolbar;
	TextInputLayout loginHint;
	EditText et_account;
	EditText et_psd;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(view -> finish());
		fillSavedAccount();
		initViews();
	}

	@Override protected void onStart() {
		super.onStart();
	}

	private void initViews(){
	}

	private void fillSavedAccount() {
		// The hint fills its "{%@}" placeholder with this fixed name, while whyLogin takes the
		// name from resources.
		String appName = "BrightHome";
		String title = (getString(R.string.user_login_account_tips)).replace("{%@}", appName);
		loginHint.setHint(title);
		String savedAccount = AppSettings.getInstance().getString("AccountUserID", "");
		// Only a well-formed email is prefilled, so any invalid text that login stores below never
		// shows up here.
		if (!"".equals(savedAccount) && InputValidator.isValidEmail(savedAccount)) {
			et_account.setText(savedAccount);
		}
	}

	void whyLogin() {
		String tips = getString(R.string.why_need_login_message);
		String appName = getString(R.string.app_name);
		tips = tips.replace("{App}", appName);
		showMessageDialog("", tips, true);
	}

	void login() {
		String account = et_account.getText().toString().trim();
		String password = et_psd.getText().toString().trim();
		// Email is checked before password, so a bad email reports only the email problem.
		if (InputValidator.isValidEmail(account)) {
			if (InputValidator.isValidPassword(password)) {
				String str = CipherUtils.encode(password);
				showLoading();
				App.getInstance().login(account, str, new LoginResultCallback(this, account));
				return;
			}
			et_psd.setFocusable(true);
			et_psd.setFocusableInTouchMode(true);
			et_psd.requestFocus();
			showMessage(getString(R.string.oginAccount_problemAu), getString(R.string.oginAccount_censorPWorEmail));
			return;
		}
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(context, getString(R.string.oginAccount_formatemail), 0).show();
		et_account.setFocusable(true);
		et_account.setFocusableInTouchMode(true);
		et_account.requestFocus();
		// The rejected account is still saved, and fillSavedAccount filters it out on the next
		// start.
		AppSettings.getInstance().putString("AccountUserID", account);
	}

	void register() {
		startActivityForResult(new Intent(context, RegisterActivity.class), 222);
	}

	void forget() {
		String account = et_account.getText().toString().trim();
		if (InputValidator.isValidEmail(account)) {
			showLoading();
			CloudApi.forgetPassword(account).subscribe(done -> {
				hideLoading();
				String title;
				String msg;
				if (done) {
					title = getString(R.string.oginAccount_sentPW);
					msg = getString(R.string.oginAccount_instructionEmail);
				} else {
					title = getString(R.string.oginAccount_sentFailed);
					msg = getString(R.string.oginAccount_existEmail);
				}
				// The "%@" in the chosen message is replaced by the account, so both the success
				// and the failure texts can name the email.
				showMessage(title, msg.replace("%@", account));
			},new ForgotPasswordErrorCallback(this));
			return;
		}
		Toast toast = Toast.makeText(context, getString(R.string.oginAccount_formatemail), 0);
		toast.show();
		et_account.setFocusable(true);
		et_account.setFocusableInTouchMode(true);
		et_account.requestFocus();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is checked because a child can finish without an intent; the returned user fills
		// the account field and focus moves to the password.
		if (requestCode == 222 && resultCode == RESULT_OK && data != null) {
			String user = data.getStringExtra("user");
			et_account.setText(user);
			et_psd.setFocusable(true);
			et_psd.setFocusableInTouchMode(true);
			et_psd.requestFocus();
		}
	}
}

/*
 * Collects the old password and a new one typed twice, checks them locally, then asks the cloud
 * service to change the password. Only input that passes validateInputs reaches
 * CloudApi.updatePassword. On success a dialog confirms the change and RESULT_OK is returned,
 * which AccountManageActivity answers with a logout.
 */
package com.welrerio.wifi.activity.User;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import lib.common.util.CipherUtils;
import lib.common.util.InputValidator;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.api.CloudApi;

public class ChangePasswordActivity extends ActivityBase {
	Toolbar toolbar;
	EditText et_old_password;
	EditText et_new_password;
	EditText et_new_password2;

	void changePassword() {
		if (validateInputs()) {
			showLoading(getString(R.string.txt_Loading));
			// The second new-password field is sent; validateInputs has already made it equal to
			// the first.
			CloudApi.updatePassword(CipherUtils.encode(et_old_password.getText().toString()), CipherUtils.encode(et_new_password2.getText().toString())).subscribe(done -> {
				hideLoading();
				showMessageDialog("", getString(R.string.tips_change_psd_success), done1 -> {
					setResult(RESULT_OK);
					finish();
				});
			},new ChangePasswordErrorCallback(this));
		}
	}

	private boolean validateInputs() {
		int message;
		String oldStr = et_old_password.getText().toString();
		String str2 = et_new_password.getText().toString();
		String str3 = et_new_password2.getText().toString();
		// Checks run in order: any empty field, then a mismatch, then the password rules; for
		// example "abc1" and "abc2" stop at the mismatch message. Every failure shows one message
		// and returns false.
		if (!TextUtils.isEmpty(oldStr) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
			if (!str2.equals(str3)) {
				message = R.string.egisterAccount_pwnotMatch;
			} else {
				if (InputValidator.isValidPassword(str2)) {
					return true;
				}
				message = R.string.egisterAccount_PasswordCheck2;
			}
		} else {
			message = R.string.tips_change_psd_null;
		}
		showMessage("", getString(message));
		return false;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(view -> finish());
	}
}

/*
 * Shows the signed-in user's name and server region and offers password change, region change and
 * logout, each of which ends in a local logout and closes the screen. State comes from the saved
 * LoginResponse, which refreshUserInfo reads into a field during onCreate; later actions read
 * userUniID or serverCode from that field. Password and region changes run in child activities
 * started for a result, and onActivityResult picks the follow-up by request code. logoutUser is
 * the shared Rx pipeline that wipes settings, scenes and connection state before the screen
 * finishes.
 */
package com.welrerio.wifi.activity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.WebService.Models.LoginResponse;
import com.welrerio.wifi.WebService.Models.Nation;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.api.CloudApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public class AccountManageActivity extends ActivityBase {
	Toolbar toolbar;
	TextView tv_username;
	TextView tv_region;
	LinearLayout ll_region;

	private LoginResponse loginResponse;

	/**
	 * Both request codes are also sent to the child as the "key" extra, and onActivityResult
	 * matches on them, so the two values must stay distinct.
	 */
	private final int changePasswordRequestCode = 1111;
	private final int serverRequestCode = 2222;

	/**
	 * Clears the stored login, session token, saved password, online device state and the user's
	 * groups and scenes, then resets the server config. The work runs on an IO thread and the
	 * result is delivered on the main thread, so callers can touch views directly.
	 */
	public static Observable<Boolean> logoutUser(String userid) {
		return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
			AppSettings.getInstance().setLoginResponse((LoginResponse)null);
			AppSettings.getInstance().setSessionToken("");
			AppSettings.getInstance().putString("AccountUserPwd", "");
			SceneHelper.clearDeviceOnline();
			SceneHelper.deleteGroupWithScenes(userid);
			ConnectionManager.getInstance().setUserIdOnly("");
			ConnectionManager.getInstance().setLoginStatus(0);
			App.getInstance().initServerConfig();
			// If any clearing step above throws, this is skipped and the subscriber's error
			// consumer runs instead, so the screen stays open.
			emitter.onNext(true);
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.map((Function<Object, Boolean>) done -> {
					return true;
				});
	}

	private void hideRegion() {
		ll_region.setVisibility(View.GONE);
	}

	private void switchServer(Nation nation) {
		showLoading();
		CloudApi.changeServer(nation.serverCode).subscribe(isSuccess -> {
			hideLoading();
			if (isSuccess) {
				// Unlike the other logout paths, this one returns result code 1 rather than
				// RESULT_OK.
				logoutUser(loginResponse.userUniID).subscribe((Consumer<Boolean>)item -> {
					hideLoading();
					setResult(1);
					finish();
				},(Consumer<Throwable>) Throwable::printStackTrace);
			} else {
				showMessage("", getString(R.string.time_Save_failed_Try));
			}
		},new AccountManageErrorListener(this));
	}

	void changePassword() {
		Intent intent = new Intent(context, ChangePasswordActivity.class);
		intent.putExtra("key", changePasswordRequestCode);
		startActivityForResult(intent, changePasswordRequestCode);
	}

	void changeServer() {
		Intent intent = new Intent(context, RegionActivity.class);
		intent.putExtra("key", serverRequestCode);
		startActivityForResult(intent, serverRequestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == changePasswordRequestCode && resultCode == Activity.RESULT_OK) {
			showLoading();
			// A changed password makes the stored credentials stale, so local login state is
			// cleared before finishing with RESULT_OK; on error the spinner is hidden and the
			// screen stays.
			logoutUser(loginResponse.userUniID).subscribe((Consumer<Boolean>)item -> {
				hideLoading();
				setResult(Activity.RESULT_OK);
				finish();
			},(Consumer<Throwable>) e -> { e.printStackTrace(); hideLoading(); });;
		} else if (requestCode == serverRequestCode && resultCode == Activity.RESULT_OK) {
			Nation nation = (Nation) data.getSerializableExtra("nation");
			// Switching runs only for a different server, and the match ignores case, so "eu"
			// against a stored "EU" does nothing.
			if (nation != null && !nation.serverCode.equalsIgnoreCase(loginResponse.serverCode)) {
				switchServer(nation);
			}
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_manage_actitvity);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(view -> finish());
		// The region row is hidden, so changeServer, and switchServer after it, run only when
		// something else clicks that row.
		hideRegion();
		refreshUserInfo();
	}

	void showLogoutDialog() {
		showConfirmDialog("", getString(R.string.login_status_Logout), done -> {
			if (done) {
				// Runs only when the dialog reports confirmation; dismissing it leaves everything
				// as is.
				logoutUser(loginResponse.userUniID).subscribe((Consumer<Boolean>)item -> {
					hideLoading();
					setResult(Activity.RESULT_OK);
					finish();
				},(Consumer<Throwable>) Throwable::printStackTrace);
			}
		});
	}

	@Override protected void onStart() {
		super.onStart();
	}

	public void refreshUserInfo() {
		this.loginResponse = AppSettings.getInstance().getLoginResponse();
		// Without a saved login there is nothing to show, so the connection's user id is used for
		// the logout and the screen closes with no result set.
		if (this.loginResponse == null) {
			showLoading();
			logoutUser(ConnectionManager.getInstance().getUserId()).subscribe((Consumer<Boolean>)item -> {
				hideLoading();
				finish();
			},(Consumer<Throwable>) Throwable::printStackTrace);
			return;
		}
		this.tv_username.setText(this.loginResponse.userName);
		this.tv_region.setText(this.loginResponse.serverName);
	}
}

/*
 * Drives the account screens under Robolectric against the cloud host that CloudHosts provides,
 * one flow per test. Each test builds an activity with setup(), types into its fields through type
 * and clicks its buttons. It then polls with TestHosts.waitFor, because the screens answer from
 * network callbacks rather than at once. Robolectric does not carry a result from a started
 * activity back to its starter, so each test builds the next screen from
 * getNextStartedActivityForResult's intent and later hands its result back with receiveResult.
 * Outcomes are read from AppSettings and from the text of cloud.dump().
 */
package com.welrerio.wifi.activity.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.ServerAddresses;
import com.welrerio.wifi.CloudHosts;
import com.welrerio.wifi.TestHosts;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;
import com.welrerio.wifi.dao.GroupInfoDao;

import lib.common.util.CipherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/** The account jobs: log in, register with a region, forgot password, change password, change server, log out. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountTest extends CloudHosts {

    /**
     * Replaces the whole text of the field; id must name an EditText in the activity's current
     * layout, or the call throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls with a limit of 10000 until the newest dialog is a different object from before. The
     * caller captures before just ahead of its click, so a dialog left from an earlier step is not
     * mistaken for the new one.
     */
    private static AlertDialog dialogAfter(AlertDialog before) {
        TestHosts.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
        // The waitFor result is not checked here: on timeout this returns before itself (possibly
        // null), and the caller's own assertions on it then fail.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Logged in (App.login), with the connection manager that ActivityMain, the account screen's starter, makes. */
    private static void logIn(String user, String password) {
        // The password goes in already encoded by CipherUtils, the same form the app keeps under
        // AccountUserPwd; a null login response fails the test here.
        assertNotNull(TestHosts.login(cloud, user, CipherUtils.encode(password)));
        // Comes after the login because it is built from the login response that AppSettings holds
        // by then.
        ConnectionManager.init(AppSettings.getInstance().getLoginResponse());
    }

    @Test
    public void loginStoresSessionAndSyncsLocalGroups() {
        cloud.addAccount("ann@example.com", CipherUtils.encode("secret12"));
        // A group saved only in the local database before the login; the last assertion finds its
        // name in the cloud, showing that login uploads local groups.
        GroupInfo group = new GroupInfo("");
        group.setUniId("g-1");
        group.setName("Kitchen");
        GroupInfoDao.getInstance().save(group);

        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_account, "ann@example.com");
        type(activity, R.id.et_psd, "secret12");
        activity.findViewById(R.id.btn_login).performClick();

        // Login runs asynchronously; the screen finishing is the sign it succeeded, and RESULT_OK
        // is what it reports to its starter.
        assertTrue(TestHosts.waitFor(activity::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AppSettings settings = AppSettings.getInstance();
        assertEquals("ann@example.com", settings.getString("AccountUserID", ""));
        // The stored password is the encoded form, not the typed text.
        assertEquals(CipherUtils.encode("secret12"), settings.getString("AccountUserPwd", ""));
        assertEquals("ann@example.com", settings.getLoginResponse().userName);
        assertFalse(settings.getToken().isEmpty());
        assertTrue(settings.isLoggedIn());
        // After login the app's base URL is the cloud host's, so later requests go to it.
        assertEquals(cloud.baseUrl(), ServerAddresses.appBaseUrl);
        // Passing cloud.dump() as the message prints the whole cloud state if the check fails.
        assertTrue(cloud.dump(), cloud.dump().contains("\"groupName\":\"Kitchen\""));
    }

    @Test
    public void registerWithRegionFillsTheLoginAccount() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        // 222 is the request code the login screen uses for registration; the same intent is
        // needed later to hand the result back.
        assertEquals(222, toRegister.requestCode);

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        TextView region = register.findViewById(R.id.tv_region);
        // The default region America appears only after an asynchronous load, so this waits before
        // opening the region list.
        assertTrue(TestHosts.waitFor(() -> region.getText().toString().equals("America"), 10000));
        register.findViewById(R.id.rl_select_region).performClick();
        ShadowActivity.IntentForResult toRegion = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(111, toRegion.requestCode);

        RegionActivity regions = Robolectric.buildActivity(RegionActivity.class, toRegion.intent).setup().get();
        ListView list = regions.findViewById(R.id.lv_country);
        // Waits for the three regions to load before clicking; with position 1 chosen, the region
        // field then reads Europe and the account is registered with server code eu.
        assertTrue(TestHosts.waitFor(() -> list.getAdapter().getCount() == 3, 10000));
        list.performItemClick(null, 1, 1);
        // Opened from registration, a click finishes the region screen at once, with no
        // confirmation dialog.
        assertTrue(regions.isFinishing());
        shadowOf(register).receiveResult(toRegion.intent, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        assertEquals("Europe", region.getText().toString());

        type(register, R.id.a_user_register_etEmail, "bob@example.com");
        type(register, R.id.a_user_register_etPwd1, "secret34");
        type(register, R.id.a_user_register_etPwd2, "secret34");
        register.findViewById(R.id.btn_confirm).performClick();
        assertTrue(TestHosts.waitFor(register::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The regex needs the e-mail, uniID and serverCode fields adjacent and in that order in
        // the dump, with eu coming from the region chosen above.
        assertTrue(cloud.dump(), cloud.dump().matches(".*\"bob@example.com\",\"uniID\":\"[^\"]*\",\"serverCode\":\"eu\".*"));

        // The register screen's result intent carries the new account, which the login screen puts
        // into its account field.
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("bob@example.com", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void forgotPasswordShowsTheMailSentMessage() {
        cloud.addAccount("cara@example.com", CipherUtils.encode("secret56"));
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "cara@example.com");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.btn_forget).performClick();

        AlertDialog dialog = dialogAfter(before);
        assertEquals(login.getString(R.string.oginAccount_sentPW), shadowOf(dialog).getTitle().toString());
        // The message template holds %@ where the account goes, so the expected text is built the
        // same way.
        assertEquals(login.getString(R.string.oginAccount_instructionEmail).replace("%@", "cara@example.com"),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void changePasswordSendsItAndLogsOut() {
        logIn("dan@example.com", "secret78");
        Activity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        account.findViewById(R.id.layout_change_password).performClick();
        ShadowActivity.IntentForResult toChange = shadowOf(account).getNextStartedActivityForResult();

        Activity change = Robolectric.buildActivity(ChangePasswordActivity.class, toChange.intent).setup().get();
        type(change, R.id.et_old_password, "secret78");
        type(change, R.id.et_new_password, "newpass90");
        type(change, R.id.et_new_password2, "newpass90");
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        change.findViewById(R.id.btn_confirm).performClick();
        AlertDialog done = dialogAfter(before);
        // Success is shown as a dialog; the screen finishes only after its positive button is
        // pressed.
        assertEquals(change.getString(R.string.tips_change_psd_success), shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestHosts.waitFor(change::isFinishing, 2000));

        // Forwards whatever result code and intent the change screen set, rather than assuming
        // RESULT_OK; the account screen then logs out and finishes.
        shadowOf(account).receiveResult(toChange.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(TestHosts.waitFor(account::isFinishing, 10000));
        assertFalse(AppSettings.getInstance().isLoggedIn());

        // The cloud now takes the new password.
        AtomicBoolean loggedIn = new AtomicBoolean();
        // A fresh login with the new encoded password; onError does nothing, so a rejected
        // password shows only as the wait below timing out.
        App.getInstance().login("dan@example.com", CipherUtils.encode("newpass90"), new App.LoginCallback() {
            @Override
            public void onError(RequestErrorException e) {
            }

            @Override
            public void onSuccess() {
                loggedIn.set(true);
            }
        });
        assertTrue(TestHosts.waitFor(loggedIn::get, 10000));
    }

    @Test
    public void changeServerMovesTheAccountAndLogsOut() {
        logIn("eve@example.com", "secret11");
        Activity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        account.findViewById(R.id.ll_region).performClick();
        ShadowActivity.IntentForResult toRegion = shadowOf(account).getNextStartedActivityForResult();
        // The key extra 2222 marks the region screen as opened for a server change; in that mode
        // the item click below asks for confirmation before the screen finishes.
        assertEquals(2222, toRegion.intent.getIntExtra("key", 0));

        RegionActivity regions = Robolectric.buildActivity(RegionActivity.class, toRegion.intent).setup().get();
        ListView list = regions.findViewById(R.id.lv_country);
        assertTrue(TestHosts.waitFor(() -> list.getAdapter().getCount() == 3, 10000));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        list.performItemClick(null, 1, 1);
        AlertDialog confirm = dialogAfter(before);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestHosts.waitFor(regions::isFinishing, 2000));

        shadowOf(account).receiveResult(toRegion.intent, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        assertTrue(TestHosts.waitFor(account::isFinishing, 10000));
        // Same adjacency regex as in registration: the account now has server code eu, from
        // position 1.
        assertTrue(cloud.dump(), cloud.dump().matches(".*\"eve@example.com\",\"uniID\":\"[^\"]*\",\"serverCode\":\"eu\".*"));
        // The move ends the session: no login response is kept.
        assertNull(AppSettings.getInstance().getLoginResponse());
    }

    @Test
    public void logoutClearsTheSession() {
        logIn("fay@example.com", "secret22");
        Activity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        // The account screen shows the logged-in user's name, taken from the session that logIn
        // set up.
        assertEquals("fay@example.com", ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        account.findViewById(R.id.layout_logout).performClick();
        dialogAfter(before).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(TestHosts.waitFor(account::isFinishing, 10000));
        AppSettings settings = AppSettings.getInstance();
        assertNull(settings.getLoginResponse());
        // Logout leaves empty strings, not nulls, for the token and the saved password.
        assertEquals("", settings.getToken());
        assertEquals("", settings.getString("AccountUserPwd", ""));
        assertFalse(settings.isLoggedIn());
    }
}

/*
 * Checks how the login screen reports failures, against an account added once to the cloud host
 * for the whole class. tryLogin fills both fields, clicks login and waits for a new dialog, which
 * carries the server's error. The malformed-address case is caught before any request and shown as
 * a toast instead.
 */
package com.welrerio.wifi.activity.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.CloudHosts;
import com.welrerio.wifi.TestHosts;

import lib.common.util.CipherUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The login form's own messages: a wrong password, an unknown account, a malformed e-mail. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginFormTest extends CloudHosts {

    @BeforeClass
    public static void addAccount() throws Exception {
        // Runs once per class; the wrong-password case relies on this account existing, so that
        // the password rather than the account is what fails.
        cloud.addAccount("hal@example.com", CipherUtils.encode("secret44"));
    }

    private static AlertDialog tryLogin(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_psd)).setText(password);
        // Captured before the click, so a dialog from an earlier attempt on the same screen is not
        // taken for this one's.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestHosts.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void wrongPasswordAndUnknownAccountShowTheirMessages() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog badPassword = tryLogin(login, "hal@example.com", "wrong-one");
        assertEquals(login.getString(R.string.ERROR_CODE_BAD_PASSWORD), shadowOf(badPassword).getMessage().toString());
        // The title is the error_code template with {%@} replaced by 10033, the code that comes
        // with the bad-password reply.
        assertEquals(login.getString(R.string.error_code).replace("{%@}", "10033"), shadowOf(badPassword).getTitle().toString());

        // The same screen is reused: it stays open after the first failure, and an unknown account
        // gives its own message.
        AlertDialog unknown = tryLogin(login, "nobody@example.com", "secret44");
        assertEquals(login.getString(R.string.ERROR_CODE_BAD_USER), shadowOf(unknown).getMessage().toString());
        assertFalse(login.isFinishing());
        // Neither failure leaves a login response behind.
        assertNull(AppSettings.getInstance().getLoginResponse());
    }

    @Test
    public void malformedEmailShowsTheFormatMessageAndSendsNothing() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("hal.example.com");
        ((EditText) login.findViewById(R.id.et_psd)).setText("secret44");
        login.findViewById(R.id.btn_login).performClick();
        // the debounced button takes taps again once the main looper has run (also in later tests)
        ShadowLooper.idleMainLooper();

        assertEquals(login.getString(R.string.oginAccount_formatemail), ShadowToast.getTextOfLatestToast());
        // No loading dialog: the request is never made.
        assertNull(ShadowDialog.getLatestDialog());
        // Focus moves back to the account field so the address can be corrected.
        assertTrue(login.findViewById(R.id.et_account).isFocused());
    }
}

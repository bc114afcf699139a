/*
 * Tests that the CCT choice on the accessibility screen is both stored per MAC and shown on the
 * screen. The test connects the module, opens the screen with only its MAC as an extra, then
 * switches CCT on and off through a dialog and checks the stored flag and the status label after
 * each change.
 */
package com.welrerio.wifi.activity.DeviceInfo;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.all.view.SwitchButton;
import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.DeviceCloudHosts;
import com.welrerio.wifi.TestHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accessibility: the CCT switch of a device, kept per MAC. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityActivityTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C307";

    @BeforeClass
    public static void startModule() throws Exception {
        startModule("127.0.13.7", MAC, 0x33);
    }

    /**
     * Goes through the dialog the way a user would: the row click opens it, the switch and confirm
     * button are looked up in the dialog window, and the main looper is idled so the result is
     * applied before the caller asserts.
     */
    private static void chooseCct(AccessibilityActivity activity, boolean on) throws Exception {
        activity.findViewById(R.id.ll_cct).performClick();
        SwitchButton cct = TestHosts.windowView(R.id.sb_cct);
        cct.setChecked(on);
        TestHosts.<TextView>windowView(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cctOnAndOff() throws Exception {
        TestHosts.connectLocal(MAC, "127.0.13.1");
        Intent intent = new Intent(App.getInstance(), AccessibilityActivity.class).putExtra("macAddress", MAC);
        AccessibilityActivity activity = Robolectric.buildActivity(AccessibilityActivity.class, intent).setup().get();
        TextView status = activity.findViewById(R.id.tv_cct_status);
        // With nothing stored yet, the label starts at OFF.
        assertEquals(activity.getString(R.string.txt_OFF), status.getText().toString());

        chooseCct(activity, true);
        // Each read uses the opposite of the expected value as its default, so it passes only if a
        // value was actually stored under this key.
        assertTrue(AppSettings.getInstance().getBoolean("SAVE_CCT_ABLE_33_" + MAC, false));
        assertEquals(activity.getString(R.string.txt_ON), status.getText().toString());

        chooseCct(activity, false);
        assertFalse(AppSettings.getInstance().getBoolean("SAVE_CCT_ABLE_33_" + MAC, true));
        assertEquals(activity.getString(R.string.txt_OFF), status.getText().toString());
    }
}

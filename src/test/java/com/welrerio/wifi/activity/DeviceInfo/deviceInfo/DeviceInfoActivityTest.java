package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.DeviceCloudHosts;
import com.welrerio.wifi.TestHosts;
import com.welrerio.wifi.activity.DeviceInfo.AccessibilityActivity;
import com.welrerio.wifi.activity.DeviceInfo.OTAActivity;
import com.welrerio.wifi.activity.ShareDevice.ShareDeviceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device info: name, MAC, type and firmware read with AT+LVER, the cloud's new-version check, rename. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeviceInfoActivityTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C301";

    @BeforeClass
    public static void startModule() throws Exception {
        startHosts("127.0.13.2", MAC);
        // Older than cloud.newFirmware, so the new-version row appears.
        module.firmware = "33_07_20240101";
        cloud.newFirmware = "33_08_20240301";
    }

    /** Logged in, the module bound and connected over the LAN; its info screen as the settings open it. */
    private static DeviceInfoActivity openInfo() throws Exception {
        TestHosts.login(cloud, "ann@example.com", "secret");
        TestHosts.bind(MAC, MODULE, 0x33);
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");
        // Must be connected over the LAN: the version is read from the module with AT+LVER.
        assertEquals(BaseDeviceInfo.ConnectionStatusLocal.LocalConnected, device.getLocalStatus());
        Intent intent = new Intent(App.getInstance(), DeviceInfoActivity.class).putExtra("BaseDeviceInfo", device);
        // on a phone the extra arrives as a copy, through a parcel
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(DeviceInfoActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    @Test
    public void showsModuleVersionOffersUpdateAndRenames() throws Exception {
        DeviceInfoActivity activity = openInfo();
        TextView version = activity.findViewById(R.id.tv_ver);
        // The result is not checked here; the visibility is asserted below.
        TestHosts.waitFor(() -> activity.findViewById(R.id.tv_new).getVisibility() == View.VISIBLE, 10000);

        assertEquals(MAC, ((TextView) activity.findViewById(R.id.tv_mac)).getText().toString());
        assertEquals("127.0.13.2", ((TextView) activity.findViewById(R.id.tv_ip)).getText().toString());
        // type 33, LED version 8, firmware 07 of 2024-01-01 (8766 days after 2000-01-01), AK module
        assertEquals("33.v8.07.8766-A", version.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_new).getVisibility());

        // the update row asks first, then opens the firmware update with the module's details
        activity.findViewById(R.id.ll_update).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // Kept in an array because the lambda sets it; polled until the update screen has started.
        TestHosts.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000);
        Intent ota = started[0];
        assertEquals(OTAActivity.class.getName(), ota.getComponent().getClassName());
        assertEquals(MAC, ota.getStringExtra("macAddress"));

        activity.findViewById(R.id.ll_rename).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("Desk lamp");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHosts.waitFor(() -> "Desk lamp".equals(((TextView) activity.findViewById(R.id.tv_username)).getText().toString()), 10000);
        assertEquals("Desk lamp", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        // The dump is the message, so a failure shows what the cloud holds.
        assertTrue(cloud.dump(), cloud.dump().contains("\"deviceName\":\"Desk lamp\""));
        // the main list shows the live device, which got the new name
        assertEquals("Desk lamp", ConnectionManager.getInstance().getDevice(MAC).getName());
    }

    @Test
    public void shareAndAccessibilityRowsOpenTheirScreens() throws Exception {
        DeviceInfoActivity activity = openInfo();

        // a row a finger can hit: it has a height on screen
        View share = activity.findViewById(R.id.ll_share);
        // Unconstrained measure: a height above 0 means the row has content to show.
        share.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(share.getMeasuredHeight() > 0);
        share.performClick();
        assertEquals(ShareDeviceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the rows are debounced: they take the next tap once the main looper has run
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.rl_access).performClick();
        ShadowLooper.idleMainLooper();
        Intent access = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessibilityActivity.class.getName(), access.getComponent().getClassName());
        assertEquals(MAC, access.getStringExtra("macAddress"));
    }
}

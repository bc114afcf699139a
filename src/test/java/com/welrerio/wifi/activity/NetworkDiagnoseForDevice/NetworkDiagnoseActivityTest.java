/*
 * Drives the device network diagnose screen end to end and checks that its report reaches the
 * feedback page. Class setup starts the cloud hosts for one module and a loopback TCP listener,
 * then publishes the listener's host and port in system properties that the diagnose checks
 * connect to. Class teardown clears those properties and closes the listener. The test runs the
 * diagnose and reads each check's result from the resource id of its icon. It then submits the
 * report and feeds the started intent into FeedbackActivity to see the report pushed into its web
 * page.
 */
package com.welrerio.wifi.activity.NetworkDiagnoseForDevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.DeviceCloudHosts;
import com.welrerio.wifi.TestHosts;
import com.welrerio.wifi.activity.DsBridge.Feedback.FeedbackActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.ServerSocket;

import wendu.dsbridge.DWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Network diagnose of a device (device answer, internet and server checks on loopback) and the report as feedback. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NetworkDiagnoseActivityTest extends DeviceCloudHosts {

    /**
     * MAC of the module that startHosts brings up; the diagnose intent and the report's mac line
     * both carry it.
     */
    private static final String MAC = "C13A01B2C311";
    /** The internet and web-server checks connect here (network.diagnose.host / port). */
    private static ServerSocket web;

    @BeforeClass
    public static void startModule() throws Exception {
        startHosts("127.0.13.11", MAC);
        // Port 0 lets the OS pick a free port, read back later with getLocalPort; the backlog is
        // 50 and the socket is bound to loopback only.
        web = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            // Each connection is accepted and closed at once, since a check only needs the
            // connection to succeed; accept throws once the socket is closed, and that return ends
            // the thread.
            while (!web.isClosed()) {
                try {
                    web.accept().close();
                } catch (Exception e) {
                    return;
                }
            }
        });
        // Daemon, so a thread still blocked in accept cannot keep the test JVM running.
        accept.setDaemon(true);
        accept.start();
        System.setProperty("network.diagnose.host", "127.0.0.1");
        System.setProperty("network.diagnose.port", String.valueOf(web.getLocalPort()));
    }

    @AfterClass
    public static void stopWeb() throws Exception {
        // System properties are JVM-wide, so they are cleared before the socket closes to keep
        // later test classes from aiming at a dead port.
        System.clearProperty("network.diagnose.host");
        System.clearProperty("network.diagnose.port");
        web.close();
    }

    private static int icon(NetworkDiagnoseActivity activity, int id) {
        // Robolectric records which resource a drawable was created from, so the check and wrong
        // icons can be told apart without comparing pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void diagnosesAndSubmitsReport() throws Exception {
        TestHosts.login(cloud, "ann@example.com", "secret");
        BaseDeviceInfo device = TestHosts.connectLocal(MAC, "127.0.13.1");
        // as the remote access screen starts it; its cloud TCP server is not on this machine
        Intent intent = new Intent(App.getInstance(), NetworkDiagnoseActivity.class)
                .putExtra("deviceServer", device.getServerAddress())
                .putExtra("deviceIp", device.getIpAddress())
                .putExtra("deviceMac", MAC);
        NetworkDiagnoseActivity activity = Robolectric.buildActivity(NetworkDiagnoseActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_start).performClick();
        // The submit button turns visible only when the diagnose has ended, and a full run is
        // given up to 60 seconds.
        assertTrue(TestHosts.waitFor(() -> activity.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE, 60000));
        assertEquals(R.drawable.check, icon(activity, R.id.iv_local));
        assertEquals(R.drawable.check, icon(activity, R.id.iv_apple));
        assertEquals(R.drawable.check, icon(activity, R.id.iv_google));
        assertEquals(R.drawable.check, icon(activity, R.id.iv_webServer));
        assertEquals(R.drawable.wrong, icon(activity, R.id.iv_deviceServer));

        activity.findViewById(R.id.btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        // A one-element array carries the intent out of the lambda, which can only capture
        // effectively final locals; the start is polled for up to 5 s instead of read at once.
        assertTrue(TestHosts.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, 5000));
        assertTrue(activity.isFinishing());
        String log = started[0].getStringExtra("log");
        assertTrue(log, log.contains("mac:" + MAC));
        assertTrue(log, log.contains("Network Diagnose end"));

        // the feedback page gets the report once it has loaded
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started[0]).setup().get();
        DWebView page = feedback.findViewById(R.id.webview);
        ShadowWebView shadowPage = shadowOf(page);
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand
        // with the last loaded URL, which triggers the report handoff.
        shadowPage.getWebViewClient().onPageFinished(page, shadowPage.getLastLoadedUrl());
        TestHosts.waitFor(() -> shadowPage.getLastEvaluatedJavascript() != null, 2000);
        assertTrue(shadowPage.getLastEvaluatedJavascript().contains("nativeToJs"));
        assertTrue(shadowPage.getLastEvaluatedJavascript().contains("Network Diagnose end"));
    }
}

package com.welrerio.wifi;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.device.LedDeviceStandIn;

/**
 * Starts the app under Robolectric, the host's part and no more: the LED device stand-ins on loopback,
 * StartActivity through the manifest's App, then the main screen it opens; prints what the screen shows
 * and saves a screenshot to target/main-screen.png. Not a test: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    /**
     * These must match the MACs given to startDevices in main, because run waits for both to
     * connect.
     */
    private static final String MAC_RGB = "ACCF23000002";
    private static final String MAC_SWITCH = "ACCF23000003";

    public static void main(String[] args) throws Exception {
        // Started here, outside Robolectric's sandbox, so that the sandbox's copy of this class
        // does not bind the ports a second time.
        LedDeviceStandIn devices = TestHosts.startDevices(
                new Object[]{"127.0.5.2", MAC_RGB, "AK001-ZJ2101", 0x33},
                new Object[]{"127.0.5.3", MAC_SWITCH, "AK001-ZJ2101", 0x93});
        // Device 0 is set to full red before the app sees it, so the screenshot shows it lit.
        devices.getDevices().get(0).red = 255;
        Result result = JUnitCore.runClasses(RunApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        devices.stop();
        // The exit status is 0 only if run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // the phone on a home Wi-Fi on the stand-ins' subnet, where the app discovers and connects them
        TestHosts.joinWifi("Home", "127.0.5.100");
        System.setProperty("wifi.discovery.broadcast", "127.0.5.255");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestHosts.waitFor(() -> Shadows.shadowOf(start).peekNextStartedActivity() != null, 5000);
        // getNextStartedActivity takes the intent off the queue, unlike the peek above.
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        System.out.println("StartActivity opened: " + next.getComponent().getClassName());
        // The main screen is built from the intent StartActivity sent, extras included.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        assertTrue("the devices did not appear in time", TestHosts.waitFor(() -> connected(MAC_RGB) && connected(MAC_SWITCH), 15000));
        View root = main.getWindow().getDecorView();
        System.out.println("Main screen shows:");
        print(root);
        // Measured and laid out at exactly the bitmap's 480 by 800, so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/main-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static boolean connected(String mac) {
        BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(mac);
        return device != null && device.getLocalStatus() == BaseDeviceInfo.ConnectionStatusLocal.LocalConnected;
    }

    private static void print(View view) {
        // GONE and INVISIBLE views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

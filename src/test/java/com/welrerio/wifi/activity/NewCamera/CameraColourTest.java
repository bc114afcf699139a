/*
 * Checks the camera colour mode on two devices and the palette extractor on a known bitmap. Class
 * setup writes a 160 x 90 PNG, left half red and right half blue, to a temp file, names it in a
 * system property as the picture the camera sees, and starts two devices. Each test ends by
 * closing the tab screens. The colour test places the lights at the far left and far right, runs
 * the camera setup screen, and waits for each light to take only the colour of its own half.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.ShadowVisualizerRange;
import com.welrerio.wifi.TabScreens;
import com.welrerio.wifi.TestHosts;
import com.welrerio.wifi.activity.NewCamera.Model.DeviceLocation;
import com.welrerio.wifi.activity.NewCamera.palette.PaletteExtractor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Camera colour mode: the camera stand-in sees a picture, red on the left and blue on the right;
 * the lights placed left and right take the colour of their part of the frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowYuvJpeg.class, ShadowVisualizerRange.class})
public class CameraColourTest {
    static LedDeviceStandIn lan;
    static LedDeviceStandIn.Device left;
    static LedDeviceStandIn.Device right;

    @BeforeClass
    public static void up() throws Exception {
        // Columns 0 to 79 get 0xFF0000 and columns 80 to 159 get 0x0000FF, so the split falls
        // exactly in the middle.
        BufferedImage picture = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 90; y++) {
                picture.setRGB(x, y, x < 80 ? 0xFF0000 : 0x0000FF);
            }
        }
        File file = File.createTempFile("camera-standin", ".png");
        file.deleteOnExit();
        ImageIO.write(picture, "png", file);
        System.setProperty("camerax.standin.picture", file.getAbsolutePath());
        // Each array gives one device's address, MAC, model string and type byte.
        lan = TestHosts.startDevices(new Object[]{"127.0.0.116", "AABBCCDD0116", "AK001-ZJ2106", 0x33},
                new Object[]{"127.0.0.117", "AABBCCDD0117", "AK001-ZJ2107", 0x33});
        left = lan.getDevices().get(0);
        right = lan.getDevices().get(1);
    }

    @After
    public void closeScreens() {
        TabScreens.closeTabs();
    }

    @AfterClass
    public static void down() {
        lan.stop();
        System.clearProperty("camerax.standin.picture");
    }

    /** Where the user placed a light on the setup screen. */
    static void place(LedDeviceStandIn.Device d, float x) {
        // Saved under the light's MAC: x is its horizontal place (0 for the left light, 1 for the
        // right one here), and y is fixed at 0.5.
        DeviceLocation location = new DeviceLocation();
        location.setName(d.mac);
        location.setHighType(DeviceLocation.HighTypeEnum.High_AlignTV);
        location.setPosX(x);
        location.setPosY(0.5f);
        AppSettings.getInstance().save(location, d.mac);
    }

    @Test
    public void paletteOfAKnownPicture() {
        // 200 x 200: three quarters two close greens (one bin), one quarter red
        int[] pixels = new int[200 * 200];
        // Rows 0 to 49 are red, which is 10 000 pixels; the other 30 000 alternate between green
        // 200 and 210 by index parity, close enough to land in one bin.
        for (int i = 0; i < pixels.length; i++) {
            int row = i / 200;
            pixels[i] = row < 50 ? Color.RED : (i % 2 == 0 ? Color.rgb(0, 200, 0) : Color.rgb(0, 210, 0));
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888);
        int[] palette = new PaletteExtractor(picture).extract();
        // The bigger bin comes first: the merged green averages about 205 (within 1), and the red
        // comes back exact.
        assertEquals(2, palette.length);
        assertEquals(0, Color.red(palette[0]));
        assertEquals(205, Color.green(palette[0]), 1);
        assertEquals(Color.RED, palette[1]);
        // The extractor must leave the input bitmap usable.
        assertTrue(!picture.isRecycled());
    }

    @Test
    public void lightsTakeTheColourOfTheirRegion() {
        // Camera permission is granted up front so the setup screen can open the camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<BaseDeviceInfo> devices = TabScreens.connect(left, right);
        place(left, 0f);
        place(right, 1f);
        ActivityTabForRGB tabs = TabScreens.openTabs(devices.toArray(new BaseDeviceInfo[0]));
        TabScreens.showTab(tabs, CameraLoaderFragment.class);
        // Runs the posted fragment transaction so the setup fragment is in fl_show before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        FragmentNewCamera setup = (FragmentNewCamera) tabs.getSupportFragmentManager().findFragmentById(R.id.fl_show);
        // Confirming the setup swaps it for the running camera fragment, checked just below.
        setup.getView().findViewById(R.id.setup_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fl_show) instanceof FragmentCameraRun);

        // Waits up to 8 s for the first colour on each light, then requires the other channels to
        // stay 0, which shows each light read only its half.
        assertTrue(TestHosts.waitFor(() -> left.red > 0 && right.blue > 0, 8000));
        assertEquals(0, left.blue);
        assertEquals(0, left.green);
        assertEquals(0, right.red);
        assertEquals(0, right.green);
    }
}

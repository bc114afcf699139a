/*
 * Picks a picture through the theme screen, sets its alpha and saves it as the app background,
 * then opens a device screen to see it shown. The test writes a solid green 360 x 640 PNG to the
 * cache, answers the gallery pick with its URI, waits for the cropped preview, drags the alpha bar
 * and saves. It then checks the saved alpha and MD5 settings, that the file named by the MD5 has
 * that MD5, and that a device screen shows the picture at the same alpha.
 */
package com.welrerio.wifi.activity.Theme;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForDigitalLights;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.TestHosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import lib.common.util.CipherUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Theme: a picked picture, cropped, with its alpha, saved as the background the device screens show. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /** The picture's green, give or take the crop's JPEG rounding. */
    private static boolean isGreen(int pixel) {
        // Each channel must be strictly less than 8 away: green from 0xB9 to 0xC7 passes, and red
        // or blue above 7 fails.
        return Color.red(pixel) < 8 && Math.abs(Color.green(pixel) - 0xC0) < 8 && Color.blue(pixel) < 8;
    }

    @Test
    public void picksPictureSetsAlphaAndSaves() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(App.getInstance().getCacheDir(), "holiday.png");
        Bitmap green = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        // 0xFF00C000 is opaque green 0xC0, the value isGreen looks for.
        green.eraseColor(0xFF00C000);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        activity.findViewById(R.id.btn_change).performClick();
        // Item 1 of the action sheet goes to the gallery, which the ACTION_PICK check below
        // confirms.
        TestHosts.pickActionSheetItem(1);  // choose a photo
        Intent toGallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        // The gallery result carries a file URI to the PNG written above.
        shadowOf(activity).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the crop hands the picture back through onActivityResult
        ImageView preview = activity.previewFragment.iv;
        // Pixel (10, 10) must be green, so a placeholder drawable cannot pass for the cropped
        // picture.
        assertTrue(TestHosts.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
                && isGreen(((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(10, 10)), 5000));

        SeekBar alpha = activity.findViewById(R.id.sb_alpha);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(alpha).getOnSeekBarChangeListener();
        // Start and stop wrap setProgress as a real drag would; progress 100 ends as image alpha
        // 150.
        drag.onStartTrackingTouch(alpha);
        alpha.setProgress(100);
        drag.onStopTrackingTouch(alpha);
        assertEquals(150, preview.getImageAlpha());

        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(TestHosts.waitFor(activity::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(150, AppSettings.getInstance().getInt("BACKGROUND_ALPHA", 255));
        String md5 = AppSettings.getInstance().getString("BACKGROUND_MD5", "");
        // The file is named by the MD5 stored in settings, and its content must hash to that same
        // value.
        File saved = new File(App.getInstance().getPicturesDir(), md5 + ".png");
        assertEquals(md5, CipherUtils.getFileMd5(saved));
        Bitmap background = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertTrue(isGreen(background.getPixel(10, 10)));

        // a device screen shows it as its background
        ConnectionManager.init(null);
        ActivityTabForDigitalLights screen = Robolectric.buildActivity(ActivityTabForDigitalLights.class,
                new Intent().putExtra("GROUP_DEVICE_MAC", new ArrayList<String>())).setup().get();
        ImageView bg = screen.findViewById(R.id.iv_background);
        // The device screen takes its alpha and picture from the saved settings.
        assertEquals(150, bg.getImageAlpha());
        assertTrue(isGreen(((BitmapDrawable) bg.getDrawable()).getBitmap().getPixel(10, 10)));
    }
}

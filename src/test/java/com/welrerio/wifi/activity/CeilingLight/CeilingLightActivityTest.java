package com.welrerio.wifi.activity.CeilingLight;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.DeviceCloudHosts;
import com.welrerio.wifi.TestHosts;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ceiling light with assist light: scene buttons, a level bar, a saved scene, the assist light. */
@RunWith(RobolectricTestRunner.class)
public class CeilingLightActivityTest extends DeviceCloudHosts {

    private static final String MAC = "C13A01B2C308";
    private static final String PLAIN_MAC = "C13A01B2C313";

    @BeforeClass
    public static void startLight() throws Exception {
        // a ceiling light with an assist light (0xE2) and a plain one (0xE1)
        lan = TestHosts.startDevices(new Object[]{"127.0.13.8", MAC, MODULE, 0xE2},
                new Object[]{"127.0.13.13", PLAIN_MAC, MODULE, 0xE1});
        module = lan.getDevices().get(0);
    }

    /**
     * Red, green and blue carry warm, cool and assist; all three must match within 5 s.
     */
    private static boolean levels(int warm, int cool, int assist) {
        return TestHosts.waitFor(() -> module.red == warm && module.green == cool && module.blue == assist, 5000);
    }

    private static void click(CeilingLightActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Connects the light and opens its screen as MainFragment.startDeviceActivity opens the device's controller. */
    private static CeilingLightActivity open(String mac, int type) throws Exception {
        TestHosts.connectLocal(mac, "127.0.13.1");
        Intent intent = new Intent(App.getInstance(), CeilingLightActivity.class)
                .putExtra("DEVICE_TITLE", "Ceiling")
                .putExtra("DEVICE_TYPE", type)
                .putExtra("GROUP_DEVICE_MAC", new ArrayList<>(Arrays.asList(mac)));
        return Robolectric.buildActivity(CeilingLightActivity.class, intent).setup().get();
    }

    @Test
    public void scenesLevelsAndAssist() throws Exception {
        CeilingLightActivity activity = open(MAC, 0xE2);

        click(activity, R.id.btn_read);
        assertTrue(levels(255, 255, 0));
        assertEquals(0x23, module.runState);

        // the cool bar dragged to its start sends cool alone; warm stays
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x = -100, left of the bar's start, takes cool to 0.
        activity.cool_bar.onTouch(activity.cool_bar, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, -100f, 0f, 0));
        assertTrue(levels(255, 0, 0));

        // a long press keeps the current levels as the movie scene
        activity.findViewById(R.id.btn_movie).performLongClick();
        click(activity, R.id.btn_focus);
        assertTrue(levels(0, 255, 0));
        click(activity, R.id.btn_movie);
        assertTrue(levels(255, 0, 0));

        click(activity, R.id.btn_assist);
        assertTrue(TestHosts.waitFor(() -> module.speed == 0x23, 5000));
        shadowOf(activity.sb_assist).getOnSeekBarChangeListener().onProgressChanged(activity.sb_assist, 50, true);
        // Progress 50 of 100 gives 255 * 50 / 100 = 127.5, kept as 127.
        assertTrue(levels(255, 0, 127));
    }

    @Test
    public void powerItemSwitchesLightAndIcon() throws Exception {
        CeilingLightActivity activity = open(MAC, 0xE2);
        click(activity, R.id.btn_neutral);
        // Neutral sets warm and cool to 128 each, the levels that must survive the power cycle.
        assertTrue(levels(128, 128, 0));
        MenuItem power = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_command_base_Switch);

        // 0x71 off, then on; the device keeps its levels
        shadowOf(activity).clickMenuItem(R.id.menu_command_base_Switch);
        assertTrue(TestHosts.waitFor(() -> !module.powerOn, 5000));
        // The menu icon follows the power state the device took.
        assertEquals(R.drawable.icon_menu_power_off, shadowOf(power.getIcon()).getCreatedFromResId());
        shadowOf(activity).clickMenuItem(R.id.menu_command_base_Switch);
        assertTrue(TestHosts.waitFor(() -> module.powerOn, 5000));
        assertEquals(R.drawable.icon_menu_power_on, shadowOf(power.getIcon()).getCreatedFromResId());
        assertTrue(levels(128, 128, 0));
    }

    @Test
    public void plainLightKeepsItsTitleAndHasNoAssistButton() throws Exception {
        CeilingLightActivity activity = open(PLAIN_MAC, 0xE1);
        // the device title set in initData stays after AppCompat's post-create title
        assertEquals("Ceiling", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // 0xE1 has no assist light: its button goes with the hidden assist bar
        assertFalse(activity.findViewById(R.id.btn_assist).isShown());
    }
}

/*
 * Seeds one old scene device row and clears CLIENT_ID, then launches StartActivity as the launcher
 * would. It waits for the activity to finish and checks three things: the activity started next,
 * the new CLIENT_ID, and the scene rows after conversion.
 */
package com.welrerio.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.DeviceColorState;
import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.dao.SceneDetailDao;
import com.welrerio.wifi.dao.SceneDeviceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Launch: StartActivity writes CLIENT_ID, converts old scene device rows and opens ActivityMain. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launchConvertsOldSceneRowsAndOpensMain() {
        // An old-format row: colour type 2 with warm 77 for one device under scene-1.
        DeviceColorState old = new DeviceColorState();
        old.setUniId("row-1");
        old.setName("scene-1");
        old.setDeviceId("AABBCCDDEE01");
        old.setColorType(2);
        old.setWarm(77);
        SceneDeviceDao.getInstance().save(old);
        // Cleared so the wait below can only pass once the launch writes a new id.
        AppSettings.getInstance().remove("CLIENT_ID");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        // Both waits poll because the work can finish after setup() returns.
        assertTrue(TestHosts.waitFor(() -> start.isFinishing(), 5000));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(TestHosts.waitFor(() -> !AppSettings.getInstance().getString("CLIENT_ID", "").isEmpty(), 5000));

        // The old table is emptied, and the one row becomes one action under the scene name:
        // colour type 2 maps to modeType 3, warm 77 to value1, and the device id to targetUniId.
        assertTrue(SceneDeviceDao.getInstance().queryAll().isEmpty());
        ArrayList<SceneActionItem> actions = SceneDetailDao.getInstance().queryByMasterId("scene-1");
        assertEquals(1, actions.size());
        assertEquals(3, actions.get(0).modeType);
        assertEquals(77, actions.get(0).value1);
        assertEquals("AABBCCDDEE01", actions.get(0).targetUniId);
    }
}

/*
 * Robolectric tests of scene edits, scene pictures and scene deletion while logged in, run against
 * one loopback LED device and a cloud service that are started once for the class. Before and
 * after every test, the main screen is stopped, pending main-thread work is run and the login is
 * cleared, so each test starts logged out with no screen open. Each test saves a SceneItem
 * locally, logs in, finds the scene's cell on the main screen by name and works through its
 * long-press menu. It then checks the local rows from SceneItemDao and the text of cloud.dump(),
 * polling with TestHosts.waitFor because results arrive after the UI action.
 */
package com.welrerio.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditActivity;
import com.welrerio.wifi.activity.Scene.sceneIcon.SceneIconActivity;
import com.welrerio.wifi.dao.SceneItemDao;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.cloud.CloudStandIn;
import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Scenes logged in (local scenes reach the cloud with the login's sync): the edit screen saves the
 * actions (saveSceneItems) and a new picture (uploadSceneImg, kept under the app's pictures folder);
 * an icon picked in SceneIconActivity (loadSceneIcon) is saved as the picture (saveScene); a scene
 * deleted from the main list leaves the cloud (deleteScene).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SceneCloudTest {
    private static LedDeviceStandIn lan;
    /**
     * Started with lan, and stopped before lan in down().
     */
    private static CloudStandIn cloud;

    @BeforeClass
    public static void up() throws Exception {
        lan = TestHosts.startDevices(new Object[]{"127.0.10.31", "AABBCC100131", "AK001-ZJ200", 0x33});
        cloud = TestHosts.startCloud(lan);
    }

    @Before
    @After
    public void closeMainAndLogOut() {
        MainScreenHost.stop();
        // Runs the work left queued by stopping the screen now, before the login is cleared.
        ShadowLooper.idleMainLooper();
        TestHosts.clearLogin();
    }

    @AfterClass
    public static void down() {
        cloud.stop();
        lan.stop();
    }

    /** The scene's local row. */
    private static SceneItem saved(SceneItem scene) {
        // Scans all local rows for a matching uniId. A null result is how deletion is detected.
        for (SceneItem s : SceneItemDao.getInstance().queryAll()) {
            if (s.getUniId().equals(scene.getUniId())) {
                return s;
            }
        }
        return null;
    }

    /** The scene's picture file under the app's pictures folder, once the scene names one. */
    private static File picture(SceneItem scene) {
        SceneItem s = saved(scene);
        // Stays null until the row exists and names a fileMd5, and also until the file
        // <fileMd5>.png exists, so it can serve as a polling condition.
        if (s == null || s.getFileMd5() == null) {
            return null;
        }
        File f = new File(App.getInstance().getPicturesDir(), s.getFileMd5() + ".png");
        return f.exists() ? f : null;
    }

    @Test
    public void editedSceneGoesToTheCloudWithItsPicture() throws Exception {
        String mac = lan.getDevices().get(0).mac;
        SceneItem scene = new SceneItem("Morning", "");
        SceneItemDao.getInstance().save(scene);
        TestHosts.login(cloud, "ann@example.com", "secret");
        // The login's sync has already pushed the local scene. The dump is passed as the failure
        // message.
        assertTrue(cloud.dump(), cloud.dump().contains(scene.getUniId()));

        ActivityMain main = MainScreenHost.start(mac);
        assertTrue(TestHosts.waitFor(() -> MainScreenHost.sceneCell(main, scene.getName()) != null, 10000));
        MainScreenHost.sceneCell(main, scene.getName()).performLongClick();
        MainScreenHost.pick(R.string.txt_Edit);
        // Robolectric does not start the edit screen itself, so it is built from the intent that
        // the Edit choice started.
        Intent started = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, started).setup().get();

        // A photo from the gallery, cropped square, becomes the scene's picture.
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // The image is 40 by 30, so it is not already square, and it has one red pixel at (5, 5).
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, 0xFF0000);
        ImageIO.write(image, "png", photo);
        // Granted before the photo is chosen from the header's menu.
        Shadows.shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.a_scene_edit_header).performClick();
        MainScreenHost.pick(R.string.str_change_photo);
        MainScreenHost.pick(R.string.scene_choose_photo);
        ShadowActivity.IntentForResult gallery = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Delivers the photo's file Uri as the gallery's RESULT_OK answer to that request.
        Shadows.shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(TestHosts.waitFor(() -> picture(scene) != null, 10000));
        // Matches the JSON field exactly, using the md5 that the local row names.
        assertTrue(cloud.dump().contains("\"fileMd5\":\"" + saved(scene).getFileMd5() + "\""));

        edit.findViewById(R.id.a_scene_edit_btnAddDevice).performClick();
        MainScreenHost.pickDevice(mac);
        Shadows.shadowOf(edit).clickMenuItem(R.id.a_scene_edit_menuSave);
        // The editor finishing is taken as the save having completed.
        assertTrue(TestHosts.waitFor(edit::isFinishing, 10000));
        // The scene's action points at the device, whose MAC is its targetUniId.
        assertTrue(cloud.dump(), cloud.dump().contains("\"targetUniId\":\"" + mac + "\""));
    }

    @Test
    public void pickedIconBecomesTheScenePicture() throws Exception {
        String mac = lan.getDevices().get(0).mac;
        SceneItem scene = new SceneItem("Night", "");
        SceneItemDao.getInstance().save(scene);
        TestHosts.login(cloud, "bob@example.com", "secret");
        ActivityMain main = MainScreenHost.start(mac);
        assertTrue(TestHosts.waitFor(() -> MainScreenHost.sceneCell(main, scene.getName()) != null, 10000));
        MainScreenHost.sceneCell(main, scene.getName()).performLongClick();
        MainScreenHost.pick(R.string.txt_Edit);
        Intent started = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        // Same route to the edit screen as in the first test.
        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, started).setup().get();

        Shadows.shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        edit.findViewById(R.id.a_scene_edit_header).performClick();
        MainScreenHost.pick(R.string.str_change_photo);
        MainScreenHost.pick(R.string.scene_choose_icon);
        ShadowActivity.IntentForResult iconRequest = Shadows.shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(12345, iconRequest.requestCode);
        // The icon screen is built from the intent the edit screen started. receiveResult later
        // matches that same intent to deliver the answer.
        SceneIconActivity icons = Robolectric.buildActivity(SceneIconActivity.class, iconRequest.intent).setup().get();
        RecyclerView list = icons.findViewById(R.id.rv);
        // Polled until the list holds five icons.
        assertTrue(TestHosts.waitFor(() -> list.getAdapter().getItemCount() == 5, 10000));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // A RecyclerView makes its view holders only after measure and layout. Without them,
        // findViewHolderForAdapterPosition would return null.
        list.layout(0, 0, 480, 800);
        // Picks the second icon, at adapter position 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root).performClick();
        Intent picked = Shadows.shadowOf(icons).getResultIntent();
        // The md5 handed back in the result is the value that the scene must end up naming.
        String iconMd5 = picked.getStringExtra("iconMd5");

        // The scene now names the icon: saved in the cloud (saveScene) and in the local row.
        Shadows.shadowOf(edit).receiveResult(iconRequest.intent, Activity.RESULT_OK, picked);
        // Waits until the local row names the icon's md5.
        assertTrue(TestHosts.waitFor(() -> iconMd5.equals(saved(scene).getFileMd5()), 10000));
        assertTrue(cloud.dump().contains("\"fileMd5\":\"" + iconMd5 + "\""));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.a_scene_edit_ivIcon).getVisibility());
    }

    @Test
    public void deletedSceneLeavesTheCloud() throws Exception {
        SceneItem scene = new SceneItem("Gone", "");
        SceneItemDao.getInstance().save(scene);
        TestHosts.login(cloud, "cid@example.com", "secret");
        assertTrue(cloud.dump().contains(scene.getUniId()));
        // Opened without a device MAC; the scene cell alone is needed here.
        ActivityMain main = MainScreenHost.start();
        assertTrue(TestHosts.waitFor(() -> MainScreenHost.sceneCell(main, "Gone") != null, 10000));
        MainScreenHost.sceneCell(main, "Gone").performLongClick();
        MainScreenHost.pick(R.string.txt_delete);
        // Waits until both the local row and the scene cell are gone.
        assertTrue(TestHosts.waitFor(() -> saved(scene) == null && MainScreenHost.sceneCell(main, "Gone") == null, 10000));
        assertFalse(cloud.dump().contains(scene.getUniId()));
    }
}

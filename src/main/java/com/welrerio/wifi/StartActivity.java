/*
 * Launch screen that decides whether stored data must be converted before the main screen opens.
 * onCreate closes a duplicate launcher instance; otherwise initAndRoute runs. initAndRoute starts
 * a thread that creates a client id if none is saved. It also checks, without waiting for that
 * thread, for leftover scene device rows or the needConvertData flag. If either is present,
 * syncDataAndProceed rewrites scene images, moves device states into scene detail rows and clears
 * group icon data off the UI thread. Both success and failure end in openMainActivity.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.DeviceColorState;
import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Data.model.SceneActionItem;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.dao.GroupInfoDao;
import com.welrerio.wifi.dao.SceneDetailDao;
import com.welrerio.wifi.dao.SceneDeviceDao;
import com.welrerio.wifi.dao.SceneItemDao;
import com.welrerio.wifi.database.BaseDao;

import common.graphics.util.ColorBitmapFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 *
 * 启动activity
 * **/
public class StartActivity extends ActivityBase {

    /**
     * Finishing after starting the main activity takes the launch screen off the back stack.
     */
    private void openMainActivity() {
        Intent mainIntent = new Intent(this, ActivityMain.class);
        startActivity(mainIntent);
        finish();
    }

    private void initAndRoute() {

        // The id is written on this thread, and the routing below does not wait for it.
        Thread t = new Thread(() -> {

            // make client id
            String cid = AppSettings.getInstance().getString("CLIENT_ID", "");
            if (TextUtils.isEmpty(cid)) {
                String aid = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                String hw = Build.SERIAL;
                // The id is the two values joined with no separator. It is created only when the
                // stored value is empty.
                AppSettings.getInstance().putString("CLIENT_ID", aid + hw);
            }
        });
        t.start();

        SceneDeviceDao dao = SceneDeviceDao.getInstance();
        List<DeviceColorState> scenes = dao.queryAll();
        // Any remaining row in the old scene device table triggers conversion, because
        // syncDataAndProceed deletes each row after moving it.
        if (scenes.size() > 0 || AppSettings.needConvertData) {
            syncDataAndProceed();
        } else {
            openMainActivity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        if (!isTaskRoot()) {
            Intent intent2 = getIntent();
            if (intent2 != null) {
                String action = intent2.getAction();
                if (intent2.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    // a task is already running: close this extra launcher instance
                    finish();
                    return;
                }
            }
        }
        initAndRoute();
    }

    public void syncDataAndProceed() {
        showLoading();
        RxSchedulers.applySchedulers(Observable.create(
                (ObservableOnSubscribe<Object>) emitter -> {

            File dir = App.getInstance().getPicturesDir();
            SceneItemDao sceneItemDao = SceneItemDao.getInstance();
            List<SceneItem> sceneList = sceneItemDao.queryAll();
            for (SceneItem bm : sceneList) {
                // Image data is cleared for every scene, and every scene is saved, whether or not
                // its file exists.
                bm.setImageData("");

                File file = new File(dir, bm.getSceneUniId() + ".png");

                // decodeFile returns null for a missing or unreadable file. In that case the md5
                // and format fields are left unchanged.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    // The image is scaled to 200 by 200. The old file is then deleted, and the new
                    // bitmap is passed to saveBitmap under the scene id, which also becomes the
                    // file md5 value.
                    Bitmap nbmp = ColorBitmapFactory.scale(bitmap, 200f, 200f);

                    file.delete();
                    AppSettings.getInstance().saveBitmap(bm.getSceneUniId(), nbmp, dir);

                    bm.setFileMd5(bm.getSceneUniId());
                    bm.setFileFormat("png");
                }

                sceneItemDao.save(bm);
            }

            SceneDeviceDao sceneDeviceDao = SceneDeviceDao.getInstance();
            BaseDao sceneDetailDao = SceneDetailDao.getInstance();
            List<DeviceColorState> deviceList = sceneDeviceDao.queryAll();
            for (DeviceColorState dcs : deviceList) {
                SceneActionItem sa = SceneActionItem.fromData(dcs);

                // Each action is saved before its old row is deleted. If the save throws, the old
                // row stays and the next launch converts it again.
                sceneDetailDao.save(sa);

                sceneDeviceDao.deleteByKey(dcs.getUniId());
            }

            GroupInfoDao groupInfoDao = GroupInfoDao.getInstance();
            List<GroupInfo> gpList = groupInfoDao.findAll();
            for (GroupInfo gp : gpList) {
                gp.setIconData("");
                groupInfoDao.save(gp);
            }

            // A single value is emitted, and the subscriber never reads it.
            emitter.onNext(true);

        })).subscribe((Consumer<Object>) v -> {
            hideLoading();
            openMainActivity();
        }, (Consumer<Throwable>) e -> { hideLoading(); openMainActivity(); });
    }
}

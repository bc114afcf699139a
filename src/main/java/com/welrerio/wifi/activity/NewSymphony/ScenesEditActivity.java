/*
 * Shows a grid of lighting scenes: four built-in ones with bundled images, the user's saved
 * scenes, and a final add tile. Tapping a scene returns its id in the md5 extra and closes the
 * screen, with result 33333 if a scene was added during this visit and 22222 otherwise. The add
 * tile runs a chain: storage permission, a photo-or-camera sheet, then a square crop, after which
 * the image is hashed, saved and recorded as a new scene and the grid reloads. Long-pressing a
 * saved scene opens a delete menu. Request codes route each started activity or permission request
 * back to onActivityResult and onRequestPermissionsResult.
 */
package com.welrerio.wifi.activity.NewSymphony;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.yalantis.ucrop.UCrop;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.dao.SceneItemDao;

import lib.common.util.CipherUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

public class ScenesEditActivity extends ActivityBase {

    GridView gv;
    Toolbar toolbar;
    View root;
    private SceneGridAdapter adapter;
    /**
     * Read from the intent; a value of zero closes the screen in onCreate.
     */
    private int width;

    /**
     * These are request codes. requestCameraPermission must be a constant expression because it is
     * used as a switch case label.
     */
    private final int requestCapture = 11;
    private final int requestPick = 12;
    private final int requestCameraPermission = 111;
    /**
     * Temporary files for the full camera shot and the cropped output, both deleted after a scene
     * is saved.
     */
    private File cameraFile;
    private File cropFile;
    /**
     * This is where the camera writes its picture. It is kept in a field because the capture
     * result arrives later in onActivityResult and is cropped from here.
     */
    private Uri cameraUri;
    private Context context;

    /**
     * Holds the grid contents in display order; getView and both click listeners index into it by
     * position.
     */
    private ArrayList<SceneItem> sceneItems = new ArrayList<>();
    /**
     * Set by saveScene and never cleared while the screen is open.
     */
    boolean sceneChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenes_edit);
        ButterKnife.bind(this);
        this.context = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra also yields 0, which closes the screen before the adapter or listeners
        // are set up.
        width = getIntent().getIntExtra("width", 0);
        if (width == 0) {
            finish();
            return;
        }

        adapter = new SceneGridAdapter();
        gv.setAdapter(adapter);

        gv.setOnItemClickListener((parent, view, position, id) -> {
            SceneItem item = sceneItems.get(position);
            // The add tile starts the new-scene flow instead of returning a result.
            if (item.getUserUniId().equals("NEW_SYMPHONY_SCENES_ID_ADD")) {
                applyUserPermissionStore();
            } else {
                Intent i = new Intent();
                // Built-in scenes return their fixed id as the md5 extra. Saved scenes return
                // their stored file md5, which saveScene set from the hash.
                if (item.getUserUniId().equals("012abcdef1")) {
                    i.putExtra("md5", "012abcdef1");
                } else if (item.getUserUniId().equals("012abcdef2")) {
                    i.putExtra("md5", "012abcdef2");
                } else if (item.getUserUniId().equals("012abcdef3")) {
                    i.putExtra("md5", "012abcdef3");
                } else if (item.getUserUniId().equals("012abcdef4")) {
                    i.putExtra("md5", "012abcdef4");
                } else {
                    i.putExtra("md5", item.getFileMd5());
                }
                setResult(sceneChanged ? 33333 : 22222, i);
                finish();
            }
        });

        // 长按删除场景
        gv.setOnItemLongClickListener((parent, view, position, id) -> {
            SceneItem item = sceneItems.get(position);
            // Only saved user scenes can be deleted; built-in and add tiles return false so the
            // press is not consumed.
            if (item.getUserUniId().equals("NEW_SYMPHONY_SCENES_ID")) {
                ArrayList<ListValueItem> lvItems = new ArrayList<>(2);
                lvItems.add(new ListValueItem(0, getString(R.string.txt_delete)));
                ActionSheetPopup ls = new DeleteSceneMenuListener(this, context, item);

                ls.setItems(lvItems);
                ls.showAtLocation(root);

                // Returning true consumes the long press, so the tap handler does not also fire.
                return true;
            }
            return false;
        });

        reloadScenes();
    }

    /**
     * Crops to a 1:1 square at quality 100 into a reused cache file, scene.png. The result comes
     * back to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void cropImage(Uri uri) {
        if (cropFile == null) {
            cropFile = new File(getCacheDir(), "scene.png");
        }
        Uri destination = Uri.fromFile(cropFile);

        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);

        UCrop uCrop = UCrop.of(uri, destination);
        uCrop.withAspectRatio(1.0F, 1.0F).withOptions(options).start(this);
    }

    /**
     * Opens the system picker for external images; the chosen Uri comes back under requestPick.
     */
    final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestPick);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void applyUserPermissionStore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            int check = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 1);
                return;
            }
        }

        showImageSourcePicker();
    }

    /**
     * Offers two choices, value 0 to choose a photo and value 1 to take one; SceneMenuListener
     * handles the selection.
     */
    private void showImageSourcePicker() {
        ArrayList<ListValueItem> lvItems = new ArrayList<>(2);
        lvItems.add(new ListValueItem(0, getString(R.string.scene_choose_photo)));
        lvItems.add(new ListValueItem(1, getString(R.string.scene_take_photo)));
        ActionSheetPopup ls = new SceneMenuListener(this, context);
        ls.setItems(lvItems);
        ls.showAtLocation(root);
    }

    /**
     * Rebuilds the list each time. Built-in and saved scenes are sorted together by creation date,
     * oldest first. The add tile is appended after sorting so it always sits last.
     */
    final void reloadScenes() {
        sceneItems.clear();
        sceneItems.add(new SceneItem("", "012abcdef1"));
        sceneItems.add(new SceneItem("", "012abcdef2"));
        sceneItems.add(new SceneItem("", "012abcdef3"));
        sceneItems.add(new SceneItem("", "012abcdef4"));
        sceneItems.addAll(SceneItemDao.getInstance().queryByUserId("NEW_SYMPHONY_SCENES_ID"));
        Collections.sort(sceneItems, (g1, g2) -> {
            // Long.compare avoids the overflow that subtracting two millisecond times and casting
            // to int could cause.
            return Long.compare(g1.getCreateDate().getTime(), g2.getCreateDate().getTime());
        });
        sceneItems.add(new SceneItem("", "NEW_SYMPHONY_SCENES_ID_ADD"));
        adapter.notifyDataSetChanged();
    }


    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // On a camera grant, checkCameraPermission checks again and then opens the camera.
            case requestCameraPermission: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkCameraPermission();
                } else {
                    // No rationale after a denial usually means the system will not ask again, so
                    // the user is offered the app's settings page instead.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        String title = getString(R.string.permission_apply);
                        String message = getString(R.string.apply_permission_camera);
                        showConfirmDialog(title, message, null, null, isAgree -> {
                            if (isAgree) {
                                Uri packageURI = Uri.parse("package:" + App.getInstance().packageName);
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                            }
                        });
                    }
                }

                break;
            }
            // This is the storage request from applyUserPermissionStore. It is handled the same
            // way but resumes the add-scene flow.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyUserPermissionStore();
                } else {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String title = getString(R.string.permission_apply);
                        String message = getString(R.string.apply_permission_store);
                        showConfirmDialog(title, message, null, null, isAgree -> {
                            if (isAgree) {
                                Uri packageURI = Uri.parse("package:" + App.getInstance().packageName);
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Writes the bitmap under the given id and stores a scene record with that id as its file md5
     * and png as its format. It then removes the temp files, reloads the grid and marks the
     * change.
     */
    private void saveScene(String symphonySceneId, File folder, Bitmap bitmap) {
        AppSettings.getInstance().saveBitmap(symphonySceneId, bitmap, folder);

        SceneItem scene = new SceneItem("", "NEW_SYMPHONY_SCENES_ID");
        scene.setFileMd5(symphonySceneId);
        scene.setFileFormat("png");

        SceneHelper.updateScene(App.getInstance(), scene);

        deleteTempFiles();
        reloadScenes();
        sceneChanged = true;
        // Leaving by back now reports RESULT_OK; tapping a scene later replaces it with 33333.
        setResult(Activity.RESULT_OK);
    }

    private void deleteTempFiles() {
        if (cameraFile != null) {
            cameraFile.delete();
        }
        if (cropFile != null) {
            cropFile.delete();
        }
    }

    /**
     * Grid adapter over sceneItems. Each call inflates a fresh cell, so no view is reused.
     */
    private class SceneGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sceneItems.size();
        }

        @Override
        public SceneItem getItem(int position) {
            return sceneItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View root = View.inflate(context, R.layout.list_item_grid, null);
            ImageView iv = (ImageView) root.findViewById(R.id.iv);

            SceneItem item = getItem(position);
            if (item.getUserUniId().equals("NEW_SYMPHONY_SCENES_ID_ADD")) {
                iv.setImageResource(R.drawable.add_scene);
            } else if (item.getUserUniId().equals("012abcdef1")) { // 场景1
                iv.setImageResource(R.drawable.symphony_bitmap1);
            } else if (item.getUserUniId().equals("012abcdef2")) { // 场景2
                iv.setImageResource(R.drawable.symphony_bitmap2);
            } else if (item.getUserUniId().equals("012abcdef3")) { // 场景3
                iv.setImageResource(R.drawable.symphony_bitmap3);
            } else if (item.getUserUniId().equals("012abcdef4")) { // 场景4
                iv.setImageResource(R.drawable.symphony_bitmap4);
            } else {
                // Saved scenes load their bitmap from the same pictures folder that
                // saveCroppedBitmap writes to, through the schedulers RxSchedulers applies. An
                // error clears the image.
                Observable<Object> observable = Observable.create(emitter -> {
                    Bitmap b = AppSettings.getInstance().loadBitmap(item.getFileMd5(), getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    emitter.onNext(b);
                });

                RxSchedulers.applySchedulers(observable)
                        .subscribe(x -> {
                            iv.setImageBitmap((Bitmap) x);
                        }, t -> {
                            iv.setImageBitmap(null);
                        });
            }

            return root;
        }
    }

    /**
     * Creates a png named by the current time in milliseconds in external storage as the camera's
     * output target. Before Android 7 a file Uri is passed; from Android 7 a MediaStore entry is
     * inserted and its content Uri is used, since file Uris shared with other apps fail there.
     */
    public void launchCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraUri = Uri.fromFile(cameraFile);
        } else {
            ContentValues contentV = new ContentValues(1);
            contentV.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentV);
        }

        i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(i, requestCapture);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.CAMERA};
            int check = checkSelfPermission(Manifest.permission.CAMERA);
            if (check != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCameraPermission);
                return;
            }
        }

        launchCamera();
    }

    /**
     * Decodes the cropped file and gives up silently when it is missing or not an image. The scene
     * id is the last 10 characters of the file's md5 string; for a 32-character hash, that is
     * characters 22 to 31.
     */
    private void saveCroppedBitmap() {
        Uri fileUri = Uri.fromFile(cropFile);
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeStream(getContentResolver().openInputStream(fileUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (b == null) {
            return;
        }

        String md5 = CipherUtils.getFileMd5(cropFile);
        String id = md5.substring(md5.length() - 10);
        // This is the app-specific pictures folder, the same one getView reads saved scenes from.
        File folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        saveScene(id, folder, b);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each successful step starts the next: a capture or pick leads to a crop, and a crop
        // leads to saving. Cancelled results do nothing.
        if ((requestCode == requestCapture && resultCode == RESULT_OK)) {
            cropImage(cameraUri);
        } else if ((requestCode == requestPick && resultCode == RESULT_OK)) {
            // A pick without data has nothing to crop.
            if (data.getData() == null) {
                return;
            }

            Uri uri = data.getData();
            if (uri == null) {
                return;
            }

            cropImage(uri);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {

            saveCroppedBitmap();
        } else {
            // Only a crop error is reported; other failures pass silently.
            if (resultCode == UCrop.RESULT_ERROR) {
                showToast(R.string.str_unknown);
            }
        }
    }
}

/*
 * Lets the user pick a theme background from the gallery, the camera or the bundled default, crop
 * it and tune its alpha and blur on a live preview fragment. The change button checks storage
 * permission, then shows an action sheet whose choice starts a pick or camera intent. That result
 * goes to the crop screen, and the cropped file becomes the preview background. Two seek bars and
 * a flag shared with their listeners drive the preview. Saving writes the alpha and the chosen
 * bitmap to AppSettings under the file's MD5, then returns RESULT_OK and finishes.
 */
package com.welrerio.wifi.activity.Theme;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ryan.wifi.R;
import com.yalantis.ucrop.UCrop;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;

import lib.common.util.CipherUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ThemeActivity extends ActivityBase {
    /**
     * Request codes telling the camera result (11) from the gallery result (12) in
     * onActivityResult.
     */
    private final int cameraRequestCode = 11;
    private final int pickRequestCode = 12;
    PreviewFragment previewFragment;
    /**
     * Shared with both seek bar listeners: true while the alpha bar is touched, and set briefly by
     * the blur listener while it handles a change.
     */
    boolean adjusting = false;
    private File cameraFile;
    private Uri captureUri;

    private File cropFile;

    public Toolbar toolbar;

    FrameLayout fl;

    SeekBar sb_bitmap;

    SeekBar sb_alpha;

    Button btn_save;

    View root;

    /**
     * Resets both bars before setting the new bitmap. Setting blur to 0 can fire the blur
     * listener's refreshBackground, so the bitmap is set last to be the one shown.
     */
    void applyBackground(Bitmap bitmap) {
        // Moving the alpha bar from code does not change the preview alpha, as the flag is clear
        // here.
        sb_alpha.setProgress(sb_alpha.getMax());
        sb_bitmap.setProgress(0);
        previewFragment.setBackground(bitmap);
    }

    private void startCrop(Uri uri) {
        // The crop output is reused at a fixed cache path and deleted once its bitmap has been
        // read.
        if (cropFile == null) {
            cropFile = new File(getCacheDir(), "scene.png");
        }
        Uri destinationUri = Uri.fromFile(cropFile);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionQuality(100);
        UCrop uCrop = UCrop.of(uri, destinationUri);
        // Locks the crop to a 720:1280 portrait ratio and caps the output at 720 by 1280 pixels.
        uCrop.withAspectRatio(720.0F, 1280.0F);
        uCrop.withOptions(options);
        uCrop.withMaxResultSize(720, 1280);
        uCrop.start(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void applyUserPermissionStore() {
        // Below API 23, permissions are granted at install time, so the options show straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] CM_PERMISSION = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(CM_PERMISSION, 1);
                return;
            }
        }
        // Also reached again from onRequestPermissionsResult once storage is granted, where the
        // check now passes.
        showBackgroundOptions();

    }

    private void deleteTempFiles() {
        if (cameraFile != null)
            cameraFile.delete();
        if (cropFile != null)
            cropFile.delete();
    }

    /**
     * The gallery result comes back with code 12 and goes on to cropping.
     */
    final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, pickRequestCode);
    }

    private void showBackgroundOptions() {

        ArrayList<ListValueItem> items = new ArrayList<>(2);
        // The value in each item, not its place in the list, tells ThemePickerDialog what to do: 2
        // for the default, 0 to choose a photo, 1 to take one.
        items.add(new ListValueItem(2, getString(R.string.str_back_default)));
        items.add(new ListValueItem(0, getString(R.string.scene_choose_photo)));
        items.add(new ListValueItem(1, getString(R.string.scene_take_photo)));
        ActionSheetPopup dialog = new ThemePickerDialog(this, this);
        dialog.setItems(items);
        dialog.showAtLocation(root);
    }

    /**
     * Entry point for the change button through ChangeClickListener.
     */
    void change() {
        applyUserPermissionStore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip every branch except the crop error one.
        if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {

            startCrop(captureUri);
        } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            // A pick result with no Intent or no URI does nothing.
            if (data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            startCrop(uri);
        } else if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            // Result of the crop screen
            Uri resultUri = Uri.fromFile(cropFile);
            // Any failure to open the crop file leaves the bitmap null, and the method returns
            // with the preview unchanged.
            Bitmap inputBitmap = null;
            try {
                inputBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(resultUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The temp files are kept when decoding fails, since the return comes before
            // deleteTempFiles.
            if (inputBitmap == null) {
                return;
            }

            applyBackground(inputBitmap);
            // Removes the camera photo, if any, and the crop output after the bitmap is in memory.
            deleteTempFiles();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Checked for any request code, so a crop error shows a generic message.
            showToast(R.string.str_unknown);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow just finishes the screen without saving.
        toolbar.setNavigationOnClickListener(view -> finish());

        // The transaction is committed without waiting, so the fragment's views are not ready when
        // onCreate returns.
        previewFragment = new PreviewFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl, previewFragment, "TAG_MAIN");
        transaction.commit();

        // The alpha bar is offset by 50 from the stored alpha
        sb_alpha.setProgress(AppSettings.getInstance().getInt("BACKGROUND_ALPHA", 255) - 50);

        // Listeners go on after the alpha bar's progress is set above, so that setProgress call
        // fires neither of them.
        sb_bitmap.setOnSeekBarChangeListener(new BlurSeekListener(this));
        sb_alpha.setOnSeekBarChangeListener(new AlphaSeekListener(this));
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 111 is the camera request from requestCameraPermission and code 1 the storage
        // request from applyUserPermissionStore.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else if (!shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                // Reached when the user refused and no rationale should be shown; confirming opens
                // this app's system settings page so the permission can be granted there.
                showConfirmDialog(getString(R.string.permission_apply), getString(R.string.apply_permission_camera), null, null, value -> {
                    if (value) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + App.getInstance().packageName));
                        startActivity(intent);
                    }
                });
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Runs the check again, which now passes and shows the background options.
                applyUserPermissionStore();

            } else if (!shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                showConfirmDialog(getString(R.string.permission_apply), getString(R.string.apply_permission_store), null, null, value -> {
                    if (value) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + App.getInstance().packageName));
                        startActivity(intent);
                    }
                });

            }
        }
        // Also passes the result on to the base class and any fragments.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestCameraPermission() {
        // Camera permission is asked only on API 23 and up; the camera opens straight away once it
        // is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(CAMERA_PERMISSIONS, 111);
                return;
            }
        }
        openCamera();
    }

    void save() {
        showProgress();
        // The task stores the alpha and bitmap and emits true once; the subscriber then hides the
        // progress, sets RESULT_OK and closes the screen.
        RxSchedulers.applySchedulers(Observable.create(e -> {
            // Undoes the 50 offset of the alpha bar: progress 205 stores 255.
            AppSettings.getInstance().putInt("BACKGROUND_ALPHA", sb_alpha.getProgress() + 50);
            // Progress 0 selects the sharp bitmap; any other value selects the last blurred result
            // from the preview.
            Bitmap bitmap = previewFragment.getBackground(sb_bitmap.getProgress() / 10f);
            AppSettings.getInstance().saveBitmap("TempBackground", bitmap, App.getInstance().getPicturesDir());
            // Written first under a fixed temporary name so its MD5 can be taken from the saved
            // file.
            File file = new File(App.getInstance().getPicturesDir(), "TempBackground.png");

            // The hash becomes the final file name and the settings key, so the same image always
            // maps to the same name.
            String md5 = CipherUtils.getFileMd5(file);

            AppSettings.getInstance().saveBitmap(md5, bitmap, App.getInstance().getPicturesDir());
            AppSettings.getInstance().putString("BACKGROUND_MD5", md5);

            // Only the temporary copy is removed; the MD5-named file remains for later loads.
            file.delete();
            e.onNext(true);
        })).subscribe(o -> {
            // Any error in the task reaches no handler here, so the progress would stay shown.
            hideProgress();
            setResult(Activity.RESULT_OK);
            finish();
        });
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // The photo file name is the current time in milliseconds, so each capture gets its own
        // file in external storage.
        cameraFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
            // Registers the target path in MediaStore and gets back a content URI that the camera
            // app can write to.
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            uri = Uri.fromFile(cameraFile);
        }
        // Kept so the camera result, whose Intent carries no URI when EXTRA_OUTPUT is set, can be
        // passed to the crop screen.
        captureUri = uri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, cameraRequestCode);
    }
}

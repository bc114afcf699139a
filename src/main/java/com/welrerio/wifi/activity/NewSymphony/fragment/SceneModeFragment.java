/*
 * Shows and manages ten scene slots stored on an LED strip controller and streams a chosen scene
 * image to the strip row by row. onViewCreated reads the LED count, then refreshScenes fetches the
 * slot table, and parseScenes fills each slot view from the 10-byte md5 name it holds. A scene
 * returned from ScenesEditActivity is drawn on the ring view and streamed: PixelScanTask runs on a
 * HandlerThread, reads one bitmap row per run, and sendPixels turns it into one RGB triple per LED
 * and sends it as a frame. A tap on a filled slot applies it, a tap on an empty slot saves the
 * current scene into it, and a long press deletes it; release() stops the scan loop and drops the
 * shared connection, so startHandlerThread must run again before any scan is posted. Remote-only
 * devices are read and driven through CloudApi, and saving, deleting and editing are refused for
 * them.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import util.bytes.codec.ByteEncoder;
import common.graphics.color.ColorMath;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.BaseFragment;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.LedCommandClient;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.COMM.command.PrefixedConnection;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.DeviceState;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.WebService.Models.SODataCommandItem;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.activity.NewSymphony.ScenesEditActivity;
import com.welrerio.wifi.activity.NewSymphony.SymphonyImageSender;
import com.welrerio.wifi.activity.NewSymphony.view.CircleRouteView;
import com.welrerio.wifi.activity.NewSymphony.view.ColorBar;
import com.welrerio.wifi.api.CloudApi;

import app.wifi.led.ResultWrapper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SceneModeFragment extends BaseFragment {
    /**
     * Shared LAN command client, built lazily from the ConnectionManager client and reused by
     * sendPixels, deleteScene and applyScene; release() clears it, so the next send builds a fresh
     * one.
     */
    private LedCommandClient connection;
    Bitmap bitmap;
    ColorBar colorBar;

    CircleRouteView circleRouteView;
    private Unbinder unbinder;
    private Disposable scenesDisposable;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView iv5;
    ImageView iv6;
    ImageView iv7;
    ImageView iv8;
    ImageView iv9;
    ImageView iv10;
    SeekBar sb_speed;
    SeekBar sb_light;
    TextView tv_unAble;
    private BaseDeviceInfo deviceInfo;
    /**
     * Set by the scan task and cleared by release(); no other code in this file reads it.
     */
    boolean scanning;
    private int scanRow;
    /**
     * Buffer for one bitmap row, sized from the bitmap width on the first scan and reused for
     * every later row.
     */
    private int[] pixelRow;
    /**
     * Request code for ScenesEditActivity; onActivityResult must compare against this.requestCode
     * because its parameter has the same name.
     */
    private final int requestCode = 11111;
    /**
     * Number of LEDs on the strip; it stays 300 until loadDeviceState replaces it with the
     * device's value.
     */
    private float ledCount = 300;
    /**
     * md5 name of the scene last returned by the editor; confirmSave needs it to be non-empty, and
     * deleteScene uses it to resume streaming.
     */
    private String sceneMd5;
    /**
     * Mirrors setUserVisibleHint; the scan task does nothing while it is false.
     */
    private boolean visible = false;
    /**
     * Number of bitmap rows skipped between frames, fixed once in onViewCreated from ledCount.
     */
    private int scanStep;
    private HandlerThread handlerThread;
    private Handler handler;
    private File pictureDir;
    /**
     * Held true while a frame is being built and sent, so a frame that arrives meanwhile is
     * dropped.
     */
    private AtomicBoolean sending = new AtomicBoolean(false);

    /**
     * Default slot pictures, indexed by SceneSlot.slotIndex, so the order must match iv1 to iv10.
     */
    private int[] sceneDrawables = new int[]{
            R.drawable.scene1,
            R.drawable.scene2,
            R.drawable.scene3,
            R.drawable.scene4,
            R.drawable.scene5,
            R.drawable.scene6,
            R.drawable.scene7,
            R.drawable.scene8,
            R.drawable.scene9,
            R.drawable.scene10
    };
    /**
     * Slot records keyed 0 to 9, rebuilt in onCreateView and updated in place by parseScenes.
     */
    private SparseArray<SceneSlot> sceneSlots;
    /**
     * A single instance is kept because Handler.removeCallbacks matches the exact Runnable object
     * that was posted.
     */
    private PixelScanTask scanTask = new PixelScanTask();


    /**
     * One step of the streaming loop: it reads row scanRow, moves scanRow on by scanStep, wraps to
     * row 0 at the end and reposts itself at once. With height 100 and scanStep 8, rows 0, 8, ...,
     * 96 are sent, then 104 wraps to 0. The loop ends when visible is false, bitmap is null, or
     * release() has set handler to null.
     */
    private class PixelScanTask implements Runnable {

        @Override
        public void run() {
            if (!visible) {
                return;
            }
            if (bitmap == null) {
                return;
            }
            if (pixelRow == null) {
                pixelRow = new int[bitmap.getWidth()];
            }
            try {
                // If getPixels throws, scanRow is not advanced, and the previous contents of
                // pixelRow are sent again.
                bitmap.getPixels(pixelRow, 0, bitmap.getWidth(), 0, scanRow, bitmap.getWidth(), 1);
                scanRow += scanStep;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (scanRow >= bitmap.getHeight()) {
                scanRow = 0;
            }

            scanning = true;
            sendPixels(pixelRow);
            if (handler != null) {
                // Posted with no delay, so the rate of frames depends on how long sendPixels
                // takes.
                handler.post(scanTask);
            }
        }
    }

    /**
     * Stretches the image to exactly 500x500 without keeping its aspect ratio; a 1000x250 source
     * gets wScale 0.5 and hScale 2.0.
     */
    private Bitmap scaleBitmap(Bitmap inputBitmap) {
        Bitmap resizeBmp = null;
        //获取到bitmap宽和高的像素数
        int bmpWidth = inputBitmap.getWidth();
        int bmpHeight = inputBitmap.getHeight();
        //想要设置的宽与高
        int newWidth = 500;
        int newHeight = 500;
        Matrix matrix = new Matrix();
        //将需要生成的宽与高除以原图的宽与高得到需要缩放的比例
        float wScale = ((float) newWidth) / bmpWidth;
        float hScale = ((float) newHeight) / bmpHeight;
        matrix.postScale(wScale, hScale);
        resizeBmp = Bitmap.createBitmap(inputBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        return resizeBmp;
    }

    /**
     * Starts uploading the current bitmap into a device slot, with md5 bytes from the platform
     * default charset, behind a progress dialog that only its cancel button can close.
     */
    private void saveScene(int slotIndex, final String md5) {
        final SymphonyImageSender sender = new SymphonyImageSender(bitmap, slotIndex, md5.getBytes(), deviceInfo);
        // 创建一个进度条
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.str_cancel), new CancelSyncClickListener(this, progressDialog, sender));
        progressDialog.show();
        // The listener is attached before start() so that no progress callback can be missed.
        sender.setListener(new SceneSaveProgressListener(this, progressDialog, slotIndex, sender));
        sender.start();
    }


    /**
     * Sets ledCount and then reloads the slots. Remote-only devices take the count from the device
     * model; others ask the device at its IP address with a 2500 ms timeout.
     */
    void loadDeviceState(final Ctrl_Mini_RGB_Symphony_new_0xa2 mimiRGBSymphony) {
        if (deviceInfo.getConnectionStatus().equals(BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly)) {
            ledCount = mimiRGBSymphony.getLedCount();
            refreshScenes();
        } else {
            getTabActivity().showProgress();
            RxSchedulers.applySchedulers(Observable.create(o -> o.onNext(DeviceQuery.queryDeviceState(deviceInfo.getIpAddress(), 2500))))
                    .subscribe((result1) -> {
                        ResultWrapper rw = (ResultWrapper) result1;
                        // The LED count travels in the reserved2 and cctLevel bytes of the state
                        // reply, in that order, and ByteEncoder.bytesToInt joins them.
                        byte[] buff = new byte[]{((DeviceState) rw.getData()).reserved2, ((DeviceState) rw.getData()).cctLevel};
                        ledCount = (float) ByteEncoder.bytesToInt(buff);
                        refreshScenes();
                    }, new SymphonyRetryRequestCallback(this, mimiRGBSymphony));
        }
    }


    /**
     * Samples one pixel row into a frame of ledCount*3+6 bytes: 0x53, two count bytes, one RGB
     * triple per LED, two LED-count bytes and a checksum. With 300 LEDs the frame holds 906 bytes,
     * with RGB at indexes 3 to 902, the LED count at 903 and 904, and the checksum at 905.
     */
    private void sendPixels(int[] pixels) {
        if (pixels == null)
            return;

        // get and set are two separate calls here, not one compareAndSet.
        if (sending.get()) {
            return;
        } else {
            sending.set(true);
        }


        int count = (int) (ledCount * 3) + 6;
        byte[] countHexArray = ByteEncoder.intToBytes(count);
        byte[] ledCountArray = ByteEncoder.intToBytes((int) ledCount);

        byte[] cmd = new byte[count];
        cmd[0] = (byte) 0x53;
        // The count is written as elements 1 then 0 of ByteEncoder.intToBytes; the LED count below
        // uses the same order.
        cmd[1] = countHexArray[1];
        cmd[2] = countHexArray[0];

        int index = 3;

        // sep maps each LED to a source column; a 500-pixel row with 300 LEDs gives sep 1.667, so
        // LED 299 reads column 498, and a row narrower than the strip repeats pixels.
        float sep = pixels.length / ledCount;
        for (int i = 0; i < ledCount; ++i) {
            int j = (int) ((float) i * sep);
            // Clamps a column that float rounding might push past the end of the row.
            if (j > pixels.length - 1) {
                j = pixels.length - 1;
            }
            int pixel = pixels[j];

            int color = adjustColor(pixel);
            cmd[index++] = (byte) Color.red(color);
            cmd[index++] = (byte) Color.green(color);
            cmd[index++] = (byte) Color.blue(color);
        }
        // sb_light is null once the views are unbound, and the frame is then dropped without being
        // sent.
        if (sb_light == null) {
            return;
        }
        cmd[index++] = ledCountArray[1];
        cmd[index++] = ledCountArray[0];
        // The checksum covers every byte before the last one and fills the final slot.
        cmd[index] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);
        try {
            if (connection == null) {
                PrefixedConnection client = (PrefixedConnection) ConnectionManager.getInstance().getClient(deviceInfo);
                if (client != null) {
                    connection = new LedCommandClient(client.getHost(), client);
                }
            }
            if (connection != null) {
                connection.request(cmd, 3000);
            }
            sending.set(false);
        } catch (Exception e) {
            Log.e("return", "time out");
            sending.set(false);
        }

    }

    /**
     * A slot name made only of 0xFF bytes counts as empty; an empty array also returns false.
     */
    private boolean containsData(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (b != (byte) 0xFF) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the slot table reply: buff[2] is the selected slot, and slot i's 10-byte name starts
     * at offset 15+10*i, so slot 9 ends at byte 114 and the reply needs at least 115 bytes.
     */
    private void parseScenes(byte[] buff) {
        int selectedIndex = buff[2];
        if (selectedIndex >= 0 && selectedIndex <= 9) {
            // The preview shown here may be the slot number alone, since thumbnails load
            // asynchronously; the subscriber below shows it again when the selected slot's image
            // arrives.
            showSlotPreview(selectedIndex);
        }
        for (int offset = 15, i = 0; i < 10; offset += 10, i++) {
            byte[] md5Data = new byte[10];
            System.arraycopy(buff, offset, md5Data, 0, 10);
            final SceneSlot slot = sceneSlots.get(i);

            slot.hasScene = containsData(md5Data);
            // The name is decoded with the platform default charset and then compared against the
            // fixed names below.
            slot.md5 = new String(md5Data);
            if (slot.hasScene) {
                // The default picture is shown at once and is replaced when the bitmap finishes
                // loading.
                slot.imageView.setImageResource(sceneDrawables[slot.slotIndex]);
                RxSchedulers.applySchedulers(Observable.create(emitter -> {
                    Bitmap bitmap = null;
                    // Four fixed names map to bundled drawables, and any other name is loaded from
                    // pictureDir through AppSettings; showSceneBitmap uses the same mapping.
                    switch (slot.md5) {
                        case "012abcdef1": {
                            Resources resources = getResources();
                            bitmap = BitmapFactory.decodeResource(resources, R.drawable.symphony_bitmap1);
                            break;
                        }
                        case "012abcdef2": {
                            Resources resources = getResources();
                            bitmap = BitmapFactory.decodeResource(resources, R.drawable.symphony_bitmap2);
                            break;
                        }
                        case "012abcdef3": {
                            Resources resources = getResources();
                            bitmap = BitmapFactory.decodeResource(resources, R.drawable.symphony_bitmap3);
                            break;
                        }
                        case "012abcdef4": {
                            Resources resources = getResources();
                            bitmap = BitmapFactory.decodeResource(resources, R.drawable.symphony_bitmap4);
                            break;
                        }
                        default: {
                            bitmap = AppSettings.getInstance().loadBitmap(slot.md5, pictureDir);
                            break;
                        }
                    }


                    emitter.onNext(bitmap);
                }))
                        .subscribe(o -> {
                            Bitmap bitmap = (Bitmap) o;
                            if (bitmap != null) {
                                // The view gets a 500x500 copy, while the full bitmap is kept as
                                // the thumbnail for the preview. The previous thumbnail is not
                                // recycled, as the ring may still draw it (createBitmap returns
                                // its source when no scaling is needed).
                                slot.imageView.setImageBitmap(scaleBitmap(bitmap));
                                slot.thumbnail = bitmap;
                            } else {
                                slot.imageView.setImageResource(sceneDrawables[slot.slotIndex]);
                            }

                            // buff[2] is masked to 0 to 255 here, while the earlier check reads it
                            // as a signed byte; for slots 0 to 9 the two agree.
                            int idx = (buff[2] & 0xFF);
                            if (idx == slot.slotIndex) {
                                showSlotPreview(idx);
                            }

                        }, err -> {
                            slot.imageView.setImageResource(sceneDrawables[slot.slotIndex]);

                        });


            } else {
                slot.imageView.setImageResource(R.drawable.recording);
            }
        }
    }


    /**
     * Resolves a scene name to a bitmap, restarts the ring view on it and schedules the scan loop
     * 200 ms later. handler must be non-null, so callers run startHandlerThread first; a name that
     * resolves to no bitmap leaves everything as it was.
     */
    private void showSceneBitmap(String md5) {
        android.content.res.Resources resources;
        Bitmap bitmap;
        switch (md5) {
            case "012abcdef1":
                resources = this.getResources();
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.symphony_bitmap1);
                break;
            case "012abcdef2":
                resources = this.getResources();
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.symphony_bitmap2);
                break;
            case "012abcdef3":
                resources = this.getResources();
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.symphony_bitmap3);
                break;
            case "012abcdef4":
                resources = this.getResources();
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.symphony_bitmap4);
                break;
            default:
                bitmap = AppSettings.getInstance().loadBitmap(md5, pictureDir);
                break;
        }

        if (bitmap != null) {
            colorBar.setVisibility(View.VISIBLE);
            circleRouteView.stopDrawing();
            circleRouteView.setBitmap(bitmap);
            circleRouteView.start();
            // Removing the task first keeps a single scan chain running, not two interleaved ones.
            handler.removeCallbacks(scanTask);
            handler.postDelayed(scanTask, 200);
        }
    }


    /**
     * Reshapes colours for the LEDs: saturation above 0.2 goes through ColorMath.mapRange from
     * 0.2–1.0 into 0.5–1.0 and is snapped to 1 from 0.95 up, saturation at or below 0.2 stays as
     * it is, and brightness under 0.2 becomes 0, so dark pixels turn the LED off.
     */
    private int adjustColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        if (hsv[1] > 0.2) {
            hsv[1] = ColorMath.mapRange(0.2f, 1.0f, 0.5f, 1.0f, hsv[1]);
            if (hsv[1] >= 0.95) {
                hsv[1] = 1;
            }
        }

        if (hsv[2] < 0.2) {
            hsv[2] = 0;
        }

        return Color.HSVToColor(hsv);
    }


    /**
     * Shows a slot on the ring view: its thumbnail with the colour bar if one has loaded, or else
     * the 1-based slot number with the colour bar hidden.
     */
    private void showSlotPreview(int slotIndex) {
        //有场景时，显示场景
        circleRouteView.stopDrawing();
        Bitmap slotBmp = sceneSlots.get(slotIndex).thumbnail;
        if (slotBmp != null) {
            colorBar.setVisibility(View.VISIBLE);
            circleRouteView.setBitmap(slotBmp);
            circleRouteView.start();
        } else {
            /**
             * 没有场景时，绘制数字
             * */
            circleRouteView.setShowNumber(slotIndex + 1);
            circleRouteView.start();
            colorBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A filled slot is sent to the device and previewed; an empty slot offers to save the current
     * editor scene into it.
     */
    private void onSlotClick(int slotIndex) {
        final SceneSlot slot = sceneSlots.get(slotIndex);
        if (slot.hasScene) {
            applyScene(slotIndex);
            showSlotPreview(slotIndex);
        } else {
            confirmSave(slotIndex);
        }
    }

    /**
     * 删除场景
     */
    private void onSlotLongClick(int slotIndex) {
        // Long presses on empty slots are ignored.
        final SceneSlot slot = sceneSlots.get(slotIndex);
        if (slot.hasScene) {
            deleteScene(slotIndex);
        }
    }

    /**
     * 删除场景
     */
    private void deleteScene(int slotIndex) {
        // Deleting is refused for remote-only devices. Otherwise, after confirmation, release()
        // stops streaming and the 15-byte command 0x56, slot byte, zeros and checksum goes over a
        // new connection, after which the slots are reloaded.
        if (deviceInfo.getConnectionStatus().equals(BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly)) {
            getTabActivity().showToast(R.string.str_remote_delete);
        } else {
            getTabActivity().showConfirmDialog("", getString(R.string.str_delete_scene), (res) -> {
                if (res) {
                    release();
                    getTabActivity().showProgress();
                    RxSchedulers.applySchedulers(Observable.create(o -> {
                        byte[] buffer = new byte[15];
                        // Element 0 of ByteEncoder.intToBytes carries the slot number, as in
                        // applyScene.
                        byte[] slotHexArr = ByteEncoder.intToBytes(slotIndex);
                        buffer[0] = (byte) 0x56;
                        buffer[1] = slotHexArr[0];
                        for (int i = 2; i < buffer.length - 1; ++i) {
                            buffer[i] = (byte) 0x00;
                        }

                        buffer[buffer.length - 1] = CommandBuilder.computeChecksum(buffer, buffer.length - 1);
                        if (connection == null) {
                            PrefixedConnection client = (PrefixedConnection) ConnectionManager.getInstance().getClient(deviceInfo);
                            if (client != null)
                                connection = new LedCommandClient(client.getHost(), client);
                        }
                        // When no connection can be made the emitter signals an error, so the
                        // progress is hidden.
                        if (connection != null) {
                            connection.request(buffer, 3000);
                            o.onNext(true);
                        } else {
                            o.onError(new Exception());
                        }

                    })).subscribe((result) -> {
                        getTabActivity().hideProgress();
                        getTabActivity().showToast(R.string.delete_successful);

                        refreshScenes();
                    }, (err) -> {
                        getTabActivity().hideProgress();
                        getTabActivity().showToast(R.string.delete_failed);
                    });
                    // This runs right after the subscription is set up, whatever the result of the
                    // delete, and it rebuilds the handler thread that release() removed before
                    // streaming the current scene again.
                    if (sceneMd5 != null) {
                        startHandlerThread();
                        showSceneBitmap(sceneMd5);
                    }
                }
            });

        }
    }


    /**
     * 设置场景
     */
    void applyScene(int slotIndex) {
        // Builds the 5-byte command 0x57, slot, speed, brightness and checksum; slot -1 is sent as
        // 0xFF. Speed and brightness are element 0 of ByteEncoder.intToBytes of each seek bar's
        // progress.
        byte cls = (byte) 0x57;
        byte[] light = ByteEncoder.intToBytes(sb_light.getProgress());
        byte[] speed = ByteEncoder.intToBytes(sb_speed.getProgress());

        byte[] cmd = new byte[]{cls, (byte) 0xFF, speed[0], light[0], 0x00};
        if (slotIndex == -1) {
            cmd[1] = (byte) 0xFF;
        } else {
            byte[] slotBuff = ByteEncoder.intToBytes(slotIndex);
            cmd[1] = slotBuff[0];
        }
        cmd[cmd.length - 1] = CommandBuilder.computeChecksum(cmd, cmd.length - 1);

        Observable observer;
        if (deviceInfo.getConnectionStatus().equals(BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly)) {
            getTabActivity().showLoading(getString(R.string.txt_Loading));
            ArrayList<SODataCommandItem> commands = new ArrayList<>();
            SODataCommandItem item = new SODataCommandItem();
            item.macAddress = deviceInfo.getMacAddress();
            item.hexData = ByteEncoder.bytesToHex(cmd);
            commands.add(item);
            // Remote-only devices get the command as hex through a cloud batch request.
            observer = CloudApi.sendCommandBatch(commands);

            observer.subscribe((Object o) -> {
                getTabActivity().hideProgress();

            }, new SceneModeHideProgressCallback(this));
        } else {
            observer = RxSchedulers.applySchedulers(Observable.create((o_) -> {
                if (connection == null) {
                    PrefixedConnection client = (PrefixedConnection) ConnectionManager.getInstance().getClient(deviceInfo);
                    if (client != null)
                        connection = new LedCommandClient(client.getHost(), client);
                }
                if (connection != null) {
                    // If no connection can be made, nothing is emitted, so neither release() nor
                    // the error callback runs.
                    connection.send(cmd);
                    o_.onNext(true);
                }
            }));

            // After a successful send, release() stops the scan loop, so live streaming ends while
            // the stored scene plays.
            observer.subscribe(result -> release(), new SceneModeSilentErrorCallback(this));
        }
    }

    /**
     * Saving needs a LAN connection and a scene from the editor (sceneMd5); release() runs before
     * saveScene so that scan frames stop while the image uploads.
     */
    private void confirmSave(final int slotIndex) {
        if (deviceInfo.getConnectionStatus().equals(BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly)) {
            getTabActivity().showToast(R.string.str_remote_save);
        } else if (!TextUtils.isEmpty(sceneMd5)) {
            new android.app.AlertDialog.Builder(getContext())
                    .setMessage(R.string.str_save_scene)
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.str_Yes), (dialog, which) -> {

                        release();

                        saveScene(slotIndex, sceneMd5);

                    })
                    .setNegativeButton(getString(R.string.str_No), (dialog, which) -> {
                    })
                    .show();


        } else {
            getTabActivity().showToast(R.string.str_no_scene);
        }
    }

    /**
     * Stops the scan loop and drops the shared connection. The pending task is removed before the
     * handler is nulled, and a task already running sees handler as null and does not repost; the
     * thread is quit and must be recreated before the next scan.
     */
    private void release() {
        if (handler != null) {
            handler.removeCallbacks(scanTask);
            handler = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        scanning = false;
        connection = null;
    }


    /**
     * Each call makes a new thread and handler, so scan work runs off the main thread.
     */
    private void startHandlerThread() {
        handlerThread = new HandlerThread("Bitmap Thread");
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }


    /**
     * Reloads the slot table with a request that expects a 0x74 reply, through the cloud for
     * remote-only devices or else over a short-lived LAN connection on port 5577. The Disposable
     * is kept so that onDestroyView can cancel a pending reload.
     */
    final void refreshScenes() {
        getTabActivity().showProgress();
        Observable observer;
        if (deviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            byte[] cmd = CommandBuilder.buildIdleCommand(true);
            observer = CloudApi.sendRequestCommand(deviceInfo.getMacAddress(), cmd, 0x74);

            scenesDisposable = observer.subscribe((Object s) -> {
                getTabActivity().hideProgress();
                String data = (String) s;
                byte[] buff = ByteEncoder.hexToBytes(data);
                parseScenes(buff);
            }, new RetryDialogCallback(this));
        } else {
            observer = RxSchedulers.applySchedulers(Observable.create((o) -> {
                // This local client shadows the connection field, so the reload never touches the
                // shared connection and closes its own in finally.
                LedCommandClient connection = new LedCommandClient(deviceInfo.getIpAddress());
                boolean connected = connection.connect(5577, 3000);
                if (!connected) {
                    o.onError(new Exception());
                    return;
                }
                try {
                    byte[] cmdBuff = CommandBuilder.buildIdleCommand(false);
                    byte[] reply = connection.request(cmdBuff, 3000, 0x74);
                    o.onNext(reply);
                    o.onComplete();
                } catch (Exception e) {
                    o.onError(e);
                } finally {
                    connection.close();
                }
            }));
            scenesDisposable = observer.subscribe((Object reply) -> {
                getTabActivity().hideProgress();
                byte[] buff = (byte[]) reply;
                parseScenes(buff);
            }, new TimeoutRetryCallback(this));
        }
    }

    @Override
    public void onDestroyView() {
        // The progress spinner is hidden only when a reload is still pending, because its
        // subscriber would otherwise hide it.
        if (scenesDisposable != null && !scenesDisposable.isDisposed()) {
            scenesDisposable.dispose();
            getTabActivity().hideProgress();
        }
        release();
        circleRouteView.stopDrawing();
        colorBar.stop();
        circleRouteView.stop();
        if (connection != null) {
            connection.detach();
        }
        connection = null;
        // Unbinding clears the bound views, so it comes after every call that uses circleRouteView
        // and colorBar.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Builds the ten slot records linked to iv1 to iv10, each starting empty with the name "".
        View view = layoutInflater.inflate(R.layout.fragment_scene, null);

        unbinder = ButterKnife.bind(this, view);
        sceneSlots = new SparseArray<>();
        ImageView[] imageViews = {iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10};
        for (int i = 0; i < 10; ++i) {
            SceneSlot slot = new SceneSlot();
            slot.slotIndex = i;
            slot.hasScene = false;
            slot.imageView = imageViews[i];
            slot.md5 = "";
            sceneSlots.put(i, slot);
        }
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK reloads the slots; result 22222 streams the returned scene; result 33333
        // streams it and also reloads the slots. Each streaming case starts a new handler thread
        // before showSceneBitmap, since that method posts to handler.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            refreshScenes();
        } else if (requestCode == this.requestCode && resultCode == 22222) {
            String md5 = intent.getStringExtra("md5");
            startHandlerThread();
            showSceneBitmap(md5);
            sceneMd5 = md5;
        } else if (requestCode == this.requestCode && resultCode == 33333) {
            String md5 = intent.getStringExtra("md5");
            startHandlerThread();
            showSceneBitmap(md5);
            sceneMd5 = md5;
            refreshScenes();
        }
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Only the first device is driven. With two or more, a notice is shown, and its empty
        // click listener keeps taps from reaching the views under it.
        deviceInfo = (BaseDeviceInfo) getTabActivity().getDevices().get(0);
        if (getTabActivity().getDevices().size() >= 2) {
            tv_unAble.setVisibility(View.VISIBLE);
            // consume clicks on the notice
            tv_unAble.setOnClickListener((view -> {
            }));
        }
        // In the LAN path ledCount is set only when the state query delivers, while scanStep below
        // uses whatever value ledCount holds at that moment.
        loadDeviceState((Ctrl_Mini_RGB_Symphony_new_0xa2) deviceInfo);
        float offsetLedCount;
        float divisor;
        if (ledCount > 180) {
            offsetLedCount = 300 - ledCount;
            divisor = 50;
        } else {
            offsetLedCount = 300 - ledCount;
            divisor = 30;
        }
        // Fewer LEDs give a larger row step: 300 LEDs give 0/50+2 = 2, 240 give 60/50+2 = 3.2, cut
        // to 3, and 120 give 180/30+2 = 8.
        scanStep = (int) (offsetLedCount / divisor + 2);
        startHandlerThread();
        circleRouteView.setOnBitmapChangeListener(new SceneRouteImageListener(this));
        pictureDir = getTabActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        sb_light.setOnSeekBarChangeListener(new SceneModeSeekBarListener(this));
        sb_speed.setOnSeekBarChangeListener(new SceneModeSeekBarStopListener(this));
    }

    /**
     * Opens the scene editor with the ring bitmap's width; its result is handled in
     * onActivityResult under requestCode. Remote-only devices get a toast instead.
     */
    void add() {
        if (deviceInfo.getConnectionStatus().equals(BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly)) {
            getTabActivity().showToast(R.string.str_remote_scene);
        } else {
            Intent intentScene = new Intent(getActivity(), ScenesEditActivity.class);
            intentScene.putExtra("width", circleRouteView.getBitmapW());
            startActivityForResult(intentScene, requestCode);
        }
    }

    /**
     * This can be called before the views exist, hence the null checks. Hiding removes the pending
     * scan, and a run already in progress stops at its visible check.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.visible = visible;
        if (visible) {
            if (bitmap != null && circleRouteView != null) {
                circleRouteView.start();
            }
            if (bitmap != null && handler != null) {
                handler.removeCallbacks(scanTask);
                handler.post(scanTask);
            }
        } else {
            if (circleRouteView != null) {
                circleRouteView.stopDrawing();
            }
            if (handler != null) {
                handler.removeCallbacks(scanTask);
            }
        }
    }


    /**
     * iv1 to iv10 forward taps on the ten slot views to onSlotClick with zero-based indexes 0 to
     * 9, and the liv methods do the same for long presses.
     */
    void iv1() {
        onSlotClick(0);
    }

    /**
     * Returning true marks the long press as handled, the way a long-click listener's result does.
     */
    boolean liv1() {
        onSlotLongClick(0);
        return true;
    }

    void iv2() {
        onSlotClick(1);
    }

    boolean liv2() {
        onSlotLongClick(1);
        return true;
    }

    void iv3() {
        onSlotClick(2);
    }

    boolean liv3() {
        onSlotLongClick(2);
        return true;
    }

    void iv4() {
        onSlotClick(3);
    }

    boolean liv4() {
        onSlotLongClick(3);
        return true;
    }

    void iv5() {
        onSlotClick(4);
    }

    boolean liv5() {
        onSlotLongClick(4);
        return true;
    }

    void iv6() {
        onSlotClick(5);
    }

    boolean liv6() {
        onSlotLongClick(5);
        return true;
    }

    void iv7() {
        onSlotClick(6);
    }

    boolean liv7() {
        onSlotLongClick(6);
        return true;
    }

    void iv8() {
        onSlotClick(7);
    }

    boolean liv8() {
        onSlotLongClick(7);
        return true;
    }

    void iv9() {
        onSlotClick(8);
    }

    boolean liv9() {
        onSlotLongClick(8);
        return true;
    }

    void iv10() {
        onSlotClick(9);
    }


    boolean liv10() {
        onSlotLongClick(9);
        return true;
    }

    /**
     * One device slot: its index, whether the device reports a scene there, the scene's md5 name,
     * its view, and the full-size bitmap used for the ring preview.
     */
    class SceneSlot {
        public int slotIndex;
        public boolean hasScene = false;
        public String md5;
        public ImageView imageView;
        public Bitmap thumbnail;
    }
}

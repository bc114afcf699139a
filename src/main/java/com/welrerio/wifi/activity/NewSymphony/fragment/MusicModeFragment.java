/*
 * Drives a music-reactive light effect for the tab activity's local and remote devices. There are
 * two modes, each with its own banner carousel of effects and its own seek bars, plus controls for
 * microphone source, play/stop and loop. Nearly every control ends in sendMusicCommand, which
 * builds a ColorEffectCommand from the shared fields after a 300 ms delay. queryDeviceStatus reads
 * the device's state from the cloud or directly by IP, and handleStatusPacket copies it into the
 * controls. The isReady flag blocks all sending until 500 ms after that query ends. When the app
 * microphone is chosen and playback is on, a bound RecordService supplies audio levels.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import util.bytes.codec.ByteEncoder;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabForBulb;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.BaseFragment;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.ColorEffectCommand;
import com.welrerio.wifi.COMM.command.DelayCommand;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Symphony_new_0xa2;
import com.welrerio.wifi.Record.RecordService;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView.AutoFilingRecyclerView;
import com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView.BannerItem;
import com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView.PageScaleController;
import com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView.BannerAdapter;
import com.welrerio.wifi.api.CloudApi;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.wifi.led.ResultWrapper;

import java.util.ArrayList;

/**
 * Holds all effect state in package-visible fields, so the listener classes created with this
 * fragment can read and change it.
 */
public class MusicModeFragment extends BaseFragment {
    ImageView iv_col, iv_point, iv_bright, iv_sensitive;
    SeekBar sb_col, sb_point, sb_light, sb_sensitive;
    SeekBar sb_color, sb_light_2, sb_sensitive_2;
    RelativeLayout rl_light, rl_color, rl_sensitive;
    LinearLayout ll_1, ll_2;
    FrameLayout fl_1, fl_2;
    Button btn_mode1, btn_mode2;
    ImageView iv_top, iv_play;
    ImageView iv_app_mic, iv_device_mic;
    TextView tv_app_mic, tv_device_mic;
    AutoFilingRecyclerView banner1, banner2;
    BannerAdapter bannerAdapter1, bannerAdapter2;
    /**
     * Each controller pages through its banner's endless list; initBanners creates both, and
     * handleStatusPacket, setMode and topClick move them.
     */
    private PageScaleController autoFiler1 = null, autoFiler2 = null;

    ArrayList<BannerItem> bannerItems1 = new ArrayList<>();
    ArrayList<BannerItem> bannerItems2 = new ArrayList<>();
    /**
     * Decides which banner, colour and seek bars sendMusicCommand reads: banner2, colorAccent and
     * the "_2" bars when true.
     */
    boolean isMode2 = false;
    boolean isPointMode = true;
    private boolean isPlaying = false;
    private boolean isAppMic = true;
    private boolean isLoopMode = false;
    /**
     * Normally a 1-based item index, used as bannerItems.get(pos - 1). initBanners first stores
     * the starting page number; a page change or a status packet later replaces it.
     */
    int bannerPos1 = 0;
    int bannerPos2 = 0;
    int colorPrimary = Color.RED;
    int colorSecondary = Color.RED;
    int colorAccent = Color.RED;
    /**
     * Brightness sent in mode 1. Mode 2 reads sb_light_2 directly.
     */
    int lightLevel = 100;
    private boolean pendingFlag1 = false;
    private boolean pendingFlag2 = false;
    /**
     * Stays false until 500 ms after queryDeviceStatus finishes, so the setMode and play calls
     * made while restoring state send nothing.
     */
    boolean isReady = false;
    /**
     * Set by each send and cleared 100 ms after it. Only sendLevelCommand refuses to send while
     * this is set.
     */
    private boolean isBusy = false;
    private Runnable sendRunnable = () -> isBusy = false;

    final void sendMusicCommand() {
        if (!isReady) {
            return;
        }
        isBusy = true;
        // Removes any pending reset of isBusy, so the flag stays set until 100 ms after the latest
        // send. The earlier delayed sends are not removed, so each call still dispatches once.
        App.getMainHandler().removeCallbacks(sendRunnable);
        App.getMainHandler().postDelayed(() -> {
            // The view may have been destroyed, and its seek bars unbound, during the delay.
            if (sb_sensitive == null || sb_sensitive_2 == null || sb_light_2 == null)
                return;
            // The device lists are read when the delayed task runs, not when it is posted.
            ArrayList<BaseDeviceInfo> localList = getTabActivity().getLocalDevices();
            ArrayList<BaseDeviceInfo> remoteList = getTabActivity().getRemoteDevices();
            // Banner 255 is sent in loop mode; otherwise the 1-based id of the selected banner for
            // the active mode. Mode 2 sends colorAccent for both colours. Sensitivity is read from
            // the active mode's bar: sb_sensitive_2 in mode 2, sb_sensitive in mode 1.
            ColorEffectCommand colorEffectCommandLocal = new ColorEffectCommand(localList, !isAppMic && isPlaying, isMode2, isLoopMode ? 255 : isMode2 ? bannerPos2 : bannerPos1, isMode2 ? colorAccent : colorPrimary, isMode2 ? colorAccent : colorSecondary, (isMode2 ? sb_sensitive_2 : sb_sensitive).getProgress(), isMode2 ? sb_light_2.getProgress() : lightLevel);

            // With no remote devices, null is passed as the remote command.
            ColorEffectCommand commandRemoteColor = null;
            if (remoteList.size() > 0)
                commandRemoteColor = new ColorEffectCommand(remoteList, !isAppMic && isPlaying, isMode2, isLoopMode ? 255 : isMode2 ? bannerPos2 : bannerPos1, isMode2 ? colorAccent : colorPrimary, isMode2 ? colorAccent : colorSecondary, (isMode2 ? sb_sensitive_2 : sb_sensitive).getProgress(), isMode2 ? sb_light_2.getProgress() : lightLevel);
            getTabActivity().dispatchCommands(colorEffectCommandLocal, commandRemoteColor, false);
            // Every targeted device gets the same mode byte that sendLevelCommand writes.
            for (BaseDeviceInfo item : localList)
                item.setModeByte((byte) 98);
            for (BaseDeviceInfo item : remoteList)
                item.setModeByte((byte) 98);
            App.getMainHandler().postDelayed(sendRunnable, 100);
        }, 300);
    }

    /**
     * Disables or enables the bar and swaps in the gray or normal progress drawable.
     */
    private void setSeekBarEnabled(SeekBar seekBar, boolean enable) {
        seekBar.setEnabled(enable);
        seekBar.setClickable(enable);
        seekBar.setFocusable(enable);
        Drawable drawable = getTabActivity().getResources().getDrawable(enable ? R.drawable.shape_seek_bar : R.drawable.shape_seek_bar_gray);
        // A newly loaded drawable has empty bounds. Copying the old bounds lets it draw at full
        // size without waiting for a relayout.
        Rect bounds = seekBar.getProgressDrawable().getBounds();
        seekBar.setProgressDrawable(drawable);
        seekBar.getProgressDrawable().setBounds(bounds);
    }

    /**
     * Reads at least 12 bytes. Byte 1 is play state, byte 2 equal to 38 means mode 2, byte 3 is
     * the banner id, bytes 4–6 and 7–9 are two RGB triples, byte 10 is sensitivity and byte 11 is
     * brightness.
     */
    private void handleStatusPacket(byte[] status) {
        // This local shadows the field of the same name; the field changes only through play().
        boolean isPlaying = status[1] == (byte) 1;
        boolean isMacroMode = status[2] == (byte) 38;
        int band = status[3] & 255;
        int colorLocal = Color.rgb(status[4] & 255, status[5] & 255, status[6] & 255);
        int colorRemote = Color.rgb(status[7] & 255, status[8] & 255, status[9] & 255);
        int sensitivity = status[10] & 255;
        int lightValue = status[11] & 255;
        setMode(isMacroMode);
        float hsv[] = new float[3];
        if (isMacroMode) {
            bannerPos2 = band;
            Color.colorToHSV(colorRemote, hsv);
            // Hue bars run reversed: a hue of 0 (red) gives progress 359, and a hue of 120 (green)
            // gives 239.
            sb_color.setProgress(359 - (int) hsv[0]);
            // 1300000 is a multiple of 16, so page 1300000 + band - 1 maps to list position band -
            // 1. For example, band 3 lands on the item with index 3.
            autoFiler2.jumpToPage(1300000 + band - 1);
        } else {
            bannerPos1 = band;
            Color.colorToHSV(colorRemote, hsv);
            sb_col.setProgress(359 - (int) hsv[0]);
            Color.colorToHSV(colorLocal, hsv);
            sb_point.setProgress(359 - (int) hsv[0]);
            // 300000 is a multiple of 30. Band 1 gives page 300000, which is item 0 (index 1).
            autoFiler1.jumpToPage(300000 + band - 1);
        }
        // Both modes' bars get the same sensitivity and brightness, so switching modes later shows
        // the device's values.
        sb_sensitive.setProgress(sensitivity);
        sb_sensitive_2.setProgress(sensitivity);
        sb_light.setProgress(lightValue);
        sb_light_2.setProgress(lightValue);
        lightLevel = lightValue;
        // play() toggles the field rather than setting it. This relies on isPlaying being false
        // here, as onCreateView leaves it.
        if (isPlaying)
            play();
    }

    /**
     * Sends to local devices only, right away, and drops the call while a send is in flight. This
     * limits level updates to about one per 100 ms.
     */
    void sendLevelCommand(int level) {
        if (!isReady) {
            return;
        }
        if (isBusy)
            return;
        isBusy = true;
        ArrayList<BaseDeviceInfo> localList = getTabActivity().getLocalDevices();
        DelayCommand delayCommandLocal = new DelayCommand(localList, level);
        getTabActivity().dispatchCommands(delayCommandLocal, null, false);
        for (BaseDeviceInfo item : localList)
            item.setModeByte((byte) 98);
        App.getMainHandler().postDelayed(sendRunnable, 100);
    }

    /**
     * Recording is on only when the app microphone is chosen and playback is on. setMicSource and
     * play each pass exactly that condition.
     */
    private void setRecording(boolean isRecording) {
        if (isRecording)
            startRecording();
        else
            stopRecording();
    }

    private void setLoopMode(boolean isLoop) {
        this.isLoopMode = isLoop;
        iv_top.setImageResource(isLoop ? R.drawable.loop2 : R.drawable.loop1);
        // The hue bars stay usable in loop mode, or when the selected item is tintable. Both
        // banner positions must already hold item indices in range.
        setSeekBarEnabled(sb_col, isLoop || (bannerItems1.get(bannerPos1 - 1).tintable));
        setSeekBarEnabled(sb_color, isLoop || (bannerItems2.get(bannerPos2 - 1).tintable));
        sendMusicCommand();
    }

    private void setMicSource(boolean setApp) {
        this.isAppMic = setApp;
        iv_app_mic.setImageResource(setApp ? R.drawable.microphone_blue : R.drawable.microphone_grey);
        iv_device_mic.setImageResource(setApp ? R.drawable.microphone_grey : R.drawable.microphone_blue);
        // The colours are ARGB: opaque cyan for the chosen source and grey for the other.
        tv_app_mic.setTextColor(setApp ? 0xff05CFF5 : 0xff888888);
        tv_device_mic.setTextColor(setApp ? 0xff888888 : 0xff05CFF5);
        sendMusicCommand();
        // Switching to the device microphone stops any app recording.
        setRecording(setApp && isPlaying);
    }

    private void setMode(boolean mode2) {
        isMode2 = mode2;
        if (mode2) {
            rl_color.setVisibility(View.VISIBLE);
            rl_light.setVisibility(View.VISIBLE);
            rl_sensitive.setVisibility(View.VISIBLE);
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);
            fl_1.setVisibility(View.GONE);
            fl_2.setVisibility(View.GONE);
            btn_mode1.setSelected(false);
            btn_mode2.setSelected(true);
            // INVISIBLE, not GONE, keeps the hidden banner's space in the layout so the visible
            // one does not move.
            banner1.setVisibility(View.INVISIBLE);
            banner2.setVisibility(View.VISIBLE);
        } else {
            btn_mode1.setSelected(true);
            btn_mode2.setSelected(false);
            banner1.setVisibility(View.VISIBLE);
            banner2.setVisibility(View.INVISIBLE);
            rl_color.setVisibility(View.GONE);
            rl_light.setVisibility(View.GONE);
            rl_sensitive.setVisibility(View.GONE);
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.VISIBLE);
            fl_1.setVisibility(View.VISIBLE);
            fl_2.setVisibility(View.VISIBLE);
        }
        // Any mode change leaves loop mode and stops auto-scroll on both banners. setLoopMode
        // sends a command of its own as well.
        if (isLoopMode) {
            setLoopMode(false);
            autoFiler2.endAutoScroll();
            autoFiler1.endAutoScroll();
        }
        sendMusicCommand();
    }

    @TargetApi(23)
    private void startRecording() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perm = {Manifest.permission.RECORD_AUDIO};
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(perm, 110);
                return;
            }
        }
        bindRecordService();
    }

    private void stopRecording() {
        if (ConnectionManager.getInstance() != null)
            ConnectionManager.getInstance().setClientsLoading(false);
        if (recordBinder != null)
            recordBinder = null;
        if (this.getTabActivity() != null) {
            this.getTabActivity().setCancelOnStop(true);
            // The connection is nulled after unbinding, so a second call does not unbind again;
            // unbindService throws on a connection that is not bound.
            if (serviceConnection != null) {
                this.getTabActivity().unbindService(serviceConnection);
                serviceConnection = null;
            }
        }
    }

    /**
     * A device not in music mode is not queried; only the ready flag is set. In every path shown,
     * isReady becomes true 500 ms after the reply, so the commands handleStatusPacket triggers
     * meanwhile are dropped.
     */
    final void queryDeviceStatus() {
        // The cast assumes the active device is of this type; a different type throws
        // ClassCastException.
        Ctrl_Mini_RGB_Symphony_new_0xa2 device = (Ctrl_Mini_RGB_Symphony_new_0xa2) getTabActivity().getActiveDevice();
        if (device == null)
            return;
        if (device.isMusicMode()) {
            if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                getTabActivity().showLoading();
                byte[] data = CommandBuilder.buildQueryStateCommand();
                // A remote-only device is queried through the cloud, and the reply comes back as a
                // String that is decoded to bytes.
                statusDisposable = CloudApi.sendRequestCommand(device.getMacAddress(), data, 13)
                        .subscribe(
                                p -> {
                                    getTabActivity().hideLoading();
                                    // Posted before the packet is applied, but the 500 ms delay
                                    // still lets handleStatusPacket run while isReady is false.
                                    App.getMainHandler().postDelayed(() -> isReady = true, 500);
                                    byte[] recStatus = ByteEncoder.toBytes((String) p);
                                    handleStatusPacket(recStatus);
                                },
                                new MusicModeRequestCallback(this)
                        );
            } else {
                getTabActivity().showLoading();
                statusDisposable = RxSchedulers.applySchedulers(Observable.create(
                        response -> {
                            // Otherwise the device is queried directly at its IP address. The
                            // whole ResultWrapper is passed downstream and checked there.
                            response.onNext(DeviceQuery.queryBytes(getTabActivity().getActiveDevice().getIpAddress(), 3000));
                            response.onComplete();
                        }
                ))
                        .subscribe(
                                p -> {
                                    ResultWrapper result = (ResultWrapper) p;
                                    byte[] recStatus = (byte[]) result.getData();
                                    // A nonzero code or missing data leaves the controls at their
                                    // defaults, but the fragment still becomes ready.
                                    if (result.getCode() == 0 && recStatus != null)
                                        handleStatusPacket(recStatus);
                                    App.getMainHandler().postDelayed(() -> isReady = true, 500);
                                    getTabActivity().hideLoading();
                                },
                                t -> {
                                    getTabActivity().hideLoading();
                                    App.getMainHandler().postDelayed(() -> isReady = true, 500);
                                }
                        );
            }
        } else {
            App.getMainHandler().postDelayed(() -> {
                isReady = true;
            }, 500);
        }
    }

    /**
     * Each item's index equals its list position plus one, so get(index - 1) returns the item
     * itself. Banner 1 has 30 items and banner 2 has 16.
     */
    final void initBanners() {
        bannerItems1.clear();
        bannerItems1.add(new BannerItem(1, R.drawable.banner_1_1, R.drawable.banner_1_2, false, false, 1));
        bannerItems1.add(new BannerItem(2, R.drawable.banner_1_1, R.drawable.banner_1_2, false, true, 1));
        bannerItems1.add(new BannerItem(3, R.drawable.banner_1_1, R.drawable.banner_1_2, false, true, 2));
        bannerItems1.add(new BannerItem(4, R.drawable.banner_2_1, R.drawable.banner_2_2, false, false, 1));
        bannerItems1.add(new BannerItem(5, R.drawable.banner_2_1, R.drawable.banner_2_2, false, true, 3));
        bannerItems1.add(new BannerItem(6, R.drawable.banner_2_1, R.drawable.banner_2_2, false, true, 4));
        bannerItems1.add(new BannerItem(7, R.drawable.banner_3_1, R.drawable.banner_3_2, false, false, 1));
        bannerItems1.add(new BannerItem(8, R.drawable.banner_3_1, R.drawable.banner_3_2, false, true, 1));
        bannerItems1.add(new BannerItem(9, R.drawable.banner_3_1, R.drawable.banner_3_2, false, true, 2));
        bannerItems1.add(new BannerItem(10, R.drawable.banner_4_1, R.drawable.banner_4_2, false, false, 1));
        bannerItems1.add(new BannerItem(11, R.drawable.banner_4_1, R.drawable.banner_4_2, false, true, 3));
        bannerItems1.add(new BannerItem(12, R.drawable.banner_4_1, R.drawable.banner_4_2, false, true, 4));
        bannerItems1.add(new BannerItem(13, R.drawable.banner_5_1, R.drawable.banner_5_2, false, false, 1));
        bannerItems1.add(new BannerItem(14, R.drawable.banner_5_1, R.drawable.banner_5_2, false, true, 1));
        bannerItems1.add(new BannerItem(15, R.drawable.banner_5_1, R.drawable.banner_5_2, false, true, 2));
        bannerItems1.add(new BannerItem(16, R.drawable.banner_6_1, R.drawable.banner_6_2, false, false, 1));
        bannerItems1.add(new BannerItem(17, R.drawable.banner_6_1, R.drawable.banner_6_2, false, true, 3));
        bannerItems1.add(new BannerItem(18, R.drawable.banner_6_1, R.drawable.banner_6_2, false, true, 4));
        bannerItems1.add(new BannerItem(19, R.drawable.banner_7_1, R.drawable.banner_7_2, true, false, 1));
        bannerItems1.add(new BannerItem(20, R.drawable.banner_7_1, R.drawable.banner_7_2, true, true, 1));
        bannerItems1.add(new BannerItem(21, R.drawable.banner_7_1, R.drawable.banner_7_2, true, true, 2));
        bannerItems1.add(new BannerItem(22, R.drawable.banner_8_1, R.drawable.banner_8_2, true, false, 1));
        bannerItems1.add(new BannerItem(23, R.drawable.banner_8_1, R.drawable.banner_8_2, true, true, 3));
        bannerItems1.add(new BannerItem(24, R.drawable.banner_8_1, R.drawable.banner_8_2, true, true, 4));
        bannerItems1.add(new BannerItem(25, R.drawable.banner_9_1, R.drawable.banner_9_2, false, false, 1));
        bannerItems1.add(new BannerItem(26, R.drawable.banner_9_1, R.drawable.banner_9_2, false, true, 1));
        bannerItems1.add(new BannerItem(27, R.drawable.banner_9_1, R.drawable.banner_9_2, false, true, 2));
        bannerItems1.add(new BannerItem(28, R.drawable.banner_10_1, R.drawable.banner_10_2, true, false, 1));
        bannerItems1.add(new BannerItem(29, R.drawable.banner_10_1, R.drawable.banner_10_2, true, true, 1));
        bannerItems1.add(new BannerItem(30, R.drawable.banner_10_1, R.drawable.banner_10_2, true, true, 2));
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getTabActivity(), LinearLayoutManager.HORIZONTAL, false);
        banner1.setLayoutManager(layoutManager1);
        bannerAdapter1 = new BannerAdapter(bannerItems1);
        banner1.setAdapter(bannerAdapter1);
        autoFiler1 = new PageScaleController();
        // Starting on a large page number that is a multiple of the list size lets the endless
        // list scroll both ways from item 0.
        autoFiler1.setPendingPage(300000);
        bannerPos1 = 300000;
        autoFiler1.attach(banner1);
        bannerItems2.clear();
        bannerItems2.add(new BannerItem(1, R.drawable.banner1, false));
        bannerItems2.add(new BannerItem(2, R.drawable.banner2, false));
        bannerItems2.add(new BannerItem(3, R.drawable.banner3, false));
        bannerItems2.add(new BannerItem(4, R.drawable.banner4, false));
        bannerItems2.add(new BannerItem(5, R.drawable.banner5, false));
        bannerItems2.add(new BannerItem(6, R.drawable.banner6, false));
        bannerItems2.add(new BannerItem(7, R.drawable.banner7, false));
        bannerItems2.add(new BannerItem(8, R.drawable.banner8, false));
        bannerItems2.add(new BannerItem(9, R.drawable.banner9, false));
        bannerItems2.add(new BannerItem(10, R.drawable.banner10, false));
        bannerItems2.add(new BannerItem(11, R.drawable.banner11, true));
        bannerItems2.add(new BannerItem(12, R.drawable.banner12, false));
        bannerItems2.add(new BannerItem(13, R.drawable.banner13, false));
        bannerItems2.add(new BannerItem(14, R.drawable.banner14, true));
        bannerItems2.add(new BannerItem(15, R.drawable.banner15, true));
        bannerItems2.add(new BannerItem(16, R.drawable.banner16, false));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getTabActivity(), LinearLayoutManager.HORIZONTAL, false);
        banner2.setLayoutManager(layoutManager2);
        bannerAdapter2 = new BannerAdapter(bannerItems2);
        banner2.setAdapter(bannerAdapter2);
        autoFiler2 = new PageScaleController();
        autoFiler2.setPendingPage(1300000);
        bannerPos2 = 1300000;
        autoFiler2.attach(banner2);
        banner1.setOnPageChangeListener(position -> {
            // The adapter's page number is reduced modulo the list size. For example, page 300031
            // gives position 1, the item with index 2.
            BannerItem item = bannerItems1.get(position % bannerItems1.size());
            bannerAdapter1.setSelectedItem(item);
            bannerPos1 = item.index;
            setSeekBarEnabled(sb_col, item.tintable);
            // The current colours are applied to the newly selected item before it is sent.
            bannerItems1.get(bannerPos1 - 1).applyPrimaryTint(colorPrimary);
            bannerItems1.get(bannerPos1 - 1).applySecondaryTint(colorSecondary);
            sendMusicCommand();
        });
        banner2.setOnPageChangeListener(position -> {
            BannerItem item = bannerItems2.get(position % bannerItems2.size());
            bannerAdapter2.setSelectedItem(item);
            bannerPos2 = item.index;
            setSeekBarEnabled(sb_color, item.tintable);
            // Mode 2 items take only the accent colour, which sendMusicCommand also sends as both
            // colours.
            bannerItems2.get(bannerPos2 - 1).applySecondaryTint(colorAccent);
            sendMusicCommand();
        });
    }

    private RecordServiceConnection serviceConnection;
    RecordService.RecordBinder recordBinder;
    private RecordService.SpectrumListener recordCallback = new MusicAudioLevelListener(this);

    /**
     * Raises the clients' loading flag before binding; stopRecording clears it.
     */
    private void bindRecordService() {
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().setClientsLoading(true);
        }
        Intent intent = new Intent(activity, RecordService.class);
        if (serviceConnection == null)
            serviceConnection = new RecordServiceConnection();
        // The App flag is set from the hosting activity's type: 1 for the bulb tab and 2 for the
        // RGB tab.
        if (activity instanceof ActivityTabForBulb)
            App.getInstance().extraFlags = 1;
        else if (activity instanceof ActivityTabForRGB)
            App.getInstance().extraFlags = 2;
        // BIND_AUTO_CREATE starts the service if it is not running. The binder arrives later in
        // RecordServiceConnection.
        this.getTabActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void setupSeekBars() {
        btn_mode1.setSelected(true);
        btn_mode2.setSelected(false);
        // These calls run before isReady is set, so their sends return at once and only the
        // controls change.
        setMode(false);
        setMicSource(false);
        // Each bar gets its own listener object holding this fragment, which acts through its
        // package-visible members.
        sb_point.setOnSeekBarChangeListener(new MusicModeLightHueSeekListener(this));
        sb_col.setOnSeekBarChangeListener(new MusicModeHueSeekListener(this));
        sb_color.setOnSeekBarChangeListener(new MusicModeBrightnessSeekListener(this));
        sb_sensitive.setOnSeekBarChangeListener(new MusicModeSecondarySensitivityListener(this));
        sb_light.setOnSeekBarChangeListener(new MusicModePointSeekListener(this));
        sb_light_2.setOnSeekBarChangeListener(new MusicModeLightSeekListener(this));
        sb_sensitive_2.setOnSeekBarChangeListener(new MusicSensitivitySeekListener(this));
    }

    class RecordServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                // Passes the audio listener and the starting sensitivity to the service. The
                // sensitivity always comes from the mode 1 bar.
                recordBinder = (RecordService.RecordBinder) service;
                if (recordCallback != null)
                    recordBinder.setListener(recordCallback);
                recordBinder.setSensitivity(sb_sensitive.getProgress());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private Unbinder unbinder;
    private Disposable statusDisposable;

    @Override
    public void onDestroyView() {
        // A query still in flight is cancelled and its loading indicator hidden, since its
        // callbacks will no longer run.
        if (statusDisposable != null && !statusDisposable.isDisposed()) {
            statusDisposable.dispose();
            getTabActivity().hideLoading();
        }
        // Unbinding nulls the bound views, which the delayed send in sendMusicCommand checks for.
        // stopRecording touches no views, so running it after unbind is fine.
        unbinder.unbind();
        stopRecording();
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_new, null);
        int widthPixel = getTabActivity().getResources().getDisplayMetrics().widthPixels;
        // Banners are 93% of the screen width with a 1004:574 aspect ratio. For example, a 1080 px
        // screen gives 1004 px by 574 px.
        int paddingLeft = (int) (widthPixel * 0.93f);
        int bannerWidth = paddingLeft;
        int bannerHeight = (int) (bannerWidth * 574 / 1004f);
        unbinder = ButterKnife.bind(this, view);
        // The fragment object can outlive its view, so each new view resets these flags before any
        // listener or query uses them.
        isReady = false;
        isPlaying = false;
        isMode2 = false;
        isAppMic = true;
        isLoopMode = false;
        isBusy = false;
        ViewGroup.LayoutParams layoutParams1 = banner1.getLayoutParams();
        layoutParams1.height = bannerHeight;
        banner1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = banner2.getLayoutParams();
        layoutParams2.height = bannerHeight;
        banner2.setLayoutParams(layoutParams2);
        setupSeekBars();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner1.getViewTreeObserver().addOnGlobalLayoutListener(new MusicModeLayoutListener(this));
    }

    void appMic() {
        // The app microphone is refused while any remote device is selected, and a toast explains
        // why.
        if (getTabActivity().getRemoteDevices().size() > 0)
            getTabActivity().showToast(R.string.str_mic_remote);
        else
            setMicSource(true);
    }

    /**
     * Mode 1 shows the brightness bar and the sensitivity bar in the same place, switched by
     * bright() and sensitive().
     */
    void bright() {
        iv_bright.setImageResource(R.drawable.cloose2);
        iv_sensitive.setImageResource(R.drawable.cloose1);
        sb_light.setVisibility(View.VISIBLE);
        sb_sensitive.setVisibility(View.GONE);
    }

    void col() {
        iv_col.setImageResource(R.drawable.cloose2);
        iv_point.setImageResource(R.drawable.cloose1);
        sb_col.setVisibility(View.VISIBLE);
        sb_point.setVisibility(View.GONE);
        isPointMode = false;
        // Leaving point colour resets the brightness bar to the last sent brightness.
        sb_light.setProgress(lightLevel);
    }

    void deviceMic() {
        setMicSource(false);
    }

    void mode1() {
        setMode(false);
        // setMode already posts a send, so this adds a second delayed send with the same values.
        sendMusicCommand();
    }

    void mode2() {
        setMode(true);
        sendMusicCommand();
    }

    void play() {
        // Toggles rather than sets, which is why handleStatusPacket calls this only for a playing
        // state.
        isPlaying = !isPlaying;
        iv_play.setImageResource(isPlaying ? R.drawable.play : R.drawable.stop);
        sendMusicCommand();
        setRecording(isAppMic && isPlaying);
    }

    void point() {
        iv_point.setImageResource(R.drawable.cloose2);
        iv_col.setImageResource(R.drawable.cloose1);
        sb_point.setVisibility(View.VISIBLE);
        sb_col.setVisibility(View.GONE);
        isPointMode = true;
    }

    void sensitive() {
        iv_sensitive.setImageResource(R.drawable.cloose2);
        iv_bright.setImageResource(R.drawable.cloose1);
        sb_sensitive.setVisibility(View.VISIBLE);
        sb_light.setVisibility(View.GONE);
    }

    void topClick() {
        // Auto-scroll runs only on the visible mode's banner. setLoopMode sends banner id 255
        // while looping.
        setLoopMode(!isLoopMode);
        if (isLoopMode)
            (isMode2 ? autoFiler2 : autoFiler1).beginAutoScroll();
        else
            (isMode2 ? autoFiler2 : autoFiler1).endAutoScroll();
    }
}

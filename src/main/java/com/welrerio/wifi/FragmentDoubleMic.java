/*
 * Drives a two-source microphone page for the active light device: the user picks the phone's mic
 * or the device's own mic, toggles playback and sets a sensitivity. isAppMic and playing together
 * decide the outcome. App mic while playing binds RecordService, whose data feeds the on-screen
 * spectrum visualizer. Every toggle also goes to local and remote devices through sendMicState.
 * Visibility drives the lifecycle: becoming visible reads the device's current mic state over the
 * cloud or the LAN, and hiding or destroying the view stops recording and unbinds the service.
 */
package com.welrerio.wifi;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.DeviceQuery;
import com.welrerio.wifi.COMM.command.PowerModeCommand;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.Type.Ctrl_Mini_RGB_Mic_0x08;
import com.welrerio.wifi.Record.RecordService;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;
import com.welrerio.wifi.api.CloudApi;
import com.welrerio.wifi.view.visualizer.AudioChunk;
import com.welrerio.wifi.view.visualizer.SpectrumSurfaceListener;

import app.wifi.led.ResultWrapper;
import util.bytes.codec.ByteEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class FragmentDoubleMic extends BaseFragment {
    /**
     * Set when RecordService connects and cleared in stopRecording; sensitivity and the spectrum
     * listener are applied through it.
     */
    RecordService.RecordBinder recordBinder;
    /**
     * Created in bindViews for the TextureView; stopRecording's delayed reset runs only when it
     * exists.
     */
    SpectrumSurfaceListener micVisualizer;
    SeekBar seekBarCorrection;
    /**
     * Created on the first bind and cleared after unbinding; onStart tests it to tell whether
     * recording is active.
     */
    private ServiceConnection serviceConnection;
    private TextureView glView;
    private ImageView playButton;
    private ImageView appMicIcon;
    private ImageView deviceMicIcon;
    private TextView appMicText;
    private TextView deviceMicText;
    private TextView noteText;
    /**
     * True between onViewCreated and onDestroyView; setUserVisibleHint loads device state only
     * while it is set, because the views must exist.
     */
    private boolean initialized = false;
    /**
     * Latest value from setUserVisibleHint, read by onViewCreated for a page shown before its
     * views were built.
     */
    private boolean visibleToUser = false;
    /**
     * Playback toggle; combined with isAppMic it decides both the recording state and the enabled
     * flag sent to devices.
     */
    private boolean playing = false;
    boolean isAppMic = false;
    /**
     * Handed to the record binder when the service connects.
     */
    private RecordService.SpectrumListener recordListener = new NfMicDataListener(this);

    // Colours with any channel at one of these values are not forwarded
    private void updateMicColor(int color, float brightness) {
        // Channels are read separately and recombined with Color.rgb, so the forwarded colour is
        // fully opaque whatever alpha came in. Example: 0xFF56A0FF has red 86 and is dropped;
        // 0xFF10A0FF passes every check and is sent.
        int r = Color.red(color);
        int g = Color.green(color);
        int b2 = Color.blue(color);
        if (r == 221 || g == 221 || b2 == 221) {
            return;
        }
        if (r == 204 || g == 204 || b2 == 204) {
            return;
        }
        if (r == 187 || g == 187 || b2 == 187) {
            return;
        }
        if (r == 153 || g == 153 || b2 == 153) {
            return;
        }
        if (r == 136 || g == 136 || b2 == 136) {
            return;
        }
        // Also returns when the fragment has no tab activity, since resetMode is called on it.
        if (r == 86 || g == 86 || b2 == 86 || getTabActivity() == null) {
            return;
        }
        getTabActivity().resetMode(Color.rgb(r, g, b2));
    }

    /**
     * Package-level entry points to the private updateMicColor and setMicSource, taking the
     * fragment as the first argument.
     */
    static void access$3900(FragmentDoubleMic fragment, int color, float brightness) {
        fragment.updateMicColor(color, brightness);
    }

    static void access$4000(FragmentDoubleMic fragment, boolean isAppMic, boolean notify) {
        fragment.setMicSource(isAppMic, notify);
    }

    /**
     * Updates the selection UI, then the recording state. Choosing the device mic always stops
     * recording, and choosing the app mic starts it only while playing. bindViews passes notify as
     * false, so the initial default is not sent to devices.
     */
    private void setMicSource(boolean isAppMic, boolean notify) {
        this.isAppMic = isAppMic;
        appMicIcon.setImageResource(isAppMic ? R.drawable.microphone_blue : R.drawable.microphone_grey);
        deviceMicIcon.setImageResource(isAppMic ? R.drawable.microphone_grey : R.drawable.microphone_blue);
        // The two colour constants swap between the labels in step with the icons above, so the
        // chosen source stands out.
        appMicText.setTextColor(isAppMic ? -16396299 : -7829368);
        deviceMicText.setTextColor(isAppMic ? -7829368 : -16396299);
        noteText.setText(getString(isAppMic ? R.string.str_app_mic : R.string.str_device_mic));
        if (notify) {
            sendMicState();
        }
        toggleRecording(isAppMic && playing);
    }

    // Byte 2 holds the on flag, byte 3 the sensitivity
    private void handleMicData(byte[] bArr) {
        // The array must hold at least four bytes. Masking with 255 reads the byte unsigned, so
        // 0xC8 gives 200 rather than -56. A report of off never stops local playback.
        boolean enabled = bArr[2] == 1;
        int sensitivity = bArr[3] & 255;
        seekBarCorrection.setProgress(sensitivity);
        // play() toggles the state, so it is called only when the device reports "on" while
        // playback is off.
        if (enabled && !playing) {
            play();
        }
    }

    private void bindViews(View parent) {
        // The view can be rebuilt for the same fragment, so the mode flags are reset to match the
        // fresh default UI.
        isAppMic = false;
        playing = false;
        seekBarCorrection = (SeekBar) parent.findViewById(R.id.f_mic_seekBarCorrection);
        glView = (TextureView) parent.findViewById(R.id.gl_view);
        playButton = (ImageView) parent.findViewById(R.id.iv_play);
        appMicIcon = (ImageView) parent.findViewById(R.id.iv_app_mic);
        deviceMicIcon = (ImageView) parent.findViewById(R.id.iv_device_mic);
        appMicText = (TextView) parent.findViewById(R.id.tv_app_mic);
        deviceMicText = (TextView) parent.findViewById(R.id.tv_device_mic);
        noteText = (TextView) parent.findViewById(R.id.tv_note);
        glView = (TextureView) parent.findViewById(R.id.gl_view);

        // Largest Visualizer capture size, capped at 512 and then halved for the visualizer: a
        // device maximum of 1024 gives 256.
        int maxSize = Visualizer.getCaptureSizeRange()[1];
        if (maxSize > 512) {
            maxSize = 512;
        }
        glView.setSurfaceTextureListener(micVisualizer = new SpectrumSurfaceListener(getTabActivity(), maxSize / 2));
        // Passes each layout change's view size on to the visualizer, so it follows resizes of the
        // TextureView.
        glView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> micVisualizer.onSurfaceTextureSizeChanged(null, v.getWidth(), v.getHeight()));
        glView.requestLayout();

        // Starts on the device mic without sending anything to devices.
        setMicSource(false, false);
        // -1 means no saved sensitivity, which leaves the seek bar at its layout default.
        int savedSensitivity = AppSettings.getInstance().getInt("MicphoneCorrection", -1);
        if (savedSensitivity != -1) {
            seekBarCorrection.setProgress(savedSensitivity);
        }
        micVisualizer.setCallback(new NfColorDialogFactory(this));
        playButton.setOnClickListener(v -> play());
        parent.findViewById(R.id.ll_app_mic).setOnClickListener(v -> {
            // The app mic is refused while any remote device is present, and the current source
            // stays unchanged.
            if (getTabActivity().getRemoteDevices().size() > 0) {
                getTabActivity().showToast(R.string.str_mic_remote);
                return;
            }
            setMicSource(true, true);
        });
        parent.findViewById(R.id.ll_device_mic).setOnClickListener(new FragmentClickListener(this));
        seekBarCorrection.setOnSeekBarChangeListener(new MicCorrectionSeekListener(this));
    }

    private void toggleRecording(boolean start) {
        if (start) {
            startRecording();
        } else {
            stopRecording();
        }
    }

    private void play() {
        // Flips playback, then reports the new state to devices and starts or stops recording to
        // match.
        playing = !playing;
        playButton.setImageResource(playing ? R.drawable.play : R.drawable.stop);
        sendMicState();
        toggleRecording(isAppMic && playing);
    }

    @TargetApi(23)
    private void startRecording() {
        // From API 23 a missing runtime permission triggers a request under code 110. Binding then
        // waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = {"android.permission.RECORD_AUDIO"};
            if (activity.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                requestPermissions(permissions, 110);
                return;
            }
        }
        bindRecordService();
    }

    private void stopRecording() {
        AppLog.logDebug("FragmentMic close");
        // Undoes the loading flag set in bindRecordService.
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().setClientsLoading(false);
        }
        if (recordBinder != null) {
            recordBinder = null;
        }
        if (getTabActivity() != null) {
            // Lets the activity cancel on stop again, undoing onStart's exemption.
            // serviceConnection is nulled after unbinding, so a repeat call skips the unbind.
            getTabActivity().setCancelOnStop(true);
            if (serviceConnection != null) {
                getTabActivity().unbindService(serviceConnection);
                serviceConnection = null;
            }
        }
        // After 50 ms a zero-filled buffer is pushed through the visualizer, so the spectrum shows
        // silence.
        App.getMainHandler().postDelayed(() -> {
            if (micVisualizer != null) {
                byte[] data = new byte[128];
                for (int i = 0; i < data.length; i++) {
                    data[i] = 0;
                }
                micVisualizer.process(new AudioChunk(data, 0, data.length / 2));
            }
        }, 50L);
    }

    private void loadDeviceState() {
        // Assumes the active device is a Ctrl_Mini_RGB_Mic_0x08. Nothing is queried unless it is
        // in mic mode.
        Ctrl_Mini_RGB_Mic_0x08 mic = (Ctrl_Mini_RGB_Mic_0x08) getTabActivity().getActiveDevice();
        if (mic == null) {
            return;
        }
        if (mic.isMicMode()) {
            Observable observable;
            Consumer onResult;
            Consumer onFailure;
            // Cloud-only devices are queried through CloudApi with the flag command, and the reply
            // string is decoded to bytes before parsing. Other devices are asked directly over the
            // LAN.
            if (mic.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                getTabActivity().showProgress();
                byte[] command = CommandBuilder.buildFlagCommand(true);
                observable = CloudApi.sendRequestCommand(mic.getMacAddress(), command, 5);
                onResult = (Consumer<String>) s -> {
                    getTabActivity().hideProgress();
                    handleMicData(ByteEncoder.decode(s));
                };
                onFailure = new NfErrorHandler(this);
            } else {
                getTabActivity().showProgress();
                // Runs the blocking LAN query, with 3000 as its timeout argument, on the
                // schedulers set by RxSchedulers.applySchedulers.
                observable = RxSchedulers.applySchedulers(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    emitter.onNext(DeviceQuery.queryRawBytes(getTabActivity().getActiveDevice().getIpAddress(), 3000, false));
                }));
                onResult = value -> {
                    ResultWrapper result = (ResultWrapper) value;
                    byte[] data = (byte[]) result.getData();
                    // Only a zero result code with data updates the UI; the progress indicator is
                    // hidden either way.
                    if (result.getCode() == 0 && data != null) {
                        handleMicData(data);
                    }
                    getTabActivity().hideProgress();
                };
                onFailure = (Consumer<Throwable>) error -> getTabActivity().hideProgress();
            }
            observable.subscribe(onResult, onFailure);
        }
    }

    private void bindRecordService() {
        // Sets the loading flag that stopRecording clears.
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().setClientsLoading(true);
        }
        Intent intent = new Intent(activity, RecordService.class);
        // The connection is reused across binds, so unbindService later receives the same
        // instance.
        if (serviceConnection == null) {
            serviceConnection = new RecordServiceConnection();
        }
        ActivityBase base = activity;
        // extraFlags records which tab hosts the page: 1 for the bulb tab, 2 for the RGB tab,
        // unchanged otherwise.
        if (base instanceof ActivityTabForBulb) {
            App.getInstance().extraFlags = 1;
        } else if (base instanceof ActivityTabForRGB) {
            App.getInstance().extraFlags = 2;
        }
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed; the binder
        // arrives in RecordServiceConnection.
        getTabActivity().bindService(intent, serviceConnection, 1);
    }

    final void sendMicState() {
        // Runs 200 ms later and reads the device lists, the source and the sensitivity at that
        // time, so each send carries the values current when it runs.
        App.getMainHandler().postDelayed(() -> {
            ArrayList<BaseDeviceInfo> localList = getTabActivity().getLocalDevices();
            ArrayList<BaseDeviceInfo> remoteList = getTabActivity().getRemoteDevices();
            // The device mic is enabled only in device-mic mode while playing; app-mic mode always
            // sends off. Example: device mic, playing, sensitivity 40 sends enabled with 40.
            PowerModeCommand localCommand = new PowerModeCommand(localList, !isAppMic && playing, seekBarCorrection.getProgress(), false);
            // A remote command is built only when remote devices exist; otherwise null is passed.
            PowerModeCommand remoteCommand = remoteList.size() > 0 ? new PowerModeCommand(remoteList, !isAppMic && playing, seekBarCorrection.getProgress(), true) : null;
            getTabActivity().dispatchCommands(localCommand, remoteCommand, false);
            // After dispatch, each local and remote device is marked with mode byte 98.
            for (BaseDeviceInfo info : localList) {
                info.setModeByte((byte) 98);
            }
            for (BaseDeviceInfo info : remoteList) {
                info.setModeByte((byte) 98);
            }
        }, 200L);
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so a later visibility change does not load state into destroyed views.
        initialized = false;
        stopRecording();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A live service connection means recording is active, so the send queue is kept when the
        // screen stops.
        if (serviceConnection != null) {
            getTabActivity().setCancelOnStop(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_mic, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 121, binds the service only if the audio permission is now granted.
        if (requestCode == 121 && Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
            bindRecordService();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 110) {
            // A grant binds at once. A denial with no rationale to show means the system will not
            // ask again, so a confirm dialog is shown instead. A denial where a rationale could be
            // shown does nothing.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                bindRecordService();
            } else if (!shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
                String title = getString(R.string.permission_apply);
                String message = getString(R.string.apply_permission_message);
                activity.showConfirmDialog(title, message, new AppSettingsPermissionCallback(this));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // State loads here only if the page became visible before its views existed. Later loads
        // happen in setUserVisibleHint().
        if (visibleToUser) {
            loadDeviceState();
        }
        initialized = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        // Hiding always stops recording; showing reloads device state only once the views exist.
        super.setUserVisibleHint(isVisible);
        AppLog.logDebugTagged("aaa", "setUserVisibleHint");
        visibleToUser = isVisible;
        if (!isVisible) {
            stopRecording();
        } else if (initialized) {
            loadDeviceState();
        }
    }

    class RecordServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A null binder leaves recordBinder untouched.
            if (service != null) {
                recordBinder = (RecordService.RecordBinder) service;
                if (recordListener != null) {
                    recordBinder.setListener(recordListener);
                }
                // Applies the current seek bar value, so recording starts with the sensitivity on
                // screen.
                recordBinder.setSensitivity(seekBarCorrection.getProgress());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}

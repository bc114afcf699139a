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
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Record.RecordService;
import com.welrerio.wifi.view.visualizer.SpectrumSurfaceListener;

/**
 * Shows a live audio spectrum and drives device colours from the microphone. Recording starts only
 * once the view exists and the page is visible (viewCreated and userVisible), after RECORD_AUDIO
 * is granted on API 23 and up. It binds RecordService, and the connection gives the binder the
 * spectrum listener and the slider's sensitivity. Colours passed in through forwardColor go to the
 * tab activity through applyCorrectedColor. Hiding the page, destroying the view or finding a
 * device reachable only remotely stops recording and unbinds.
 */
public class MicFragment extends BaseFragment {
    /**
     * Its progress is the sensitivity handed to the binder on connect; it is restored from the
     * MicphoneCorrection setting in initViews.
     */
    SeekBar correctionSeekBar;
    /**
     * Created in startRecording before binding, and cleared in stopRecording after unbinding;
     * onStart reads it to tell whether a bind is live.
     */
    private ServiceConnection serviceConnection;
    SpectrumSurfaceListener surfaceListener;
    /**
     * Set when the service connects and dropped in stopRecording; while it is null, no sensitivity
     * or listener can be passed on.
     */
    RecordService.RecordBinder recordBinder;
    private TextureView textureView;
    private TextView noteText;

    /**
     * Both flags must be true before the permission check and recording start; whichever event
     * comes second (view created or page shown) starts it.
     */
    private boolean viewCreated = false;
    private boolean userVisible = false;
    /**
     * Handed to the binder on each connect so spectrum data comes back to this fragment.
     */
    private RecordService.SpectrumListener recordCallback = new MicDataListener(this);

    /**
     * Sends the colour's red, green and blue, without alpha, to the tab activity's resetMode. It
     * skips the colour if any channel equals 221, 204, 187, 153, 136 or 86, or if there is no tab
     * activity. For example, rgb(10, 221, 30) is skipped for its green of 221, while rgb(10, 220,
     * 30) is sent.
     */
    private void applyCorrectedColor(int i, float f) {
        int red = Color.red(i);
        int green = Color.green(i);
        int blue = Color.blue(i);
        if (red == 221 || green == 221 || blue == 221 || red == 204 || green == 204 || blue == 204 || red == 187 || green == 187 || blue == 187 || red == 153 || green == 153 || blue == 153 || red == 136 || green == 136 || blue == 136 || red == 86 || green == 86 || blue == 86 || getTabActivity() == null) {
            return;
        }
        getTabActivity().resetMode(Color.rgb(red, green, blue));
    }

    // Lets the record listener class pass colors into this fragment.
    static void forwardColor(MicFragment fragment, int i, float f) {
        fragment.applyCorrectedColor(i, f);
    }

    private void initViews(View view) {
        this.noteText = (TextView) view.findViewById(R.id.f_mic_tvNote);
        this.correctionSeekBar = (SeekBar) view.findViewById(R.id.f_mic_seekBarCorrection);
        this.textureView = (TextureView) view.findViewById(R.id.gl_view);
        // Takes the largest capture size the Visualizer supports, caps it at 512 and gives the
        // spectrum listener half of it; for example, a maximum of 1024 becomes 512 and then 256.
        int i = Visualizer.getCaptureSizeRange()[1];
        if (i > 512) {
            i = 512;
        }
        TextureView textureView = this.textureView;
        SpectrumSurfaceListener listener = new SpectrumSurfaceListener(getTabActivity(), i / 2);
        this.surfaceListener = listener;
        textureView.setSurfaceTextureListener(listener);
        // Each layout pass is forwarded as a surface size change with the view's current width and
        // height, so the spectrum drawing follows the view's size.
        this.textureView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view2, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9) {
                MicFragment.this.surfaceListener.onSurfaceTextureSizeChanged(null, view2.getWidth(), view2.getHeight());
            }
        });
        this.textureView.requestLayout();
        // -1 means no correction was ever saved, so the slider keeps its layout default.
        int a = AppSettings.getInstance().getInt("MicphoneCorrection", -1);
        if (a != -1) {
            this.correctionSeekBar.setProgress(a);
        }
        this.surfaceListener.setCallback(new KgColorDialogFactory(this));
        // Attached after the saved progress is restored, so restoring the value does not fire the
        // listener.
        this.correctionSeekBar.setOnSeekBarChangeListener(new MicphoneCorrectionListener(this));
    }

    /**
     * Below API 23, or when RECORD_AUDIO is already granted (0 is PERMISSION_GRANTED), recording
     * starts at once. Otherwise the permission is requested with code 110, and
     * onRequestPermissionsResult starts recording.
     */
    @TargetApi(23)
    private void requestAudioPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] strArr = {"android.permission.RECORD_AUDIO"};
            if (this.activity.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
                requestPermissions(strArr, 110);
                return;
            }
        }
        startRecording();
    }

    /**
     * Undoes startRecording. It clears the client loading flag, drops the binder, lets the send
     * queue stop with the screen again and unbinds once.
     */
    private void stopRecording() {
        AppLog.logDebug("FragmentMic close");
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().setClientsLoading(false);
        }
        if (this.recordBinder != null) {
            this.recordBinder = null;
        }
        if (getTabActivity() != null) {
            getTabActivity().setCancelOnStop(true);
            ServiceConnection serviceConnection = this.serviceConnection;
            if (serviceConnection != null) {
                getTabActivity().unbindService(serviceConnection);
                // Set to null so a second stop won't unbind again, and so onStart() can tell that
                // nothing is bound.
                this.serviceConnection = null;
            }
        }
    }

    /**
     * Marks the clients as loading, shows the mic note and binds RecordService, reusing the
     * connection object if one already exists. The binder arrives later in
     * RecordServiceConnection.
     */
    private void startRecording() {
        AppLog.logDebug("FragmentMic initPlay");
        if (ConnectionManager.getInstance() != null) {
            ConnectionManager.getInstance().setClientsLoading(true);
        }
        this.noteText.setText(getString(R.string.mic_note));
        Intent intent = new Intent(this.activity, RecordService.class);
        if (this.serviceConnection == null) {
            this.serviceConnection = new RecordServiceConnection();
        }
        // extraFlags records which tab kind started recording: 1 for the bulb tab and 2 for the
        // RGB tab. Any other activity leaves it unchanged.
        ActivityBase base = this.activity;
        if (base instanceof ActivityTabForBulb) {
            App.getInstance().extraFlags = 1;
        } else if (base instanceof ActivityTabForRGB) {
            App.getInstance().extraFlags = 2;
        }
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service if it is not
        // running.
        getTabActivity().bindService(intent, this.serviceConnection, 1);
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so a later visibility change does not request recording for a view that
        // is gone.
        this.viewCreated = false;
        stopRecording();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A live connection means recording is running, so the send queue is kept when the screen
        // stops, and the colours go on in the background.
        if (this.serviceConnection != null) {
            getTabActivity().setCancelOnStop(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_mic, (ViewGroup) null);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i != 121 || Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (this.activity.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
            startRecording();
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // For request 110, a grant starts recording. A denial that still allows a rationale does
        // nothing. A denial without one shows a confirm dialog whose answer goes to
        // OpenAppSettingsCallback. An empty result array counts as a denial.
        if (i == 110) {
            if (iArr.length > 0 && iArr[0] == 0) {
                startRecording();
            } else if (shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO")) {
            } else {
                this.activity.showConfirmDialog(getString(R.string.permission_apply), getString(R.string.apply_permission_message), new OpenAppSettingsCallback(this));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews(view);
        this.viewCreated = true;
        if (this.userVisible) {
            requestAudioPermission();
        }
        // At the first device that is online only remotely, this shows the unable panel, links its
        // text to a help web page and gives the panel an empty click handler so clicks stop there.
        // It then stops recording, which may already have started above.
        for (BaseDeviceInfo baseDeviceInfo : getTabActivity().getDevices()) {
            if (baseDeviceInfo.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                view.findViewById(R.id.tv_unable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        MicFragment.this.getTabActivity().openWebPage("http://faq.example:8089/wifi/faqLocalOffline?webType=Android&appFrom=YOUR_APP_ID");
                    }
                });
                view.findViewById(R.id.ll_unable).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                    }
                });
                view.findViewById(R.id.ll_unable).setVisibility(View.VISIBLE);
                stopRecording();
                return;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        AppLog.logDebugTagged("aaa", "setUserVisibleHint");
        this.userVisible = z;
        if (!z) {
            stopRecording();
        } else if (this.viewCreated) {
            requestAudioPermission();
        }
    }

    /**
     * Stores the service binder, attaches the spectrum listener and sends the slider's current
     * progress as sensitivity. A null binder is ignored, and disconnection leaves recordBinder as
     * it is.
     */
    class RecordServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (iBinder != null) {
                MicFragment.this.recordBinder = (RecordService.RecordBinder) iBinder;
                if (MicFragment.this.recordCallback != null) {
                    MicFragment.this.recordBinder.setListener(MicFragment.this.recordCallback);
                }
                MicFragment.this.recordBinder.setSensitivity(MicFragment.this.correctionSeekBar.getProgress());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }
}

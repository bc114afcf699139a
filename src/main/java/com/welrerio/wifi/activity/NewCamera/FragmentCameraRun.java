/*
 * Runs the live screen that turns the per-location colours published in a CameraViewModel shared
 * with the activity into colour commands for each light. setupViews restores a saved
 * CameraRunSetting (crop ratio, focus size, brightness) and reflects it in the views. It then
 * registers listeners that write each user change back through AppSettings. Each colour update is
 * sent to the device whose MAC matches the location name, after sendColor adjusts saturation and
 * caps the HSV value by the brightness slider. The settings button clears the ViewModel's enabled
 * flag and switches back to the layout screen.
 */
package com.welrerio.wifi.activity.NewCamera;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import common.graphics.color.ColorMath;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.ryan.wifi.R;
import com.welrerio.wifi.BaseFragment;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.ColorBrightnessCommand;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.activity.NewCamera.Model.CameraRunSetting;
import com.welrerio.wifi.activity.NewCamera.Model.DeviceLocation;
import com.welrerio.wifi.activity.NewCamera.View.CameraGuideView;
import com.welrerio.wifi.activity.NewCamera.View.TakeFocusView;
import com.welrerio.wifi.activity.NewCamera.viewmodel.CameraViewModel;

import java.util.Date;

public class FragmentCameraRun extends BaseFragment {
    private Unbinder unbinder;

    PreviewView previewView;

    TakeFocusView takeFocusView;
    VerticalRangeSeekBar verticalSeekbar;
    RadioGroup ratioGroup;

    RadioButton ratio_4_3;
    RadioButton ratio_5_4;
    RadioButton ratio_16_9;
    RadioButton ratio_16_10;

    CameraViewModel viewModel;
    CameraGuideView cameraGuideView;

    Date lastSendTime = new Date();

    /**
     * Brightness limit in the seek bar's 0–255 range; sendColor divides it by 255 to cap the HSV
     * value of every colour it sends.
     */
    int brightness;
    /**
     * Loaded once in setupViews and mutated in place by the listeners, each of which saves the
     * whole object under the class name as key.
     */
    CameraRunSetting runSetting;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView(); after this the focus view is null, which the posted
        // lambda in setupViews checks for.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_run, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTabActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupViews();
    }

    private void setupViews() {
        // The 0–255 range matches the brightness restored below and the division by 255 in
        // sendColor.
        verticalSeekbar.setRange(0f, 255f);
        runSetting = loadRunSetting();


        takeFocusView.setDrawRatio(runSetting.getRatio());
        // The matching button is checked before the ratio listener is registered further down, so
        // restoring the state does not re-save the setting.
        switch (runSetting.getRatio()) {
            case RATIO_4_3:
                ratio_4_3.setChecked(true);
                break;
            case RATIO_5_4:
                ratio_5_4.setChecked(true);
                break;
            case RATIO_16_9:
                ratio_16_9.setChecked(true);
                break;
            case RATIO_16_10:
                ratio_16_10.setChecked(true);
                break;
        }

        // A focus size is restored only when both stored values are nonzero; posting runs the
        // sizing later on the UI thread, after the view is attached.
        if (runSetting.getStartY() != 0 && runSetting.getStartX() != 0) {
            takeFocusView.post(() -> {
                if (takeFocusView == null)
                    return;
                // The stored startY becomes the focus width and startX the focus height, the same
                // pairing the change listener below saves them in.
                takeFocusView.setFocusWidth(runSetting.getStartY());
                takeFocusView.setFocusHeight(runSetting.getStartX());
                takeFocusView.invalidate();
            });
        }

        // The setting's focusHeight field holds the brightness; a fresh setting defaults it to
        // 100.
        verticalSeekbar.setProgress(runSetting.getFocusHeight());
        brightness = runSetting.getFocusHeight();

        // Scoped to the activity, so this is the same instance FragmentNewCamera filled with
        // device locations and the enabled flag.
        viewModel = ViewModelProviders.of(requireActivity()).get(CameraViewModel.class);
        new FocusCropCamera(this, requireContext(), this, previewView);

        viewModel.locationColors.observe(this, deviceLocationColors -> {
            // diff is the previous send time minus now, so it comes out negative: a send 40 ms
            // after the last one gives -40. It is only logged.
            long diff = lastSendTime.getTime() - (new Date()).getTime();
            for (DeviceLocation location : deviceLocationColors.keySet()) {
                // Each location's name is used as the device MAC for the lookup in sendColor.
                int color = deviceLocationColors.get(location);
                sendColor(location.getName(), color);
            }
            lastSendTime = new Date();
            AppLog.logDebug("sendColorEvent diff=" + diff);
        });
        ratioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.ratio_4_3:
                    takeFocusView.setDrawRatio(TakeFocusView.Ratio.RATIO_4_3);
                    runSetting.setRatio(TakeFocusView.Ratio.RATIO_4_3);
                    break;
                case R.id.ratio_5_4:
                    takeFocusView.setDrawRatio(TakeFocusView.Ratio.RATIO_5_4);
                    runSetting.setRatio(TakeFocusView.Ratio.RATIO_5_4);
                    break;
                case R.id.ratio_16_9:
                    takeFocusView.setDrawRatio(TakeFocusView.Ratio.RATIO_16_9);
                    runSetting.setRatio(TakeFocusView.Ratio.RATIO_16_9);
                    break;
                case R.id.ratio_16_10:
                    takeFocusView.setDrawRatio(TakeFocusView.Ratio.RATIO_16_10);
                    runSetting.setRatio(TakeFocusView.Ratio.RATIO_16_10);
                    break;
                // Unknown ids return before the save.
                default:
                    return;
            }
            AppSettings.getInstance().save(runSetting, CameraRunSetting.class.getName());
        });

        verticalSeekbar.setOnRangeChangedListener(new RangeSeekListener(this));
        // Reads brightness back from the seek bar's left thumb after setProgress, replacing the
        // value copied from the setting.
        brightness = (int) verticalSeekbar.getLeftSeekBar().getProgress();
        cameraGuideView.setText(getString(R.string.camera_tips));
        // An empty click listener makes the guide view clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        cameraGuideView.setOnClickListener(v -> { });
        cameraGuideView.setCloseListener(v -> cameraGuideView.setVisibility(View.GONE));
        // Geometry is persisted only when the view reports isSave; other reports leave the setting
        // untouched.
        takeFocusView.setOnChangedRatioListener((startY, startX, isSave) -> {
            if (isSave) {
                runSetting.setStartY(startY);
                runSetting.setStartX(startX);
                AppSettings.getInstance().save(runSetting, CameraRunSetting.class.getName());
            }
        });
    }

    private CameraRunSetting loadRunSetting() {
        // Returns the saved setting or, if none is stored, a new one with brightness 100 and a
        // 16:9 ratio that is not saved until a listener changes it.
        CameraRunSetting runSetting = AppSettings.getInstance().get(CameraRunSetting.class, CameraRunSetting.class.getName());
        if (runSetting == null) {
            runSetting = new CameraRunSetting();
            runSetting.setFocusHeight(100);
            runSetting.setRatio(TakeFocusView.Ratio.RATIO_16_9);
        }

        return runSetting;
    }

    private void sendColor(String mac, int color) {
        // The colour is dropped without error when no device matches the MAC.
        BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(mac);
        if (device == null)
            return;

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        //亮度弱化时，彩色应当足够强烈。
        float s = hsv[1];
        float v = hsv[2];

        // Saturation under 0.1 is treated as grey and zeroed; anything else is remapped through
        // ColorMath.mapRange with the bounds 0.2, 1.0, 0.8 and 1.0.
        if (hsv[1] < 0.1) {
            s = 0f;
        } else {
            s = ColorMath.mapRange(0.2f, 1.0f, 0.8f, 1.0f, hsv[1]);
        }
        // The upper output bound for the value is brightness/255: with the slider at 100 it is
        // about 0.39, at 255 it is 1.0.
        v = ColorMath.mapRange(0f, 1f, 0.1f, (brightness / 255.0f), v);

        hsv[1] = s;
        hsv[2] = v;

        color = Color.HSVToColor(hsv);

        // Only the raw bytes of the batch's first entry are sent.
        CommandBatch batch = new ColorBrightnessCommand(device, color);
        ConnectionManager
                .getInstance()
                .sendRawToDevice(device, batch.entries.get(0).data);
    }

    public void onViewClicked() {
        // Clearing enabled keeps FragmentNewCamera.onViewCreated from switching straight back to
        // this screen.
        viewModel.enabled = false;
        FragmentTransaction l = requireActivity().getSupportFragmentManager().beginTransaction();
        l.replace(R.id.fl_show, new FragmentNewCamera());
        l.commit();
    }
}

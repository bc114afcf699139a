/*
 * Screen for one cool-white brightness level, made of a brightness wheel, a preview swatch with a
 * percent label, and two buttons that jump to zero and to full. The wheel and the buttons report
 * through small listener classes. These call setBrightness, which scales to 0..255 and hands the
 * level to the tab activity, and applyBrightnessPreview, which only updates the views. bindViews
 * must run before any listener fires or the device state is read.
 */
package com.welrerio.wifi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.HSVBrightnessWheel;

public class CoolFragment extends BaseFragment {

    //region view控件
    HSVBrightnessWheel brightnessWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    ImageButton blackButton;
    ImageButton warmButton;
    //endregion

    //region methods
    void applyBrightnessPreview(float brightness) {
        // The white shown is scaled by the given brightness, so the swatch reflects how bright the
        // light will be.
        int previewColor = ColorMath.applyBrightness(Color.WHITE, brightness);
        this.colorPreview.setBackgroundColor(previewColor);
        // The percent is truncated rather than rounded, so 0.996 shows 99%.
        this.lightValueText.setText(String.valueOf((int) (brightness * 100)) + "%");
    }

    void setBrightness(float brightness, boolean apply) {
        // Example: 0.5 gives 127 because the cast drops the .5 of 127.5; 1.0 gives 255.
        int level = (int) (brightness * 255.0f);
        this.getTabActivity().setSwitch(level, apply);
    }

    private void bindViews(View view) {
        this.brightnessWheel = view.findViewById(R.id.f_cool_hSVCoolColor);
        this.colorPreview = view.findViewById(R.id.f_cool_tvColorPrivew);
        this.lightValueText = view.findViewById(R.id.f_cool_tvLightValue);
        this.blackButton = view.findViewById(R.id.f_cool_imgbtnBlack);
        this.warmButton = view.findViewById(R.id.f_cool_imgbtnWarm);
        this.brightnessWheel.setListener(new BrightnessWheelListener(this));
        this.blackButton.setOnClickListener(new CoolResetClickListener(this));
        this.warmButton.setOnClickListener(new CoolWarmClickListener(this));
    }

    private void refreshFromDevice() {
        // Nothing changes unless a device is picked and already has a state; otherwise the views
        // keep their layout defaults.
        BaseDeviceInfo device = BaseDeviceInfo.pickActiveDevice(this.getTabActivity().getDevices());
        if (device == null) {
            return;
        }

        if (device.getDeviceState() == null) {
            return;
        }

        // The stored level is shown only while the device is in cool mode, mapped back to 0..1
        // (level 128 shows 50%); the wheel angle is left as it is.
        if (device.getStatusMode() == BaseDeviceInfo.StatusModeType.StatusModeType_Cool) {
            this.applyBrightnessPreview((float) device.getCctLevel() / 255.0f);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //endregion

    //region override methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cool, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        this.refreshFromDevice();
    }

    //endregion
}

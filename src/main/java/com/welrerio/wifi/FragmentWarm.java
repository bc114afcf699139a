/*
 * Brightness screen built on a wheel and two shortcut buttons. Changes from the wheel update a
 * color preview with a percent label and send a 0 to 255 level to the tab activity. The views are
 * looked up and their listeners attached in onViewCreated, and the preview starts at brightness 0.
 */
package com.welrerio.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.HSVBrightnessWheel;

public class FragmentWarm extends BaseFragment {
    HSVBrightnessWheel coolColorWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    ImageButton blackButton;
    ImageButton warmButton;

    /**
     * Brightness is expected as a fraction. The label truncates it, so 0.5 shows "50%" and 0.999
     * shows "99%".
     */
    void updatePreview(float brightness) {
        // The preview applies the given brightness to a fixed base color passed as a signed ARGB
        // int.
        int rgb = ColorMath.applyBrightness(-256, brightness);
        this.colorPreview.setBackgroundColor(rgb);
        this.lightValueText.setText(String.valueOf((int) (brightness * 100.0f)) + "%");
    }

    /**
     * The fraction is scaled to 0 to 255 and truncated, so 0.5 sends 127 and 1.0 sends 255.
     * completed is passed through unchanged to setStatus.
     */
    void sendBrightness(float brightness, boolean completed) {
        getTabActivity().setStatus((int) (brightness * 255.0f), completed);
    }

    private void initViews(View view) {
        this.coolColorWheel = (HSVBrightnessWheel) view.findViewById(R.id.f_warm_hSVCoolColor);
        this.colorPreview = (BorderTextView) view.findViewById(R.id.f_warm_tvColorPrivew);
        this.lightValueText = (TextView) view.findViewById(R.id.f_warm_tvLightValue);
        this.blackButton = (ImageButton) view.findViewById(R.id.f_warm_imgbtnBlack);
        this.warmButton = (ImageButton) view.findViewById(R.id.f_warm_imgbtnWarm);

        // The wheel and both buttons call back into this fragment through small listener objects
        // that hold it.
        this.coolColorWheel.setListener(new BrightnessWheelCallback(this));
        this.blackButton.setOnClickListener(new AngleZeroClickListener(this));
        this.warmButton.setOnClickListener(new AngleFullClickListener(this));
    }

    public FragmentWarm() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here and the fragment manager
        // adds it later.
        return inflater.inflate(R.layout.fragment_warm, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews because updatePreview writes to the preview and label fields that
        // initViews assigns.
        updatePreview(0.0f);
    }
}

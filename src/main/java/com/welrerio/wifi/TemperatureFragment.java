/*
 * Fragment for choosing a white colour temperature and a brightness, then sending the resulting
 * colour to the device through the tab activity. temperature holds the current value, and
 * lightSeekBar's raw 0..255 progress holds the brightness. There are five preset slots, each kept
 * in AppSettings under a COLOR_n and a LIGHT_n key. loadDiyPreset draws a slot's swatch and
 * percent label. saveDiyPreset writes the current values, then redraws. restoreDiyPreset applies a
 * stored slot to the controls and sends it as final. All five slot layouts share one click
 * listener and one long-click listener.
 */
package com.welrerio.wifi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import common.graphics.util.ColorBitmapFactory;
import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.ColorTemperatureView;
import com.welrerio.wifi.view.RoundedImageView;

public class TemperatureFragment extends BaseFragment {

    private ColorTemperatureView colorTemperatureView;
    BorderTextView previewColor;
    TextView lightValueText;
    SeekBar lightSeekBar;
    TextView temperatureValueText;

    /**
     * Read by saveDiyPreset and by the brightness listener when building the colour;
     * restoreDiyPreset overwrites it.
     */
    int temperature = 5500;

    TextView fishLabel1;
    TextView fishLabel2;
    TextView fishLabel3;
    TextView fishLabel4;
    TextView fishLabel5;

    RoundedImageView fishImage1;
    RoundedImageView fishImage2;
    RoundedImageView fishImage3;
    RoundedImageView fishImage4;
    RoundedImageView fishImage5;

    private View lightFishLayout1;
    private View lightFishLayout2;
    private View lightFishLayout3;
    private View lightFishLayout4;
    private View lightFishLayout5;

    /**
     * Field initialisers run at construction, before onViewCreated, so this listener and those
     * declared further down all exist when bindViews attaches them.
     */
    ColorTemperatureView.OnTemperatureChangeListener colorSelectListener = new ColorTempChangeListener(this);


    /**
     * Stores the raw seek progress, not the rounded percent, so a restore puts the bar back at
     * exactly the same spot.
     */
    void saveDiyPreset(int type, ImageView iv, TextView tv) {
        // For example, type 3 gives the key FRAGMENT_RGB_TEMP_UNITIZE_DIY_COLOR_3, and its LIGHT_3
        // partner holds the progress.
        AppSettings.getInstance().putInt("FRAGMENT_RGB_" + "TEMP_" + "UNITIZE_" + "DIY_" + "COLOR_" + type, temperature);
        AppSettings.getInstance().putInt("FRAGMENT_RGB_" + "TEMP_" + "UNITIZE_" + "DIY_" + "LIGHT_" + type, lightSeekBar.getProgress());
        // Redraws the slot from storage so the tile shows what was just written.
        loadDiyPreset(type, iv, tv);
    }

    /**
     * updateWarm is passed to setMode as its final-value flag.
     */
    void applyColorValue(int cv, boolean updateWarm) {
        getTabActivity().setMode(cv, updateWarm);
    }

    private void loadDiyPreset(int type, ImageView iv, TextView tv) {
        int temperatureValue = AppSettings.getInstance().getInt
                ("FRAGMENT_RGB_" + "TEMP_" + "UNITIZE_" + "DIY_" + "COLOR_" + type, -1);
        int lightValue = AppSettings.getInstance().getInt
                ("FRAGMENT_RGB_" + "TEMP_" + "UNITIZE_" + "DIY_" + "LIGHT_" + type, -1);
        // For example, a light value of 128 gives 50.196, which rounds to 50 and becomes 0.5,
        // shown as "50%".
        float brightPercent = ((float) Math.round((float) lightValue / 255f * 100f)) * 0.01f;

        if (temperatureValue != -1 && lightValue != -1) {
            // The swatch uses the unscaled temperature colour; brightness appears only as the
            // label text.
            Bitmap tempBitmap = ColorBitmapFactory.createColorBitmap(200, 200, ColorMath.temperatureToColor(temperatureValue));
            iv.setImageBitmap(tempBitmap);
            tv.setText(String.valueOf(Math.round(brightPercent * 100f)) + "%");
        } else {
            // An empty slot gets a transparent swatch, and its label keeps its current text.
            iv.setImageBitmap(ColorBitmapFactory.createColorBitmap(200, 200, Color.TRANSPARENT));
        }
    }

    private void bindViews(View view) {
        previewColor = (BorderTextView) view.findViewById(R.id.f_temp_previewColor);
        colorTemperatureView = (ColorTemperatureView) view.findViewById(R.id.f_temp_colorTemperatureView1);

        lightValueText = (TextView) view.findViewById(R.id.f_temp_tvLightValue);
        temperatureValueText = (TextView) view.findViewById(R.id.f_temp_tvTemperatureValue);
        lightSeekBar = (SeekBar) view.findViewById(R.id.f_temp_seekBarLight);

        // Shows the light progress as an integer percent, using the same formula as the brightness
        // listener.
        temperatureValueText.setText(lightSeekBar.getProgress() * 100 / 255 + "%");

        fishLabel1 = (TextView) view.findViewById(R.id.f_temp_tvfish_cs1);
        fishLabel2 = (TextView) view.findViewById(R.id.f_temp_tvfish_cs2);
        fishLabel3 = (TextView) view.findViewById(R.id.f_temp_tvfish_cs3);
        fishLabel4 = (TextView) view.findViewById(R.id.f_temp_tvfish_cs4);
        fishLabel5 = (TextView) view.findViewById(R.id.f_temp_tvfish_cs5);

        lightFishLayout1 = view.findViewById(R.id.f_temp_layoutfish_cs1);
        lightFishLayout2 = view.findViewById(R.id.f_temp_layoutfish_cs2);
        lightFishLayout3 = view.findViewById(R.id.f_temp_layoutfish_cs3);
        lightFishLayout4 = view.findViewById(R.id.f_temp_layoutfish_cs4);
        lightFishLayout5 = view.findViewById(R.id.f_temp_layoutfish_cs5);

        fishImage1 = (RoundedImageView) view.findViewById(R.id.f_temp_ivfish_cs1);
        fishImage2 = (RoundedImageView) view.findViewById(R.id.f_temp_ivfish_cs2);
        fishImage3 = (RoundedImageView) view.findViewById(R.id.f_temp_ivfish_cs3);
        fishImage4 = (RoundedImageView) view.findViewById(R.id.f_temp_ivfish_cs4);
        fishImage5 = (RoundedImageView) view.findViewById(R.id.f_temp_ivfish_cs5);


        // Attached only after every view is found, because the listeners read these fields.
        colorTemperatureView.setOnColorSelectListener(this.colorSelectListener);
        lightSeekBar.setOnSeekBarChangeListener(this.seekBarListener);

        lightFishLayout1.setOnClickListener(this.clickListener);
        lightFishLayout2.setOnClickListener(this.clickListener);
        lightFishLayout3.setOnClickListener(this.clickListener);
        lightFishLayout4.setOnClickListener(this.clickListener);
        lightFishLayout5.setOnClickListener(this.clickListener);

        lightFishLayout1.setOnLongClickListener(this.longClickListener);
        lightFishLayout2.setOnLongClickListener(this.longClickListener);
        lightFishLayout3.setOnLongClickListener(this.longClickListener);
        lightFishLayout4.setOnLongClickListener(this.longClickListener);
        lightFishLayout5.setOnLongClickListener(this.longClickListener);
    }


    /**
     * Applies a stored slot only when both its temperature and its light value exist; otherwise it
     * only shows a toast and changes nothing.
     */
    void restoreDiyPreset(int type) {
        int temperatureValue = AppSettings.getInstance().getInt
                ("FRAGMENT_RGB_" + "TEMP_" + "UNITIZE_" + "DIY_" + "COLOR_" + type, -1);
        int lightValue = AppSettings.getInstance().getInt
                ("FRAGMENT_RGB_" + "TEMP_" + "UNITIZE_" + "DIY_" + "LIGHT_" + type, -1);
        float brightPercent = ((float) Math.round(lightValue / 255f * 100f)) * 0.01f;
        if (temperatureValue != -1 && lightValue != -1) {
            temperature = temperatureValue;
            // setProgress fires the seek listener with fromUser false, so that pass only updates
            // the percent label. The colour is sent once, at the end.
            lightSeekBar.setProgress(lightValue);
            colorTemperatureView.setColorTemperatrue(temperatureValue);
            lightValueText.setText(String.valueOf(Math.round(brightPercent * 100f)) + "%");
            int cv = ColorMath.temperatureToColor(temperature);
            // The preview shows the unscaled temperature colour, while the device gets the
            // brightness-scaled one.
            previewColor.setBackgroundColor(cv);
            temperatureValueText.setText((lightSeekBar.getProgress()) * 100 / 255 + "%");
            // Sent as final because a restore is a completed choice, not a drag.
            applyColorValue(ColorMath.applyBrightness(cv, brightPercent), true);
            return;
        }
        Toast.makeText(getActivity(), R.string.rgbVCtrller_DIY_note, Toast.LENGTH_SHORT).show();
    }

    private void loadAllPresets() {
        // Slots 1 to 5 pair with fishImage1..5 and fishLabel1..5.
        loadDiyPreset(1, fishImage1, fishLabel1);
        loadDiyPreset(2, fishImage2, fishLabel2);
        loadDiyPreset(3, fishImage3, fishLabel3);
        loadDiyPreset(4, fishImage4, fishLabel4);
        loadDiyPreset(5, fishImage5, fishLabel5);
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new TemperatureBrightnessListener(this);


    View.OnLongClickListener longClickListener = new TempLayoutLongClickListener(this);

    View.OnClickListener clickListener = new TempClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temp, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Presets are drawn after bindViews because they need the image and label views it finds.
        loadAllPresets();
    }
}

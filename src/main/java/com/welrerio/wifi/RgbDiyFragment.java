/*
 * RGB color screen with five DIY preset slots. After the layout is inflated, onViewCreated binds
 * the views and listeners, then loads the first device's color into the preview, the HSV wheel and
 * the light seek bar, and draws each slot's saved preview. The current choice lives in
 * selectedColor. saveDiyColor writes it, plus the seek bar progress, to AppSettings under per-slot
 * keys, and applyDiyColor reads them back, scales the color by progress divided by 255 and sends
 * the result through the tab activity.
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
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.view.HSVColorWheel;
import com.welrerio.wifi.view.RGBView;
import com.welrerio.wifi.view.RoundedImageView;

public class RgbDiyFragment extends BaseFragment {

    RGBView rgbView;
    HSVColorWheel colorWheel;
    TextView lightValueText;
    SeekBar lightSeekBar;
    RoundedImageView fishImage1;
    RoundedImageView fishImage2;
    RoundedImageView fishImage3;
    RoundedImageView fishImage4;
    RoundedImageView fishImage5;
    TextView fishText1;
    TextView fishText2;
    TextView fishText3;
    TextView fishText4;
    TextView fishText5;

    private View rootLayout;
    private View fishLayout1;
    private View fishLayout2;
    private View fishLayout3;
    private View fishLayout4;
    private View fishLayout5;

    /**
     * Current color choice, saved into DIY slots and used to seed the picker; it stays white until
     * a device color is loaded.
     */
    int selectedColor = Color.WHITE;
    /**
     * Created with this fragment and attached in bindViews. The same click and long-click
     * instances serve all five slot layouts, and the click listener also serves the RGB preview.
     */
    View.OnLongClickListener m_OnLongClickListener = new LayoutFishLongClickListener(this);
    View.OnClickListener m_OnClickListener = new RgbwClickListener(this);
    SeekBar.OnSeekBarChangeListener m_OnSeekBarChangeListenerLight = new ColorWheelSeekListener(this);
    HSVColorWheel.ColorChangeListener m_ColorChangeListener = new HueWheelCallback(this);


    /**
     * Looks up every view by id in the inflated root and wires the listeners. Must run before
     * loadDeviceColor, which uses the seek bar, the wheel and the slot views.
     */
    private void bindViews(View rootView) {
        // 初始化控件
        rootLayout = rootView.findViewById(R.id.fragment_layout_root);
        rgbView = rootView.findViewById(R.id.f_rgbw_rGBView1);
        colorWheel = rootView.findViewById(R.id.f_rgbw_hSVColorWheel1);
        lightValueText = rootView.findViewById(R.id.f_rgbw_tvLightValue);
        lightSeekBar = rootView.findViewById(R.id.f_rgbw_seekBarLight);
        fishText1 = rootView.findViewById(R.id.f_rgbw_tvfish_cs1);
        fishText2 = rootView.findViewById(R.id.f_rgbw_tvfish_cs2);
        fishText3 = rootView.findViewById(R.id.f_rgbw_tvfish_cs3);
        fishText4 = rootView.findViewById(R.id.f_rgbw_tvfish_cs4);
        fishText5 = rootView.findViewById(R.id.f_rgbw_tvfish_cs5);
        fishLayout1 = rootView.findViewById(R.id.f_rgbw_layoutfish_cs1);
        fishLayout2 = rootView.findViewById(R.id.f_rgbw_layoutfish_cs2);
        fishLayout3 = rootView.findViewById(R.id.f_rgbw_layoutfish_cs3);
        fishLayout4 = rootView.findViewById(R.id.f_rgbw_layoutfish_cs4);
        fishLayout5 = rootView.findViewById(R.id.f_rgbw_layoutfish_cs5);
        fishImage1 = rootView.findViewById(R.id.f_rgbw_ivfish_cs1);
        fishImage2 = rootView.findViewById(R.id.f_rgbw_ivfish_cs2);
        fishImage3 = rootView.findViewById(R.id.f_rgbw_ivfish_cs3);
        fishImage4 = rootView.findViewById(R.id.f_rgbw_ivfish_cs4);
        fishImage5 = rootView.findViewById(R.id.f_rgbw_ivfish_cs5);

        colorWheel.setListener(m_ColorChangeListener);
        lightSeekBar.setOnSeekBarChangeListener(m_OnSeekBarChangeListenerLight);
        fishLayout1.setOnClickListener(m_OnClickListener);
        fishLayout2.setOnClickListener(m_OnClickListener);
        fishLayout3.setOnClickListener(m_OnClickListener);
        fishLayout4.setOnClickListener(m_OnClickListener);
        fishLayout5.setOnClickListener(m_OnClickListener);
        fishLayout1.setOnLongClickListener(m_OnLongClickListener);
        fishLayout2.setOnLongClickListener(m_OnLongClickListener);
        fishLayout3.setOnLongClickListener(m_OnLongClickListener);
        fishLayout4.setOnLongClickListener(m_OnLongClickListener);
        fishLayout5.setOnLongClickListener(m_OnLongClickListener);
        rgbView.setOnClickListener(m_OnClickListener);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up later, in onViewCreated, rather than here.
        View rootView = inflater.inflate(R.layout.fragment_rgb, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        loadDeviceColor();
    }

    /**
     * Seeds the controls from the first device in the tab activity's list, but only if that device
     * has a state. In every case it then redraws all five slot previews.
     */
    private void loadDeviceColor() {
        BaseDeviceInfo device = null;

        if (this.getTabActivity().getDevices().size() > 0)
            device = this.getTabActivity().getDevices().get(0);

        if (device != null && device.getDeviceState() != null) {
            this.selectedColor = device.getRgbColor();

            this.rgbView.setColor(this.selectedColor);
            this.colorWheel.setColor(this.selectedColor);
            ColorMath.getBrightness(this.selectedColor);
            // The brightness value is multiplied by 255 and rounded, so 0.5 becomes 128 (127.5
            // rounded). A result of 0 is replaced by 255, so this path never leaves the slider at
            // 0.
            int hueBright = Math.round(ColorMath.getBrightness(this.selectedColor) * 255F);
            if (hueBright == 0) hueBright = 255;

            lightSeekBar.setProgress(hueBright);
        }

        refreshDiyPreview(1, this.fishImage1, this.fishText1);
        refreshDiyPreview(2, this.fishImage2, this.fishText2);
        refreshDiyPreview(3, this.fishImage3, this.fishText3);
        refreshDiyPreview(4, this.fishImage4, this.fishText4);
        refreshDiyPreview(5, this.fishImage5, this.fishText5);
    }

    /**
     * Shows a color picker popup anchored at the root layout, seeded with the current
     * selectedColor.
     */
    final void showColorPicker() {
        RgbColorPickerCallback okCallback = new RgbColorPickerCallback(this, this.activity, this.selectedColor);
        okCallback.showAtLocation(this.rootLayout);
    }


    /**
     * Stores the current color and the seek bar progress under slot i's keys, overwriting any
     * earlier save, then redraws that slot so its preview matches at once. i should be 1 to 5 to
     * match the keys read when the screen loads.
     */
    void saveDiyColor(int i, ImageView imageView, TextView label) {
        AppSettings.getInstance().putInt("FRAGMENT_RGB_DIY_COLOR_" + i, this.selectedColor);
        AppSettings.getInstance().putInt("FRAGMENT_RGB_DIY_LIGHT_" + i, lightSeekBar.getProgress());

        refreshDiyPreview(i, imageView, label);
    }

    /**
     * Draws a 200x200 swatch of the slot's saved color and shows its light as a percent. A slot
     * missing either key gets a transparent (color 0) swatch, and its label is left as it was.
     */
    private void refreshDiyPreview(int i, ImageView image, TextView label) {
        // -2 marks a slot that has not been saved yet
        int color = AppSettings.getInstance().getInt("FRAGMENT_RGB_DIY_COLOR_" + i, -2);
        int light = AppSettings.getInstance().getInt("FRAGMENT_RGB_DIY_LIGHT_" + i, -2);

        if (color != -2 && light != -2) {
            Bitmap cBitmap = ColorBitmapFactory.createColorBitmap(200, 200, color);
            image.setImageBitmap(cBitmap);
            // Light divided by 255 as a percent, e.g. 128 gives 0.502, which shows as 50%.
            label.setText(String.valueOf(Math.round(((float) light / 255) * 100)) + "%");
        } else {
            image.setImageBitmap(ColorBitmapFactory.createColorBitmap(200, 200, 0));
        }
    }

    /**
     * Restores slot i: sets selectedColor, the slider, the percent text and the wheel from the
     * saved values, then shows and sends the color scaled by the light level. An unsaved slot only
     * shows a toast.
     */
    void applyDiyColor(int i) {
        int color = AppSettings.getInstance().getInt("FRAGMENT_RGB_DIY_COLOR_" + i, -2);
        int light = AppSettings.getInstance().getInt("FRAGMENT_RGB_DIY_LIGHT_" + i, -2);

        if (color != -2 && light != -2) {
            this.selectedColor = color;
            lightSeekBar.setProgress(light);
            lightValueText.setText(String.valueOf(Math.round(((float) light / 255) * 100)) + "%");
            colorWheel.setColor(color);
            colorWheel.setColor(color);

            // Fraction for the saved light, e.g. 128 gives about 0.502. The preview and the tab
            // activity get the scaled color, while selectedColor keeps the unscaled one.
            float f = (float) light / 255;
            int colorMath = ColorMath.applyBrightness(color, f);
            this.rgbView.setColor(colorMath);
            this.getTabActivity().setMode(colorMath, true);
        } else {
            Toast.makeText(getActivity(), R.string.rgbVCtrller_DIY_note, Toast.LENGTH_SHORT).show();
        }
    }
}

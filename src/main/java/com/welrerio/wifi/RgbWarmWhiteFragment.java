/*
 * Screen for an RGB plus warm-white light: a color wheel picks the color, one slider sets its
 * brightness, another sets the warm-white level, and five preset slots store and recall color and
 * brightness pairs. currentColor holds the undimmed color, and the light slider's 0..255 progress
 * scales it for display and sending. Listener objects held as fields call back into
 * onSeekBarChanged, applyCustomColor and saveCustomColor, and device output goes to the tab
 * activity's setColor together with the warm level. bindViews must run before refreshFromDevice,
 * which seeds the sliders and the slot thumbnails.
 */
package com.welrerio.wifi;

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

public class RgbWarmWhiteFragment extends BaseFragment {

    //region 成员变量
    private View rootLayout;
    /**
     * Shows the dimmed color; package-visible because the listener and popup classes write to it.
     */
    RGBView rgbView;
    HSVColorWheel colorWheel;
    private TextView lightValueText;
    private TextView warmWhiteValueText;
    /**
     * Progress is treated as a 0..255 warm level and is sent with every color.
     */
    SeekBar warmWhiteSeekBar;
    SeekBar lightSeekBar;
    private View fishLayout1;
    private View fishLayout2;
    private View fishLayout3;
    private View fishLayout4;
    private View fishLayout5;
    /**
     * Labels and images 1..5 belong to the five preset slots: each label shows the slot's saved
     * brightness percent and each image its saved color.
     */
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
    /**
     * The undimmed color last picked; it stays white until a device or a preset supplies one.
     */
    int currentColor = Color.WHITE;
    /**
     * One instance each, set on all five slot layouts; the click listener is also set on the RGB
     * preview.
     */
    View.OnLongClickListener longClickListener = new ChannelLongClickListener(this);
    View.OnClickListener clickListener = new ChannelClickListener(this);
    /**
     * A single listener serves both sliders, and onSeekBarChanged tells them apart by view id.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new RgbSeekBarListener(this);
    HSVColorWheel.ColorChangeListener colorWheelListener = new RgbColorWheelListener(this);

    //endregion

    //region methods
    void saveCustomColor(int channel, ImageView imageView, TextView textView) {
        // Keys end in the slot number, so slot 3 saves under FRAGMENT_RGB_DIY_COLOR_3 and
        // FRAGMENT_RGB_DIY_LIGHT_3; the undimmed color and the slider progress are stored
        // separately.
        AppSettings.getInstance().putInt("FRAGMENT_RGB_DIY_COLOR_" + channel, this.currentColor);
        AppSettings.getInstance().putInt("FRAGMENT_RGB_DIY_LIGHT_" + channel, this.lightSeekBar.getProgress());
        // Reloads the slot from storage so its thumbnail and label show what was just saved.
        this.loadCustomColor(channel, imageView, textView);
    }

    /**
     * Updates the label, and for the light slider the preview, at once, but sends to the device
     * only for user changes, so setProgress calls made in code refresh the views without sending.
     * isIOSMode becomes setColor's last flag: RgbSeekBarListener passes false while dragging and
     * true on release.
     */
    void onSeekBarChanged(SeekBar seekBar, int progress, boolean isIOSMode, boolean fromUser) {
        int mixedColor;
        int warmLevel;
        switch (seekBar.getId()) {
            case R.id.f_rgbw_seekBarLight:
                // The percent comes from 0..255, so progress 128 shows 50%.
                this.lightValueText.setText(String.valueOf(Math.round((((float) progress) / 255.0f) * 100.0f)) + "%");
                mixedColor = ColorMath.applyBrightness(this.currentColor, (float) progress / 255.0f);
                this.rgbView.setColor(mixedColor);
                if (fromUser) {
                    warmLevel = this.warmWhiteSeekBar.getProgress();
                } else {
                    return;
                }
                break;
            // This slider does not change the preview; the color sent is the current color dimmed
            // by the light slider as it stands.
            case R.id.f_rgbw_seekBarWarmWhite:
                this.warmWhiteValueText.setText(String.valueOf(Math.round((((float) progress) / 255.0f) * 100.0f)) + "%");
                if (fromUser) {
                    float r = (float) this.lightSeekBar.getProgress();
                    mixedColor = ColorMath.applyBrightness(this.currentColor, r / 255f);
                    warmLevel = progress;
                } else {
                    return;
                }
                break;
            // Any other view id sends nothing.
            default:
                return;
        }
        // Both slider cases end here, with the dimmed color and the warm level.
        this.self.getTabActivity().setColor(mixedColor, warmLevel, isIOSMode);
    }

    /**
     * -2 marks a slot that was never saved. If either value is missing, the thumbnail becomes a
     * 200x200 bitmap filled with 0, which is fully transparent as an ARGB int, and the label is
     * left unchanged.
     */
    private void loadCustomColor(int channel, ImageView imageView, TextView textView) {
        int color = AppSettings.getInstance().getInt("FRAGMENT_RGB_DIY_COLOR_" + channel, -2);
        int light = AppSettings.getInstance().getInt("FRAGMENT_RGB_DIY_LIGHT_" + channel, -2);
        if (color == -2 || light == -2) {
            imageView.setImageBitmap(ColorBitmapFactory.createSolidBitmap(200, 200, 0));
            return;
        }
        imageView.setImageBitmap(ColorBitmapFactory.createSolidBitmap(200, 200, color));
        textView.setText(String.valueOf(Math.round((((float) light) / 255.0f) * 100.0f)) + "%");
    }

    /**
     * Looks up every view and attaches the shared listeners; the seek bars and images must exist
     * before refreshFromDevice touches them.
     */
    private void bindViews(View view) {
        this.rootLayout = view.findViewById(R.id.fragment_layout_root);
        this.rgbView = view.findViewById(R.id.f_rgbw_rGBView1);
        this.colorWheel = view.findViewById(R.id.f_rgbw_hSVColorWheel1);
        this.lightValueText = view.findViewById(R.id.f_rgbw_tvLightValue);
        this.warmWhiteValueText = view.findViewById(R.id.f_rgbw_tvLightValueWarmWhite);
        this.lightSeekBar = view.findViewById(R.id.f_rgbw_seekBarLight);
        this.warmWhiteSeekBar = view.findViewById(R.id.f_rgbw_seekBarWarmWhite);
        this.fishLabel1 = view.findViewById(R.id.f_rgbw_tvfish_cs1);
        this.fishLabel2 = view.findViewById(R.id.f_rgbw_tvfish_cs2);
        this.fishLabel3 = view.findViewById(R.id.f_rgbw_tvfish_cs3);
        this.fishLabel4 = view.findViewById(R.id.f_rgbw_tvfish_cs4);
        this.fishLabel5 = view.findViewById(R.id.f_rgbw_tvfish_cs5);
        this.fishLayout1 = view.findViewById(R.id.f_rgbw_layoutfish_cs1);
        this.fishLayout2 = view.findViewById(R.id.f_rgbw_layoutfish_cs2);
        this.fishLayout3 = view.findViewById(R.id.f_rgbw_layoutfish_cs3);
        this.fishLayout4 = view.findViewById(R.id.f_rgbw_layoutfish_cs4);
        this.fishLayout5 = view.findViewById(R.id.f_rgbw_layoutfish_cs5);
        this.fishImage1 = view.findViewById(R.id.f_rgbw_ivfish_cs1);
        this.fishImage2 = view.findViewById(R.id.f_rgbw_ivfish_cs2);
        this.fishImage3 = view.findViewById(R.id.f_rgbw_ivfish_cs3);
        this.fishImage4 = view.findViewById(R.id.f_rgbw_ivfish_cs4);
        this.fishImage5 = view.findViewById(R.id.f_rgbw_ivfish_cs5);
        this.colorWheel.setListener(this.colorWheelListener);
        this.lightSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.warmWhiteSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.fishLayout1.setOnClickListener(this.clickListener);
        this.fishLayout2.setOnClickListener(this.clickListener);
        this.fishLayout3.setOnClickListener(this.clickListener);
        this.fishLayout4.setOnClickListener(this.clickListener);
        this.fishLayout5.setOnClickListener(this.clickListener);
        this.fishLayout1.setOnLongClickListener(this.longClickListener);
        this.fishLayout2.setOnLongClickListener(this.longClickListener);
        this.fishLayout3.setOnLongClickListener(this.longClickListener);
        this.fishLayout4.setOnLongClickListener(this.longClickListener);
        this.fishLayout5.setOnLongClickListener(this.longClickListener);
        this.rgbView.setOnClickListener(this.clickListener);
    }

    /**
     * Recalls preset slot channel. A slot with no saved values only shows a hint toast. Otherwise
     * the saved color becomes current, the slider and label take the saved brightness, and the
     * dimmed result is previewed and sent with the last flag true.
     */
    void applyCustomColor(int channel) {
        int color = AppSettings.getInstance().getInt("FRAGMENT_RGB_DIY_COLOR_" + channel, -2);
        int light = AppSettings.getInstance().getInt("FRAGMENT_RGB_DIY_LIGHT_" + channel, -2);
        if (color == -2 || light == -2) {
            Toast.makeText(this.getContext(), R.string.rgbVCtrller_DIY_note, Toast.LENGTH_SHORT).show();
            return;
        }
        // This is set before setProgress because the slider's change callback, running with
        // fromUser false, dims currentColor for the preview and must see the new color.
        this.currentColor = color;
        this.lightSeekBar.setProgress(light);
        this.lightValueText.setText(String.valueOf(Math.round((((float) light) / 255.0f) * 100.0f)) + "%");
        this.colorWheel.setColor(color);
        this.colorWheel.setColor(color);
        // Example: light 128 dims the saved color to about half brightness before it is shown and
        // sent.
        int mixedColor = ColorMath.applyBrightness(color, (float) light / 255.0f);
        this.rgbView.setColor(mixedColor);
        this.getTabActivity().setColor(mixedColor, this.warmWhiteSeekBar.getProgress(), true);
    }

    private void refreshFromDevice() {
        BaseDeviceInfo device;
        // Takes the first device in the list, or none when the list is empty.
        if (this.getTabActivity().getDevices().size() > 0) {
            device = (BaseDeviceInfo) this.getTabActivity().getDevices().get(0);
        } else {
            device = null;
        }

        if (device != null) {
            if (device.getDeviceState() != null) {
                this.currentColor = device.getRgbColor();
                this.rgbView.setColor(this.currentColor);
                this.colorWheel.setColor(this.currentColor);
                ColorMath.brightnessOf(this.currentColor);
                // The slider position is recovered from the color's own brightness (0.5 gives
                // 128). A result of 0 is replaced by 255 so the slider does not start at zero.
                int light = Math.round(ColorMath.brightnessOf(this.currentColor) * 255.0f);
                if (light == 0) {
                    light = 255;
                }
                // These calls are not made by the user, so onSeekBarChanged updates the labels and
                // preview but sends nothing.
                this.lightSeekBar.setProgress(light);
                this.warmWhiteSeekBar.setProgress(device.getWarmLevel());
            }
        }

        // Slot thumbnails and labels are filled whether or not a device state was found.
        this.loadCustomColor(1, this.fishImage1, this.fishLabel1);
        this.loadCustomColor(2, this.fishImage2, this.fishLabel2);
        this.loadCustomColor(3, this.fishImage3, this.fishLabel3);
        this.loadCustomColor(4, this.fishImage4, this.fishLabel4);
        this.loadCustomColor(5, this.fishImage5, this.fishLabel5);
    }

    /**
     * The popup starts from the undimmed current color and is shown over the root layout.
     */
    final void showRgbPicker() {
        new RgbDiyColorPopup(this, this.activity, this.currentColor).showAtLocation(this.rootLayout);
    }

    //endregion

    //region override methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rgbw_with, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        this.refreshFromDevice();
    }

    //endregion
}

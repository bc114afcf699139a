/*
 * Shows the RGBW color screen for the tab activity's devices: an HSV wheel, a brightness slider, a
 * preview view and five stored color slots. The field currentColor holds the mode shared with the
 * wheel and slider listeners: 0 for warm white, -1 for cool white, anything else an RGB color. On
 * view creation it binds the views and wires the listeners, then loads the first device's state
 * and the slot previews. Slots keep a mode and a slider level in AppSettings under numbered keys.
 * saveDiyColor writes them, applyDiyColor and showDiyPreview read them, and -2 means nothing is
 * saved.
 */
package com.welrerio.wifi;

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
import com.welrerio.wifi.Device.Type.Ctrl_RGBW_UFO_0x04;
import com.welrerio.wifi.view.HSVUnitizeColorWheel;
import com.welrerio.wifi.view.RGBView;
import com.welrerio.wifi.view.RGBWColorWheel;
import com.welrerio.wifi.view.RoundedImageView;

import java.util.ArrayList;

public class RgbwFragment extends BaseFragment {
    private View layoutSlot1;
    private View layoutSlot2;
    private View layoutSlot3;
    private View layoutSlot4;
    private View layoutSlot5;
    RoundedImageView imageSlot1;
    RoundedImageView imageSlot2;
    RoundedImageView imageSlot3;
    RoundedImageView imageSlot4;
    RoundedImageView imageSlot5;
    TextView labelSlot1;
    TextView labelSlot2;
    TextView labelSlot3;
    TextView labelSlot4;
    TextView labelSlot5;
    RGBView rgbView;
    HSVUnitizeColorWheel hsvWheel;
    private RGBWColorWheel rgbwWheel;
    TextView lightValueText;
    SeekBar lightSeekBar;
    private View rootLayout;
    /**
     * Starts as -1 (cool white) until the device state or a user pick changes it.
     */
    int currentColor;
    /**
     * The listeners are created in the constructor, before any view exists, and are attached in
     * bindViews.
     */
    View.OnLongClickListener slotLongClickListener;
    View.OnClickListener slotClickListener;
    SeekBar.OnSeekBarChangeListener seekBarListener;
    HSVUnitizeColorWheel.ColorWheelListener wheelListener;

    public RgbwFragment() {
        this.currentColor = -1;
        this.slotLongClickListener = new FishLongClickListener(this);
        this.slotClickListener = new ColorSelectClickListener(this);
        this.seekBarListener = new LightSeekBarListener(this);
        this.wheelListener = new HsvWheelListener(this);
    }

    /**
     * Static forwarders to applyDiyColor and saveDiyColor that take the fragment as their first
     * argument.
     */
    static void access$3800(RgbwFragment fragment, int slot) {
        fragment.applyDiyColor(slot);
    }

    static void access$3900(RgbwFragment fragment, int slot, ImageView image, TextView label) {
        fragment.saveDiyColor(slot, image, label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, layout parameters on the layout's root element are ignored and the
        // view is not attached here.
        return inflater.inflate(R.layout.fragment_rgbw, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before applyDeviceStatus, which writes to them.
        this.bindViews(view);
        this.applyDeviceStatus();
    }

    /**
     * Stores the current mode and raw slider progress for the slot, then redraws that slot's
     * preview from the stored values.
     */
    void saveDiyColor(int slot, ImageView image, TextView label) {
        AppSettings.getInstance().putInt("FRAGMENT_RGB_UNITIZE_DIY_COLOR_" + slot, this.currentColor);
        AppSettings.getInstance().putInt("FRAGMENT_RGB_UNITIZE_DIY_LIGHT_" + slot, this.lightSeekBar.getProgress());
        this.showDiyPreview(slot, image, label);
    }

    private void showDiyPreview(int slot, ImageView image, TextView label) {
        // A missing key returns -2, which marks the slot as empty: the image gets a plain bitmap
        // of color 0 and the label is left untouched.
        int color = AppSettings.getInstance().getInt("FRAGMENT_RGB_UNITIZE_DIY_COLOR_" + slot, -2);
        int light = AppSettings.getInstance().getInt("FRAGMENT_RGB_UNITIZE_DIY_LIGHT_" + slot, -2);
        if (color == -2 || light == -2) {
            image.setImageBitmap(ColorBitmapFactory.createColorBitmap(200, 200, 0));
        } else if (color == 0) {
            // Warm white is stored as 0, so it is drawn with the fixed color -256 instead of the
            // stored value. The label shows the level as a percent; for example, 191 gives 75%.
            image.setImageBitmap(ColorBitmapFactory.createColorBitmap(200, 200, -256));
            label.setText(String.valueOf(Math.round((((float) light) / 255.0f) * 100.0f)) + "%");
        } else {
            image.setImageBitmap(ColorBitmapFactory.createColorBitmap(200, 200, color));
            label.setText(String.valueOf(Math.round((((float) light) / 255.0f) * 100.0f)) + "%");
        }
    }

    private void bindViews(View v) {
        this.rootLayout = v.findViewById(R.id.fragment_layout_root);
        this.rgbView = v.findViewById(R.id.f_rgbw_rGBView1);
        this.hsvWheel = v.findViewById(R.id.f_rgbw_hSVColorWheel1);
        this.rgbwWheel = v.findViewById(R.id.f_rgbw_hSVColorWheel2);
        this.lightValueText = v.findViewById(R.id.f_rgbw_tvLightValue);
        this.lightSeekBar = v.findViewById(R.id.f_rgbw_seekBarLight);
        this.labelSlot1 = v.findViewById(R.id.f_rgbw_tvfish_cs1);
        this.labelSlot2 = v.findViewById(R.id.f_rgbw_tvfish_cs2);
        this.labelSlot3 = v.findViewById(R.id.f_rgbw_tvfish_cs3);
        this.labelSlot4 = v.findViewById(R.id.f_rgbw_tvfish_cs4);
        this.labelSlot5 = v.findViewById(R.id.f_rgbw_tvfish_cs5);
        this.layoutSlot1 = v.findViewById(R.id.f_rgbw_layoutfish_cs1);
        this.layoutSlot2 = v.findViewById(R.id.f_rgbw_layoutfish_cs2);
        this.layoutSlot3 = v.findViewById(R.id.f_rgbw_layoutfish_cs3);
        this.layoutSlot4 = v.findViewById(R.id.f_rgbw_layoutfish_cs4);
        this.layoutSlot5 = v.findViewById(R.id.f_rgbw_layoutfish_cs5);
        this.imageSlot1 = v.findViewById(R.id.f_rgbw_ivfish_cs1);
        this.imageSlot2 = v.findViewById(R.id.f_rgbw_ivfish_cs2);
        this.imageSlot3 = v.findViewById(R.id.f_rgbw_ivfish_cs3);
        this.imageSlot4 = v.findViewById(R.id.f_rgbw_ivfish_cs4);
        this.imageSlot5 = v.findViewById(R.id.f_rgbw_ivfish_cs5);
        boolean isUfoDevice = this.getTabActivity().getActiveDevice() instanceof Ctrl_RGBW_UFO_0x04;
        // Only the HSV wheel is shown and wired; the RGBW wheel stays hidden.
        this.rgbwWheel.setVisibility(View.GONE);
        this.hsvWheel.setVisibility(View.VISIBLE);
        this.hsvWheel.setListener(this.wheelListener);
        this.lightSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        this.layoutSlot1.setOnClickListener(this.slotClickListener);
        this.layoutSlot2.setOnClickListener(this.slotClickListener);
        this.layoutSlot3.setOnClickListener(this.slotClickListener);
        this.layoutSlot4.setOnClickListener(this.slotClickListener);
        this.layoutSlot5.setOnClickListener(this.slotClickListener);
        this.layoutSlot1.setOnLongClickListener(this.slotLongClickListener);
        this.layoutSlot2.setOnLongClickListener(this.slotLongClickListener);
        this.layoutSlot3.setOnLongClickListener(this.slotLongClickListener);
        this.layoutSlot4.setOnLongClickListener(this.slotLongClickListener);
        this.layoutSlot5.setOnLongClickListener(this.slotLongClickListener);
        // Tapping the preview goes to the same click listener as the slots.
        this.rgbView.setOnClickListener(this.slotClickListener);
    }

    final void showColorPicker() {
        // Opens a color picker seeded with currentColor, shown at the root layout.
        new ColorPickerCallback(this, this.activity, this.currentColor).showAtLocation(this.rootLayout);
    }

    void applyDiyColor(int slot) {
        int slotColor = AppSettings.getInstance().getInt("FRAGMENT_RGB_UNITIZE_DIY_COLOR_" + slot, -2);
        int slotBrightness = AppSettings.getInstance().getInt("FRAGMENT_RGB_UNITIZE_DIY_LIGHT_" + slot, -2);
        // An empty slot shows a hint toast and leaves the mode, slider and device untouched.
        if (slotColor == -2 || slotBrightness == -2) {
            Toast.makeText(this.getActivity(), R.string.rgbVCtrller_DIY_note, Toast.LENGTH_SHORT).show();
            return;
        }
        // currentColor is set before setProgress because the slider listener reads it to redraw
        // the preview. A setProgress call from code sends no command.
        this.currentColor = slotColor;
        this.lightSeekBar.setProgress(slotBrightness);
        this.lightValueText.setText(String.valueOf(Math.round((((float) slotBrightness) / 255.0f) * 100.0f)) + "%");
        this.hsvWheel.setColor(this.currentColor);
        // Warm white sends setStatus with the stored progress and previews black, and cool white
        // sends setSwitch. Any other color is scaled by progress/255 and sent with setMode. All
        // three send with true.
        if (slotColor == 0) {
            this.self.getTabActivity().setStatus(slotBrightness, true);
            this.rgbView.setColor(-16777216);
            return;
        }
        if (slotColor == -1) {
            this.self.getTabActivity().setSwitch(slotBrightness, true);
            this.rgbView.setColor(this.currentColor);
            this.hsvWheel.setColor(this.currentColor);
        } else {
            this.hsvWheel.setColor(slotColor);
            slotColor = ColorMath.applyBrightness(slotColor, ((float) slotBrightness) / 255.0f);
            this.rgbView.setColor(slotColor);
            this.self.getTabActivity().setMode(slotColor, true);
        }
    }

    private void applyDeviceStatus() {
        BaseDeviceInfo device;
        // Only the first device's state is shown. With no devices, or no state, the mode and
        // slider keep their current values and only the slot previews are redrawn.
        ArrayList<BaseDeviceInfo> devices = this.getTabActivity().getDevices();
        if (devices.size() > 0) {
            device = (BaseDeviceInfo) devices.get(0);
        } else {
            device = null;
        }
        if (!(device == null || device.getDeviceState() == null)) {
            if (device.getStatusMode() == BaseDeviceInfo.StatusModeType.StatusModeType_Warm) {
                this.currentColor = 0;
                this.rgbView.setColor(-16777216);
                this.hsvWheel.setColor(this.currentColor);
                this.lightSeekBar.setProgress(device.getWarmLevel());
            } else if (device.getStatusMode() == BaseDeviceInfo.StatusModeType.StatusModeType_CCT) {
                // In CCT mode the larger level picks the mode, with ties going to warm white, and
                // the slider shows their sum. For example, warm 60 and cool 100 give cool white at
                // progress 160. setProgress clamps any sum above the bar's maximum.
                int warm = device.getWarmLevel();
                int cool = device.getCctLevel();
                if (warm < cool) {
                    this.currentColor = -1;
                    this.rgbView.setColor(-1);
                } else {
                    this.currentColor = 0;
                    this.rgbView.setColor(-16777216);
                }
                this.hsvWheel.setColor(this.currentColor);
                this.lightSeekBar.setProgress(warm + cool);
            } else {
                this.currentColor = device.getRgbColor();
                this.rgbView.setColor(this.currentColor);
                this.hsvWheel.setColor(this.currentColor);
                ColorMath.getBrightness(this.currentColor);
                // The slider level is the color's brightness times 255, rounded. A result of 0 is
                // raised to 255, so the slider is not left at zero.
                int light = Math.round(ColorMath.getBrightness(this.currentColor) * 255.0f);
                if (light == 0) {
                    light = 255;
                }
                this.lightSeekBar.setProgress(light);
            }
        }
        // The five slot previews are always redrawn, whether or not a device state was found.
        this.showDiyPreview(1, this.imageSlot1, this.labelSlot1);
        this.showDiyPreview(2, this.imageSlot2, this.labelSlot2);
        this.showDiyPreview(3, this.imageSlot3, this.labelSlot3);
        this.showDiyPreview(4, this.imageSlot4, this.labelSlot4);
        this.showDiyPreview(5, this.imageSlot5, this.labelSlot5);
    }
}

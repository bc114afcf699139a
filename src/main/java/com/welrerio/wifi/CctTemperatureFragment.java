/*
 * Lets the user pick a color temperature and a brightness for a warm and cool white light, shows a
 * preview color, and keeps five saved slots in AppSettings. The temperature view, the seek bar and
 * the slot layouts report to listener objects built with this fragment. Static access$ forwarders
 * expose the private applyColorTemp, applyDiyChannel, saveDiyChannel and updatePreviewColor to
 * other classes in the package. applyColorTemp splits brightness into a warm value and a cool
 * value and hands them to the tab activity. Each slot index from 1 to 5 is stored as a temperature
 * float and a light progress int, with -1 meaning empty. When the view is created, the views are
 * bound, the slots are redrawn, and then state is read from the active device if it is in CCT
 * mode.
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
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.CCTTemperatureView;
import com.welrerio.wifi.view.RoundedImageView;

/**
 * Fragment for CCT Temperature control
 */
public class CctTemperatureFragment extends BaseFragment {

    private BorderTextView previewColor;
    private CCTTemperatureView temperatureView;
    TextView lightValueText;
    TextView temperatureText;
    SeekBar lightSeekBar;
    private View channelLayout1;
    private View channelLayout2;
    private View channelLayout3;
    private View channelLayout4;
    private View channelLayout5;
    RoundedImageView channelImage1;
    RoundedImageView channelImage2;
    RoundedImageView channelImage3;
    RoundedImageView channelImage4;
    RoundedImageView channelImage5;
    TextView channelText1;
    TextView channelText2;
    TextView channelText3;
    TextView channelText4;
    TextView channelText5;

    // Temperature progress (0.0 - 1.0) saved with the DIY slots
    float brightness = 0.5f;

    /**
     * The listener objects are built at construction with this fragment, before any view exists;
     * bindViews attaches them.
     */
    View.OnLongClickListener longClickListener = new ColorSlotLongClickListener(this);

    View.OnClickListener clickListener = new ColorSlotClickListener(this);

    SeekBar.OnSeekBarChangeListener seekBarListener = new RgbwBrightnessListener(this);

    CCTTemperatureView.TemperatureListener temperatureListener = new CctTemperatureListener(this);

    /**
     * Convert temperature to RGB color for preview
     */
    private void updatePreviewColor(final float temperature) {
        // Maps the 0–1 progress onto 2800–6500 K through ColorMath.mapRange, then turns that into
        // an RGB preview color.
        final int kelvin = (int) ColorMath.mapRange(0.0f, 1.0f, 2800.0f, 6500.0f, temperature);
        final int rgb = ColorMath.kelvinToColor(kelvin);
        this.previewColor.setBackgroundColor(rgb);
        // Integer percent of the 0–255 light seek bar, truncated: progress 128 gives 12800 / 255 =
        // 50%, and 254 gives 99%.
        this.temperatureText.setText(this.lightSeekBar.getProgress() * 100 / 255 + "%");
    }

    /**
     * Apply color temperature to device
     * @param temperature 0.0 = warm, 1.0 = cool
     * @param brightness 0.0 - 1.0
     */
    private void applyColorTemp(final float temperature, final float brightness, final boolean commit) {
        // Split the brightness between the warm and cool channels
        // temperature 0 = warm channel only, temperature 1 = cool channel only
        int warmValue = Math.round((1.0f - temperature) * brightness * 255.0f);
        // Example: temperature 0.25 and brightness 0.8 give warm round(153) = 153 and cool
        // round(51) = 51. Each value is rounded on its own, so the pair can differ by one from
        // brightness × 255.
        int cctValue = Math.round(temperature * brightness * 255.0f);

        // commit is passed through to setRange unchanged; applyDiyChannel passes true.
        this.getTabActivity().setRange(warmValue, cctValue, commit);
    }

    private void saveDiyChannel(final int i, final ImageView imageView, final TextView textView) {
        // Slot keys carry the index, e.g. slot 3 uses F_CCT_TEMP_DIY_PROGRESS_3 and
        // F_CCT_TEMP_DIY_LIGHT_3; the float stored is the current temperature progress field.
        AppSettings.getInstance().putFloat("F_CCT_TEMP_DIY_PROGRESS_" + i, this.brightness);
        AppSettings.getInstance().putInt("F_CCT_TEMP_DIY_LIGHT_" + i, this.lightSeekBar.getProgress());
        // Redraws the slot from what was just stored, so the thumbnail shows the saved values.
        this.restoreDiyChannel(i, imageView, textView);
    }

    /**
     * Package-level static forwarder to the private applyColorTemp; the other access$ methods do
     * the same for the other private methods.
     */
    static void access$3900(CctTemperatureFragment fragment, float temperature, float brightness, boolean commit) {
        fragment.applyColorTemp(temperature, brightness, commit);
    }

    static void access$4000(CctTemperatureFragment fragment, int i) {
        fragment.applyDiyChannel(i);
    }

    static void access$4100(CctTemperatureFragment fragment, int i, ImageView imageView, TextView textView) {
        fragment.saveDiyChannel(i, imageView, textView);
    }

    private void restoreDiyChannel(final int i, final ImageView imageView, final TextView textView) {
        // -1 is the default returned for a missing key and marks an empty slot.
        final float temperature = AppSettings.getInstance().getFloat("F_CCT_TEMP_DIY_PROGRESS_" + i, -1.0f);
        final int lightProgress = AppSettings.getInstance().getInt("F_CCT_TEMP_DIY_LIGHT_" + i, -1);
        final int kelvin = (int) ColorMath.mapRange(0.0f, 1.0f, 2800.0f, 6500.0f, temperature);

        // An empty slot gets a 200×200 bitmap of color 0, and its label is left unchanged.
        if (temperature == -1.0f || lightProgress == -1) {
            imageView.setImageBitmap(ColorBitmapFactory.createColorBitmap(200, 200, 0));
        } else {
            imageView.setImageBitmap(ColorBitmapFactory.createColorBitmap(200, 200, ColorMath.kelvinToColor(kelvin)));
            // Rounded percent of the 0–255 light progress: 128 gives 50.2, shown as 50%, and 254
            // gives 99.6, shown as 100%.
            textView.setText(String.valueOf(Math.round(lightProgress / 255.0f * 100.0f)) + "%");
        }
    }

    private void bindViews(final View view) {
        this.previewColor = view.findViewById(R.id.f_cct_temp_previewColor);
        this.temperatureView = view.findViewById(R.id.f_cct_temp_colorTemperatureView1);
        this.lightValueText = view.findViewById(R.id.f_cct_temp_tvLightValue);
        this.temperatureText = view.findViewById(R.id.f_cct_temp_tvTemperatureValue);
        this.lightSeekBar = view.findViewById(R.id.f_cct_temp_seekBarLight);
        // Requires lightSeekBar and temperatureText to be assigned first; shows the seek bar's
        // initial progress as a percent.
        this.temperatureText.setText(this.lightSeekBar.getProgress() * 100 / 255 + "%");

        this.channelText1 = view.findViewById(R.id.f_cct_temp_tvfish_cs1);
        this.channelText2 = view.findViewById(R.id.f_cct_temp_tvfish_cs2);
        this.channelText3 = view.findViewById(R.id.f_cct_temp_tvfish_cs3);
        this.channelText4 = view.findViewById(R.id.f_cct_temp_tvfish_cs4);
        this.channelText5 = view.findViewById(R.id.f_cct_temp_tvfish_cs5);
        this.channelLayout1 = view.findViewById(R.id.f_cct_temp_layoutfish_cs1);
        this.channelLayout2 = view.findViewById(R.id.f_cct_temp_layoutfish_cs2);
        this.channelLayout3 = view.findViewById(R.id.f_cct_temp_layoutfish_cs3);
        this.channelLayout4 = view.findViewById(R.id.f_cct_temp_layoutfish_cs4);
        this.channelLayout5 = view.findViewById(R.id.f_cct_temp_layoutfish_cs5);
        this.channelImage1 = view.findViewById(R.id.f_cct_temp_ivfish_cs1);
        this.channelImage2 = view.findViewById(R.id.f_cct_temp_ivfish_cs2);
        this.channelImage3 = view.findViewById(R.id.f_cct_temp_ivfish_cs3);
        this.channelImage4 = view.findViewById(R.id.f_cct_temp_ivfish_cs4);
        this.channelImage5 = view.findViewById(R.id.f_cct_temp_ivfish_cs5);

        this.temperatureView.setOnTemperatureListener(this.temperatureListener);
        this.lightSeekBar.setOnSeekBarChangeListener(this.seekBarListener);

        // One shared click listener and one shared long-click listener serve all five slot
        // layouts.
        this.channelLayout1.setOnClickListener(this.clickListener);
        this.channelLayout2.setOnClickListener(this.clickListener);
        this.channelLayout3.setOnClickListener(this.clickListener);
        this.channelLayout4.setOnClickListener(this.clickListener);
        this.channelLayout5.setOnClickListener(this.clickListener);
        this.channelLayout1.setOnLongClickListener(this.longClickListener);
        this.channelLayout2.setOnLongClickListener(this.longClickListener);
        this.channelLayout3.setOnLongClickListener(this.longClickListener);
        this.channelLayout4.setOnLongClickListener(this.longClickListener);
        this.channelLayout5.setOnLongClickListener(this.longClickListener);
    }

    static void access$4300(CctTemperatureFragment fragment, float temperature) {
        fragment.updatePreviewColor(temperature);
    }

    private void applyDiyChannel(final int n) {
        // Uses the same keys and -1 defaults as restoreDiyChannel; an empty slot only shows the
        // DIY note toast.
        final float temperature = AppSettings.getInstance().getFloat("F_CCT_TEMP_DIY_PROGRESS_" + n, -1.0f);
        final int lightProgress = AppSettings.getInstance().getInt("F_CCT_TEMP_DIY_LIGHT_" + n, -1);
        if (temperature == -1.0f || lightProgress == -1) {
            Toast.makeText(this.getActivity(), R.string.rgbVCtrller_DIY_note, Toast.LENGTH_SHORT).show();
        } else {
            // The saved temperature becomes the current progress field, so a later save, or a
            // device refresh with zero levels, reuses it.
            this.brightness = temperature;
            this.lightValueText.setText(String.valueOf(Math.round(lightProgress / 255.0f * 100.0f)) + "%");
            // Setting the seek bar in code can fire its change listener with fromUser false,
            // before the command below is sent.
            this.lightSeekBar.setProgress(lightProgress);
            this.updatePreviewColor(temperature);
            this.temperatureView.setProgress(temperature);
            // Brightness is the light progress scaled to 0–1, e.g. 204 / 255 = 0.8, and the result
            // is committed.
            this.applyColorTemp(temperature, lightProgress / 255.0f, true);
        }
    }

    /**
     * Refresh UI from connected device status
     */
    private void refreshFromDevice() {
        // Nothing is updated unless an active device is found, has state, and is in CCT mode.
        final BaseDeviceInfo detail = BaseDeviceInfo.pickActiveDevice(this.getTabActivity().getDevices());
        if (detail == null) {
            return;
        }
        if (detail.getDeviceState() == null) {
            return;
        }
        if (detail.getStatusMode() != BaseDeviceInfo.StatusModeType.StatusModeType_CCT) {
            return;
        }

        // Get warm and cool levels and convert to temperature/brightness
        int warmLevel = detail.getWarmLevel();
        int cctLevel = detail.getCctLevel();
        // If both levels are 0, total is 0 and the current temperature progress is kept.
        float total = warmLevel + cctLevel;
        // The temperature is the cool share of the total, e.g. warm 60 and cool 180 give 180 / 240
        // = 0.75.
        float temperature = total == 0 ? this.brightness : cctLevel * 1.0f / total;

        this.updatePreviewColor(temperature);
        this.temperatureView.setProgress(temperature);
        // The seek bar gets the sum of both levels, e.g. 240 in the example above.
        this.lightSeekBar.setProgress(Math.round(total));
    }

    private void refreshAllChannels() {
        this.restoreDiyChannel(1, this.channelImage1, this.channelText1);
        this.restoreDiyChannel(2, this.channelImage2, this.channelText2);
        this.restoreDiyChannel(3, this.channelImage3, this.channelText3);
        this.restoreDiyChannel(4, this.channelImage4, this.channelText4);
        this.restoreDiyChannel(5, this.channelImage5, this.channelText5);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflated with no parent, so the root's layout params from XML are not applied here.
        final View inflate = layoutInflater.inflate(R.layout.fragment_cct_temp, null);
        return inflate;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views are bound first because the slot refresh and the device refresh both write into
        // them.
        this.bindViews(view);
        this.refreshAllChannels();
        this.refreshFromDevice();
    }
}

package com.welrerio.wifi;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.ModeColorStep;
import com.welrerio.wifi.UserControl.RgbPopup;
import com.welrerio.wifi.dao.CustomModeDao;
import com.welrerio.wifi.dao.ModeColorItemDao;
import com.welrerio.wifi.dao.SceneHelper;
import com.welrerio.wifi.view.Color16View;

import java.util.ArrayList;

/**
 * Editor of one custom mode: up to 16 colour steps, a run type and a speed, kept in the CustomMode
 * and ModeColorItem tables. DynamicModeFragment starts it with request code 10 and the tab
 * screen's extras, plus "modeUniID" to edit a saved mode. Each change is previewed on the devices
 * through applyChannels (a PixelBatch); saving returns RESULT_OK.
 */
public class ActivityCustomMode extends ActivityCMDBase {

    private CustomMode customMode;
    private EditText nameText;
    private Color16View colorView;
    private RadioGroup typeGroup;
    private SeekBar speedSeekBar;
    TextView speedValueText;
    /**
     * The colour slot under the last touch; a tap picks its colour, a long press empties it.
     */
    private int touchedSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_mode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.str_custom_mode);
        setupToolbar(toolbar);

        nameText = (EditText) findViewById(R.id.a_custom_mode_etName);
        colorView = (Color16View) findViewById(R.id.a_custom_mode_color16View);
        typeGroup = (RadioGroup) findViewById(R.id.a_custom_mode_radioGroupType);
        speedSeekBar = (SeekBar) findViewById(R.id.a_custom_mode_seekBarSpeed);
        speedValueText = (TextView) findViewById(R.id.a_custom_mode_tvSpeedValue);

        // A missing or unknown id starts a new mode with the four default colours.
        String modeUniID = getIntent().getStringExtra("modeUniID");
        if (modeUniID != null) {
            customMode = SceneHelper.getThemeById(modeUniID);
        }
        if (customMode == null) {
            customMode = SceneHelper.createDefaultTheme(getString(R.string.str_custom_mode));
        }

        nameText.setText(customMode.getName());
        // Step numbers start at 1, slots at 0.
        for (int i = 0; i < colorView.getColors().length; i++) {
            ModeColorStep step = customMode.findItem(i + 1);
            if (step != null) {
                colorView.setColor(i, step.getType());
            }
        }
        // Progress is 0-based and the label is 1-based: a stored mode of 0 shows "1".
        speedSeekBar.setProgress(customMode.getMode());
        speedValueText.setText(String.valueOf(customMode.getMode() + 1));
        if (customMode.getType() == SceneHelper.TYPE_ONE) {
            typeGroup.check(R.id.a_custom_mode_rbStrobe);
        } else if (customMode.getType() == SceneHelper.TYPE_THREE) {
            typeGroup.check(R.id.a_custom_mode_rbTransition);
        } else {
            // Any other stored type shows as gradual, which readViews saves as DEFAULT_TYPE.
            typeGroup.check(R.id.a_custom_mode_rbGradual);
        }

        // The listeners are set after the views are filled, so opening the editor sends nothing.
        speedSeekBar.setOnSeekBarChangeListener(new CustomModeSeekListener(this));
        typeGroup.setOnCheckedChangeListener(new CustomModeCheckListener(this));
        colorView.setOnColorChangeListener(new ColorPickListener(this));
        colorView.setOnTouchListener((v, event) -> {
            // A zero width would divide by zero. touchedSlot then keeps its last value.
            if (v.getWidth() > 0) {
                // With 16 slots and a width of 800, x = 130 gives 130 * 16 / 800 = 2.6, so slot 2.
                int slot = (int) (event.getX() * colorView.getColors().length / v.getWidth());
                // Touches at or past the edges are clamped: x = width would give 16, which becomes
                // 15.
                touchedSlot = Math.max(0, Math.min(colorView.getColors().length - 1, slot));
            }
            // Returning false lets the click and long-click listeners still fire.
            return false;
        });
        colorView.setOnClickListener(v -> showColorPicker(touchedSlot));
        colorView.setOnLongClickListener(v -> {
            // Alpha 0 marks an empty slot, which readViews skips.
            colorView.setColor(touchedSlot, Color.TRANSPARENT);
            // Consuming the long press keeps the click from also opening the picker.
            return true;
        });
        findViewById(R.id.a_custom_mode_btnSave).setOnClickListener(new CustomModeClickListener(this));
    }

    private void showColorPicker(final int slot) {
        RgbPopup popup = new RgbPopup(this) {
            @Override
            public void onRgbSelected(int r, int g, int b) {
                // Color.rgb sets full alpha, so a picked colour always counts as filled.
                colorView.setColor(slot, Color.rgb(r, g, b));
            }
        };
        int color = colorView.getColors()[slot];
        // For an empty slot the picker keeps its own starting colour.
        if (Color.alpha(color) != 0) {
            popup.setColor(color);
        }
        popup.showAtLocation(colorView);
    }

    /**
     * Copies name, speed, run type and the filled colour slots into customMode; empty slots get
     * no step.
     */
    private void readViews() {
        customMode.setName(nameText.getText().toString().trim());
        customMode.setMode(speedSeekBar.getProgress());
        int checked = typeGroup.getCheckedRadioButtonId();
        if (checked == R.id.a_custom_mode_rbStrobe) {
            customMode.setType(SceneHelper.TYPE_ONE);
        } else if (checked == R.id.a_custom_mode_rbTransition) {
            customMode.setType(SceneHelper.TYPE_THREE);
        } else {
            customMode.setType(SceneHelper.DEFAULT_TYPE);
        }
        int[] colors = colorView.getColors();
        ArrayList<ModeColorStep> steps = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            if (Color.alpha(colors[i]) != 0) {
                // Numbers follow slot positions, gaps included. Slots 0 and 2 become steps 1 and
                // 3, and findItem puts them back in the same slots.
                steps.add(SceneHelper.createColorItem(colors[i], i + 1, customMode.getUniId()));
            }
        }
        customMode.setItems(steps);
    }

    /**
     * Sends the mode as it stands in the editor to the devices, remote ones included.
     */
    void previewMode() {
        readViews();
        applyChannels(customMode, true);
    }

    /**
     * Writes the mode row and replaces its colour steps, then closes the editor with RESULT_OK so
     * DynamicModeFragment reloads its list.
     */
    void saveMode() {
        readViews();
        CustomModeDao.getInstance().save(customMode);
        // Old steps are deleted before the new ones are saved, so steps emptied in the editor are
        // not kept.
        ModeColorItemDao.getInstance().deleteByMasterUniId(customMode.getUniId());
        ModeColorItemDao.getInstance().saveAll(customMode.getItems());
        setResult(RESULT_OK);
        finish();
    }
}

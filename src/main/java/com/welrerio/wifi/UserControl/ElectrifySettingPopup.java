/*
 * Abstract popup for choosing an ElectrifyState (always on, always off or keep) for up to four
 * channels. The constructor stores the mode, inflates the layout and binds the four channel rows
 * and radio groups. applyState can preselect buttons from a channel-to-state array, and
 * ElectrifyConfirmClick builds the same kind of array from the checked buttons and passes it to
 * onConfirm. ElectrifyCancelClick and the confirm listener both close the window through
 * dismissPopup.
 */
package com.welrerio.wifi.UserControl;

import static com.welrerio.wifi.ActivitySettingSwitch.ElectrifyState.STATE_ALWAYS_OFF;
import static com.welrerio.wifi.ActivitySettingSwitch.ElectrifyState.STATE_AlWAYS_ON;
import static com.welrerio.wifi.ActivitySettingSwitch.ElectrifyState.STATE_KEEP;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivitySettingSwitch;

public abstract class ElectrifySettingPopup extends BasePopup {

    /**
     * Channel count selector: 1 shows only channel 1, 2 shows channels 1 and 2, and any other
     * value leaves all four rows visible.
     */
    int mode;
    /**
     * Set by showAtLocation and null until then, which dismissPopup checks for.
     */
    PopupWindow popup;

    private LinearLayout channelLayout1,channelLayout2,channelLayout3,channelLayout4;

    /**
     * Package-visible so ElectrifyConfirmClick can read the checked button of each group.
     */
    RadioGroup rgChannel1,rgChannel2,rgChannel3,rgChannel4;

    public ElectrifySettingPopup(Context context, int model) {
        super(context);
        mode = model;
        inflateContent(R.layout.pop_switch_electrify_setting);
        bindViews();
    }

    public abstract void onConfirm(SparseArray<ActivitySettingSwitch.ElectrifyState> channelsOnStates);

    private void bindViews() {
        channelLayout1 = (LinearLayout) getContentView().findViewById(R.id.ll_channel1);
        channelLayout2 = (LinearLayout) getContentView().findViewById(R.id.ll_channel2);
        channelLayout3 = (LinearLayout) getContentView().findViewById(R.id.ll_channel3);
        channelLayout4 = (LinearLayout) getContentView().findViewById(R.id.ll_channel4);

        rgChannel1 = (RadioGroup) getContentView().findViewById(R.id.rg_channel1);
        rgChannel2 = (RadioGroup) getContentView().findViewById(R.id.rg_channel2);
        rgChannel3 = (RadioGroup) getContentView().findViewById(R.id.rg_channel3);
        rgChannel4 = (RadioGroup) getContentView().findViewById(R.id.rg_channel4);

        // Hiding only removes rows from view; their radio groups still exist and are still read on
        // confirm.
        if (mode == 2) {
            channelLayout3.setVisibility(View.GONE);
            channelLayout4.setVisibility(View.GONE);
        }

        if (mode == 1) {
            channelLayout2.setVisibility(View.GONE);
            channelLayout3.setVisibility(View.GONE);
            channelLayout4.setVisibility(View.GONE);
        }

        getContentView().findViewById(R.id.pop_mode_seletor_rgb_btnConfirm).setOnClickListener(new ElectrifyConfirmClick(this));

        getContentView().findViewById(R.id.pop_mode_seletor_rgb_btnCancel).setOnClickListener(new ElectrifyCancelClick(this));

    }

    @Override
    public void showAtLocation(View anchor) {
        this.popup = new PopupWindow(this.getContentView(), -1, -1, true);
        this.popup.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0, 0, 0)));

        this.popup.setOutsideTouchable(true);
        this.popup.setFocusable(true);
        this.popup.setSoftInputMode(16);
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Checks the radio button that matches each channel's state, for keys 1 to 4. A missing key
     * gives null from SparseArray.get, which matches none of the three states, so that channel's
     * group keeps its current selection; for example, {1: STATE_ALWAYS_OFF} checks only
     * rb_channel1_off. Checking a button inside a RadioGroup unchecks its siblings, so each group
     * ends with a single choice.
     */
    public void applyState(SparseArray<ActivitySettingSwitch.ElectrifyState> statesArr){
        if(statesArr == null) return;

        // Three lookup tables from channel number to that channel's on, off and keep button ids.
        SparseIntArray smallMap = new SparseIntArray();
        smallMap.put(1, R.id.rb_channel1_on);
        smallMap.put(2, R.id.rb_channel2_on);
        smallMap.put(3, R.id.rb_channel3_on);
        smallMap.put(4, R.id.rb_channel4_on);

        SparseIntArray noneSmallMap = new SparseIntArray();
        noneSmallMap.put(1, R.id.rb_channel1_off);
        noneSmallMap.put(2, R.id.rb_channel2_off);
        noneSmallMap.put(3, R.id.rb_channel3_off);
        noneSmallMap.put(4, R.id.rb_channel4_off);

        SparseIntArray backMap = new SparseIntArray();
        backMap.put(1, R.id.rb_channel1_keep);
        backMap.put(2, R.id.rb_channel2_keep);
        backMap.put(3, R.id.rb_channel3_keep);
        backMap.put(4, R.id.rb_channel4_keep);

        // Runs for channels 1 to 4 regardless of mode, so hidden channels are set too.
        for(int i = 1; i < 5; i++) {
            ActivitySettingSwitch.ElectrifyState state;
            state = statesArr.get(i);
            RadioButton radioButton;
            if (state == STATE_AlWAYS_ON) {
                radioButton = (RadioButton) getContentView().findViewById(smallMap.get(i));
                radioButton.setChecked(true);
            }
            if (state == STATE_ALWAYS_OFF) {
                radioButton = (RadioButton) getContentView().findViewById(noneSmallMap.get(i));
                radioButton.setChecked(true);
            }
            if (state == STATE_KEEP) {
                radioButton = (RadioButton) getContentView().findViewById(backMap.get(i));
                radioButton.setChecked(true);
            }
        }
    }

    public void dismissPopup() {
        if (this.popup != null) {
            this.popup.dismiss();
        }

    }

}

package com.welrerio.wifi;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.command.ModeSwitchCommand;
import com.welrerio.wifi.Device.BaseType.SwitchDeviceInfo;

import java.util.ArrayList;

/**
 * Power screen for a switch device with one, two or four channels. onCreateView takes the tab's
 * active device and picks a layout for 1, 2 or 4 channels, finishing the activity for a missing
 * device or any other count. onViewCreated reads each channel's state into power1On to power4On,
 * sets labels and icon tints and attaches one click listener per channel. A switch sends a mode
 * command to the local and remote device lists under a loading overlay, and SwitchChannelCallback
 * applies the result.
 */
public class SwitchPowerFragment extends BaseFragment {
    /**
     * Null when the tab has no active device; onViewCreated then skips all view setup.
     */
    SwitchDeviceInfo deviceInfo;

    /**
     * Only the icons for the device's channels are looked up, and the rest stay null. A switch of
     * type N tints powerNIcon, so it needs that channel to exist.
     */
    ImageView power1Icon;
    ImageView power2Icon;
    ImageView power3Icon;
    ImageView power4Icon;

    private TextView channel1Label;
    private TextView channel2Label;
    private TextView channel3Label;
    private TextView channel4Label;

    /**
     * All start true and are overwritten only for channels the device has. On a one-channel
     * device, power2On to power4On stay true and are still pushed to devices by
     * SwitchChannelCallback.
     */
    boolean power1On = true;
    boolean power2On = true;
    boolean power3On = true;
    boolean power4On = true;

    /**
     * Builds one ModeSwitchCommand for the local devices and one for the remote devices with the
     * same channel and state, shows the loading overlay and sends both. The callback gets the same
     * two lists, so it updates exactly the devices that were addressed.
     */
    private void loadChannelStates(int i, boolean z) {
        ArrayList w = getTabActivity().getLocalDevices();
        ArrayList y = getTabActivity().getRemoteDevices();
        ModeSwitchCommand modeSwitchCommand = new ModeSwitchCommand(w, i, z);
        ModeSwitchCommand modeSwitchCommand2 = new ModeSwitchCommand(y, i, z);
        getTabActivity().showLoading(getString(R.string.txt_Loading));
        getTabActivity().sendCommands(modeSwitchCommand, modeSwitchCommand2, new SwitchChannelCallback(this, i, z, w, y));
    }

    // Lets the channel click listeners in this package trigger a channel switch.
    static void toggleChannel(SwitchPowerFragment fragment, int i, boolean z) {
        fragment.loadChannelStates(i, z);
    }

    /**
     * Channel 1's state is read from isOn, and channels 2 to 4 from isChannel1On to isChannel3On
     * in that order. Labels come from getChannel1Name to getChannel4Name.
     */
    private void initChannelViews(View view) {
        this.power1On = this.deviceInfo.isOn();
        this.channel1Label = (TextView) view.findViewById(R.id.tv_channel1);
        this.channel1Label.setText(this.deviceInfo.getChannel1Name());
        this.power1Icon = (ImageView) view.findViewById(R.id.iv_power1);
        // The icons are tinted white for on and grey for off.
        this.power1Icon.setColorFilter(this.power1On ? Color.WHITE : Color.GRAY);
        view.findViewById(R.id.rl_power1).setOnClickListener(new ToggleClickListener(this));
        // Only one of the two blocks can run. A count of 2 sets up channel 2 only, 4 sets up
        // channels 2 to 4, and any other count leaves channel 1 alone configured.
        if (this.deviceInfo.getChannelCount() == 2) {
            this.power2On = this.deviceInfo.isChannel1On();
            this.channel2Label = (TextView) view.findViewById(R.id.tv_channel2);
            this.channel2Label.setText(this.deviceInfo.getChannel2Name());
            this.power2Icon = (ImageView) view.findViewById(R.id.iv_power2);
            this.power2Icon.setColorFilter(this.power2On ? Color.WHITE : Color.GRAY);
            view.findViewById(R.id.rl_power2).setOnClickListener(new FlagToggleListener2(this));
        }
        if (this.deviceInfo.getChannelCount() == 4) {
            this.power2On = this.deviceInfo.isChannel1On();
            this.power3On = this.deviceInfo.isChannel2On();
            this.power4On = this.deviceInfo.isChannel3On();
            this.channel2Label = (TextView) view.findViewById(R.id.tv_channel2);
            this.channel2Label.setText(this.deviceInfo.getChannel2Name());
            this.channel3Label = (TextView) view.findViewById(R.id.tv_channel3);
            this.channel3Label.setText(this.deviceInfo.getChannel3Name());
            this.channel4Label = (TextView) view.findViewById(R.id.tv_channel4);
            this.channel4Label.setText(this.deviceInfo.getChannel4Name());
            this.power2Icon = (ImageView) view.findViewById(R.id.iv_power2);
            this.power3Icon = (ImageView) view.findViewById(R.id.iv_power3);
            this.power4Icon = (ImageView) view.findViewById(R.id.iv_power4);
            this.power2Icon.setColorFilter(this.power2On ? Color.WHITE : Color.GRAY);
            this.power3Icon.setColorFilter(this.power3On ? Color.WHITE : Color.GRAY);
            this.power4Icon.setColorFilter(this.power4On ? Color.WHITE : Color.GRAY);
            view.findViewById(R.id.rl_power2).setOnClickListener(new FlagToggleListener2(this));
            view.findViewById(R.id.rl_power3).setOnClickListener(new FlagToggleListener3(this));
            view.findViewById(R.id.rl_power4).setOnClickListener(new FlagToggleListener4(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A missing device or an unsupported count such as 3 finishes the activity, but the
        // one-channel layout is still returned.
        this.deviceInfo = (SwitchDeviceInfo) getTabActivity().getActiveDevice();
        if (this.deviceInfo == null) {
            getTabActivity().finish();
            return layoutInflater.inflate(R.layout.fragment_switch_power_1, (ViewGroup) null);
        }
        if (this.deviceInfo.getChannelCount() == 1) {
            return layoutInflater.inflate(R.layout.fragment_switch_power_1, (ViewGroup) null);
        }
        if (this.deviceInfo.getChannelCount() == 2) {
            return layoutInflater.inflate(R.layout.fragment_switch_power_2, (ViewGroup) null);
        }
        if (this.deviceInfo.getChannelCount() == 4) {
            return layoutInflater.inflate(R.layout.fragment_switch_power_4, (ViewGroup) null);
        }
        getTabActivity().finish();
        return layoutInflater.inflate(R.layout.fragment_switch_power_1, (ViewGroup) null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // With no device the activity is finishing, so no views are bound.
        if (this.deviceInfo == null) {
            return;
        }
        initChannelViews(view);
    }
}

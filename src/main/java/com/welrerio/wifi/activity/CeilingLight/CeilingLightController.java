/*
 * Controls a group of ceiling lights through a local model of their warm, cool and assist levels,
 * power and assist state, seeded from the first device in the group. Each user action takes one
 * path: build commands for the local and remote device lists, send both through dispatchCommands,
 * copy the new values onto each device object whose state is non-null, then update the model and
 * redraw the activity. Four stored scenes come from CeilingLightItem. Saving copies the current
 * warm and cool into a scene and writes the config as JSON. Applying sends a scene's three levels
 * in one command.
 */
package com.welrerio.wifi.activity.CeilingLight;

import android.content.Intent;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityCMDTimerList;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.COMM.command.DeviceStateCommand;
import com.welrerio.wifi.COMM.command.SwitchBatch;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseType.CeilingDeviceInfo;
import com.welrerio.wifi.Device.control.AuxiliaryDevice;
import com.welrerio.wifi.WebService.Models.CeilingLightDetail;
import com.welrerio.wifi.WebService.Models.CeilingLightItem;
import com.welrerio.wifi.WebService.NewHttp.GsonHelper;
import com.welrerio.wifi.activity.DevicePresenter;

import java.util.ArrayList;

public class CeilingLightController extends DevicePresenter<CeilingLightActivity> {
    /**
     * Read from the device only when it is type A; for other devices it stays false until the user
     * toggles assist.
     */
    private boolean assistEnabled;
    private int cool;
    private CeilingLightItem lightItem;
    private boolean powerOn;
    private int warm;
    private int assist;
    /**
     * True when the light is on with warm or cool above zero; setAssistEnabled uses it to decide
     * whether turning assist off also turns the light off.
     */
    private boolean whiteActive;

    /**
     * The device list must be non-empty and its first entry a CeilingDeviceInfo, and a type A one
     * must also be an AuxiliaryDevice, since the whole group is modelled from that device.
     */
    public CeilingLightController(CeilingLightActivity activity, ArrayList<String> deviceIds) {
        super(activity, deviceIds);
        loadConfig();
        CeilingDeviceInfo device = (CeilingDeviceInfo)devices.get(0);
        if (device.isTypeA())
            assistEnabled = ((AuxiliaryDevice)device).isAssistOn();
        powerOn = device.isPowerOn();
        whiteActive = device.isCctMode();
        cool = device.getCctLevel();
        warm = device.getWarmLevel();
        assist = device.getAssistLevel();
        activity.setAssistBarVisible(device.isTypeA());
    }

    /**
     * Changes only the model flag and the view; no command is sent. Turning off zeroes the
     * displayed values but keeps warm, cool and assist, so the next power-on shows the old levels
     * again.
     */
    private void applyPower(boolean on) {
        whiteActive = on && (warm > 0 || cool > 0);
        if (on) {
            activity.setPowerIcon(true);
            activity.setAssistActive(assistEnabled);
            activity.setCoolProgress(cool);
            activity.setWarmProgress(warm);
            if (assistEnabled)
                activity.setAssistBrightness(assist);
        } else {
            activity.setPowerIcon(false);
            activity.setAssistActive(false);
            activity.setLightValues(0, 0, 0);
        }
    }

    /**
     * Four bytes: a fixed first byte, one of two codes chosen by on, one of two codes chosen by
     * remote, and a last byte from computeChecksum, called with the full length while that byte
     * still holds its initial zero.
     */
    private byte[] buildPacket(boolean on, boolean remote) {
        byte[] packet = new byte[4];
        packet[0] = 0x73;
        packet[1] = (byte)(on ? 0x23 : 0x24);
        packet[2] = (byte)(remote ? 0xF0 : 0x0F);
        packet[3] = CommandBuilder.computeChecksum(packet, packet.length);
        return packet;
    }

    /**
     * Model-only; callers send the command first. Enabling with assist at 0 raises it to 0xFF
     * before powering on. Example: with warm 0 and cool 0, whiteActive is false, so turning assist
     * off calls setPower(false); with any white level lit only the assist indicator goes off.
     */
    private void setAssistEnabled(boolean enabled) {
        assistEnabled = enabled;
        if (enabled) {
            if (assist == 0)
                assist = 0xFF;
            setPower(true);
        } else if (!whiteActive) {
            setPower(false);
        } else {
            activity.setAssistActive(false);
        }
    }

    /**
     * Power-on with all three levels at 0 sets warm to 0xFF; with only assist above 0 and assist
     * disabled, assist is enabled instead. Example: warm 0, cool 0, assist 40, assist off gives
     * assistEnabled true. These changes stay in the model and view.
     */
    private void setPower(boolean on) {
        powerOn = on;
        if (on) {
            if (warm == 0 && cool == 0 && assist == 0) {
                warm = 0xFF;
            } else if (warm == 0 && cool == 0 && assist > 0 && !assistEnabled) {
                assistEnabled = true;
            }
        }
        applyPower(on);
    }

    /**
     * Must run before any save or apply method, since those dereference lightItem; the constructor
     * calls it first.
     */
    void loadConfig() {
        lightItem = CeilingLightItem.getConfig();
    }

    /**
     * Derives power from the levels, not a flag: any level above zero means on. Example:
     * setWarm(0) with cool and assist at 0 turns the model off and zeroes the display. When on,
     * the sliders are left as they are.
     */
    private void refreshState() {
        powerOn = warm > 0 || cool > 0 || assist > 0;
        whiteActive = powerOn && (warm > 0 || cool > 0);
        if (powerOn) {
            activity.setPowerIcon(true);
            activity.setAssistActive(assistEnabled);
        } else {
            activity.setPowerIcon(false);
            activity.setAssistActive(false);
            activity.setLightValues(0, 0, 0);
        }
    }

    /**
     * Code 4 carries only the assist level; warm and cool go as 0 and devices with no state are
     * skipped, as in the other setters.
     */
    void setAssist(int assist) {
        SwitchBatch local = new SwitchBatch(localDevices, (byte)4, 0, 0, assist, false);
        SwitchBatch remote = new SwitchBatch(remoteDevices, (byte)4, 0, 0, assist, true);
        dispatchCommands(local, remote, true);
        for (BaseDeviceInfo baseDevice : devices) {
            CeilingDeviceInfo ceiling = (CeilingDeviceInfo) baseDevice;
            if (baseDevice.getDeviceState() == null){}
            else
                ceiling.setAssistLevel(assist);
        }
        this.assist = assist;
        refreshState();
    }

    /**
     * Code 3 carries all three levels in one batch; the assist level is written only to type A
     * devices.
     */
    void setLevels(int warm, int cool, int assist) {

        SwitchBatch local = new SwitchBatch(localDevices, (byte)3, warm, cool, assist, false);
        SwitchBatch remote = new SwitchBatch(remoteDevices, (byte)3, warm, cool, assist, true);
        dispatchCommands(local, remote, true);
        for (BaseDeviceInfo baseDevice : devices) {
            CeilingDeviceInfo ceiling = (CeilingDeviceInfo) baseDevice;
            if (baseDevice.getDeviceState() == null){}
            else
            {
                ceiling.setWarmLevel(warm);
                ceiling.setCctLevel(cool);
                if (baseDevice.isTypeA())
                    ((AuxiliaryDevice) baseDevice).setAssistLevel(assist);
            }
        }
        this.warm = warm;
        this.cool = cool;
        this.assist = assist;
        refreshState();
    }

    /**
     * Same path as setWarm, with code 2 and only the cool level.
     */
    void setCool(int cool) {
        SwitchBatch local = new SwitchBatch(localDevices, (byte)2, 0, cool, 0, false);
        SwitchBatch remote = new SwitchBatch(remoteDevices, (byte)2, 0, cool, 0, true);
        dispatchCommands(local, remote, true);
        for (BaseDeviceInfo baseDevice : devices) {
            CeilingDeviceInfo ceiling = (CeilingDeviceInfo) baseDevice;
            if (baseDevice.getDeviceState() == null){}
            else
                ceiling.setCctLevel(cool);
        }
        this.cool = cool;
        refreshState();
    }

    /**
     * Code 1 carries only the warm level; the model keeps its current cool and assist.
     */
    void setWarm(int warm) {
        SwitchBatch local = new SwitchBatch(localDevices, (byte)1, warm, 0, 0, false);
        SwitchBatch remote = new SwitchBatch(remoteDevices, (byte)1, warm, 0, 0, true);
        dispatchCommands(local, remote, true);
        for (BaseDeviceInfo baseDevice : devices) {
            CeilingDeviceInfo ceiling = (CeilingDeviceInfo) baseDevice;
            if (baseDevice.getDeviceState() == null){}
            else
                ceiling.setWarmLevel(warm);
        }
        this.warm = warm;
        refreshState();
    }

    /**
     * Redraws the whole screen from the model without sending anything.
     */
    void applyState() {
        if (powerOn) {
            activity.setPowerIcon(true);
            activity.setAssistActive(assistEnabled);
            activity.setLightValues(warm, cool, assist);
        } else {
            activity.setPowerIcon(false);
            activity.setAssistActive(false);
            activity.setLightValues(0, 0, 0);
        }
    }

    int getAssist() {
        return assist;
    }

    BaseDeviceInfo getDevice() {
        return devices.get(0);
    }

    /**
     * One packet per side is shared by that side's entries, and a side with no devices leaves its
     * batch empty. Packets and device updates all use the negated current flag, so assistEnabled
     * must flip only at the end, through setAssistEnabled.
     */
    void toggleAssist() {
        CommandBatch local = new CommandBatch();
        CommandBatch remote = new CommandBatch();
        if (localDevices.size() > 0) {
            byte[] packet = buildPacket(!assistEnabled, false);
            for (BaseDeviceInfo dev : localDevices) {
                if (dev.getDeviceState() == null){}
                else
                    local.entries.add(new CommandBatch.Entry(dev, packet));
            }
        }
        if (remoteDevices.size() > 0) {
            byte[] packet = buildPacket(!assistEnabled, true);
            for (BaseDeviceInfo dev : remoteDevices) {
                if (dev.getDeviceState() == null){}
                else
                    remote.entries.add(new CommandBatch.Entry(dev, packet));
            }
        }
        dispatchCommands(local, remote, true);
        for (BaseDeviceInfo baseDevice : devices) {
            if (baseDevice.getDeviceState() != null && baseDevice.isTypeA())
                ((AuxiliaryDevice) baseDevice).setAssistEnabled(!assistEnabled);
        }
        setAssistEnabled(!assistEnabled);
    }

    void openTimerList() {
        Intent intent = new Intent(this.activity, ActivityCMDTimerList.class);
        intent.putExtra("DEVICE_TITLE", this.activity.setupToolbar());
        intent.putExtra("DEVICE_TYPE", this.deviceType);
        intent.putExtra("GROUP_DEVICE_MAC", this.deviceIds);
        intent.putExtra("WIRING_TYPE", this.deviceVersion);
        this.activity.startActivity(intent);
    }

    /**
     * Same order as toggleAssist: send !powerOn, mirror it on each device with state, then flip
     * the model last through setPower, which may also raise warm or enable assist in the model.
     */
    void togglePower() {
        DeviceStateCommand local = new DeviceStateCommand(localDevices, !powerOn);
        DeviceStateCommand remote = new DeviceStateCommand(remoteDevices, !powerOn);
        dispatchCommands(local, remote, true);
        for (BaseDeviceInfo dev : devices) {
            if (dev.getDeviceState() == null){}
            else
                dev.setPowerOn(!powerOn);
        }
        setPower(!powerOn);
    }

    /**
     * Only warm and cool are stored; the scene's assist keeps its old value. The whole config,
     * with all four scenes, is written under "CEILING_LIGHT_CONFIG".
     */
    void saveFocus() {
        CeilingLightDetail item = lightItem.focus;
        item.warm = warm;
        item.cool = cool;
        AppSettings.prefs().putString("CEILING_LIGHT_CONFIG", GsonHelper.getInstance().toJson(lightItem));
        activity.showToast(App.loadString(R.string.TIMER_Edit_save_successful));
    }

    /**
     * Same as saveFocus, for the movie scene.
     */
    void saveMovie() {
        CeilingLightDetail item = lightItem.movie;
        item.warm = warm;
        item.cool = cool;
        AppSettings.prefs().putString("CEILING_LIGHT_CONFIG", GsonHelper.getInstance().toJson(lightItem));
        activity.showToast(App.loadString(R.string.TIMER_Edit_save_successful));
    }

    void saveNightLight() {
        CeilingLightDetail item = lightItem.nightLight;
        item.warm = warm;
        item.cool = cool;
        AppSettings.prefs().putString("CEILING_LIGHT_CONFIG", GsonHelper.getInstance().toJson(lightItem));
        activity.showToast(App.loadString(R.string.TIMER_Edit_save_successful));
    }

    /**
     * Same as saveFocus, for the read scene.
     */
    void saveRead() {
        CeilingLightDetail item = lightItem.read;
        item.warm = warm;
        item.cool = cool;
        AppSettings.prefs().putString("CEILING_LIGHT_CONFIG", GsonHelper.getInstance().toJson(lightItem));
        activity.showToast(App.loadString(R.string.TIMER_Edit_save_successful));
    }

    /**
     * setLevels sends and stores the scene, but refreshState leaves the sliders alone when on, so
     * the values are pushed to the view here too.
     */
    void applyFocus() {
        CeilingLightDetail item = lightItem.focus;
        setLevels(item.warm, item.cool, item.assist);
        activity.setLightValues(item.warm, item.cool, item.assist);
    }

    void applyMovie() {
        CeilingLightDetail item = lightItem.movie;
        setLevels(item.warm, item.cool, item.assist);
        activity.setLightValues(item.warm, item.cool, item.assist);
    }

    void applyNightLight() {
        CeilingLightDetail item = lightItem.nightLight;
        setLevels(item.warm, item.cool, item.assist);
        activity.setLightValues(item.warm, item.cool, item.assist);
    }

    /**
     * Same as applyFocus, for the read scene.
     */
    void applyRead() {
        CeilingLightDetail item = lightItem.read;
        setLevels(item.warm, item.cool, item.assist);
        activity.setLightValues(item.warm, item.cool, item.assist);
    }
}

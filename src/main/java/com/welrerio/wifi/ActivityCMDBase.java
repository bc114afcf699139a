/*
 * Base activity for controlling a group of lighting devices. onCreate resolves the MAC list from
 * the intent into device objects and splits them by connection status into local and remote lists.
 * Each setter builds one command batch per list, then copies the new value into each device
 * object's cached state. dispatchCommands sends local entries straight through ConnectionManager,
 * or queues them on the polling task when mergeMode is set, and passes remote batches to
 * sendRemoteCommand behind a loading indicator. The polling task starts in onStart and is stopped
 * in onStop unless cancelOnStop was cleared; while it is null, dispatchCommands sends nothing.
 */
package com.welrerio.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.QuerySender;
import com.welrerio.wifi.COMM.command.BrightnessBatch;
import com.welrerio.wifi.COMM.command.BrightnessCommand;
import com.welrerio.wifi.COMM.command.ColorBatch;
import com.welrerio.wifi.COMM.command.ColorBrightnessCommand;
import com.welrerio.wifi.COMM.command.ColorCommand;
import com.welrerio.wifi.COMM.command.ColorWhiteCommand;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.COMM.command.CommandBatch.Entry;
import com.welrerio.wifi.COMM.command.WarmLevelBatch;
import com.welrerio.wifi.COMM.command.DeviceStateCommand;
import com.welrerio.wifi.COMM.command.PixelBatch;
import com.welrerio.wifi.COMM.command.ZoneDataCommand;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Data.model.CustomMode;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Data.model.ModeColorStep;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.Device.BaseDeviceInfo.ConnectionStatus;
import com.welrerio.wifi.Device.Type.Ctrl_RGBW_UFO_0x04;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityCMDBase extends ActivityBase {
    /**
     * MACs from the GROUP_DEVICE_MAC extra; null when the extra is absent.
     */
    private ArrayList<String> groupMacs;
    ActivityCMDBase self = this;
    private ArrayList<BaseDeviceInfo> devices = new ArrayList();

    /**
     * Lowest LED version among the resolved devices, found in onCreate; stays 255 when no device
     * resolves.
     */
    private int minVersion = 255;
    /**
     * Defaults to 5 when the WIRING_TYPE extra is missing, both here and in onCreate.
     */
    private int wiringType = 5;
    private String deviceTitle = "";
    private int deviceType;
    private ArrayList<BaseDeviceInfo> localDevices = new ArrayList();
    private ArrayList<BaseDeviceInfo> remoteDevices = new ArrayList();
    /**
     * The one active sender; startTask and cancelTask stop it before replacing or clearing it.
     */
    protected QuerySender task;
    private boolean cancelOnStop = true;

    public void refreshStatus() {
        // Restarts polling with repeat 100 and interval 1, replacing any running task.
        startTask(100, 1);
    }

    public void cancelTask() {
        if (this.task != null) {
            this.task.stop();
            this.task = null;
        }
    }

    public void setLevel(int value, float speed, boolean local) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        // The remote batch exists only when local is true and the remote list is non-empty. For
        // example, local=true with two remote devices builds a second BrightnessCommand;
        // local=false passes null, so dispatchCommands skips the remote path. mergeMode false
        // sends local entries at once.
        dispatchCommands(new BrightnessCommand(devicesLocal, value, speed), local ? devicesRemote.size() > 0 ? new BrightnessCommand(devicesRemote, value, speed) : null : null, false);
        // Cached state is updated whether or not dispatchCommands sent anything. The byte cast
        // keeps only the low 8 bits, so a value of 300 is stored as 44.
        Iterator i$ = devicesLocal.iterator();
        while (i$.hasNext()) {
            ((BaseDeviceInfo) i$.next()).setModeByte((byte) value);
        }
        if (local && devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                ((BaseDeviceInfo) i$.next()).setModeByte((byte) value);
            }
        }
    }

    public void startTask(int repeat, int interval) {
        // Stops the previous sender first, so two senders never poll at once.
        if (this.task != null) {
            this.task.stop();
            this.task = null;
        }
        this.task = new CommandQuerySender(this);
        this.task.start(repeat, interval);
    }

    public void setColor(int color, int white, boolean local) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        dispatchCommands(new ColorWhiteCommand(devicesLocal, color, white), local ? devicesRemote.size() > 0 ? new ColorWhiteCommand(devicesRemote, color, white) : null : null, false);
        Iterator i$ = devicesLocal.iterator();
        while (i$.hasNext()) {
            BaseDeviceInfo dev = (BaseDeviceInfo) i$.next();
            // Only this controller type caches both color and white; other devices cache the color
            // alone and drop the white value.
            if (dev instanceof Ctrl_RGBW_UFO_0x04) {
                ((Ctrl_RGBW_UFO_0x04) dev).setColorAndWhite(color, white);
            } else {
                dev.setRgbColor(color);
            }
        }
        if (local && devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                BaseDeviceInfo dev = (BaseDeviceInfo) i$.next();
                if (dev instanceof Ctrl_RGBW_UFO_0x04) {
                    ((Ctrl_RGBW_UFO_0x04) dev).setColorAndWhite(color, white);
                } else {
                    dev.setRgbColor(color);
                }
            }
        }
    }

    public void setMode(int mode, boolean local) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        // mergeMode true queues the local batch on the polling task instead of sending it
        // immediately.
        dispatchCommands(new ColorCommand(devicesLocal, mode), local ? devicesRemote.size() > 0 ? new ColorCommand(devicesRemote, mode) : null : null, true);
        Iterator i$ = devicesLocal.iterator();
        // The mode number is cached through setRgbColor, the same field setColor writes.
        while (i$.hasNext()) {
            ((BaseDeviceInfo) i$.next()).setRgbColor(mode);
        }
        if (local && devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                ((BaseDeviceInfo) i$.next()).setRgbColor(mode);
            }
        }
    }

    public void sendCommands(CommandBatch commands) {
        for (Entry entry : commands.getEntries()) {
            // Entries with null data are skipped rather than sent.
            if (entry.data != null) {
                ConnectionManager.getInstance().sendRawToDevice(entry.device, entry.data);
            }
        }
    }

    public void dispatchCommands(CommandBatch commandsLocal, CommandBatch commandsRemote, boolean mergeMode) {
        // Does nothing while the activity is finishing or no task is running, including the remote
        // path.
        if (!isFinishing() && this.task != null) {
            if (mergeMode) {
                this.task.enqueue(commandsLocal);
            } else {
                for (Entry entry : commandsLocal.getEntries()) {
                    if (entry.data != null) {
                        ConnectionManager.getInstance().sendRawToDevice(entry.device, entry.data);
                    }
                }
            }
            if (commandsRemote != null) {
                // The loading indicator is shown for the remote batch only, and the callback hides
                // it when sendRemoteCommand completes.
                showLoading("Loading");
                sendRemoteCommand(commandsRemote, () -> hideLoading());
            }
        }
    }

    public void applyChannels(CustomMode data, boolean isLocal) {
        int[] colors = new int[16];
        int i = 0;
        // Fills 16 slots from 1-based steps: slot 0 gets step 1 and slot 15 gets step 16. A step
        // that findItem does not return leaves its slot at 0.
        while (i < colors.length) {
            int i2 = i + 1;
            ModeColorStep m = data.findItem(i2);
            if (m != null) {
                colors[i] = m.getType();
            }
            i = i2;
        }
        // The mode supplies channelPerPixel and the type supplies width for setPixels.
        setPixels(colors, data.getMode(), data.getType(), isLocal);
    }

    public void applyScene(EffectItem scene) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        CommandBatch commandsLocal = new ZoneDataCommand(devicesLocal, scene);
        // Unlike the setters, a remote batch is always built, even for an empty remote list, with
        // no local flag to gate it.
        CommandBatch commandsRemote = new ZoneDataCommand(devicesRemote, scene);
        ArrayList<CommandBatch> commandsL = new ArrayList();
        commandsL.add(commandsLocal);
        ArrayList<CommandBatch> commandsR = new ArrayList();
        commandsR.add(commandsRemote);
        showLoading(getString(R.string.txt_Loading));
        // Both lists go through sendCommandLists with a CommandBaseCallback instead of
        // dispatchCommands, so the task and finishing checks do not apply here.
        sendCommandLists(commandsL, commandsR, new CommandBaseCallback(this));
        Iterator i$ = devicesLocal.iterator();
        while (i$.hasNext()) {
            ((BaseDeviceInfo) i$.next()).setModeByte((byte) 96);
        }
        if (devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                ((BaseDeviceInfo) i$.next()).setModeByte((byte) 96);
            }
        }
    }

    public void setCancelOnStop(boolean mCancelOnStop) {
        // Passing false keeps the polling task alive through onStop.
        this.cancelOnStop = mCancelOnStop;
    }

    public void setPower(boolean on, boolean local) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        dispatchCommands(new DeviceStateCommand(devicesLocal, on), local ? devicesRemote.size() > 0 ? new DeviceStateCommand(devicesRemote, on) : null : null, false);
        Iterator i$ = devicesLocal.iterator();
        while (i$.hasNext()) {
            ((BaseDeviceInfo) i$.next()).setPowerOn(on);
        }
        if (local && devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                ((BaseDeviceInfo) i$.next()).setPowerOn(on);
            }
        }
    }

    public void setPixels(int[] data, int channelPerPixel, int width, boolean local) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        // Same pattern as setLevel: the data array goes to both batches, and the remote one is
        // built only when local is true and remote devices exist.
        dispatchCommands(new PixelBatch(devicesLocal, data, channelPerPixel, width), local ? devicesRemote.size() > 0 ? new PixelBatch(devicesRemote, data, channelPerPixel, width) : null : null, false);
        Iterator i$ = devicesLocal.iterator();
        while (i$.hasNext()) {
            ((BaseDeviceInfo) i$.next()).setModeByte((byte) 96);
        }
        if (local && devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                ((BaseDeviceInfo) i$.next()).setModeByte((byte) 96);
            }
        }
    }

    public void setRange(int start, int num, boolean local) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        dispatchCommands(new ColorBatch(devicesLocal, start, num), local ? devicesRemote.size() > 0 ? new ColorBatch(devicesRemote, start, num) : null : null, false);
        Iterator i$ = devicesLocal.iterator();
        while (i$.hasNext()) {
            ((BaseDeviceInfo) i$.next()).setCctValues(start, num);
        }
        if (local && devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                ((BaseDeviceInfo) i$.next()).setCctValues(start, num);
            }
        }
    }

    public void setSwitch(int sw, boolean local) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        dispatchCommands(new BrightnessBatch(devicesLocal, sw), local ? devicesRemote.size() > 0 ? new BrightnessBatch(devicesRemote, sw) : null : null, false);
        Iterator i$ = devicesLocal.iterator();
        while (i$.hasNext()) {
            ((BaseDeviceInfo) i$.next()).setCctLevel(sw);
        }
        if (local && devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                ((BaseDeviceInfo) i$.next()).setCctLevel(sw);
            }
        }
    }

    public void setStatus(int status, boolean local) {
        ArrayList<BaseDeviceInfo> devicesLocal = getLocalDevices();
        ArrayList<BaseDeviceInfo> devicesRemote = getRemoteDevices();
        dispatchCommands(new WarmLevelBatch(devicesLocal, status), local ? devicesRemote.size() > 0 ? new WarmLevelBatch(devicesRemote, status) : null : null, false);
        Iterator i$ = devicesLocal.iterator();
        while (i$.hasNext()) {
            ((BaseDeviceInfo) i$.next()).setWarmLevel(status);
        }
        if (local && devicesRemote.size() > 0) {
            i$ = devicesRemote.iterator();
            while (i$.hasNext()) {
                ((BaseDeviceInfo) i$.next()).setWarmLevel(status);
            }
        }
    }

    public void resetMode(int mode) {
        // Only local devices are targeted; the batch is queued on the task, and no cached state is
        // updated.
        dispatchCommands(new ColorBrightnessCommand(getLocalDevices(), mode), null, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.groupMacs = intent.getStringArrayListExtra("GROUP_DEVICE_MAC");
        // With no MAC list, devices stays empty and the check below ends the activity.
        if (this.groupMacs != null) {
            Iterator i$ = this.groupMacs.iterator();
            while (i$.hasNext()) {
                String mac = (String) i$.next();
                // The manager is checked for each MAC; MACs it cannot resolve are skipped without
                // notice.
                if (ConnectionManager.getInstance() != null) {
                    BaseDeviceInfo dev = ConnectionManager.getInstance().getDevice(mac);
                    if (dev != null) {
                        this.devices.add(dev);
                    }
                }
            }
        }
        this.deviceType = intent.getIntExtra("DEVICE_TYPE", 0);
        this.wiringType = intent.getIntExtra("WIRING_TYPE", 5);
        this.deviceTitle = intent.getStringExtra("DEVICE_TITLE");
        Iterator i$2 = this.devices.iterator();
        while (i$2.hasNext()) {
            BaseDeviceInfo device = (BaseDeviceInfo) i$2.next();
            if (device.getLedVersion() < this.minVersion) {
                this.minVersion = device.getLedVersion();
            }
            // A device in any other status stays in devices but joins neither list, so the setters
            // never reach it.
            if (device.getConnectionStatus() == ConnectionStatus.OnLineLocal) {
                this.localDevices.add(device);
            }
            if (device.getConnectionStatus() == ConnectionStatus.OnLineRemoteOnly) {
                this.remoteDevices.add(device);
            }
        }
        // No resolvable device means nothing to control, so a short toast is shown and the
        // activity finishes.
        if (this.devices.size() == 0) {
            Toast.makeText(App.getInstance(), getString(R.string.enter_control_no_device), 0).show();
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start creates a fresh polling task.
        refreshStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When cancelOnStop was cleared, the task keeps running while the activity is stopped.
        if (this.cancelOnStop) {
            cancelTask();
        }
    }

    public ArrayList<String> getGroupMacs() {
        return this.groupMacs;
    }

    public String getDeviceTitle() {
        getTitle();
        // The DEVICE_TITLE extra, which is null if the intent did not carry it.
        return this.deviceTitle;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public ArrayList<BaseDeviceInfo> getDevices() {
        // The live list is returned, so callers that change it change this activity's device set.
        return this.devices;
    }

    public ArrayList<BaseDeviceInfo> getLocalDevices() {
        // Both lists are filled in onCreate, so this returns that list. It rebuilds from devices
        // only if the field is null.
        if (this.localDevices != null) {
            return this.localDevices;
        }
        this.localDevices = new ArrayList();
        Iterator i$ = this.devices.iterator();
        while (i$.hasNext()) {
            BaseDeviceInfo d = (BaseDeviceInfo) i$.next();
            if (d.getConnectionStatus() == ConnectionStatus.OnLineLocal) {
                this.localDevices.add(d);
            }
        }
        return this.localDevices;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public ArrayList<BaseDeviceInfo> getRemoteDevices() {
        // Same as getLocalDevices, but for devices that are online remotely only.
        if (this.remoteDevices != null) {
            return this.remoteDevices;
        }
        this.remoteDevices = new ArrayList();
        Iterator i$ = this.devices.iterator();
        while (i$.hasNext()) {
            BaseDeviceInfo d = (BaseDeviceInfo) i$.next();
            if (d.getConnectionStatus() == ConnectionStatus.OnLineRemoteOnly) {
                this.remoteDevices.add(d);
            }
        }
        return this.remoteDevices;
    }

    public int getWiringType() {
        return this.wiringType;
    }
}

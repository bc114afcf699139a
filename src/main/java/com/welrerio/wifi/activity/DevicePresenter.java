package com.welrerio.wifi.activity;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.QuerySender;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.Device.BaseDeviceInfo;

import java.util.ArrayList;

/**
 * Presenter of a screen that drives a group of devices, given by their MAC addresses: devices on
 * the LAN get commands directly, devices only reachable remotely through the cloud.
 */
public class DevicePresenter<A extends ActivityBase> extends ActivityPresenter<A> {
    protected ArrayList<String> deviceIds;
    /**
     * The known devices among the given addresses; unknown addresses are left out.
     */
    protected ArrayList<BaseDeviceInfo> devices = new ArrayList<>();
    protected ArrayList<BaseDeviceInfo> localDevices = new ArrayList<>();
    protected ArrayList<BaseDeviceInfo> remoteDevices = new ArrayList<>();
    /**
     * Type of the first device; 0 when there is none.
     */
    protected int deviceType;
    /**
     * Lowest version among the devices; 255 when there is none.
     */
    protected int deviceVersion = 255;
    private QuerySender task;

    public DevicePresenter(A activity, ArrayList<String> deviceIds) {
        super(activity);
        this.deviceIds = deviceIds;
        // Without ids or a connection manager all lists stay empty, deviceType stays 0 and
        // deviceVersion stays 255.
        if (deviceIds != null && ConnectionManager.getInstance() != null) {
            for (String mac : deviceIds) {
                BaseDeviceInfo device = ConnectionManager.getInstance().getDevice(mac);
                if (device != null) {
                    devices.add(device);
                }
            }
        }
        for (BaseDeviceInfo device : devices) {
            // Keeps the minimum over all known devices; e.g. versions 5 and 3 give 3.
            if (device.getLedVersion() < deviceVersion) {
                deviceVersion = device.getLedVersion();
            }
            // A device with any other status stays in devices but is in neither the local nor the
            // remote list.
            if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
                localDevices.add(device);
            } else if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                remoteDevices.add(device);
            }
        }
        if (devices.size() > 0) {
            // Only the first known device's type is read; the others are not compared with it.
            deviceType = devices.get(0).getDeviceType();
        }
    }

    /**
     * Sends the local batch over the LAN and the remote batch through the cloud. With merge, the
     * local batch waits in a queue that keeps only the newest batch and sends one every 100 ms, so
     * a dragged slider does not flood the devices.
     */
    public void dispatchCommands(CommandBatch local, CommandBatch remote, boolean merge) {
        if (merge) {
            // The queue is created on the first merged send and reused until stop() drops it.
            if (task == null) {
                task = new QuerySender() {
                    @Override
                    public void sendQuery(CommandBatch commandBatch) {
                        sendLocal(commandBatch);
                    }
                };
                task.start(100, 1);
            }
            // Only the local batch is merged; the remote batch below goes out on every call.
            task.enqueue(local);
        } else {
            // Without merge the local batch is sent at once, on the calling thread.
            sendLocal(local);
        }
        // A null or empty remote batch sends nothing and shows no loading indicator; otherwise the
        // indicator stays until the activity's callback hides it.
        if (remote != null && remote.getEntries().size() > 0) {
            activity.showLoading(activity.getString(R.string.txt_Loading));
            activity.sendRemoteCommand(remote, activity::hideLoading);
        }
    }

    private static void sendLocal(CommandBatch commandBatch) {
        for (CommandBatch.Entry entry : commandBatch.getEntries()) {
            // Entries without data are skipped.
            if (entry.data != null) {
                ConnectionManager.getInstance().sendRawToDevice(entry.device, entry.data);
            }
        }
    }

    /**
     * Drops the queued commands; the queue starts again with the next merged send.
     */
    public void stop() {
        // A second call does nothing, since the queue is already null.
        if (task != null) {
            task.stop();
            task = null;
        }
    }
}

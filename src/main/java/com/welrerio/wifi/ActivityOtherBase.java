package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.COMM.command.CommandBatch;
import com.welrerio.wifi.COMM.command.RawBatch;
import com.welrerio.wifi.Device.BaseDeviceInfo;
import com.welrerio.wifi.api.CloudApi;

import java.util.ArrayList;

import util.bytes.codec.ByteEncoder;

/**
 * Base of the screens that query one device and wait for its reply: over the LAN by the device's
 * IP, or through the cloud when the device has no LAN connection.
 */
public class ActivityOtherBase extends ActivityBase {

    /**
     * Reply of a device query: the reply, or the error message and code.
     */
    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(String message, int code);
    }

    /**
     * Writes each entry that has data to its device over the LAN.
     */
    public void applyResults(CommandBatch commandBatch) {
        // Entries with null data are skipped. WarmLevelBatch, for example, yields null for device
        // types it has no command for.
        for (CommandBatch.Entry entry : commandBatch.getEntries()) {
            if (entry.data != null) {
                ConnectionManager.getInstance().sendRawToDevice(entry.device, entry.data);
            }
        }
    }

    /**
     * Sends command to the device and passes its reply of replyLength bytes to the callback. A
     * device that is only reachable through the cloud is asked through the cloud.
     */
    public void sendCommand(Context context, BaseDeviceInfo device, byte[] command, int replyLength, ResultCallback<byte[]> callback) {
        // Only OnLineRemoteOnly goes through the cloud. Every other status, offline included, is
        // tried over the LAN at the device's IP.
        if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
            CloudApi.sendRequestCommand(device.getMacAddress(), command, replyLength)
                    .subscribe(reply -> callback.onSuccess(ByteEncoder.decode(reply)), new OtherRequestErrorHandler(this, callback));
        } else {
            new HttpRequestTask(this, command, replyLength, callback).execute(device.getIpAddress());
        }
    }

    /**
     * Sends the same command to every device: over the LAN to those connected locally, through
     * the cloud to those only reachable remotely.
     */
    public void sendToDevices(byte[] command, ArrayList<BaseDeviceInfo> devices) {
        ArrayList<BaseDeviceInfo> localDevices = new ArrayList<>();
        ArrayList<BaseDeviceInfo> remoteDevices = new ArrayList<>();
        // Devices that are neither OnLineLocal nor OnLineRemoteOnly land in neither list and
        // receive nothing.
        for (BaseDeviceInfo device : devices) {
            if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineLocal) {
                localDevices.add(device);
            } else if (device.getConnectionStatus() == BaseDeviceInfo.ConnectionStatus.OnLineRemoteOnly) {
                remoteDevices.add(device);
            }
        }
        // An empty local list is harmless here, because applyResults simply loops over nothing.
        applyResults(new RawBatch(localDevices, command));
        // The cloud is only called when at least one device is remote-only.
        if (remoteDevices.size() > 0) {
            sendRemoteCommand(new RawBatch(remoteDevices, command), null);
        }
    }
}

/*
 * Handles the device's reply to a command sent from the device menu. On success it parses an id, a
 * strip type and a song index from the reply bytes; on error it uses fixed values. Both paths open
 * the device editor.
 */
package com.welrerio.wifi;

import util.bytes.codec.ByteEncoder;

import com.welrerio.wifi.COMM.command.CommandBuilder;
import com.welrerio.wifi.Model.SymphonyICTypeItem;

import java.util.ArrayList;

class CommandResultCallback implements ActivityOtherBase.ResultCallback<byte[]> {
    final ArrayList devices;
    final DeviceMenuListener listener;

    CommandResultCallback(DeviceMenuListener listener, ArrayList devices) {
        this.listener = listener;
        this.devices = devices;
    }

    /**
     * On error the progress indicator is hidden and the fallback values are id 50, type 0 and song
     * index 2.
     */
    @Override
    public void onError(String message, int code) {
        this.listener.fragment.activity.hideProgress();
        this.listener.fragment.openDeviceEditor("", false, this.devices, 50, 0, 2);
    }

    @Override
    public void onSuccess(byte[] response) {
        this.listener.fragment.activity.hideProgress();
        // The id is built by ByteEncoder.toInt from reply bytes 2 and 1, in that order. The reply
        // must be at least 11 bytes long, because byte 10 is read below.
        int uid = ByteEncoder.toInt(new byte[]{response[2], response[1]});
        SymphonyICTypeItem stripTypeSymbol = CommandBuilder.CommandParser.parseSymphonyItem(response);
        // Type 1 is kept when the parser finds no item.
        int stripType = 1;
        if (stripTypeSymbol != null) {
            stripType = stripTypeSymbol.icType;
        }
        // Masking with 255 reads the signed byte as 0..255, so byte -1 becomes 255.
        int songIndex = response[10] & 255;
        this.listener.fragment.openDeviceEditor("", false, this.devices, uid, stripType, songIndex);
    }
}

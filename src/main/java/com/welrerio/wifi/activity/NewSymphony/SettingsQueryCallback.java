package com.welrerio.wifi.activity.NewSymphony;

import android.view.View;

import com.welrerio.wifi.ActivityOtherBase;

import util.bytes.codec.ByteEncoder;

/**
 * Reply of the settings query (0x63 0x12 0x21). The 9-byte reply carries the fields in the order
 * the settings frame writes them: 0x63, points (two bytes, high first), parts (two bytes, high
 * first), wiring type, colour order, music points and music parts. A reply of another shape, or
 * no reply, leaves the defaults of 30 x 10.
 */
class SettingsQueryCallback implements ActivityOtherBase.ResultCallback<byte[]> {
    final NewSymphonyActivity activity;

    SettingsQueryCallback(NewSymphonyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(byte[] reply) {
        activity.hideLoading();
        // Checks the length and the 0x63 lead byte; a longer reply is read by its first 9 bytes.
        if (reply != null && reply.length >= 9 && (reply[0] & 0xFF) == 0x63) {
            // decodeWord takes the low byte first, so the high-first bytes are swapped; e.g. 0x01
            // 0x2C gives 300.
            activity.points = ByteEncoder.decodeWord(new byte[]{reply[2], reply[1]});
            activity.parts = ByteEncoder.decodeWord(new byte[]{reply[4], reply[3]});
            // & 0xFF reads each byte as 0 to 255 instead of a signed value.
            activity.wiringIndex = reply[5] & 0xFF;
            activity.sortingIndex = reply[6] & 0xFF;
            activity.musicPoints = reply[7] & 0xFF;
            activity.musicParts = reply[8] & 0xFF;
        } else {
            activity.resetDefaults();
        }
        // The music rows are shown when the device keeps a music layout of its own.
        boolean ownMusicLayout = activity.musicPoints != activity.points || activity.musicParts != activity.parts;
        activity.ll_music.setVisibility(ownMusicLayout ? View.VISIBLE : View.GONE);
        activity.refreshLabels();
    }

    @Override
    public void onError(String message, int code) {
        activity.hideLoading();
        activity.resetDefaults();
        // An error always hides the music rows.
        activity.ll_music.setVisibility(View.GONE);
        activity.refreshLabels();
    }
}

/*
 * Turns each microphone level callback into a color update and a visualizer frame for
 * FragmentDoubleMic. The sample bytes are rescaled in place before they reach micVisualizer.
 */
package com.welrerio.wifi;

import netutil.NetworkUtils;

import com.welrerio.wifi.Record.RecordService;
import com.welrerio.wifi.view.visualizer.AudioChunk;

class NfMicDataListener implements RecordService.SpectrumListener {
    final FragmentDoubleMic outer;

    NfMicDataListener(FragmentDoubleMic fragmentDoubleMic) {
        this.outer = fragmentDoubleMic;
    }

    @Override
    // com.welrerio.wifi.Record.RecordService.SpectrumListener
    public void onLevel(int i, float f, byte[] data) {
        float map = NetworkUtils.map(0.0f, 1.0f, 0.36f, 0.9f, f);
        FragmentDoubleMic.access$3900(outer, i, map);
        // A seek bar value of 45 gives factor 1.0. Above 45 an extra 0.5 is added, so 90 gives
        // 2.5.
        float progress = outer.seekBarCorrection.getProgress() / 45.0f;
        if (progress > 1.0f) {
            progress += 0.5f;
        }
        // Scale each sample by the correction setting and cap it at the byte maximum
        for (int index = 0; index < data.length; index++) {
            // & 255 reads the byte as 0–255, so scaled is never negative. For example, byte 200 at
            // factor 0.5 stores 100, and at 1.0 it is capped to 127.
            int scaled = (int) ((data[index] & 255) * progress);
            if (scaled > 127) {
                scaled = 127;
            } else if (scaled < -128) {
                scaled = -127;
            }
            data[index] = (byte) scaled;
        }
        outer.micVisualizer.process(new AudioChunk(data, 0, data.length / 2));
    }
}

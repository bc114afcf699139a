package com.welrerio.wifi.activity.NewSymphony.fragment;

import com.welrerio.wifi.Record.RecordService;

/**
 * Receives the app microphone level from the record service and sends it to the local devices as
 * a level from 0 to 255; the fragment drops levels that come within 100 ms of the last send.
 */
class MusicAudioLevelListener implements RecordService.SpectrumListener {
    final MusicModeFragment fragment;

    MusicAudioLevelListener(MusicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLevel(int color, float level, byte[] spectrum) {
        // level runs from 0 to 1 and the cast truncates; e.g. 0.5 gives 127.
        fragment.sendLevelCommand((int) (level * 255));
    }
}

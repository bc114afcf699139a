package com.welrerio.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.welrerio.wifi.Model.ListEntry;
import com.welrerio.wifi.Model.MusicStyle;

import java.util.List;

/**
 * Drives random colour changes on the music screen. On message 4 it picks a random entry from the
 * view model's colour list, stores that entry's colour int in selectedIndex and schedules the next
 * run after a random delay.
 */
class MusicStyleHandler extends Handler {
    final FragmentMusic2 fragment;

    MusicStyleHandler(FragmentMusic2 fragmentMusic2, Looper looper) {
        super(looper);
        this.fragment = fragmentMusic2;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 4) {
            MusicStyle style = this.fragment.viewModel.style.getValue();
            List<ListEntry> entries = this.fragment.viewModel.colorList.getValue();
            if (entries != null && !entries.isEmpty()) {
                Log.i("FragmentMusic2", "handleMessage: " + entries.size());
                this.fragment.viewModel.selectedIndex.setValue(Integer.valueOf(entries.get(this.fragment.random.nextInt(entries.size())).toColorInt()));
            }
            // The delay is whole seconds: 0 to 1 for ROCK, 0 to 4 for DEFAULT and 0 to 9
            // otherwise. For example, nextInt(5) returning 3 gives 3000 ms. A null or empty list
            // skips the colour but still reschedules.
            int nextInt = style == MusicStyle.ROCK ? this.fragment.random.nextInt(2) : style == MusicStyle.DEFAULT ? this.fragment.random.nextInt(5) : this.fragment.random.nextInt(10);
            this.fragment.scheduleUpdate(nextInt * 1000);
        }
    }
}

package com.welrerio.wifi;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * The host's audio visualizer range, which Robolectric leaves null: the capture sizes a phone
 * reports (128 to 1024), read by MicFragment when a device screen creates its mic tab.
 */
@Implements(Visualizer.class)
public class ShadowVisualizerRange extends ShadowVisualizer {

    /**
     * Static, so every Visualizer sees the same range: 128 to 1024.
     */
    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    /** The highest capture rate a phone reports (20000 mHz), read by MusicPlayer's visualizer. */
    @Implementation
    protected static int getMaxCaptureRate() {
        // 20000 mHz is 20 captures per second.
        return 20000;
    }
}

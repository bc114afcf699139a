package com.welrerio.wifi.view.visualizer;

/**
 * A block of spectrum bytes handed to the visualizer: it draws length values of data, starting at
 * offset.
 */
public class AudioChunk {
    public final byte[] data;
    public final int offset;
    public final int length;

    public AudioChunk(byte[] data, int offset, int length) {
        // The array is held as given. process reads it while drawing.
        this.data = data;
        this.offset = offset;
        this.length = length;
    }
}

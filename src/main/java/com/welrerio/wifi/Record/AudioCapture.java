/*
 * Records microphone PCM audio on a worker thread and hands each block, decoded to 16-bit samples,
 * to a PcmListener. start creates the thread only while not running. run opens an AudioRecord at
 * 44100 Hz and reads blocks of the minimum buffer size until the running flag clears, then stops
 * and releases the recorder. stop clears the flag and joins the thread, so it returns only after
 * run has left its loop.
 */
package com.welrerio.wifi.Record;

import android.media.AudioRecord;
import android.media.audiofx.Visualizer;

public class AudioCapture implements Runnable {

    private Thread thread;
    private boolean running;
    private final PcmListener listener;
    private Visualizer visualizer;
    private int bufferSize = 0;
    private AudioRecord recorder = null;
    int totalRead = 0;

    public AudioCapture(PcmListener listener) {
        this.listener = listener;
        // The minimum buffer size in bytes, fixed here, is used both for the recorder and for
        // every read.
        bufferSize = AudioRecord.getMinBufferSize(44100, 2, 2);
    }

    public static short[] toShorts(byte[] bytes) {
        // One short comes from every two bytes; for an odd length the trailing byte is dropped.
        final short[] shorts = new short[bytes.length >> 1];
        for (int i = 0; i < shorts.length; i++) {
            // Pairs are little-endian: the bytes 0x34 then 0x12 give 0x1234, which is 4660.
            shorts[i] = (short) ((bytes[(i * 2)] & 0xFF) | (bytes[(i * 2) + 1] & 0xFF) << 8);
        }
        return shorts;
    }



    public void start() {
        if (!running) {
            this.running = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    public void stop() {
        try {
            if (visualizer!=null) visualizer.release();
            if (recorder!=null && recorder.getRecordingState()==AudioRecord.RECORDSTATE_RECORDING) recorder.stop();
            if (running) {
                running = false;
                thread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // A single buffer is reused for every read, and a fresh short array is decoded from it for
        // each block.
        byte[] buffer = new byte[this.bufferSize];
        try {
            recorder = new AudioRecord(1, 44100, 2, 2, this.bufferSize);

            recorder.startRecording();



            while (this.running){

                int len = recorder.read(buffer,0,bufferSize);
                totalRead +=len;
                // The listener runs on this capture thread, so it must pass work to other threads
                // itself.
                listener.onSamples(toShorts(buffer));
            }
            recorder.stop();
            recorder.release();
            recorder = null;
        }catch (Throwable e){

        }
    }

    public interface PcmListener {
        void onSamples(short[] samples);
    }
}

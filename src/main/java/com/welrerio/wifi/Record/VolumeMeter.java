/*
 * Owns an AudioCapture whose blocks pass through LevelCalculator to a handler on the main looper
 * and then to the LevelListener. Those helpers read and write this class's fields directly. start
 * always stops any previous capture first, so only one capture runs at a time.
 */
package com.welrerio.wifi.Record;

import android.os.Handler;
import android.os.Looper;

public class VolumeMeter {

    VolumeMeter self = this;
    double referenceLevel = 10;
    double scale = 2500 / Math.pow(10, 90 / 20d);
    double smoothing = 0;
    private int gainDb = 40;
    LevelListener listener;
    double smoothedLevel;
    Handler handler = new LevelHandler(this, Looper.getMainLooper());
    private AudioCapture capture;

    public VolumeMeter() {
        this.scale = 2500 / Math.pow(10, 90 / 20d);
        // At the default gain of 40, 2500/10^4.5 ≈ 0.0791 is multiplied by 10^−2, which gives
        // about 0.00079.
        this.scale *= Math.pow(10, -gainDb / 20d);
    }

    public void start() {
        stop();

        this.capture = new AudioCapture(new LevelCalculator(this));
        capture.start();

    }

    public void setGain(int db) {
        // The sensitivity is inverted: setGain(50) gives gainDb 40, the default, while setGain(90)
        // gives 0 and makes the scale 100 times larger.
        this.gainDb = 90 - db;
        this.scale = 2500 / Math.pow(10, 90 / 20d);
        this.scale *= Math.pow(10, -gainDb / 20d);
    }


    public void setListener(LevelListener listener) {
        this.listener = listener;
    }

    public void stop() {
        if (this.capture != null) {
            this.capture.stop();
            this.capture = null;
        }
    }

    public interface LevelListener {
        void onLevel(VolumeMeter meter, float level, short[] pcm);
    }
}

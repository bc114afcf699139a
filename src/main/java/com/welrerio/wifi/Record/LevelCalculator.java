/*
 * Turns each PCM block into a loudness level and posts it with the samples to the meter's handler.
 * The RMS amplitude is smoothed, converted to decibels with the meter's scale, offset by the
 * reference level and divided by 60.
 */
package com.welrerio.wifi.Record;

import android.os.Message;

class LevelCalculator implements AudioCapture.PcmListener {
    final VolumeMeter volumeMeter;

    LevelCalculator(VolumeMeter volumeMeter) {
        this.volumeMeter = volumeMeter;
    }

    @Override
    public void onSamples(short[] samples) {
        double sum = 0.0D;
        for (int i = 0; i < samples.length; i++) {
            sum += (double) samples[i] * (double) samples[i];
        }
        double amplitude = Math.sqrt(sum / (double) samples.length);
        // exponential smoothing of the RMS amplitude
        this.volumeMeter.smoothedLevel = this.volumeMeter.smoothedLevel * this.volumeMeter.smoothing + amplitude * (1.0D - this.volumeMeter.smoothing);
        double value = this.volumeMeter.referenceLevel;
        double amplitudeDb = 20.0D * Math.log10(this.volumeMeter.scale * this.volumeMeter.smoothedLevel);
        // With the default gain and smoothing 0, an RMS of 1000 gives 20·log10(0.79) ≈ −2.04 dB
        // and (10 − 2.04)/60 ≈ 0.133. Silence gives log10(0), so the level is negative infinity.
        float level = (float) ((value + amplitudeDb) / 60.0);
        Message msg = this.volumeMeter.handler.obtainMessage(0);
        // The message argument is an int, so the level travels as ten-thousandths: 0.1326 becomes
        // 1326.
        msg.arg1 = (int) (level * 10000);
        msg.obj = samples;
        this.volumeMeter.handler.sendMessage(msg);
    }
}

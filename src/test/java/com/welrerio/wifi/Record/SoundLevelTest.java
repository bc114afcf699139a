package com.welrerio.wifi.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The microphone rules: level from samples, the sensitivity correction, and the spectrum. */
@RunWith(RobolectricTestRunner.class)
public class SoundLevelTest {

    /**
     * Every sample is +amplitude or -amplitude, switching every 50 samples, so the rms equals the
     * amplitude.
     */
    static short[] square(int amplitude, int n) {
        short[] s = new short[n];
        for (int i = 0; i < n; i++) s[i] = (short) ((i / 50) % 2 == 0 ? amplitude : -amplitude);
        return s;
    }

    @Test
    public void levelFollowsLoudnessAndSensitivity() {
        VolumeMeter meter = new VolumeMeter();
        // Stays NaN until the listener runs, so a level that never arrives fails the assert.
        float[] level = {Float.NaN};
        meter.setListener((m, l, pcm) -> level[0] = l);
        LevelCalculator calculator = new LevelCalculator(meter);

        // rms 10000 at the default gain of 40 dB: (10 + 20 log10(2500 / 10^4.5 / 100 * 10000)) / 60
        calculator.onSamples(square(10000, 1024));
        // The level reaches the listener through the main looper, which is idled first.
        ShadowLooper.idleMainLooper();
        // Worked number: 2500 / 10^4.5 / 100 * 10000 = 7.906. Then log10 = 0.898, and (10 + 17.96)
        // / 60 = 0.4660.
        assertEquals(0.4660, level[0], 0.001);
        // ten times quieter is 20 dB, a third lower
        calculator.onSamples(square(1000, 1024));
        ShadowLooper.idleMainLooper();
        // Worked number: 1000 gives 0.7906. Then log10 = -0.102, and (10 - 2.04) / 60 = 0.1326.
        assertEquals(0.1326, level[0], 0.001);
        // sensitivity 60 lowers the gain to 30 dB: the same sound reads 10 dB louder
        meter.setGain(60);
        calculator.onSamples(square(1000, 1024));
        ShadowLooper.idleMainLooper();
        // Worked number: (7.96 + 10) / 60 = 0.2993.
        assertEquals(0.2993, level[0], 0.001);
    }

    @Test
    public void spectrumNeedsAFullBlockAndShowsTheTone() {
        RecordService service = new RecordService();
        // 1000 samples, short of a full block, give null.
        assertNull(service.computeSpectrum(new short[1000]));
        // a 2756 Hz tone falls in FFT bin 32 of 512 samples at 44.1 kHz, the 17th spectrum byte
        short[] tone = new short[1024];
        // 32 cycles per 512 samples, so bin 32 sits at 32 * 44100 / 512 = 2756.25 Hz. The 1024
        // samples hold this stretch twice.
        for (int i = 0; i < tone.length; i++) tone[i] = (short) (1000 * Math.sin(2 * Math.PI * 32 * i / 512.0));
        byte[] spectrum = service.computeSpectrum(tone);
        assertEquals(128, spectrum.length);
        // 127 is the largest value a byte can hold.
        assertEquals(127, spectrum[16]);
        for (int i = 0; i < spectrum.length; i++) {
            assertTrue(i == 16 || spectrum[i] < 10);
        }
    }
}

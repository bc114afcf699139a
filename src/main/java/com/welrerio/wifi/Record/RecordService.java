/*
 * Runs as a foreground service that records from the microphone and turns loudness into a color
 * and a 128-value spectrum for a bound client. onCreate starts a VolumeMeter, whose levels reach
 * VolumeListener on the main thread, and a ColorPalette, plus a timer that restores the level
 * range through ResetTask every 8 s. VolumeListener widens minLevel and maxLevel, calls
 * computeSpectrum and reports to the SpectrumListener set through RecordBinder. onUnbind stops the
 * timer, the palette and the meter and drops the listener.
 */
package com.welrerio.wifi.Record;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityTabBase;
import com.welrerio.wifi.ActivityTabForBulb;
import com.welrerio.wifi.ActivityTabForRGB;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.view.math.Complex;

import java.util.Timer;

public class RecordService extends Service {

    /**
     * The minimum starts above and the maximum below the clamp range −0.3..1.2, so the first level
     * sets both.
     */
    float minLevel = 1.2f;
    float maxLevel = -0.3f;
    private VolumeMeter volumeMeter;
    private RecordBinder binder;
    SpectrumListener spectrumListener;
    ColorPalette colorPalette;
    Timer timer;


    /**
     * The search starts from 0, so an empty or all-negative array yields 0.
     */
    private double maxValue(double[] data) {
        double max = 0;
        for (int i = 0; i < data.length; i++) {
            if (data[i] > max) {
                max = data[i];
            }
        }
        return max;
    }

    byte[] computeSpectrum(short[] rawData) {

        // At least 1024 shorts are needed, which means a capture buffer of 2048 bytes or more;
        // smaller blocks give a null spectrum.
        if (rawData.length < 1024) {
            return null;
        }
        byte[] dataForFFT = new byte[128];
        try {

            // Only the first 512 samples are used, so the FFT length is a power of two.
            double[] pcm = toDoubles(rawData);
            int modifier = 62;
            // 512 samples give 256 magnitude bins, each scaled by 62.
            double[] magnitudes = computeMagnitudes(pcm, modifier);

            // the lowest bins are skipped, the next ones are damped
            int minBin = 16;

            double[] filterSpec = new double[128];


            // Reads bins 16 to 143. Bins 16–23 are multiplied by 0.2, bins 24–35 by 0.4 and bins
            // 36–47 by 0.6; the rest are unchanged. Anything still under 1280 is then multiplied
            // by 0.6 again, so a bin-20 magnitude of 5000 becomes 2000 and stays there, while 3000
            // becomes 1200 and then 720.
            for (int i = minBin; i < filterSpec.length + minBin; i++) {
                if (i < minBin + 8) {
                    filterSpec[i - minBin] = magnitudes[i] * 0.2;
                } else if (i < minBin + 20) {
                    filterSpec[i - minBin] = magnitudes[i] * 0.4;
                } else if (i < minBin + 32) {
                    filterSpec[i - minBin] = magnitudes[i] * 0.6;
                } else {
                    filterSpec[i - minBin] = magnitudes[i];
                }

                if (filterSpec[i - minBin] < 1280) {
                    filterSpec[i - minBin] *= 0.6;
                }
            }

            // The integer division 128/128 gives a step of 1, so each output slot reads the
            // matching filterSpec index.
            double step = (filterSpec.length / dataForFFT.length);


            // divisor that scales the spectrum into the byte range
            int N = 128;
            double max = maxValue(filterSpec);
            if (max > 16384) {
                // For example, a maximum of 20000 gives N = 156 + 2 = 158, and 20000/158 ≈ 126.6
                // is stored as 126. When N stays at 128, values above 16256 clip to 127.
                N = (int) (max / 128) + 2;
            }
            for (int i = 0; i < dataForFFT.length; i++) {

                double fout = filterSpec[(int) (step * i)] / N;
                if (fout > 127) {
                    dataForFFT[i] = (byte) 127;
                } else if (fout < -128) {
                    dataForFFT[i] = (byte) -127;
                } else {
                    dataForFFT[i] = (byte) fout;
                }
            }
            return dataForFFT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static double[] computeMagnitudes(double[] samples, int modifier) {

        // For the fft the length must be a power of two; a single sample is returned unchanged.
        int n = samples.length;

        if (n == 1) {
            return samples;
        }

        Complex[] input = new Complex[n];

        double[] result = new double[n / 2];

        for (int i = 0; i < n; i++)
            input[i] = new Complex(samples[i], 0);

        Complex[] output = fft(input);


        // Only the first half of the bins is kept. Each |X[i]| is scaled by 2/n and by the
        // modifier, so for n = 512 a magnitude of 256 gives 2·256/512·62 = 62.
        for (int i = 0; i < result.length; i++) {

            double square =
                    Math.sqrt(
                            Math.pow(output[i].real(), 2) + Math.pow(output[i].imag(), 2)
                    );


            result[i] = modifier * (2 * square / samples.length);

        }
        return result;
    }

    // recursive radix-2 FFT
    public static Complex[] fft(Complex[] x) {
        // Splits the input into even- and odd-indexed halves, transforms each recursively, and
        // combines them with the twiddle factors e^(−2πik/N).
        int N = x.length;

        if (N == 1) return new Complex[]{x[0]};

        // An odd length above 1 at any level throws, so a length of 6 fails at its halves of
        // length 3.
        if (N % 2 != 0) {
            throw new IllegalArgumentException("n is not a power of 2");
        }

        Complex[] q = new Complex[N / 2];
        for (int i = 0; i < N / 2; i++) {
            q[i] = x[2 * i];
        }
        Complex[] Q = fft(q);


        Complex[] r = new Complex[N / 2];
        for (int i = 0; i < N / 2; i++) {
            r[i] = x[2 * i + 1];
        }
        Complex[] R = fft(r);

        Complex[] y = new Complex[N];
        for (int k = 0; k < N / 2; k++) {

            double kth = -2 * k * Math.PI / N;

            Complex wk = new Complex(Math.cos(kth), Math.sin(kth));
            y[k] = Q[k].plus(wk.times(R[k]));
            // For N = 2 and k = 0 the twiddle is 1, so y[0] = x[0] + x[1] and y[1] = x[0] − x[1].
            y[k + N / 2] = Q[k].minus(wk.times(R[k]));

        }
        return y;
    }

    private double[] toDoubles(short[] rawData) {
        // Always 512 values, so callers must pass at least 512 samples.
        double[] pcm = new double[1024 / 2];

        for (int i = 0; i < pcm.length; i++) {

            pcm[i] = rawData[i];
        }
        return pcm;
    }

    private void showNotification() {
        Intent nfIntent = new Intent(getApplicationContext(), ActivityTabBase.class);
        // A flag value of 1 or 2 makes the notification open a different activity class; any other
        // value opens the base one.
        if (App.getInstance().extraFlags == 1) {
            nfIntent = new Intent(getApplicationContext(), ActivityTabForBulb.class);
        } else if (App.getInstance().extraFlags == 2) {
            nfIntent = new Intent(getApplicationContext(), ActivityTabForRGB.class);
        }
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(App.loadString(R.string.mic_service_name))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(App.loadString(R.string.mic_service_content))
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = App.loadString(R.string.mic_service_mode);
            String channelId = "com.welrerio.wifi.Record.channel";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("");
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Without a NotificationManager the method returns before startForeground, so the
            // service is not put in the foreground.
            if (null == manager) {
                return;
            }
            manager.createNotificationChannel(channel);
            builder.setChannelId(channelId);
        }
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // The service stays in the foreground under notification id 999.
        startForeground(999, notification);
    }

    public void startTimer() {
        // Any earlier timer is cancelled so that only one ResetTask schedule runs.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new ResetTask(this), 0, 8000);
    }

    public void setSensitivity(int sen) {
        // The range is restarted so that levels under the new gain build a fresh minimum and
        // maximum.
        minLevel = 1.2f;
        maxLevel = -0.3f;
        if (volumeMeter != null) {
            volumeMeter.setGain(sen);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder is returned for every bind.
        if (binder == null) {
            binder = new RecordBinder();
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopTimer();
        if (colorPalette != null) {
            colorPalette.stop();
            colorPalette = null;
        }
        if (this.volumeMeter != null) {
            this.volumeMeter.stop();
            this.volumeMeter = null;
        }
        spectrumListener = null;
        // Returning true asks the system to call onRebind when clients bind again.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLog.logDebugTagged("aaa", "录音服务onCreate");
        volumeMeter = new VolumeMeter();
        // The listener is set, and the palette created, before the meter starts, so early levels
        // are neither dropped nor stopped by a null palette.
        volumeMeter.setListener(new VolumeListener(this));
        colorPalette = new ColorPalette();
        colorPalette.start();
        volumeMeter.start();
        startTimer();
        if (Build.VERSION.SDK_INT >= 16) {
            showNotification();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public interface SpectrumListener {
        void onLevel(int color, float level, byte[] spectrum);
    }

    /**
     * The binder handed to clients; both calls act on this service instance, and passing null to
     * setListener stops the reports.
     */
    public class RecordBinder extends Binder {
        public void setSensitivity(int sen) {
            RecordService.this.setSensitivity(sen);
        }

        public void setListener(SpectrumListener listener) {
            RecordService.this.spectrumListener = listener;
        }
    }
}

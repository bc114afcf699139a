/*
 * Plays one audio file with MediaPlayer and drives a device color from the playback waveform. load
 * resets the player and prepares the new file synchronously. play starts playback and, the first
 * time, creates a Visualizer on the player's audio session; its waveform callbacks reach
 * VisualizerCapture, which uses peakLevel and lastLevel and calls sendColor. State codes and a 500
 * ms progress tick go to the optional PlayerListener. release frees the tick, the visualizer and
 * the player, after which no other method may be called.
 */
package com.welrerio.wifi.Record;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.util.Log;

import com.welrerio.wifi.ActivityTabBase;
import com.welrerio.wifi.Model.MusicItem;
import com.welrerio.wifi.music.MusicViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class MusicPlayer {
    private MediaPlayer mediaPlayer;
    private ActivityTabBase activity;
    private MusicItem music;
    private Disposable progressTimer;
    private PlayerListener listener;
    private int state;
    MusicViewModel controller;
    private Visualizer visualizer;
    /**
     * The last peak that produced a color; VisualizerCapture compares new peaks against it and
     * updates it.
     */
    int lastLevel = 0;

    public interface PlayerListener {
        void onStateChanged(int state);
        void onProgress(int progress, int duration);
    }

    public MusicPlayer(ActivityTabBase activity, MusicViewModel controller) {
        this(activity, controller, null);
    }

    public MusicPlayer(ActivityTabBase activity, MusicViewModel controller, MusicItem music) {
        this.activity = activity;
        this.music = music;
        this.controller = controller;
        // The player has to exist before load, which resets it.
        initPlayer();
        if (music != null) load(music);
    }

    byte peakLevel(byte[] data) {
        if (data == null || data.length <= 2) return (byte) 0;
        byte[] level = new byte[1];


        for (int i = 0; i < 1; i++) {
            // Only the first two bytes count: their squares are summed and cast to byte, which
            // keeps the low 8 bits. So 3 and 4 give 25, while 10 and 10 give 200, stored as −56
            // and read back as 200 through the & 255 in VisualizerCapture.
            level[i] = (byte) (data[i * 2] * data[i * 2] + data[i * 2 + 1] * data[i * 2 + 1]);

        }
        return level[0];
    }

    final void sendColor(int color, int dimmering) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // colors with any of these channel values are not sent
        if (r == 221 || g == 221 || b == 221
                || r == 204 || g == 204 || b == 204
                || r == 187 || g == 187 || b == 187
                || r == 153 || g == 153 || b == 153
                || r == 136 || g == 136 || b == 136
                || r == 86 || g == 86 || b == 86) {

        } else {
            // Rebuilding the color with Color.rgb sets alpha to 255 before it reaches the
            // activity, and nothing is sent while the activity is null.
            if (activity != null) this.activity.resetMode(Color.rgb(r, g, b));
        }
    }

    private void notifyState(int state) {
        this.state = state;
        if (listener != null) listener.onStateChanged(state);
    }

    private void notifyProgress(int progress, int duration) {
        if (listener != null) listener.onProgress(progress, duration);
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        // Completion reports state 5.
        mediaPlayer.setOnCompletionListener(mediaPlayer -> notifyState(5));
    }

    private void initVisualizer() {
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        // Index 1 of the range is the largest capture size the device allows.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

        // Only the waveform is captured, at half the maximum capture rate; FFT capture is off.
        visualizer.setDataCaptureListener(new VisualizerCapture(this), Visualizer.getMaxCaptureRate() / 2, true, false);
    }

    private void startProgressUpdates() {
        // Only one interval subscription ever runs, and later loads reuse it.
        if (progressTimer != null) return;
        // Position and duration are read every 500 ms and delivered on the main thread.
        progressTimer = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> notifyProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));

    }


    public int getState() {
        return state;
    }

    public void seekTo(int time) {
        mediaPlayer.seekTo(time);
    }

    public void load(MusicItem music) {
        this.music = music;

        if (visualizer != null) visualizer.setEnabled(true);
        mediaPlayer.reset();
        // State 4 is reported after every reset, even when music is null and nothing is loaded.
        notifyState(4);
        if (music == null) return;
        try {

            // On this manufacturer's devices the file is opened here and handed over as a
            // descriptor. A missing file throws, so it ends in state 3 like any other failure.
            if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                File file = new File(music.getPath());
                if (!file.exists()) {
                    throw new IOException("setDataSource failed.");
                }
                FileInputStream mFile = new FileInputStream(file);
                FileDescriptor mFd = mFile.getFD();
                // The extension is the text after the last dot: "song.mp3" gives "mp3", and a path
                // without a dot gives the whole path.
                String[] array = music.getPath().split("\\.");
                String suffix = array[array.length - 1];
                if (suffix.equalsIgnoreCase("mp3")) {
                    mediaPlayer.setDataSource((FileDescriptor) mFd, (long) 4000, 576460752303423487L);
                } else {
                    mediaPlayer.setDataSource((FileDescriptor) mFd);
                }
                // The stream is closed as soon as setDataSource returns.
                mFile.close();
            } else {

                mediaPlayer.setDataSource(music.getPath());
            }
            // prepare blocks the calling thread until the file is ready, and progress updates
            // start only once it has succeeded.
            mediaPlayer.prepare();
            notifyProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
            startProgressUpdates();
        } catch (Exception e) {
            Log.i("MusicPlayer", e.toString());
            // Any failure, from the file check through prepare, reports state 3 and leaves the
            // progress timer as it was.
            notifyState(3);
        }
    }


    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void pause() {
        mediaPlayer.pause();
        if (visualizer != null) visualizer.setEnabled(false);
        // State 2 is reported only when the player has actually stopped playing.
        if (!mediaPlayer.isPlaying()) {
            notifyState(2);
        }
    }

    public void release() {
        // State 0 goes out before any resource is freed.
        notifyState(0);
        if (progressTimer != null && (!progressTimer.isDisposed())) {
            progressTimer.dispose();
        }
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
            visualizer = null;
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public void play() {
        mediaPlayer.start();
        // State 1 is reported only when start actually put the player into playing.
        if (mediaPlayer.isPlaying()) {
            notifyState(1);
        }
        // The visualizer is created on the first play and kept across later loads; pause disables
        // it and play enables it again.
        if (visualizer == null) {
            initVisualizer();
        }
        visualizer.setEnabled(true);
    }
}

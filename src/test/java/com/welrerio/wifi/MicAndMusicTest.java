/*
 * Robolectric tests for the app's microphone and music screens, run against two loopback LED
 * devices that are started once for the class and stopped after it. The devices in lan and the
 * volatile loudness are shared: the test writes loudness, and the AudioRecord source installed
 * before each test reads it on every read. Each test opens the RGB tab screen for a connected
 * device through TabScreens and shows one fragment. It then acts on that fragment's views and
 * polls with TestHosts.waitFor until the device's colour fields or its last received frame show
 * the expected values. Music tests register a two-song media provider and feed the player's
 * Visualizer through its shadow, which they reach by reflection.
 */
package com.welrerio.wifi;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ryan.wifi.R;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Record.MusicPlayer;
import com.welrerio.wifi.Record.RecordService;
import com.welrerio.wifi.UserControl.MusicListDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import standin.device.LedDeviceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Music and microphone jobs on an RGB controller (0x33) and a controller with its own microphone
 * (0x08), against the device stand-in; sound comes from Robolectric's MediaPlayer, Visualizer and
 * AudioRecord shadows fed with samples.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVisualizerRange.class)
public class MicAndMusicTest {
    /**
     * Shared by every test. The get(0) and get(1) in up() take the devices in the order their rows
     * are passed to startDevices.
     */
    static LedDeviceStandIn lan;
    static LedDeviceStandIn.Device rgb;
    static LedDeviceStandIn.Device micController;
    /** Amplitude of the sine the microphone hears. */
    static volatile int loudness;

    @BeforeClass
    public static void up() throws Exception {
        // Each row gives an address, a MAC, a model and a type byte for one device.
        lan = TestHosts.startDevices(new Object[]{"127.0.0.113", "AABBCCDD0113", "AK001-ZJ2103", 0x33},
                new Object[]{"127.0.0.114", "AABBCCDD0114", "AK001-ZJ2104", 0x08});
        rgb = lan.getDevices().get(0);
        micController = lan.getDevices().get(1);
    }

    @After
    public void closeScreens() {
        // Closes the tab screens after each test so that no screen from one test stays open into
        // the next.
        TabScreens.closeTabs();
    }

    @AfterClass
    public static void down() {
        // Runs once, after every test in the class has finished.
        lan.stop();
    }

    @Before
    public void phone() {
        // Both permissions are granted, and the microphone source is installed again, before every
        // test.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the microphone: 20 ms blocks of a 440 Hz sine at the current loudness
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Walks the buffer two bytes at a time, one 16-bit sample each, so i / 2 is the
                // sample index. The i + 1 < size guard leaves a lone last byte untouched when size
                // is odd.
                for (int i = 0; i + 1 < size; i += 2) {
                    // Sample n has phase 2π·440·n/44100. At loudness 12000 the peak is 12000,
                    // which fits in a short; the cast truncates toward zero.
                    short s = (short) (loudness * Math.sin(2 * Math.PI * 440 * (i / 2) / 44100.0));
                    // Writes the sample little-endian, low byte first. For example, s = 300
                    // (0x012C) writes 0x2C and then 0x01.
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // Each read is paced to 20 ms rather than returning at once. If the thread is
                    // interrupted, the read reports 0 bytes.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Always reports the whole requested size as read.
                return size;
            }
        });
    }

    /** The host's part of bindService: the record service is created and handed to whoever binds it. */
    static RecordService recordService() {
        // Must run before the fragment binds. The service's binder is registered for the
        // RecordService component, so the app's bindService for that component receives this same
        // instance.
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecordService.class), service.onBind(new Intent()));
        return service;
    }

    static int brightest(LedDeviceStandIn.Device d) {
        // Uses the strongest channel as brightness whatever the hue, so the thresholds below hold
        // for any colour.
        return Math.max(d.red, Math.max(d.green, d.blue));
    }

    @Test
    public void microphoneDrivesTheColour() {
        // The service is created and registered before the tab opens, so that MicFragment's bind
        // finds it.
        RecordService service = recordService();
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(rgb));
        MicFragment mic = TabScreens.showTab(tabs, MicFragment.class);
        // A non-null recordBinder means the bind has completed; until then, changing the loudness
        // would have no effect.
        assertTrue(TestHosts.waitFor(() -> mic.recordBinder != null, 3000));
        // loud, then quiet: the device follows in brightness
        loudness = 12000;
        assertTrue(TestHosts.waitFor(() -> brightest(rgb) > 200, 5000));
        loudness = 30;
        assertTrue(TestHosts.waitFor(() -> brightest(rgb) < 40, 5000));
        // The frame's byte 6 is expected to carry the same 0x0F that the double-mic frame carries
        // in its byte 3.
        byte[] frame = TabScreens.lastFrame(rgb, 0x41, 8);
        assertEquals(0x0F, frame[6]);

        // the sensitivity correction is kept for the next time
        SeekBar correction = mic.getView().findViewById(R.id.f_mic_seekBarCorrection);
        correction.setProgress(70);
        // setProgress alone does not call onStopTrackingTouch, so the listener is invoked
        // directly. The assert below shows that the value is saved at that point.
        Shadows.shadowOf(correction).getOnSeekBarChangeListener().onStopTrackingTouch(correction);
        // The default of -1 keeps a missing key apart from any saved progress.
        assertEquals(70, AppSettings.getInstance().getInt("MicphoneCorrection", -1));
        // Releases the binding made for this test.
        service.onUnbind(new Intent());
    }

    @Test
    public void doubleMicTurnsOnTheDeviceMicrophone() {
        // No RecordService is registered here; only the frame sent to the device is checked.
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(micController));
        FragmentDoubleMic mic = TabScreens.showTab(tabs, FragmentDoubleMic.class);
        // Set before play is clicked so that the outgoing frame carries 60 (0x3C).
        mic.seekBarCorrection.setProgress(60);
        mic.getView().findViewById(R.id.iv_play).performClick();
        // Runs main-thread work the click posted within the next 300 ms; after that, the frame is
        // awaited over the network.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(TestHosts.waitFor(() -> TabScreens.lastFrame(micController, 0x73, 5) != null, 5000));
        // on, sensitivity 60, not saved: 73 01 3C 0F cs
        byte[] frame = TabScreens.lastFrame(micController, 0x73, 5);
        assertEquals(1, frame[1]);
        assertEquals(60, frame[2]);
        assertEquals(0x0F, frame[3]);
    }

    /** The phone's media library: two songs. */
    public static class MediaLibrary extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor always has these seven columns in this order. The durations, 60000 and
            // 90000 ms, match the MediaInfo entries the tests register.
            MatrixCursor c = new MatrixCursor(new String[]{"title", "artist", "album", "_size", "duration", "_data", "_display_name"});
            c.addRow(new Object[]{"Alpha", "<unknown>", "A", 1000L, 60000L, "/music/alpha.mp3", "alpha.mp3"});
            c.addRow(new Object[]{"Beta", "Band", "B", 1000L, 90000L, "/music/beta.mp3", "beta.mp3"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static Visualizer visualizerOf(MusicPlayer player) throws Exception {
        // Reads MusicPlayer's private visualizer field by reflection. A rename throws
        // NoSuchFieldException, and a player that has not made its visualizer yet gives null.
        Field f = MusicPlayer.class.getDeclaredField("visualizer");
        f.setAccessible(true);
        return (Visualizer) f.get(player);
    }

    /** The visualizer hears a waveform whose first two samples are a and b. */
    static void hear(MusicPlayer player, int a, int b) throws Exception {
        Visualizer v = visualizerOf(player);
        Shadows.shadowOf(v).setSource(new org.robolectric.shadows.ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                // Only bytes 0 and 1 are written; the rest of the waveform buffer is left as it
                // is.
                waveform[0] = (byte) a;
                waveform[1] = (byte) b;
                return Visualizer.SUCCESS;
            }
        });
        // The capture goes to the visualizer's listener, and idling the looper then runs whatever
        // the listener posted.
        Shadows.shadowOf(v).triggerDataCapture();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void songsArePickedPlayedPausedAndSkipped() throws Exception {
        Robolectric.setupContentProvider(MediaLibrary.class, "media");
        // Robolectric's MediaPlayer shadow needs info registered for each data source. Here each
        // song gets its duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/alpha.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/beta.mp3"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(rgb));
        FragmentMusic2 music = TabScreens.showTab(tabs, FragmentMusic2.class);
        // A visible add button is taken to mean the fragment has finished loading.
        assertTrue(TestHosts.waitFor(() -> music.addMusicButton.getVisibility() == android.view.View.VISIBLE, 3000));

        // both songs of the library are added; the first one starts
        music.addMusicButton.performClick();
        // The latest dialog is the one that the add click just opened.
        MusicListDialog dialog = (MusicListDialog) ShadowDialog.getLatestDialog();
        ListView songs = dialog.findViewById(R.id.dialog_music_list_lstView);
        // Polled because the rows appear only after the list is filled.
        assertTrue(TestHosts.waitFor(() -> songs.getAdapter().getCount() == 2, 3000));
        // Builds rows 0 and 1 through the adapter and ticks each row's box, selecting both songs.
        for (int i = 0; i < 2; i++) {
            ((CheckBox) songs.getAdapter().getView(i, null, songs).findViewById(R.id.uc_music_item_checkBox1)).setChecked(true);
        }
        dialog.findViewById(R.id.dialog_music_list_Confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Alpha", music.musicNameTextView.getText().toString());
        // getState gives 1 once the first song starts; after the pause below it gives 2.
        assertEquals(1, music.musicPlayer.getState());

        // the device follows the music: level (10*10+5*5)/255 of white
        hear(music.musicPlayer, 10, 5);
        // 10·10 + 5·5 = 125, and 125/255 of full scale 255 gives 125 on each channel.
        assertTrue(TestHosts.waitFor(() -> rgb.red == 125 && rgb.green == 125 && rgb.blue == 125, 5000));
        // rock leaves out peaks under 100: 8*8+5*5 = 89 goes dark
        music.viewModel.setMusicStyle("ROCK");
        hear(music.musicPlayer, 8, 5);
        assertTrue(TestHosts.waitFor(() -> rgb.red == 0 && rgb.green == 0 && rgb.blue == 0, 5000));

        // pause, then skip to the next song, which plays
        music.playStateButton.performClick();
        assertEquals(2, music.musicPlayer.getState());
        // Runs the work posted by the pause before next is clicked.
        ShadowLooper.idleMainLooper();
        music.getView().findViewById(R.id.btn_music_next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Beta", music.musicNameTextView.getText().toString());
        assertEquals(1, music.musicPlayer.getState());
        // The text gives the song's position and then the list size.
        assertEquals("2 of 2", music.musicInstructionTextView.getText().toString());
    }

    /**
     * Saved settings are keyed by the user id and must be written before showTab, so the fragment
     * finds them when it starts. The list is JSON with title and path fields.
     */
    @Test
    public void previousWithNoTrackKeptPlaysTheLastSong() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/alpha.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/beta.mp3"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(rgb));
        // a list kept from an earlier run of the screen, in order, with no last song kept
        String user = ConnectionManager.getInstance().getUserId();
        AppSettings.getInstance().putString("MusicUser=" + user, "[{\"title\":\"Alpha\",\"path\":\"/music/alpha.mp3\"},{\"title\":\"Beta\",\"path\":\"/music/beta.mp3\"}]");
        AppSettings.getInstance().putString("SAVE_LAST_PLAY_MUSIC" + user, "");
        AppSettings.getInstance().putInt("SAVE_MUSIC_PLAY_MODEL" + user, 1);
        FragmentMusic2 music = TabScreens.showTab(tabs, FragmentMusic2.class);
        // Waits until the controls are visible and playMode has been loaded from the saved mode.
        assertTrue(TestHosts.waitFor(() -> music.controlRootView.getVisibility() == android.view.View.VISIBLE && music.viewModel.playMode.getValue() != null, 3000));

        // previous from no song goes round to the last one, which plays
        music.getView().findViewById(R.id.btn_music_previous).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Beta", music.musicNameTextView.getText().toString());
        // With no last song saved, previous lands on position 2 of the 2 songs.
        assertEquals("2 of 2", music.musicInstructionTextView.getText().toString());
        assertEquals(1, music.musicPlayer.getState());
    }

    @Test
    public void withoutMusicTheListIsEmpty() {
        // no list kept from an earlier run of the screen
        AppSettings.getInstance().putString("MusicUser=", "");
        ActivityTabForRGB tabs = TabScreens.openTabs(TabScreens.connect(rgb));
        FragmentMusic2 music = TabScreens.showTab(tabs, FragmentMusic2.class);
        assertTrue(TestHosts.waitFor(() -> music.addMusicButton.getVisibility() == android.view.View.VISIBLE, 3000));
        // With no songs, the play controls stay hidden.
        assertEquals(android.view.View.GONE, music.controlRootView.getVisibility());
        music.addMusicButton.performClick();
        MusicListDialog dialog = (MusicListDialog) ShadowDialog.getLatestDialog();
        ListView songs = dialog.findViewById(R.id.dialog_music_list_lstView);
        // the scan of the media store has ended (its layout goes), before the next test
        assertTrue(TestHosts.waitFor(() -> dialog.findViewById(R.id.dialog_music_list_layout_scan).getVisibility() == android.view.View.GONE, 3000));
        // The dialog lists no songs.
        assertEquals(0, songs.getAdapter().getCount());
        dialog.findViewById(R.id.dialog_music_list_Confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming with nothing selected leaves the add button showing.
        assertEquals(android.view.View.VISIBLE, music.addMusicButton.getVisibility());
    }
}

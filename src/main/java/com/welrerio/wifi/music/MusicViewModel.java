package com.welrerio.wifi.music;

import android.text.TextUtils;

import androidx.lifecycle.H;
import androidx.lifecycle.I;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.t;

import com.google.gson.o;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Model.ListEntry;
import com.welrerio.wifi.Model.MusicItem;
import com.welrerio.wifi.Model.MusicStyle;

import io.reactivex.n;
import io.reactivex.p;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MusicViewModel extends I {
    private o gson = new o();

    public ListEntry[] defaultColors = new ListEntry[]{new ListEntry(255, 0, 0),//红
            new ListEntry(255, 165, 0),//橙
            new ListEntry(0, 255, 0),//绿
            new ListEntry(0, 127, 255),//青
            new ListEntry(0, 0, 255),//蓝
            new ListEntry(139, 0, 255),//紫
            new ListEntry(255, 255, 0),//黄
    };

    public boolean needsReset = false;

    public t<ArrayList<MusicItem>> musicList = new t<>();

    public t<List<ListEntry>> colorList = new t<>();

    public t<MusicStyle> style = new t<>();

    public t<Integer> selectedIndex = new t<>();

    public t<MusicItem> currentMusic = new t<>();

    public t<Integer> playMode = new t<>();

    /**
     * Recomputed whenever currentMusic changes; also saves that track so restoreState can pick it
     * again. Example: third of ten items gives "3 of 10".
     */
    public LiveData<String> positionText = H.a(currentMusic, music -> {
        List<MusicItem> list = musicList.a();
        if (music == null || list == null || list.isEmpty()) {
            return "";
        }
        String value = gson.a(music);
        AppSettings.getInstance().putString("SAVE_LAST_PLAY_MUSIC" + ConnectionManager.getInstance().getUserId(), value);

        // indexOf is -1 when the track is not in the list, which would show "0 of n".
        int now = list.indexOf(music) + 1;
        int total = list.size();

        return String.format("%d of %d", now, total);
    });

    /**
     * Runs off the main thread; index must be within the current color list or set throws.
     */
    public void updateColor(int index, int r, int g, int b) {
        runAsync(emitter -> {
            List<ListEntry> colors = colorList.a();
            // Copy before editing so observers never see the posted list change under them.
            List<ListEntry> editable = new ArrayList<>(colors);
            editable.set(index, new ListEntry(r, g, b));
            String s = gson.a(editable);
            AppSettings.getInstance().putString("SAVE_MUSICCOLOR_LIST" + ConnectionManager.getInstance().getUserId(), s);
            // Posted only after saving, so a stored list and the shown list match.
            colorList.a(editable);
        }).i();

    }

    /**
     * A null or empty color list starts a fresh list holding just the new color.
     */
    public void addColor(ListEntry color) {
        runAsync(emitter -> {
            List<ListEntry> list = colorList.a();
            List<ListEntry> editable;
            if (list == null || list.isEmpty()) {
                editable = new ArrayList<>();
            } else {
                editable = new ArrayList<>(list);
            }
            editable.add(color);

            String s = gson.a(editable);
            AppSettings.getInstance().putString("SAVE_MUSICCOLOR_LIST" + ConnectionManager.getInstance().getUserId(), s);
            colorList.a(editable);
        }).i();

    }

    /**
     * Saved before posting; info must not be null since isEmpty is called on it.
     */
    public void setMusicList(ArrayList<MusicItem> info) {
        AppSettings.getInstance().putString("MusicUser=" + ConnectionManager.getInstance().getUserId(), gson.a(info));

        musicList.b(info);

        if (!info.isEmpty()) {

            MusicItem next;
            // Keeps the current track when it is still in the new list; otherwise falls back to
            // the first and flags needsReset.
            if (!info.contains(currentMusic.a())) {
                next = info.get(0);
                needsReset = true;
            } else {
                //使用之前选的音乐
                return;
            }

            currentMusic.b(next);
        } else {
            //当前播放列表是空的
            currentMusic.b(null);
        }
    }

    public void removeColor(ListEntry color) {
        runAsync(emitter -> {
            List<ListEntry> list = colorList.a();
            List<ListEntry> editable;
            if (list == null || list.isEmpty()) {
                editable = new ArrayList<>();
            } else {
                editable = new ArrayList<>(list);
            }
            // Removes only the first matching entry; a missing color leaves the list as it was but
            // still saves it.
            editable.remove(color);

            String s = gson.a(editable);
            AppSettings.getInstance().putString("SAVE_MUSICCOLOR_LIST" + ConnectionManager.getInstance().getUserId(), s);
            colorList.a(editable);
        }).i();
    }

    public void setMusicStyle(String style) {
        AppSettings.getInstance().putString("SAVE_MUSIC_STYLE" + ConnectionManager.getInstance().getUserId(), style);
        // valueOf throws if the name is not a MusicStyle constant, after the string is already
        // saved.
        this.style.b(MusicStyle.valueOf(style));
    }

    /**
     * Cycles 1, 2, 3, then back to 1; a null mode would throw on unboxing.
     */
    public void togglePlayMode() {
        Integer mode = playMode.a();
        int darkMode;
        if (mode == 3) {
            darkMode = 1;
        } else {
            darkMode = mode + 1;
        }

        playMode.b(darkMode);
        AppSettings.getInstance().putInt("SAVE_MUSIC_PLAY_MODEL" + ConnectionManager.getInstance().getUserId(), darkMode);
    }

    public void restoreState() {
        runAsync(emitter -> {
            // Color and music lists load from storage only when not yet set, so later calls keep
            // in-memory edits.
            if (colorList.a() == null) {//只加载一次
                String tmpRGB = AppSettings.getInstance().getString("SAVE_MUSICCOLOR_LIST" + ConnectionManager.getInstance().getUserId(), null);
                List<ListEntry> lsRgbList = new ArrayList<>();

                if (!TextUtils.isEmpty(tmpRGB)) {
                    lsRgbList.addAll(gson.a(tmpRGB, new ColorListToken(this).b()));
                } else {
                    // With nothing saved, the seven built-in colors are used.
                    lsRgbList.addAll(Arrays.asList(defaultColors));
                }

                colorList.a(lsRgbList);
            }


            if (musicList.a() == null) {
                ArrayList<MusicItem> value = new ArrayList<>();
                String strBookList = AppSettings.getInstance().getString("MusicUser=" + ConnectionManager.getInstance().getUserId(), null);
                if (!TextUtils.isEmpty(strBookList)) {
                    value.addAll(gson.a(strBookList, new MusicListToken(this).b()));
                }
                musicList.a(value);
            }


            String tmpMusicStyle = AppSettings.getInstance().getString("SAVE_MUSIC_STYLE" + ConnectionManager.getInstance().getUserId(), MusicStyle.DEFAULT.name());
            style.a(MusicStyle.valueOf(tmpMusicStyle));

            int tmpPlayModel = AppSettings.getInstance().getInt("SAVE_MUSIC_PLAY_MODEL" + ConnectionManager.getInstance().getUserId(), 1);
            playMode.a(tmpPlayModel);


            selectedIndex.a(-1);
            // Completion is signalled only after all values are posted, so the step below sees the
            // lists.
            emitter.c();
        }).a(() -> {
            List<MusicItem> list = musicList.a();
            String lastPlay = AppSettings.getInstance().getString("SAVE_LAST_PLAY_MUSIC" + ConnectionManager.getInstance().getUserId(), null);

            // Matches the saved track by id, not equality; if it is absent or cannot be parsed,
            // the first item is played instead.
            if (!TextUtils.isEmpty(lastPlay)) {
                try {
                    MusicItem last = gson.a(lastPlay, new MusicItemToken(this).b());
                    for (MusicItem next : list) {
                        if (next.getId().equals(last.getId())) {

                            currentMusic.b(next);
                            return;
                        }
                    }
                    throw new RuntimeException("music not in list");
                } catch (Exception ex) {
                    if (list != null && !list.isEmpty())
                        currentMusic.b(list.get(0));
                }
            }
        }).i();
    }

    /**
     * Returns a track only for mode 3 (repeat one) or 2 (shuffle); any other mode gives null so
     * callers step in order.
     */
    private MusicItem pickRandomMusic() {

        MusicItem next = null;
        List<MusicItem> list = musicList.a();
        int mode = playMode.a();
        //找到相对当前项的下一项
        int oldIndex = list.indexOf(currentMusic.a());
        int newIndex;
        Random r;
        switch (mode) {
            case 3://单曲

                // Throws if the current track is not in the list, since oldIndex is then -1.
                next = list.get(oldIndex);

                break;
            case 2://随机播放
                newIndex = 0;
                if (list.size() > 2) {
                    //多于两首才随机
                    r = new Random();
                    newIndex = r.nextInt(list.size());

                    // Shuffle avoids replaying the same track. Example: size 5, a repeat at 0
                    // moves to 1, at 4 moves to 3.
                    if (newIndex == oldIndex) {//当随机得到的index和当前index重复时，移动一位

                        if ((newIndex > (list.size() / 2) && newIndex != (list.size() - 1)) || newIndex == 0) {
                            newIndex++;
                        } else {
                            newIndex--;
                        }
                    }
                } else {

                    // With two tracks shuffle toggles between them; with one it stays at 0.
                    if (list.size() > 1) {
                        //  只有两个值时如果当前为第一首那就是第2首
                        //只有两个值时如果当前为第2首那就是第1首
                        if (oldIndex == 0) {
                            newIndex = 1;
                        }
                    }
                }
                next = list.get(newIndex);

                break;
        }

        return next;
    }

    public void playNext() {
        List<MusicItem> list = musicList.a();
        if (list != null && !list.isEmpty()) {
            //找到相对当前项的下一项
            int oldIndex = list.indexOf(currentMusic.a());
            int newIndex;

            MusicItem next = pickRandomMusic();
            // Null means ordered play; the last track wraps to the first.
            if (next == null) {


                if (oldIndex == list.size() - 1 || list.size() == 1) {//正常顺序的话：如果当前是最后一项或者只有一项，下一首到第一项
                    newIndex = 0;
                } else {
                    newIndex = oldIndex + 1;
                }
                next = list.get(newIndex);
            }

            currentMusic.b(next);

        }
    }

    public void playPrevious() {
        List<MusicItem> list = musicList.a();
        if (list != null && !list.isEmpty()) {
            //找到相对当前项的上一项
            int oldIndex = list.indexOf(currentMusic.a());
            int newIndex;


            MusicItem next = pickRandomMusic();
            if (next == null) {

                if (oldIndex == 0 || list.size() == 1) {//正常顺序的话：如果当前是第一项或者只有一项，上一首到最后项
                    // Starts at size so the pre-decrement below lands on the last item; otherwise
                    // oldIndex - 1.
                    newIndex = list.size();
                } else {
                    newIndex = oldIndex;
                }
                next = list.get(--newIndex);

            }

            currentMusic.b(next);

        }
    }

    private static interface EmitterTask<T> {
        void emit(io.reactivex.o<T> emitter);
    }

    // 在io线程执行任务，结果回到主线程
    private static <T> n<T> runAsync(EmitterTask<T> task) {
        return n.a((p<T>) task::emit)
                .b(io.reactivex.h.b_2.b())
                .a(io.reactivex.a.b.b_2.a());
    }
}

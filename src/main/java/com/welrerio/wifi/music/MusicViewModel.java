/*
 * Holds the music screen's state as LiveData: the track list, colour list, style, play mode and
 * current track, each persisted through AppSettings under a key ending in the current user id.
 * restoreState loads the saved values on an IO thread and then reselects the last played track.
 * The play, colour and list methods change that state afterwards and write it back. Colour edits
 * copy the current list, change the copy off the main thread and post it, so observers get a new
 * list instance. Track stepping first asks pickRandomMusic for a mode-specific choice and falls
 * back to plain list order.
 */
package com.welrerio.wifi.music;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.welrerio.wifi.COMM.ConnectionManager;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Model.ListEntry;
import com.welrerio.wifi.Model.MusicItem;
import com.welrerio.wifi.Model.MusicStyle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MusicViewModel extends ViewModel {
    /**
     * A single Gson instance is used for every save and load; the TypeToken subclasses supply the
     * generic list types.
     */
    private Gson gson = new Gson();

    /**
     * Seven fallback colours, used by restoreState only when no colour list has been saved for the
     * user.
     */
    public ListEntry[] defaultColors = new ListEntry[]{new ListEntry(255, 0, 0),//红
            new ListEntry(255, 165, 0),//橙
            new ListEntry(0, 255, 0),//绿
            new ListEntry(0, 127, 255),//青
            new ListEntry(0, 0, 255),//蓝
            new ListEntry(139, 0, 255),//紫
            new ListEntry(255, 255, 0),//黄
    };

    /**
     * Set to true by setMusicList when the current track is replaced by the first item of a new
     * list.
     */
    public boolean needsReset = false;

    public MutableLiveData<ArrayList<MusicItem>> musicList = new MutableLiveData<>();

    public MutableLiveData<List<ListEntry>> colorList = new MutableLiveData<>();

    public MutableLiveData<MusicStyle> style = new MutableLiveData<>();

    public MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();

    public MutableLiveData<MusicItem> currentMusic = new MutableLiveData<>();

    /**
     * Holds play mode 1, 2 or 3: in pickRandomMusic, 2 picks at random and 3 repeats the current
     * track, while any other value falls back to sequential order.
     */
    public MutableLiveData<Integer> playMode = new MutableLiveData<>();

    /**
     * Recomputed whenever currentMusic changes while it is observed, and it also saves that track
     * as JSON so restoreState can reselect it. The position comes from indexOf, so index 1 of a
     * five-item list yields "2 of 5", and a track not in the list gives "0 of 5".
     */
    public LiveData<String> positionText = Transformations.map(currentMusic, music -> {
        List<MusicItem> list = musicList.getValue();
        if (music == null || list == null || list.isEmpty()) {
            return "";
        }
        String value = gson.toJson(music);
        AppSettings.getInstance().putString("SAVE_LAST_PLAY_MUSIC" + ConnectionManager.getInstance().getUserId(), value);

        int now = list.indexOf(music) + 1;
        int total = list.size();

        return String.format("%d of %d", now, total);
    });

    public void updateColor(int index, int r, int g, int b) {
        // Runs on an IO thread and publishes with postValue; index must lie within the current
        // list because set replaces in place, e.g. index 2 in the seven default entries replaces
        // the third colour.
        runAsync(emitter -> {
            List<ListEntry> colors = colorList.getValue();
            List<ListEntry> editable = new ArrayList<>(colors);
            editable.set(index, new ListEntry(r, g, b));
            String s = gson.toJson(editable);
            AppSettings.getInstance().putString("SAVE_MUSICCOLOR_LIST" + ConnectionManager.getInstance().getUserId(), s);
            colorList.postValue(editable);
        }).subscribe();

    }

    public void addColor(ListEntry color) {
        runAsync(emitter -> {
            List<ListEntry> list = colorList.getValue();
            List<ListEntry> editable;
            // A null or empty list starts a fresh ArrayList, so the first added colour produces a
            // one-element list.
            if (list == null || list.isEmpty()) {
                editable = new ArrayList<>();
            } else {
                editable = new ArrayList<>(list);
            }
            editable.add(color);

            String s = gson.toJson(editable);
            AppSettings.getInstance().putString("SAVE_MUSICCOLOR_LIST" + ConnectionManager.getInstance().getUserId(), s);
            colorList.postValue(editable);
        }).subscribe();

    }

    /**
     * Saves the list first, then keeps the current track if the new list contains it (compared
     * with equals). Otherwise it selects the first item and sets needsReset, or clears the track
     * when the list is empty. Because it uses setValue, callers must be on the main thread.
     */
    public void setMusicList(ArrayList<MusicItem> info) {
        AppSettings.getInstance().putString("MusicUser=" + ConnectionManager.getInstance().getUserId(), gson.toJson(info));

        musicList.setValue(info);

        if (!info.isEmpty()) {

            MusicItem next;
            if (!info.contains(currentMusic.getValue())) {
                next = info.get(0);
                needsReset = true;
            } else {
                //使用之前选的音乐
                return;
            }

            currentMusic.setValue(next);
        } else {
            //当前播放列表是空的
            currentMusic.setValue(null);
        }
    }

    public void removeColor(ListEntry color) {
        runAsync(emitter -> {
            List<ListEntry> list = colorList.getValue();
            List<ListEntry> editable;
            if (list == null || list.isEmpty()) {
                editable = new ArrayList<>();
            } else {
                editable = new ArrayList<>(list);
            }
            // List.remove(Object) drops only the first element equal to color; if none matches,
            // the unchanged list is saved and posted again.
            editable.remove(color);

            String s = gson.toJson(editable);
            AppSettings.getInstance().putString("SAVE_MUSICCOLOR_LIST" + ConnectionManager.getInstance().getUserId(), s);
            colorList.postValue(editable);
        }).subscribe();
    }

    /**
     * style must name a MusicStyle constant, because Enum.valueOf throws IllegalArgumentException
     * for any other string; the string is saved before that conversion.
     */
    public void setMusicStyle(String style) {
        AppSettings.getInstance().putString("SAVE_MUSIC_STYLE" + ConnectionManager.getInstance().getUserId(), style);
        this.style.setValue(MusicStyle.valueOf(style));
    }

    /**
     * Cycles 1 → 2 → 3 → 1: mode 3 wraps to 1 and any other value becomes value plus one. playMode
     * must already hold a value because it is unboxed here.
     */
    public void togglePlayMode() {
        Integer mode = playMode.getValue();
        int darkMode;
        if (mode == 3) {
            darkMode = 1;
        } else {
            darkMode = mode + 1;
        }

        playMode.setValue(darkMode);
        AppSettings.getInstance().putInt("SAVE_MUSIC_PLAY_MODEL" + ConnectionManager.getInstance().getUserId(), darkMode);
    }

    /**
     * On an IO thread, colours and tracks load only while their LiveData is still null, while
     * style, play mode and the reset of selectedIndex to -1 happen on every call. The completion
     * step runs on the main thread through observeOn in runAsync, so it can use setValue to select
     * the last played track.
     */
    public void restoreState() {
        runAsync(emitter -> {
            if (colorList.getValue() == null) {//只加载一次
                String tmpRGB = AppSettings.getInstance().getString("SAVE_MUSICCOLOR_LIST" + ConnectionManager.getInstance().getUserId(), null);
                List<ListEntry> lsRgbList = new ArrayList<>();

                if (!TextUtils.isEmpty(tmpRGB)) {
                    // Falls back to defaultColors only when nothing is saved; a saved "[]" is not
                    // empty text and so yields an empty colour list.
                    lsRgbList.addAll(gson.fromJson(tmpRGB, new ColorListToken(this).getType()));
                } else {
                    lsRgbList.addAll(Arrays.asList(defaultColors));
                }

                colorList.postValue(lsRgbList);
            }


            if (musicList.getValue() == null) {
                ArrayList<MusicItem> value = new ArrayList<>();
                String strBookList = AppSettings.getInstance().getString("MusicUser=" + ConnectionManager.getInstance().getUserId(), null);
                if (!TextUtils.isEmpty(strBookList)) {
                    // A missing saved list still posts an empty list, so musicList stops being
                    // null and is not reloaded on later calls.
                    value.addAll(gson.fromJson(strBookList, new MusicListToken(this).getType()));
                }
                musicList.postValue(value);
            }


            String tmpMusicStyle = AppSettings.getInstance().getString("SAVE_MUSIC_STYLE" + ConnectionManager.getInstance().getUserId(), MusicStyle.DEFAULT.name());
            style.postValue(MusicStyle.valueOf(tmpMusicStyle));

            int tmpPlayModel = AppSettings.getInstance().getInt("SAVE_MUSIC_PLAY_MODEL" + ConnectionManager.getInstance().getUserId(), 1);
            playMode.postValue(tmpPlayModel);


            selectedIndex.postValue(-1);
            // onComplete is what triggers the doOnComplete step below; without it the last-played
            // lookup would never run.
            emitter.onComplete();
        }).doOnComplete(() -> {
            List<MusicItem> list = musicList.getValue();
            String lastPlay = AppSettings.getInstance().getString("SAVE_LAST_PLAY_MUSIC" + ConnectionManager.getInstance().getUserId(), null);

            // Matches the saved track by path, not equality; if it is absent or cannot be parsed,
            // the first item is played instead.
            if (!TextUtils.isEmpty(lastPlay)) {
                try {
                    MusicItem last = gson.fromJson(lastPlay, new MusicItemToken(this).getType());
                    for (MusicItem next : list) {
                        if (next.getPath().equals(last.getPath())) {

                            currentMusic.setValue(next);
                            return;
                        }
                    }
                    // Reaching the end of the loop means no path matched, and throwing sends that
                    // case into the same fallback as a parse failure.
                    throw new RuntimeException("music not in list");
                } catch (Exception ex) {
                    // list is checked again because a null list also lands in this catch, through
                    // the for loop.
                    if (list != null && !list.isEmpty())
                        currentMusic.setValue(list.get(0));
                }
            }
        }).subscribe();
    }

    /**
     * Returns a mode-specific choice: mode 3 repeats the current track, mode 2 picks at random,
     * and any other mode returns null so the caller steps in list order. It needs a non-null list
     * and a non-null play mode.
     */
    private MusicItem pickRandomMusic() {

        MusicItem next = null;
        List<MusicItem> list = musicList.getValue();
        int mode = playMode.getValue();
        //找到相对当前项的下一项
        int oldIndex = list.indexOf(currentMusic.getValue());
        int newIndex;
        Random r;
        switch (mode) {
            case 3://单曲

                // Falls back to the first track if the current one is not in the list.
                next = list.get(Math.max(oldIndex, 0));

                break;
            case 2://随机播放
                newIndex = 0;
                // With more than two tracks, a draw equal to the current index moves one step. For
                // example, with five tracks and current index 3, a draw of 3 becomes 4; with
                // current index 4, a draw of 4 becomes 3; and with current index 0, a draw of 0
                // becomes 1.
                if (list.size() > 2) {
                    //多于两首才随机
                    r = new Random();
                    newIndex = r.nextInt(list.size());

                    if (newIndex == oldIndex) {//当随机得到的index和当前index重复时，移动一位

                        if ((newIndex > (list.size() / 2) && newIndex != (list.size() - 1)) || newIndex == 0) {
                            newIndex++;
                        } else {
                            newIndex--;
                        }
                    }
                } else {

                    // With two tracks, current index 0 gives index 1 and any other index gives 0;
                    // a single track always gives index 0.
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

    /**
     * Does nothing on a null or empty list. Sequential order wraps from the last item to the
     * first, e.g. with four tracks index 3 goes to 0, and a track not in the list (index -1) goes
     * to index 0.
     */
    public void playNext() {
        List<MusicItem> list = musicList.getValue();
        if (list != null && !list.isEmpty()) {
            //找到相对当前项的下一项
            int oldIndex = list.indexOf(currentMusic.getValue());
            int newIndex;

            MusicItem next = pickRandomMusic();
            if (next == null) {


                if (oldIndex == list.size() - 1 || list.size() == 1) {//正常顺序的话：如果当前是最后一项或者只有一项，下一首到第一项
                    newIndex = 0;
                } else {
                    newIndex = oldIndex + 1;
                }
                next = list.get(newIndex);
            }

            currentMusic.setValue(next);

        }
    }

    /**
     * Mirrors playNext: sequential order steps back one, and index 0 or a track not in the list
     * wraps to the last item, e.g. with four tracks index 0 gives 3 and index 2 gives 1.
     */
    public void playPrevious() {
        List<MusicItem> list = musicList.getValue();
        if (list != null && !list.isEmpty()) {
            //找到相对当前项的上一项
            int oldIndex = list.indexOf(currentMusic.getValue());
            int newIndex;


            MusicItem next = pickRandomMusic();
            if (next == null) {

                if (oldIndex <= 0 || list.size() == 1) {//正常顺序的话：如果当前是第一项或者只有一项，上一首到最后项
                    newIndex = list.size();
                } else {
                    newIndex = oldIndex;
                }
                next = list.get(--newIndex);

            }

            currentMusic.setValue(next);

        }
    }

    /**
     * Adapts a lambda to ObservableOnSubscribe; the tasks passed in use postValue because they run
     * on an IO thread.
     */
    private static interface EmitterTask<T> {
        void emit(ObservableEmitter<T> emitter);
    }

    // 在io线程执行任务，结果回到主线程
    private static <T> Observable<T> runAsync(EmitterTask<T> task) {
        // The task runs only once it is subscribed, which each caller does at once; the colour
        // tasks never call onComplete, so only restoreState's stream completes.
        return Observable.create((ObservableOnSubscribe<T>) task::emit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

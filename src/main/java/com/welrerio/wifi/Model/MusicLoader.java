/*
 * Reads every audio entry from the device's external media store, sorted by title, into MusicItem
 * objects. The static tracks list is not filled by scanAudioFiles.
 */
package com.welrerio.wifi.Model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class MusicLoader {
    public static ArrayList<MusicItem> tracks = new ArrayList<>();

    /**
     * Cuts from the last '.' onward; for example "song.mp3" becomes "song" and "a.b.flac" becomes
     * "a.b". Null, empty or dot-less names come back unchanged, and ".mp3" becomes "".
     */
    public static String stripExtension(String str) {
        if (!(str == null || str.length() <= 0 || str.lastIndexOf(46) <= -1 || str.lastIndexOf(46) >= str.length())) {
            str = str.substring(0, str.lastIndexOf(46));
        }
        return str;
    }

    /**
     * Returns an empty list when the resolver or the cursor is null. The cursor is closed in
     * finally even if a column read throws.
     */
    public static ArrayList<MusicItem> scanAudioFiles(Context context) {
        ArrayList<MusicItem> arrayList = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return arrayList;
        }
        // A null projection fetches every column; the sort order is the title column.
        Cursor query = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title");
        if (query == null) {
            return arrayList;
        }
        try {
            for (int i = 0; i < query.getCount(); i++) {
                query.moveToPosition(i);
                MusicItem musicItem = new MusicItem();
                String title = query.getString(query.getColumnIndex("title"));
                String artist = query.getString(query.getColumnIndex("artist"));
                // Only the media store's "<unknown>" placeholder is renamed; a null artist stays
                // null.
                if ("<unknown>".equals(artist)) {
                    artist = "Unknown Artist";
                }
                String album = query.getString(query.getColumnIndex("album"));
                long size = query.getLong(query.getColumnIndex("_size"));
                long duration = query.getLong(query.getColumnIndex("duration"));
                String path = query.getString(query.getColumnIndex("_data"));
                // The display name without its extension becomes the file name, e.g. "track.mp3"
                // gives "track".
                String fileName = stripExtension(query.getString(query.getColumnIndex("_display_name")));
                musicItem.setTitle(title);
                musicItem.setArtist(artist);
                musicItem.setAlbum(album);
                musicItem.setSize(size);
                musicItem.setDuration(duration);
                musicItem.setPath(path);
                musicItem.setFileName(fileName);
                arrayList.add(musicItem);
            }
        } finally {
            query.close();
        }
        return arrayList;
    }
}

/*
 * Holds one audio track's media-store metadata, filled by MusicLoader.scanAudioFiles, plus list
 * state such as checked, playing and position.
 */
package com.welrerio.wifi.Model;

public class MusicItem {
    /**
     * String fields start empty and numbers start at zero, so an unset item reads as blank rather
     * than null unless a setter is given null.
     */
    private String album = "";
    private String artist = "";
    private boolean checked = false;
    private long duration = 0;
    private String fileName = "";
    /**
     * MusicLoader leaves this at 0; any ordering is assigned by callers.
     */
    private int index = 0;
    private String path = "";
    private long size = 0;
    private String title = "";
    private boolean visible = true;
    /**
     * 0 when the track is not playing; the list marks the playing track with a positive value.
     */
    private int playState = 0;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getArtist() {
        return this.artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public long getDuration() {
        return this.duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public String getTitle() {
        return this.title;
    }

    public int getPlayState() {
        return this.playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }
}

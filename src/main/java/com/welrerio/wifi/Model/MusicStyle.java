package com.welrerio.wifi.Model;

/**
 * Music style chosen on the music screen; it is saved by name.
 */
public enum MusicStyle {
    /**
     * Saved by name, so renaming a constant loses the stored choice.
     */
    DEFAULT,
    CLASSICAL,
    ROCK
}

package com.welrerio.wifi.activity.NewSymphony.fragment;

/**
 * Sensitivity bar of mode 1; it works as the one of mode 2, MusicSensitivitySeekListener.
 */
class MusicModeSecondarySensitivityListener extends MusicSensitivitySeekListener {
    /**
     * Adds no behaviour to MusicSensitivitySeekListener.
     */
    MusicModeSecondarySensitivityListener(MusicModeFragment fragment) {
        super(fragment);
    }
}

/*
 * Applies a music point count picked in NewSymphonyActivity by writing the activity's fields
 * directly, then trims music parts so points times parts stays within 960 and refreshes the three
 * music labels.
 */
package com.welrerio.wifi.activity.NewSymphony;

import com.welrerio.wifi.ActivityBase;

class MusicPointListener implements ActivityBase.ValueChangedListener {

    final NewSymphonyActivity activity;

    MusicPointListener(NewSymphonyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(int value) {
        activity.musicPoints = value;
        activity.tv_music_point.setText(activity.musicPoints + "");
        // E.g. 150 points with 10 parts gives 1500, so parts becomes 960 / 150 = 6 and the total
        // 900.
        if (activity.musicPoints * activity.musicParts > 960) {
            activity.musicParts = 960 / activity.musicPoints;
            activity.tv_music_part.setText(activity.musicParts + "");
        }

        activity.tv_music_sum.setText(activity.musicPoints * activity.musicParts + "");
    }

}

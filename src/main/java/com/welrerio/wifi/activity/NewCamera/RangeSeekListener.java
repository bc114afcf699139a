/*
 * Links the seek bar to FragmentCameraRun. Each move copies the left thumb into both the
 * fragment's brightness and its run setting. The setting is saved only when a drag ends, so one
 * drag writes once.
 */
package com.welrerio.wifi.activity.NewCamera;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.activity.NewCamera.Model.CameraRunSetting;

class RangeSeekListener implements OnRangeChangedListener {


    final FragmentCameraRun fragment;

    RangeSeekListener(FragmentCameraRun runFragmentCameraRun) {
        this.fragment = runFragmentCameraRun;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

        // The value is truncated toward zero, so 42.7 becomes 42; the right thumb value is
        // ignored.
        fragment.brightness = (int) leftValue;
        fragment.runSetting.setFocusHeight((int) leftValue);
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        AppSettings.getInstance().saveObject(fragment.runSetting, CameraRunSetting.class.getName());

    }
}

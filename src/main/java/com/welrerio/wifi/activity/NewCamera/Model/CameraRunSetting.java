/*
 * Holds the camera-run options (focus ratio, focus height and start position) as one Serializable
 * object so they can be stored whole; RangeSeekListener updates the focus height and saves the
 * object through AppSettings under this class's name.
 */
package com.welrerio.wifi.activity.NewCamera.Model;

import com.welrerio.wifi.activity.NewCamera.View.TakeFocusView;

import java.io.Serializable;

public class CameraRunSetting implements Serializable {

    private TakeFocusView.Ratio ratio;
    private int focusHeight;
    private int startX;
    private int startY;

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setRatio(TakeFocusView.Ratio ratio) {
        this.ratio = ratio;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public TakeFocusView.Ratio getRatio() {
        return ratio;
    }
}

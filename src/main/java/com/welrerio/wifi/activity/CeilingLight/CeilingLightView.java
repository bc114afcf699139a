package com.welrerio.wifi.activity.CeilingLight;

import com.welrerio.wifi.activity.ActivityMarker;

/**
 * View side of the ceiling-light screen: what CeilingLightController draws on it.
 */
public interface CeilingLightView extends ActivityMarker {
    void showAssistBar();

    void setCoolProgress(int progress);

    void setWarmProgress(int progress);

    void setAssistBrightness(int brightness);

    void setLightValues(int warm, int cool, int brightness);

    void setAssistBarVisible(boolean visible);

    void setPowerIcon(boolean on);

    void setAssistActive(boolean active);
}

package com.welrerio.wifi.activity.CeilingLight;

import com.welrerio.wifi.activity.ActivityMarker;

/**
 * Marker type for the ceiling-light screen. It declares no members of its own.
 */
public interface CeilingLightView extends ActivityMarker {
}

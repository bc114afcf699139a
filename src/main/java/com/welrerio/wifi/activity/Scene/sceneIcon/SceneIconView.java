/*
 * Marker interface for the icon picker screen, adding nothing to ActivityMarker.
 */
package com.welrerio.wifi.activity.Scene.sceneIcon;

import com.welrerio.wifi.activity.ActivityMarker;

public interface SceneIconView extends ActivityMarker {

}

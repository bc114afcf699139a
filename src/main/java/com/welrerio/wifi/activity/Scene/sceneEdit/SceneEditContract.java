/*
 * Declares no members of its own; it only extends ActivityMarker.
 */
package com.welrerio.wifi.activity.Scene.sceneEdit;

import com.welrerio.wifi.activity.ActivityMarker;

public interface SceneEditContract extends ActivityMarker {
}

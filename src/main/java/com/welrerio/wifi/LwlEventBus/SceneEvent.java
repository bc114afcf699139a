/*
 * Carries one SceneItem as the payload of an event-bus post.
 */
package com.welrerio.wifi.LwlEventBus;

import com.welrerio.wifi.Data.model.SceneItem;

public class SceneEvent {
    public SceneItem scene;

    public SceneEvent(SceneItem scene) {
        this.scene = scene;
    }
}

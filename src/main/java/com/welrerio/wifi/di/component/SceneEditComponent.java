/*
 * Declares the one injection entry point for a SceneEditActivity's injected fields.
 */
package com.welrerio.wifi.di.component;

import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditActivity;

public interface SceneEditComponent {
    void inject(SceneEditActivity activity);
}

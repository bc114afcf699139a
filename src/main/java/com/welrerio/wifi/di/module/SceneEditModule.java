/*
 * Holds the SceneItem and the activity and builds both the scene-edit presenter and its
 * SceneAdapter. The two factories call into this one module instance.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.Data.model.SceneItem;
import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditActivity;
import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditPresenter;
import com.welrerio.wifi.adapter.SceneAdapter;

import java.util.ArrayList;

public class SceneEditModule {

    private final SceneItem sceneItem;
    private final SceneEditActivity activity;

    public SceneEditModule(SceneItem sceneItem, SceneEditActivity activity) {
        this.sceneItem = sceneItem;
        this.activity = activity;
    }

    public SceneAdapter createAdapter() {
        // Each adapter starts with its own fresh empty list; sceneItem is not used here, only by
        // the presenter.
        return new SceneAdapter(activity, new ArrayList<>());
    }

    public SceneEditPresenter createPresenter() {
        // A new presenter per call; the component's DoubleCheck keeps it to one per component.
        return new SceneEditPresenter(activity, sceneItem);
    }
}

/*
 * Adapts SceneEditModule.createPresenter to Dagger's Factory for DaggerSceneEditComponent, which
 * caches the result. This factory itself creates a new presenter on every get.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SceneEditPresenterFactory implements Factory<SceneEditPresenter> {
    private final SceneEditModule module;

    public SceneEditPresenterFactory(SceneEditModule module) {
        this.module = module;
    }

    public static Factory<SceneEditPresenter> create(SceneEditModule module) {
        return new SceneEditPresenterFactory(module);
    }

    @Override
    public SceneEditPresenter get() {
        // Turns a null presenter from the module into a NullPointerException with this message.
        return Preconditions.checkNotNull(module.createPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Adapts SceneEditModule.createAdapter to Dagger's Factory so DaggerSceneEditComponent can cache
 * one adapter. Direct gets on this factory create a new adapter every time.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.adapter.SceneAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SceneAdapterFactory implements Factory<SceneAdapter> {
    private final SceneEditModule module;

    public SceneAdapterFactory(SceneEditModule module) {
        this.module = module;
    }

    public static Factory<SceneAdapter> create(SceneEditModule module) {
        return new SceneAdapterFactory(module);
    }

    @Override
    public SceneAdapter get() {
        // A null adapter from the module raises NullPointerException with this message.
        return Preconditions.checkNotNull(module.createAdapter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

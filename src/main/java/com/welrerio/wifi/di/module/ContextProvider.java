/*
 * Exposes AppModule.provideContext as a Factory for DaggerAppComponent to wrap in DoubleCheck. It
 * does not cache, so each direct get calls the module.
 */
package com.welrerio.wifi.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
    private final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    public static Factory<Context> create(AppModule module) {
        return new ContextProvider(module);
    }

    @Override
    public Context get() {
        // A null Context from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Exposes AppModule.provideDataManager as a Factory, which DaggerAppComponent wraps in
 * DoubleCheck. Each get on this uncached factory calls the module again.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.placeholder.EmptyMarker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataManagerProvider implements Factory<EmptyMarker> {
    private final AppModule module;

    public DataManagerProvider(AppModule module) {
        this.module = module;
    }

    public static Factory<EmptyMarker> create(AppModule module) {
        return new DataManagerProvider(module);
    }

    @Override
    public EmptyMarker get() {
        // Since the module just returns its constructor argument, constructing AppModule with a
        // null EmptyMarker makes this throw.
        return Preconditions.checkNotNull(module.provideDataManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

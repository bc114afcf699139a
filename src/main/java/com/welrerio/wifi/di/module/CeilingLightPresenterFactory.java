/*
 * Adapts CeilingLightModule.createPresenter to Dagger's Factory so the component can wrap it in a
 * caching provider. This factory does not cache: each get calls the module again.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.activity.CeilingLight.CeilingLightController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CeilingLightPresenterFactory implements Factory<CeilingLightController> {
    private final CeilingLightModule module;

    public CeilingLightPresenterFactory(CeilingLightModule module) {
        this.module = module;
    }

    public static Factory<CeilingLightController> create(CeilingLightModule module) {
        return new CeilingLightPresenterFactory(module);
    }

    @Override
    public CeilingLightController get() {
        // If createPresenter returns null, get throws NullPointerException with this message
        // instead of injecting null.
        return Preconditions.checkNotNull(module.createPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

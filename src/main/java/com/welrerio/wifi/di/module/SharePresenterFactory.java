/*
 * Adapts ShareDeviceModule.createPresenter to Dagger's Factory for DaggerShareDeviceComponent,
 * which caches it. Used directly, this factory rebuilds the presenter on every get.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.activity.ShareDevice.ShareDevicePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharePresenterFactory implements Factory<ShareDevicePresenter> {
    private final ShareDeviceModule module;

    public SharePresenterFactory(ShareDeviceModule module) {
        this.module = module;
    }

    public static Factory<ShareDevicePresenter> create(ShareDeviceModule module) {
        return new SharePresenterFactory(module);
    }

    @Override
    public ShareDevicePresenter get() {
        // Throws NullPointerException with this message if the module yields null, so null is
        // never injected.
        return Preconditions.checkNotNull(module.createPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Adapts DeviceInfoModule.createPresenter to Dagger's Factory for DaggerDeviceInfoComponent, which
 * adds DoubleCheck caching. Calling get directly builds a new presenter each time.
 */
package com.welrerio.wifi.di.module;

import com.welrerio.wifi.activity.DeviceInfo.deviceInfo.DeviceInfoPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoPresenterFactory implements Factory<DeviceInfoPresenter> {
    private final DeviceInfoModule module;

    public DeviceInfoPresenterFactory(DeviceInfoModule module) {
        this.module = module;
    }

    public static Factory<DeviceInfoPresenter> create(DeviceInfoModule module) {
        return new DeviceInfoPresenterFactory(module);
    }

    @Override
    public DeviceInfoPresenter get() {
        // A null from createPresenter fails here with NullPointerException and this message rather
        // than reaching the activity.
        return Preconditions.checkNotNull(module.createPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

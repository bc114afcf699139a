/*
 * Assembles the device-info graph from a DeviceInfoModule and injects a DeviceInfoActivity with a
 * DeviceInfoPresenter. The builder requires a non-null module before build, and build passes
 * itself to initialize. initialize wraps the module's presenter factory in DoubleCheck and gives
 * that provider to the activity's members injector, so the module's createPresenter runs at most
 * once for each component instance.
 */
package com.welrerio.wifi.di.component;

import com.welrerio.wifi.activity.DeviceInfo.deviceInfo.DeviceInfoActivity;
import com.welrerio.wifi.activity.DeviceInfo.deviceInfo.DeviceInfoPresenter;
import com.welrerio.wifi.di.module.DeviceInfoModule;
import com.welrerio.wifi.di.module.DeviceInfoPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerDeviceInfoComponent implements DeviceInfoComponent {
    private Provider<DeviceInfoPresenter> presenterProvider;
    private MembersInjector<DeviceInfoActivity> activityInjector;

    private DaggerDeviceInfoComponent(DeviceInfoComponentBuilder builder) {
        initialize(builder);
    }

    public static DeviceInfoComponentBuilder builder() {
        return new DeviceInfoComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DeviceInfoComponentBuilder builder) {

        // DoubleCheck caches the presenter, and it is built with the activity and device info
        // fixed in the module, not with the activity passed to inject.
        this.presenterProvider =
                DoubleCheck.provider(DeviceInfoPresenterFactory.create(builder.deviceInfoModule));

        // Built after presenterProvider, which it captures, so the field order in initialize
        // matters.
        this.activityInjector =
                com.welrerio.wifi.activity.DeviceInfo.deviceInfo
                        .DeviceInfoActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(DeviceInfoActivity activity) {

        // Every call reuses the same cached presenter, so one component should serve the one
        // activity its module was built for.
        activityInjector.injectMembers(activity);
    }

    public static final class DeviceInfoComponentBuilder {
        private DeviceInfoModule deviceInfoModule;

        private DeviceInfoComponentBuilder() {
        }

        public DeviceInfoComponentBuilder setDeviceInfoModule(DeviceInfoModule deviceInfoModule) {
            this.deviceInfoModule = Preconditions.checkNotNull(deviceInfoModule);
            return this;
        }

        public DeviceInfoComponent build() {
            // Only reachable when setDeviceInfoModule was never called, since that setter throws
            // on null.
            if (deviceInfoModule == null) {
                throw new IllegalStateException(
                        DeviceInfoModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDeviceInfoComponent(this);
        }
    }
}

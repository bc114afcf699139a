/*
 * Assembles the share-device graph from a ShareDeviceModule and injects a ShareDeviceActivity with
 * a ShareDevicePresenter. The builder must receive a non-null module before build, and build runs
 * initialize. initialize wraps SharePresenterFactory in DoubleCheck, so the presenter is built at
 * most once per component, and gives that provider to ShareDeviceMembersInjector.
 */
package com.welrerio.wifi.di.component;

import com.welrerio.wifi.activity.ShareDevice.ShareDeviceActivity;
import com.welrerio.wifi.activity.ShareDevice.ShareDeviceMembersInjector;
import com.welrerio.wifi.activity.ShareDevice.ShareDevicePresenter;
import com.welrerio.wifi.di.module.ShareDeviceModule;
import com.welrerio.wifi.di.module.SharePresenterFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerShareDeviceComponent implements ShareDeviceComponent {
    private Provider<ShareDevicePresenter> presenterProvider;
    private MembersInjector<ShareDeviceActivity> activityInjector;

    private DaggerShareDeviceComponent(ShareDeviceComponentBuilder builder) {
        initialize(builder);
    }

    public static ShareDeviceComponentBuilder builder() {
        return new ShareDeviceComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShareDeviceComponentBuilder builder) {

        // Captures the module's device info and activity into one cached presenter for this
        // component.
        this.presenterProvider =
                DoubleCheck.provider(SharePresenterFactory.create(builder.shareDeviceModule));

        // Must follow the provider assignment above, because create captures the provider
        // reference at this point.
        this.activityInjector = ShareDeviceMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(ShareDeviceActivity activity) {
        // Each call reuses the one cached presenter, whatever activity instance is passed.
        activityInjector.injectMembers(activity);
    }

    public static final class ShareDeviceComponentBuilder {
        private ShareDeviceModule shareDeviceModule;

        private ShareDeviceComponentBuilder() {
        }

        public ShareDeviceComponentBuilder setShareDeviceModule(ShareDeviceModule shareDeviceModule) {
            this.shareDeviceModule = Preconditions.checkNotNull(shareDeviceModule);
            return this;
        }

        public ShareDeviceComponent build() {
            // Reached only when setShareDeviceModule was never called, since the setter already
            // throws on null.
            if (shareDeviceModule == null) {
                throw new IllegalStateException(
                        ShareDeviceModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerShareDeviceComponent(this);
        }
    }
}

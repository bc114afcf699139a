/*
 * Members injector for the share screen that sets the activity's presenter from a provider through
 * the base activity's injector.
 */
package com.welrerio.wifi.activity.ShareDevice;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.welrerio.wifi.activity.BaseActivityMembersInjector;

public final class ShareDeviceMembersInjector implements MembersInjector<ShareDeviceActivity> {
    private final Provider<ShareDevicePresenter> presenterProvider;

    public ShareDeviceMembersInjector(Provider<ShareDevicePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<ShareDeviceActivity> create(Provider<ShareDevicePresenter> presenterProvider) {
        return new ShareDeviceMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ShareDeviceActivity activity) {
        // A null activity is rejected before the provider is touched.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(activity, presenterProvider);
    }
}

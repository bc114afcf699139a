/*
 * Dagger members injector for DeviceInfoActivity. It holds a presenter provider and, in
 * injectMembers, passes the activity and that provider to
 * BaseActivityMembersInjector.injectPresenter. A null activity is rejected with
 * NullPointerException before anything is injected.
 */
package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import com.welrerio.wifi.activity.BaseActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceInfoActivityMembersInjector implements MembersInjector<DeviceInfoActivity> {

    private final Provider<DeviceInfoPresenter> presenterProvider;

    public DeviceInfoActivityMembersInjector(Provider<DeviceInfoPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DeviceInfoActivity> create(Provider<DeviceInfoPresenter> presenterProvider) {
        return new DeviceInfoActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DeviceInfoActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseActivityMembersInjector.injectPresenter(instance, this.presenterProvider);
        }
    }
}

package com.welrerio.wifi.activity.DeviceInfo.deviceInfo;

import c.a.a_2;

import com.welrerio.wifi.activity.BaseActivityMembersInjector;

import dagger.MembersInjector;

/**
 * Dagger injector that hands the presenter provider to the base activity's injection.
 */
public final class DeviceInfoActivityMembersInjector implements MembersInjector<DeviceInfoActivity> {

    private final a_2<DeviceInfoPresenter> presenterProvider;

    public DeviceInfoActivityMembersInjector(a_2<DeviceInfoPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DeviceInfoActivity> create(a_2<DeviceInfoPresenter> presenterProvider) {
        return new DeviceInfoActivityMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DeviceInfoActivity instance) {
        // A null instance fails at once with a clear message instead of later at first use.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseActivityMembersInjector.injectPresenter(instance, this.presenterProvider);
        }
    }
}

package com.welrerio.wifi.activity;

import javax.inject.Provider;

/**
 * Injection shared by the screens built on BaseActivity: puts the provided presenter into the
 * activity.
 */
public final class BaseActivityMembersInjector {

    private BaseActivityMembersInjector() {
    }

    /**
     * Takes one presenter from the provider per call and overwrites any presenter already set.
     */
    public static <P> void injectPresenter(BaseActivity<P> instance, Provider<P> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}

/*
 * Dagger members injector for the ceiling light screen: it holds a provider of the controller,
 * refuses a null activity, and hands the activity and provider to
 * BaseActivityMembersInjector.injectPresenter.
 */
package com.welrerio.wifi.activity.CeilingLight;

import com.welrerio.wifi.activity.BaseActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CeilingLightActivity_MembersInjector  implements MembersInjector<com.welrerio.wifi.activity.CeilingLight.CeilingLightActivity>  {

    private final Provider<CeilingLightController> provider;

    public CeilingLightActivity_MembersInjector(Provider<CeilingLightController> provider) {
        this.provider = provider;
    }

    /**
     * Static factory that wraps the provider in a new injector.
     */
    public static MembersInjector<com.welrerio.wifi.activity.CeilingLight.CeilingLightActivity> create(Provider<CeilingLightController> provider) {
        return new CeilingLightActivity_MembersInjector(provider);
    }


    @Override
    public void injectMembers(com.welrerio.wifi.activity.CeilingLight.CeilingLightActivity instance) {

        // A null instance is rejected up front with a NullPointerException rather than being
        // passed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, provider);
    }
}

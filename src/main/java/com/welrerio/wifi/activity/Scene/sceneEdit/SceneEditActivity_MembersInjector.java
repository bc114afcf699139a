package com.welrerio.wifi.activity.Scene.sceneEdit;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.welrerio.wifi.activity.BaseActivityMembersInjector;
import com.welrerio.wifi.adapter.SceneAdapter;

/**
 * Puts the presenter (through the shared base injector) and the action list adapter into the
 * scene edit screen.
 */
public final class SceneEditActivity_MembersInjector implements MembersInjector<SceneEditActivity> {
    private final Provider<SceneEditPresenter> presenterProvider;
    private final Provider<SceneAdapter> adapterProvider;

    public SceneEditActivity_MembersInjector(Provider<SceneEditPresenter> presenterProvider, Provider<SceneAdapter> adapterProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<SceneEditActivity> create(Provider<SceneEditPresenter> presenterProvider, Provider<SceneAdapter> adapterProvider) {
        return new SceneEditActivity_MembersInjector(presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(SceneEditActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivityMembersInjector.injectPresenter(instance, presenterProvider);
        instance.adapter = adapterProvider.get();
    }
}

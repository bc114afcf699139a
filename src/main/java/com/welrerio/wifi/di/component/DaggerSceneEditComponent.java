/*
 * Assembles the scene-edit graph from a SceneEditModule and injects a SceneEditActivity with a
 * presenter and a SceneAdapter. The builder needs a non-null module before build. initialize wraps
 * two factories, both backed by the same module, in DoubleCheck and then passes both providers to
 * the activity's members injector. Each of createPresenter and createAdapter therefore runs at
 * most once per component instance, and the activity's presenter and adapter come from the same
 * module.
 */
package com.welrerio.wifi.di.component;

import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditActivity;
import com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditPresenter;
import com.welrerio.wifi.adapter.SceneAdapter;
import com.welrerio.wifi.di.module.SceneAdapterFactory;
import com.welrerio.wifi.di.module.SceneEditModule;
import com.welrerio.wifi.di.module.SceneEditPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerSceneEditComponent implements SceneEditComponent {
    private Provider<SceneEditPresenter> presenterProvider;
    private Provider<SceneAdapter> adapterProvider;
    private MembersInjector<SceneEditActivity> activityInjector;

    private DaggerSceneEditComponent(SceneEditComponentBuilder builder) {
        initialize(builder);
    }

    public static SceneEditComponentBuilder builder() {
        return new SceneEditComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SceneEditComponentBuilder builder) {
        // Cached, so the SceneItem captured by the module is bound into a single presenter for
        // this component's lifetime.
        this.presenterProvider =
                DoubleCheck.provider(SceneEditPresenterFactory.create(builder.sceneEditModule));
        // Same module as the presenter; the cached adapter starts with the empty list that
        // createAdapter supplies.
        this.adapterProvider =
                DoubleCheck.provider(SceneAdapterFactory.create(builder.sceneEditModule));
        // Argument order must follow the injector's create signature, presenter first and then
        // adapter; swapping them would not compile because the types differ.
        this.activityInjector =
                com.welrerio.wifi.activity.Scene.sceneEdit.SceneEditActivity_MembersInjector.create(
                        presenterProvider, adapterProvider);
    }

    @Override
    public void inject(SceneEditActivity activity) {
        // Repeat calls hand out the same presenter and adapter instances, not fresh ones.
        activityInjector.injectMembers(activity);
    }

    public static final class SceneEditComponentBuilder {
        private SceneEditModule sceneEditModule;

        private SceneEditComponentBuilder() {}

        public SceneEditComponentBuilder setSceneEditModule(SceneEditModule sceneEditModule) {
            this.sceneEditModule = Preconditions.checkNotNull(sceneEditModule);
            return this;
        }

        public SceneEditComponent build() {
            // The setter throws on null, so this catches only a builder whose setSceneEditModule
            // was skipped.
            if (sceneEditModule == null) {
                throw new IllegalStateException(
                        SceneEditModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerSceneEditComponent(this);
        }
    }
}

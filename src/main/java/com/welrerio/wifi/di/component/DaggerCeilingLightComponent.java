/*
 * Assembles the ceiling-light graph from a CeilingLightModule and injects a CeilingLightActivity
 * with a cached controller. The builder must be given a non-null module before build. build then
 * runs initialize, which wraps the module's presenter factory in DoubleCheck and hands that
 * provider to the activity's members injector. inject only delegates to that injector, so
 * createPresenter runs at most once per component instance, however many activities it injects.
 */
package com.welrerio.wifi.di.component;

import com.welrerio.wifi.activity.CeilingLight.CeilingLightActivity;
import com.welrerio.wifi.activity.CeilingLight.CeilingLightController;
import com.welrerio.wifi.di.module.CeilingLightModule;
import com.welrerio.wifi.di.module.CeilingLightPresenterFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerCeilingLightComponent implements CeilingLightComponent {
    private Provider<CeilingLightController> presenterProvider;
    private MembersInjector<CeilingLightActivity> activityInjector;

    private DaggerCeilingLightComponent(CeilingLightComponentBuilder builder) {
        initialize(builder);
    }

    public static CeilingLightComponentBuilder builder() {
        return new CeilingLightComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CeilingLightComponentBuilder builder) {

        // This provider must exist before the members injector below captures it, or the injector
        // would hold null.
        this.presenterProvider =
                DoubleCheck.provider(CeilingLightPresenterFactory.create(builder.ceilingLightModule));

        this.activityInjector =
                com.welrerio.wifi.activity.CeilingLight.CeilingLightActivity_MembersInjector.create(
                        presenterProvider);
    }

    @Override
    public void inject(CeilingLightActivity activity) {
        // Injecting a second activity through the same component reuses the controller that was
        // built for the module's own activity, because the provider caches it.
        activityInjector.injectMembers(activity);
    }

    public static final class CeilingLightComponentBuilder {
        private CeilingLightModule ceilingLightModule;

        private CeilingLightComponentBuilder() {}

        public CeilingLightComponent build() {
            // The setter already rejects null through checkNotNull, so this fires only when
            // setCeilingLightModule was never called.
            if (ceilingLightModule == null) {
                throw new IllegalStateException(
                        CeilingLightModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerCeilingLightComponent(this);
        }

        public CeilingLightComponentBuilder setCeilingLightModule(
                CeilingLightModule ceilingLightModule) {
            this.ceilingLightModule = Preconditions.checkNotNull(ceilingLightModule);
            return this;
        }
    }
}

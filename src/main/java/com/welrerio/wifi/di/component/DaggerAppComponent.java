/*
 * Builds the application-level component from an AppModule and wires cached providers for the
 * module's Context and its EmptyMarker object. Callers get a builder, must call setAppModule, then
 * call build, which refuses to run without a module. initialize wraps each module-backed factory
 * in DoubleCheck, so the first get calls the module and later gets return that same instance.
 * AppComponent declares no methods, so nothing outside this class reads either provider.
 */
package com.welrerio.wifi.di.component;

import android.content.Context;

import com.welrerio.wifi.di.module.AppModule;
import com.welrerio.wifi.di.module.ContextProvider;
import com.welrerio.wifi.di.module.DataManagerProvider;
import com.welrerio.wifi.placeholder.EmptyMarker;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private Provider<Context> contextProvider;

    @SuppressWarnings("unused")
    private Provider<EmptyMarker> settingsProvider;

    private DaggerAppComponent(AppComponentBuilder builder) {
        initialize(builder);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppComponentBuilder builder) {

        // DoubleCheck delays provideContext until the first get and calls it at most once, not
        // here during construction.
        this.contextProvider = DoubleCheck.provider(ContextProvider.create(builder.appModule));

        this.settingsProvider = DoubleCheck.provider(DataManagerProvider.create(builder.appModule));
    }

    public static final class AppComponentBuilder {
        private AppModule appModule;

        private AppComponentBuilder() {
        }

        public AppComponent build() {
            if (appModule == null) {
                // Without this check a null module would only fail later, when a provider's get
                // dereferences it.
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public AppComponentBuilder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}

/*
 * Holds the App and an EmptyMarker given at construction and hands them to ContextProvider and
 * DataManagerProvider, without any null checks of its own.
 */
package com.welrerio.wifi.di.module;

import android.content.Context;

import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.placeholder.EmptyMarker;

public class AppModule {

    private final App app;
    private final EmptyMarker dataManager;

    public AppModule(App app, EmptyMarker dataManager) {
        this.app = app;
        this.dataManager = dataManager;
    }

    Context provideContext() {
        // Returns whatever App.getAppInstance gives, not the stored app reference; a null here
        // makes ContextProvider.get throw.
        return app.getAppInstance();
    }

    EmptyMarker provideDataManager() {
        return dataManager;
    }

}

/*
 * Empty component interface with no methods, implemented by DaggerAppComponent.
 */
package com.welrerio.wifi.di.component;

public interface AppComponent {
}

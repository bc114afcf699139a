/*
 * Declares the one injection entry point that fills a CeilingLightActivity's injected fields.
 */
package com.welrerio.wifi.di.component;

import com.welrerio.wifi.activity.CeilingLight.CeilingLightActivity;

public interface CeilingLightComponent {
    void inject(CeilingLightActivity activity);
}

package com.welrerio.wifi;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudStandIn;

/**
 * For a test class with the cloud stand-in alone: started before the class and stopped after it;
 * each test begins and ends logged out.
 */
public abstract class CloudHosts {
    protected static CloudStandIn cloud;

    @BeforeClass
    public static void startCloudStandIn() throws Exception {
        cloud = TestHosts.startCloud(null);
    }

    @Before
    @After
    public void clearLogin() {
        // Runs what is still queued, such as ButterKnife's re-enabling of debounced clicks, which
        // would otherwise leave every later click of the run dead.
        ShadowLooper.idleMainLooper();
        TestHosts.clearLogin();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }
}

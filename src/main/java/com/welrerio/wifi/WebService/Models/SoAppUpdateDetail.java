package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * An app build, as sent to versionComparison and returned in SoAppUpdateInfo.
 */
public class SoAppUpdateDetail implements Serializable {

    /**
     * Only a build number is carried, and it is 0 until set.
     */
    public int buildVersion;
}

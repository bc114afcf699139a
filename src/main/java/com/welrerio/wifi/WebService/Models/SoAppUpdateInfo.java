package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;

/**
 * Reply to versionComparison; data describes the newest build.
 */
public class SoAppUpdateInfo implements Serializable {

    /**
     * This is null until set, so check it before reading buildVersion.
     */
    public SoAppUpdateDetail data;
}

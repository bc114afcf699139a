package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Groups and scenes sent to batchGroupScene, and the server's full set returned by it.
 */
public class SynchronizeGroupScene implements Serializable {

    /**
     * Both lists start empty, but the public fields can still be replaced with null.
     */
    public ArrayList<SOGroupInfo> userGroupDTOS = new ArrayList<>();

    public ArrayList<SOSceneItem> sceneDTOS = new ArrayList<>();

    /**
     * True when there is at least one group or scene to upload.
     */
    public boolean needUpdate() {
        // Both lists are null-checked because the public fields may have been set to null.
        return (userGroupDTOS != null && userGroupDTOS.size() > 0)
                || (sceneDTOS != null && sceneDTOS.size() > 0);
    }
}

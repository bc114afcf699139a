package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of saveSceneItems: the scene's rows and the uniIds of rows to delete.
 */
public class SOSaveSceneDetailItem implements Serializable {

    public String sceneUniId;

    public ArrayList<SOSceneDetailItem> sceneItems;

    /**
     * Rows are deleted by their uniId strings, not by passing the row objects.
     */
    public ArrayList<String> deleteSceneItems;
}

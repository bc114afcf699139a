package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to manipulationGroup / manipulationScene: the MACs whose widget items are refreshed, and
 * a message to show when not empty.
 */
public class WidgetResponse implements Serializable {

    /**
     * This is null until set, so callers check it before iterating.
     */
    public List<String> allow;

    public String errorInfo;
}

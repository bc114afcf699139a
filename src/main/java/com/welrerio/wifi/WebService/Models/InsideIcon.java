package com.welrerio.wifi.WebService.Models;

import java.io.Serializable;
import java.util.List;

/**
 * One theme of built-in scene icons from loadSceneIcon; iconMd5 names the image to download.
 */
public class InsideIcon implements Serializable {

    public String themeName;

    /**
     * This stays null if never set, so readers check it before iterating.
     */
    public List<IconItem> items;

    public static class IconItem implements Serializable {

        public String iconName;

        public String iconMd5;
    }
}

package com.welrerio.wifi.Model;

/**
 * One row of a settings menu: a title, an optional detail text, and whether it shows an arrow and
 * can be used.
 */
public class MenuListItem {
    public int id;
    public String title;
    public String detail;
    public boolean showArrow;
    public boolean enabled;

    /**
     * The fields are public and mutable, so a row can be changed in place after it is added to a
     * list.
     */
    public MenuListItem(int id, String title, String detail, boolean showArrow, boolean enabled) {
        this.id = id;
        this.title = title;
        this.detail = detail;
        this.showArrow = showArrow;
        this.enabled = enabled;
    }
}

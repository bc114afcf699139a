/*
 * Holds one entry of a value picker: an int value with its label, optional attached data, a list
 * index, a brightness level and a selection flag.
 */
package com.welrerio.wifi.Model;

import java.io.Serializable;

/**
 * Serializing an item also requires data, when set, to be Serializable.
 */
public class ListValueItem implements Serializable {
    public int index;
    public Object data;
    public boolean selected = false;
    public int value;
    public String text;
    /**
     * Level from the function picker's brightness bar.
     */
    public int brightness;

    /**
     * Reads the byte as unsigned, so (byte) -1 is stored as 255 rather than -1.
     */
    public ListValueItem(byte value, String text) {
        this.value = value & 255;
        this.text = text;
    }

    /**
     * Stores the int as given, with no masking; -1 stays -1.
     */
    public ListValueItem(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public ListValueItem(int value, String text, Object data) {
        this.value = value;
        this.text = text;
        this.data = data;
    }

    public ListValueItem(int value, String text, boolean selected) {
        this.value = value;
        this.text = text;
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }
}

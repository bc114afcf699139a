/*
 * Mutable step of an effect sequence, carrying timing, colour, direction and ordering fields that
 * the caller fills through setters. Besides plain accessors it offers four fixed number-set tests
 * that depend only on their argument and never on the step's own fields.
 */
package com.welrerio.wifi.Data.model;

import java.util.Date;
import java.util.UUID;

/**
 * Each step gets a random uniId and the current time at construction, and starts enabled.
 * repeatCount starts at 0. type is the effect number, name the uniId of the owning mode, enabled
 * the section option, and selected marks a step of the newer (strip effect) kind.
 */
public class SymphonyStep {

    int type;
    int delay;
    int level;
    /**
     * A fresh random id for each instance, so a copy that must keep the same identity needs
     * setUniId.
     */
    String uniId = UUID.randomUUID().toString();
    int duration;
    String name;
    Date createDate = new Date();
    boolean selected;
    boolean enabled = true;
    int itemIndex;
    int speed;
    int foregroundColor;
    int backgroundColor;
    int direction;

    /**
     * The only constructor, so every step is created with an explicit selected flag.
     */
    public SymphonyStep(boolean selected) {
        this.selected = selected;
    }

    public static boolean isColorType(int type) {
        // True for 1 to 7, 14, 17, 18, 19, 25, 31 and 32. Example: 14 gives true, 8 gives false.
        return type == 1 || type == 2 || type == 3 || type == 6 || type == 7 || type == 17 || type == 18 || type == 19 || type == 31 || type == 5 || type == 4 || type == 25 || type == 32 || type == 14;
    }

    public int getDuration() {
        return duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSupportedType(int moduleType) {
        // True for 1 to 6, 17, 18, 19, 25, 31, 32 and 34. Unlike isColorType it accepts 34 and
        // rejects 7 and 14.
        return moduleType == 25 || moduleType == 1 || moduleType == 2 || moduleType == 3 || moduleType == 6 || moduleType == 34 || moduleType == 19 || moduleType == 17 || moduleType == 31 || moduleType == 5 || moduleType == 4 || moduleType == 32 || moduleType == 18;
    }

    public int getLevel() {
        return level;
    }

    public void setUniId(String uniID) {
        this.uniId = uniID;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAvailableType(int type) {
        // False for 4, 5, 7 to 16, 23, 26 and 30, and true for every other value, including 0 and
        // negatives.
        return type != 7
                && type != 8 && type != 9 && type != 10 && type != 11 && type != 12 && type != 13
                && type != 14 && type != 15 && type != 16 && type != 4 && type != 5 && type != 23 &&
                type != 26 && type != 30;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public int getType() {
        return type;
    }

    public boolean isValidType(int moduleType) {
        // False for 7 to 16, 20, 21, 22, 25, 27 and 32. It differs from isAvailableType: 25 is
        // available but not valid, while 4 is valid but not available.
        return moduleType != 7 && moduleType != 8 && moduleType != 9 && moduleType != 10 && moduleType != 11 && moduleType != 12 && moduleType != 13 && moduleType != 14 && moduleType != 15 && moduleType != 16 && moduleType != 20 && moduleType != 21 && moduleType != 22 && moduleType != 25 && moduleType != 27 && moduleType != 32;
    }

    public String getName() {
        return name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Starts at 0, so a step repeats only after setRepeatCount is called.
     */
    int repeatCount = 0;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getColorMode() {
        return colorMode;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getDelay() {
        return delay;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Defaults to 0 until setColorMode is called.
     */
    int colorMode;
    public String getUniId() {
        return uniId;
    }

    public void setColorMode(int colorMode) {
        this.colorMode = colorMode;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}

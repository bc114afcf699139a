package com.welrerio.wifi.Model;

import com.welrerio.wifi.view.WheelView.WheelItem;

import java.util.List;

/**
 * One LED IC type (or wiring type) the device can be set to. The int fields after the name are the
 * IC settings sent in the symphony setup frame (CommandBuilder.buildSymphonyCommand) in the same
 * order, and read back from the device's reply.
 */
public class SymphonyICTypeItem implements WheelItem {
    public int icType;
    public String name;
    public int colorOrder;
    public int segmentCount;
    public int segmentLength;
    public int lineType;
    public int pointCount;

    /**
     * Leaves name null and every number at 0 until the fields are set.
     */
    public SymphonyICTypeItem() {
    }

    public SymphonyICTypeItem(int icType, String name, int colorOrder, int segmentCount, int segmentLength, int lineType, int pointCount) {
        this.icType = icType;
        this.name = name;
        this.colorOrder = colorOrder;
        this.segmentCount = segmentCount;
        this.segmentLength = segmentLength;
        this.lineType = lineType;
        this.pointCount = pointCount;
    }

    /**
     * Returns the first item with this IC type, or null if none matches.
     */
    public static SymphonyICTypeItem findByType(int icType, List<SymphonyICTypeItem> items) {
        // The first match wins, so a later entry with the same IC type is never returned. A null
        // list throws NullPointerException.
        for (SymphonyICTypeItem item : items) {
            if (item.icType == icType) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String getName() {
        // This is the text the wheel shows for the item.
        return name;
    }
}

package com.welrerio.wifi.UserControl;

import com.welrerio.wifi.view.WheelView.WheelItem;

import java.util.List;

/**
 * Same lookup shape as the symphony list item, without the extra text.
 */
public class ucPopupSymphonySettingNew$ListItemValue implements WheelItem {
    private int value;
    private String label;

    public ucPopupSymphonySettingNew$ListItemValue(int value, String label) {
        this.value = value;
        this.label = label;
    }


    /**
     * Returns the first item with the given value, or null if none matches.
     */
    public static ucPopupSymphonySettingNew$ListItemValue findByValue(int value, List<ucPopupSymphonySettingNew$ListItemValue> list) {
        for (ucPopupSymphonySettingNew$ListItemValue v : list) {
            if (v.getValue() == value)
                return v;
        }
        return null;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String getName() {
        return label;
    }
}

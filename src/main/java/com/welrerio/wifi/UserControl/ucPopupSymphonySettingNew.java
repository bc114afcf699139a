/*
 * Holds ListItemValue, which pairs an int value with the label a wheel picker shows through
 * getName; findByValue maps a stored value back to its entry.
 */
package com.welrerio.wifi.UserControl;

import com.welrerio.wifi.view.WheelView.WheelItem;

import java.util.List;

/**
 * Settings of the newer symphony controllers. NewSymphonyActivity lists its colour orders with
 * this class's ListItemValue.
 */
public class ucPopupSymphonySettingNew {

    public static class ListItemValue implements WheelItem {
        private int value;
        private String label;

        public ListItemValue(int value, String label) {
            this.value = value;
            this.label = label;
        }


        /**
         * Linear scan that returns the first entry with a matching value, or null when none
         * matches, so callers must handle a value that is not in the list.
         */
        public static ListItemValue findByValue(int value, List<ListItemValue> list) {
            for (ListItemValue v : list) {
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
}

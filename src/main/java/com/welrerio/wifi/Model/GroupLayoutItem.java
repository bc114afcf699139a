/*
 * Holds one titled section of a grouped list: its items, its kind (devices, groups or scenes) and
 * flags for expanded, selected and header display.
 */
package com.welrerio.wifi.Model;

import java.util.List;

public class GroupLayoutItem<T> {
    public String title;
    public List<T> items;
    public GroupLayoutType type;
    public boolean expanded;
    public boolean selected;
    // The section's header row is drawn (list_item_main_parent) rather than the empty one.
    public boolean showHeader;

    public enum GroupLayoutType {
        GroupLayoutType_Devices(0),
        GroupLayoutType_Group(1),
        GroupLayoutType_Scenes(2);

        /**
         * Numeric code of the kind, 0 to 2 in declaration order, read through getValue.
         */
        private int value;

        GroupLayoutType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}

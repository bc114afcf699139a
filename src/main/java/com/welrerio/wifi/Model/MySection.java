package com.welrerio.wifi.Model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.welrerio.wifi.UserControl.ucPopupSymphonySetting.ListItemValue;

/**
 * A row of the widget picker list: either a section header with its title, or one selectable item.
 */
public class MySection extends SectionEntity<ListItemValue> {
    /**
     * A header row carries only its title and no item.
     */
    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * An item row, with no header title.
     */
    public MySection(ListItemValue t) {
        super(t);
    }
}

/*
 * When an item is picked in a SingleItemPickerDialog, it stores the item's value as the popup's
 * effectIndex and then calls refresh() on that SymphonyItemEditPopup2.
 */
package com.welrerio.wifi.UserControl;

import com.welrerio.wifi.Model.ListValueItem;

class ValueSelectListener implements  SingleItemPickerDialog.OnItemSelectedListener {
    private final SymphonyItemEditPopup2 symphonyItemEditPopup2;

    ValueSelectListener(SymphonyItemEditPopup2 symphonyItemEditPopup2) {

        this.symphonyItemEditPopup2 = symphonyItemEditPopup2;
    }

    @Override
    public void onItemSelected(ListValueItem item) {
        symphonyItemEditPopup2.effectIndex = item.value;
        symphonyItemEditPopup2. refresh();
    }
}

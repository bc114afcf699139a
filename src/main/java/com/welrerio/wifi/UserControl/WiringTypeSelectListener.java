/*
 * When the IC type wheel settles on an entry, rebuilds rgbItems from that entry's icType, reloads
 * rgbSortWheel and tries to keep the previously chosen value.
 */
package com.welrerio.wifi.UserControl;

import com.welrerio.wifi.Model.SymphonyICTypeItem;
import com.welrerio.wifi.view.WheelView.WheelView;

class WiringTypeSelectListener
    implements WheelView.OnItemSelectListener
{
    final ucPopupWiringSetting setting;

    WiringTypeSelectListener(ucPopupWiringSetting ucpopupwiringsetting)
    {
        setting = ucpopupwiringsetting;
    }

    @Override
    public void onSelected(int i)
    {
        SymphonyICTypeItem symphonyictypeitem = (SymphonyICTypeItem)setting.icItems.get(i);
        // Read before rgbItems is cleared, so it reflects the old list; with nothing selected, the
        // value 0 is used instead.
        com.welrerio.wifi.UserControl.ucPopupWiringSetting.ListItemValue v = setting.getSelectedItem();
        setting.rgbItems.clear();
        setting.rgbItems.addAll(setting.buildItems(symphonyictypeitem.icType));
        setting.rgbSortWheel.setItems(setting.rgbItems);
        ucPopupWiringSetting ucpopupwiringsetting = setting;
        int j;
        if(v != null)
            j = v.getValue();
        else
            j = 0;
        ucpopupwiringsetting.selectByValue(j);
    }
}

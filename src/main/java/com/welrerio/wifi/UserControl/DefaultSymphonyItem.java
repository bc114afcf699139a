/*
 * Gives the edit popup a StripEffect that produces no frame runnable and whose reset does nothing.
 * It keeps a reference to the popup that created it.
 */
package com.welrerio.wifi.UserControl;

import com.welrerio.wifi.activity.NewSymphony.view.animation.StripEffect;

class DefaultSymphonyItem extends StripEffect {
    final SymphonyItemEditPopup popup;

    DefaultSymphonyItem(SymphonyItemEditPopup symphonyItemEditPopup) {
        super();
        popup = symphonyItemEditPopup;
    }

    @Override
    protected Runnable createFrame() {
        return null;
    }


    @Override
    public void reset() {
    }
}

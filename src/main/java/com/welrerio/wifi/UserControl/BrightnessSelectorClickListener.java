/*
 * Handles the brightness popup's two buttons. Confirm closes the popup and reports the seek bar's
 * raw progress, cancel only closes it, and any other view id is ignored.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class BrightnessSelectorClickListener
    implements android.view.View.OnClickListener
{

    BrightnessSelectorClickListener(BrightnessSelectorPopup brightnessselectorpopup)
    {
        popup = brightnessselectorpopup;
    }

	@Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.pop_mode_seletor_brightness_btnConfirm)
        {
            // The popup is dismissed before the callback runs, so the subclass sees it already
            // closed; the value passed is raw progress, not the percentage shown on the label.
            popup.dismissPopup();
            popup.onBrightnessConfirmed(popup.lightSeekBar.getProgress());
            return;
        }
        if(view.getId() == R.id.pop_mode_seletor_brightness_btnCancel)
        {
            popup.dismissPopup();
            return;
        } else
        {
            return;
        }
    }

    final BrightnessSelectorPopup popup;
}

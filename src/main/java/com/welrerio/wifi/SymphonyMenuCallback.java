/*
 * Action sheet for one custom symphony mode. Delete asks for confirmation, and
 * DeleteConfirmCallback removes the mode; edit opens the editor for it through
 * SymphonyFragment.editMode.
 */
package com.welrerio.wifi;

import android.content.Context;

import java.util.regex.Matcher;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class SymphonyMenuCallback extends ActionSheetPopup {
    final SymphonyFragment parent;
    final EffectItem mode;

    SymphonyMenuCallback(SymphonyFragment parent, Context context, EffectItem mode) {
        super(context);
        this.parent = parent;
        this.mode = mode;
    }

    @Override
    public void onItemSelected(int i, ListValueItem listValueItem) {
        // 0 and 1 are the item values built in SymphonyFragment.showModeMenu.
        if (listValueItem.value == 0) {
            // The literal {ModeName} token in the resource text is replaced by the mode name.
            // quoteReplacement makes a name such as "A$1" appear as typed instead of being read as
            // a group reference.
            final String msg = parent.getString(R.string.symphony_DeleteNote).replaceAll("[{]ModeName[}]", Matcher.quoteReplacement(mode.getName()));
            parent.getTabActivity().showConfirmDialog("", msg, new DeleteConfirmCallback(this));
        } else if (listValueItem.value == 1) {
            parent.editMode(mode);
        }
    }
}

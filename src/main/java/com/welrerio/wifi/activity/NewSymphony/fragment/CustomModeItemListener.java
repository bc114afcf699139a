/*
 * Action sheet for one saved effect item. Choosing value 0 asks for confirmation and then deletes
 * the mode, and choosing value 1 opens the item in the fragment's editor. Any other value does
 * nothing.
 */
package com.welrerio.wifi.activity.NewSymphony.fragment;

import android.content.Context;

import com.ryan.wifi.R;
import com.welrerio.wifi.Data.model.EffectItem;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;
import com.welrerio.wifi.dao.SymphonyHelper;

import java.util.regex.Matcher;

class CustomModeItemListener extends ActionSheetPopup {
    final CustomModeFragment fragment;

    final EffectItem item;

    CustomModeItemListener(CustomModeFragment fragment, Context context, EffectItem item) {
        super(context);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onItemSelected(int model, ListValueItem value) {
        if (value.value == 0) {
            // The literal {ModeName} placeholder is replaced with the item's name, and
            // quoteReplacement stops a name containing $ or \ from being read as a group
            // reference.
            String message = fragment.getString(R.string.symphony_DeleteNote).replaceAll("[{]ModeName[}]", Matcher.quoteReplacement(item.getName()));
            fragment.getTabActivity().showConfirmDialog("", message, confirmed -> {
                if (confirmed) {
                    // Deletes the stored mode by its unique id first, then removes the same object
                    // from the fragment's list and redraws the list.
                    SymphonyHelper.removeMode(fragment.getContext(), item.getUniId());
                    fragment.modes.remove(item);
                    fragment.adapter.notifyDataSetChanged();
                }
            });
        } else if (value.value == 1) {
            fragment.openEditor(item);
        }
    }
}

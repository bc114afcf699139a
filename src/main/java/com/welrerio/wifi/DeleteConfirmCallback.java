/*
 * Once the delete confirm dialog returns true, removes the chosen custom mode from storage by its
 * unique id, drops it from the fragment's list and refreshes the list.
 */
package com.welrerio.wifi;

import com.welrerio.wifi.dao.SymphonyHelper;

class DeleteConfirmCallback implements ActivityBase.ConfirmCallback {
    final SymphonyMenuCallback owner;

    DeleteConfirmCallback(SymphonyMenuCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean b) {
        if (b) {
            SymphonyHelper.removeMode(owner.parent.activity, owner.mode.getUniId());
            // The stored row and the on-screen list are removed separately; skipping either would
            // leave them out of step.
            owner.parent.customModes.remove(owner.mode);
            owner.parent.customAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * On close, it copies the visible cycles into cycles when upload is true. It then disables saving
 * and hides loading.
 */
package com.welrerio.wifi;

class RefreshCallback implements ActivityBase.ActivityCloseListener {
    final SwitchCycleFragment fragment;
    final boolean upload;
    RefreshCallback(SwitchCycleFragment frag, boolean u) {
        fragment = frag;
        upload = u;
    }

    @Override
    public void onClose() {
        if (upload) {
            // Clearing first makes cycles an exact copy of visibleCycles rather than the two lists
            // joined together.
            fragment.cycles.clear();
            fragment.cycles.addAll(fragment.visibleCycles);
        }

        fragment.setSaveEnabled(false);
        fragment.getTabActivity().hideLoading();
    }
}

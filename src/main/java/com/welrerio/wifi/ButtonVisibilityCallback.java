package com.welrerio.wifi;

/**
 * On close, hides the timer fragment's add button once it holds 8 or more timers (8 and 0 are
 * View.GONE and View.VISIBLE) and hides the loading overlay.
 */
class ButtonVisibilityCallback implements ActivityBase.ActivityCloseListener {
    final SwitchTimerFragment fragment;

    ButtonVisibilityCallback(SwitchTimerFragment timerListFragment) {
        this.fragment = timerListFragment;
    }

    @Override
    public void onClose() {
        this.fragment.addButton.setVisibility(this.fragment.timerItems.size() >= 8 ? 8 : 0);
        this.fragment.getTabActivity().hideLoading();
    }
}

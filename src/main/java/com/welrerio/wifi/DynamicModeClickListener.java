/*
 * Click listener that forwards every click to DynamicModeFragment.access$3900 with a null
 * argument, whatever view was clicked.
 */
package com.welrerio.wifi;

import android.view.View;

class DynamicModeClickListener implements View.OnClickListener {
    final DynamicModeFragment fragment;

    DynamicModeClickListener(DynamicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DynamicModeFragment.access$3900(fragment, null);
    }
}

/*
 * Switches the dynamic mode page between its custom and function panels as the radio choice
 * changes. It shows one panel and sets the other to GONE, so the hidden panel takes no layout
 * space. Any other radio id leaves both panels untouched.
 */
package com.welrerio.wifi;

import android.view.View;
import android.widget.RadioGroup;

import com.ryan.wifi.R;

class DynamicModeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final DynamicModeFragment fragment;

    DynamicModeCheckedChangeListener(DynamicModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.f_dynamic_radioCustomer) {
            fragment.customLayout.setVisibility(View.VISIBLE);
            fragment.functionLayout.setVisibility(View.GONE);
        } else if (checkedId == R.id.f_dynamic_radioFunction) {
            fragment.functionLayout.setVisibility(View.VISIBLE);
            fragment.customLayout.setVisibility(View.GONE);
        }
    }
}

package com.welrerio.wifi;

import android.view.View;

/**
 * View click handler that forwards every click to a static helper on the fragment, with the flags
 * false and true.
 */
class FragmentClickListener implements View.OnClickListener {
    final FragmentDoubleMic fragment;

    FragmentClickListener(FragmentDoubleMic fragmentDoubleMic) {
        this.fragment = fragmentDoubleMic;
    }

    @Override
    public void onClick(View view) {
        FragmentDoubleMic.access$4000(this.fragment, false, true);
    }
}

/*
 * Click handler that shows or hides the router-check screen's extra details text and switches the
 * toggle label between the "hide" and "more" strings to match.
 */
package com.welrerio.wifi.activity.DeviceSetup;

import android.view.View;

import com.ryan.wifi.R;

class DetailsToggleListener implements View.OnClickListener {
    final ActivitySetupRouterCheck router;

    DetailsToggleListener(ActivitySetupRouterCheck router) {
        this.router = router;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as hidden, so text that is INVISIBLE is treated as shown and collapses
        // to GONE on click.
        if (router.tvContent4.getVisibility() == View.GONE) {
            router.tvContent4.setVisibility(View.VISIBLE);
            router.tvHide.setText(router.getString(R.string.text_hide));
        } else {
            router.tvContent4.setVisibility(View.GONE);
            router.tvHide.setText(router.getString(R.string.text_more));
        }
    }
}

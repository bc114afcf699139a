/*
 * Saves the theme picked in the dialog and recolours the main activity's nav header and drawer to
 * match. It then has the main fragment clear its adapter and reapplies the title text colour.
 */
package com.welrerio.wifi;

import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.AppSettings;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.SingleItemPickerDialog;

class ThemeSelectCallback implements SingleItemPickerDialog.OnItemSelectedListener {
    final ActivityMain activity;

    ThemeSelectCallback(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ListValueItem listValueItem) {
        // Saved before the views change, so the setting holds the new choice whatever the branch
        // below.
        AppSettings.getInstance().putInt("AppTheme", listValueItem.value);
        // 2 selects the dark colours and 3 the light ones. Any other value falls back to the
        // default header colour with the bg_a_main drawable behind it.
        if (listValueItem.value == 2) {
            activity.navHeaderView.setBackgroundResource(R.color.dark_NavHeaderColor);
            activity.drawerLayout.setBackgroundResource(R.color.dark_ActivityBackground);
        } else if (listValueItem.value == 3) {
            activity.navHeaderView.setBackgroundResource(R.color.light_NavHeaderColor);
            activity.drawerLayout.setBackgroundResource(R.color.light_ActivityBackground);
        } else {
            activity.navHeaderView.setBackgroundResource(R.color.NavHeaderColor);
            activity.drawerLayout.setBackgroundResource(R.drawable.bg_a_main);
        }
        activity.mainFragment.clearAdapter();
        activity.setTitleTextColor(new TextView[]{activity.titleView});
    }
}

/*
 * Keeps ActivityTabBase in step with the tab bar: a newly selected tab updates the stored tab
 * name, moves the pager to that position and refreshes the menu.
 */
package com.welrerio.wifi;

import com.google.android.material.tabs.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {

    final ActivityTabBase tabBase;

    TabSelectListener(ActivityTabBase activityTabBase) {
        this.tabBase = activityTabBase;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // tabName is set before updateMenu runs because menu logic such as ActivityTabForRGB's
        // compares it with tab names.
        tabBase.tabName = tab.getText().toString();
        tabBase.viewPager.setCurrentItem(tab.getPosition());
        tabBase.updateMenu();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

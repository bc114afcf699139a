/*
 * Forwards a click on a menu row, with that row's item, to the listener the adapter holds at click
 * time; with no listener the click is ignored.
 */
package com.welrerio.wifi.adapter;

import android.view.View;

import com.welrerio.wifi.Model.MenuListItem;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;

    final MenuListItem item;

    MenuItemClickListener(MenuAdapter menuAdapter, MenuListItem menuItem) {
        this.adapter = menuAdapter;
        this.item = menuItem;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onMenuItemClick(this.item);
        }
    }
}

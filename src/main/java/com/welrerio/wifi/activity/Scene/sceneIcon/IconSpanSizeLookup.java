/*
 * Sets how many grid columns each row of the icon picker takes, using the view type at each
 * position in the activity's adapter and the span count from the grid.
 */
package com.welrerio.wifi.activity.Scene.sceneIcon;

import androidx.recyclerview.widget.GridLayoutManager;

class IconSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final GridLayoutManager layoutManager;
    final SceneIconActivity activity;

    IconSpanSizeLookup(SceneIconActivity activity, GridLayoutManager gridLayoutManager) {
        this.activity = activity;
        layoutManager = gridLayoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // group headers take the whole row, icons a quarter of it
        if (activity.adapter.getItemViewType(position) == 0) {
            return layoutManager.getSpanCount();
        }
        // With the 4-span grid built in SceneIconActivity.initData this is 4 / 4 = 1 span, and
        // integer division rounds any remainder down.
        return layoutManager.getSpanCount() / 4;
    }
}

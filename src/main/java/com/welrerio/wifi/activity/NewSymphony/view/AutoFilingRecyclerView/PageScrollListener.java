/*
 * Scroll callback that keeps PageScaleController in step with the RecyclerView. Each horizontal
 * move is added to scrollOffset and the scales are refreshed. When scrolling goes idle it decides
 * whether the next settle should snap, and commits the centred page once no snap distance is left.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

import androidx.recyclerview.widget.RecyclerView;

class PageScrollListener extends RecyclerView.OnScrollListener {
    final PageScaleController controller;
    final AutoFilingRecyclerView recyclerView;

    PageScrollListener(PageScaleController pageScaleController, AutoFilingRecyclerView autoFilingRecyclerView) {
        this.controller = pageScaleController;
        this.recyclerView = autoFilingRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (i == 0) {
            // Snapping is turned off while the centre is on position 0 or the next-to-last
            // position.
            this.controller.snapHelper.snapping = this.controller.findCenterPage() == 0 || this.controller.findCenterPage() == this.recyclerView.getAdapter().getItemCount() - 2;
            // Zero offsets mean the last settle needed no snap, so the centre is final; otherwise
            // the snap scroll will go idle again and be handled then.
            if (this.controller.snapHelper.snapOffsets[0] == 0 && this.controller.snapHelper.snapOffsets[1] == 0) {
                this.controller.scrollOffset = 0;
                this.controller.currentPage = this.controller.findCenterPage();
                this.recyclerView.dispatchPageChanged(this.controller.currentPage);
                return;
            }
            return;
        }
        // Any non-idle state turns snapping back on, so the helper snaps normally during the next
        // fling.
        this.controller.snapHelper.snapping = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // Vertical-only moves are ignored, as the page offset tracks dx alone.
        if (i != 0) {
            this.controller.scrollOffset += i;
            this.controller.updateScales();
        }
    }
}

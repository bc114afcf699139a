/*
 * One-shot layout callback that fills in the controller's widths once the RecyclerView has its
 * real width, then jumps to the pending page.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PageScaleController controller;

    GlobalLayoutListener(PageScaleController pageScaleController) {
        this.controller = pageScaleController;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not jump back to pendingPage.
        this.controller.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.controller.viewWidth = this.controller.recyclerView.getWidth();
        // Example at density 2 with 15 dp padding and 15 dp margin: 1080 − dpToPx(60) = 1080 − 120
        // = 960 px, the same width fitItemWidth gives each item.
        this.controller.availableWidth = this.controller.viewWidth - SpacingHelper.dpToPx(this.controller.context, (this.controller.edgePadding + this.controller.itemMargin) * 2);
        this.controller.pageWidth = this.controller.availableWidth;
        // pendingPage must be set through setPendingPage before the first layout for it to take
        // effect.
        this.controller.scrollToPageInstant(this.controller.pendingPage);
    }
}

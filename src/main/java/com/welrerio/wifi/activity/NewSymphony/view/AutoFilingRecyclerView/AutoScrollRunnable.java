/*
 * One auto-scroll step: it scrolls the view by 8 px on both axes and posts itself again, so
 * scrolling continues until AutoFilingRecyclerView.stopAutoScroll removes it from the queue.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

class AutoScrollRunnable implements Runnable {
    final AutoFilingRecyclerView recyclerView;

    AutoScrollRunnable(AutoFilingRecyclerView autoFilingRecyclerView) {
        this.recyclerView = autoFilingRecyclerView;
    }

    @Override
    public void run() {
        // 持续滚动，直到被移除
        recyclerView.scrollBy(8, 8);
        // The view's own field is posted rather than this, so removeCallbacks with that field
        // matches the post.
        recyclerView.post(recyclerView.autoScrollRunnable);
    }
}

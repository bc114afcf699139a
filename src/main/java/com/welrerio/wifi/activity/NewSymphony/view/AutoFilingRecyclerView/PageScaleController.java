/*
 * Drives a paging carousel on an AutoFilingRecyclerView: it snaps one item to the centre and
 * scales its neighbours by how far the scroll has moved from the resting page. attach must run
 * first; it installs PageScrollListener, a one-shot GlobalLayoutListener and the CenterSnapHelper.
 * The layout listener sets pageWidth and jumps to pendingPage; until then updateScales does
 * nothing. PageScrollListener adds horizontal scroll to scrollOffset and commits currentPage when
 * scrolling settles, while scrollToPageInstant resets both directly. beginAutoScroll and
 * endAutoScroll wrap the view's auto-scroll and return to the page that was centred when it began.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PageScaleController {
    /**
     * The centred page when auto-scroll began, restored by endAutoScroll.
     */
    private int savedPage;
    AutoFilingRecyclerView recyclerView;
    Context context;
    /**
     * 当前偏移量
     */
    int scrollOffset;
    /**
     * 当前页面
     */
    int currentPage;
    /**
     * 可用宽度
     */
    int availableWidth;
    /**
     * 页面宽度
     */
    int pageWidth;
    /**
     * 视图宽度
     */
    int viewWidth;
    /**
     * Scale on the Y axis for a neighbour sitting at its rest position.
     */
    private float minScale = 0.7f;
    /**
     * 边缘填充
     */
    int edgePadding = SpacingHelper.edgePaddingDp;
    /**
     * 项目边距dp
     */
    int itemMargin = SpacingHelper.itemMarginDp;
    /**
     * 当前应该滚动到的page
     */
    int pendingPage;

    CenterSnapHelper snapHelper = new CenterSnapHelper();

    /**
     * Turns snapping off for one settle, when PageScrollListener sets snapping because the centre
     * reached a boundary page. The offsets it returned last are kept so that listener can tell
     * whether the snap moved anything.
     */
    static class CenterSnapHelper extends PagerSnapHelper {
        //是否位于首尾位置，位于首尾时不再吸附
        public boolean snapping = false;
        //吸附的偏移量
        public int[] snapOffsets = {0, 0};

        private CenterSnapHelper() {
        }

        @Override
        public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
            //如果已经滚动到了首尾，则不再滚动
            if (snapping) {
                snapOffsets[0] = 0;
                snapOffsets[1] = 0;
            } else {
                // Kept in the field so PageScrollListener can read the most recent distance after
                // the scroll goes idle.
                snapOffsets = super.calculateDistanceToFinalSnap(layoutManager, targetView);
            }
            return snapOffsets;
        }
    }

    /**
     * 添加全局布局侦听器
     */
    private void registerLayoutListener() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    final void updateScales() {
        if (pageWidth == 0) {
            return;
        }
        int findCenterPage = PageScaleController.this.findCenterPage();
        // k is the fraction of a page the centre has moved from rest. Example: pageWidth 960,
        // currentPage 5, scrollOffset 480, centre 6 gives |480 − 960| / 960 = 0.5. The floor keeps
        // k above 0.
        float k = Math.max((Math.abs(scrollOffset - ((findCenterPage - currentPage) * pageWidth)) * 1.0f) / ((float) pageWidth), 0.0001f);
        //前一个view
        View previousView = findCenterPage > 0 ? recyclerView.getLayoutManager().findViewByPosition(findCenterPage - 1) : null;
        //当前显示的view
        View currentView = recyclerView.getLayoutManager().findViewByPosition(findCenterPage);
        //后一个view
        View nextView = null;
        if (findCenterPage < recyclerView.getAdapter().getItemCount() - 1) {
            nextView = recyclerView.getLayoutManager().findViewByPosition(findCenterPage + 1);
        }
        if (previousView != null) {
            // At k = 0.5 a neighbour is 0.7 + 0.3·0.5 = 0.85 and the centre is 1 − 0.3·0.5 = 0.85;
            // near rest they are 0.7 and 1.
            previousView.setScaleY(minScale + ((1.0f - minScale) * k));
        }
        if (currentView != null) {
            currentView.setScaleY((minScale - 1.0f) * k + 1.0f);
        }
        if (nextView != null) {
            nextView.setScaleY(minScale + (k * (1.0f - minScale)));
        }
    }

    public void beginAutoScroll() {
        if (recyclerView.isAutoScrolling()) {
            return;
        }
        // Saved before the lock, so endAutoScroll can jump back to this page.
        this.savedPage = findCenterPage();
        this.recyclerView.startAutoScroll();
    }

    public void scrollToPageInstant(int pageIndex) {
        if (recyclerView == null) {
            return;
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(pageIndex, SpacingHelper.dpToPx(this.context,edgePadding+itemMargin));
        // The new page becomes the rest point, so the offset that updateScales measures from
        // starts again at 0.
        this.scrollOffset = 0;
        this.currentPage = pageIndex;
        this.recyclerView.dispatchPageChanged(this.currentPage);
        // Posted so scaling runs after the layout pass has placed the views that
        // findViewByPosition must return.
        this.recyclerView.post(new ScaleUpdateRunnable(this));
    }

    public void scrollToPage(int index, boolean animate) {
        if (recyclerView == null) {
            return;
        }
        if (animate) {
            // Does not touch scrollOffset or currentPage; PageScrollListener commits them when
            // scrolling goes idle.
            recyclerView.smoothScrollToPosition(index);
        } else {
            scrollToPageInstant(index);
        }
    }

    public void attach(AutoFilingRecyclerView autoFilingRecyclerView) {
        if (autoFilingRecyclerView == null) {
            return;
        }
        this.recyclerView = autoFilingRecyclerView;
        this.context = autoFilingRecyclerView.getContext();

        autoFilingRecyclerView.addOnScrollListener(new PageScrollListener(this, autoFilingRecyclerView));

        registerLayoutListener();

        // attach must run only once per view, because each call adds another scroll and layout
        // listener.
        this.snapHelper.attachToRecyclerView(autoFilingRecyclerView);
    }

    public int findCenterPage() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The view the snap helper would centre decides the page; this needs at least one laid-out
        // child.
        return layoutManager.getPosition(this.snapHelper.findSnapView(layoutManager));
    }

    public void jumpToPage(int i) {
        scrollToPage(i, false);
    }

    public void endAutoScroll() {
        if (!recyclerView.isAutoScrolling()) {
            return;
        }
        recyclerView.stopAutoScroll();
        // Runs after stopAutoScroll has cleared the lock, so the page change from this jump does
        // reach listeners.
        jumpToPage(savedPage);
    }

    public void setPendingPage(int i) {
        this.pendingPage = i;
    }
}

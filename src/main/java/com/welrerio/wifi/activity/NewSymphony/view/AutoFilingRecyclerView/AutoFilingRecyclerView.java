/*
 * A RecyclerView that can run an endless automatic scroll and reports page changes to listeners.
 * startAutoScroll sets a lock flag and posts an AutoScrollRunnable, which posts itself again on
 * every run. stopAutoScroll removes that runnable and clears the flag. While the flag is set,
 * touch events are refused and dispatchPageChanged notifies no one. Each constructor also tries to
 * raise the fling velocity limit to 10000 through reflection.
 */
package com.welrerio.wifi.activity.NewSymphony.view.AutoFilingRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

public class AutoFilingRecyclerView extends RecyclerView {
    private List<OnPageChangeListener> pageChangeListeners;
    private OnPageChangeListener pageChangeListener;
    /**
     * The one instance that is both posted and removed, so removeCallbacks in stopAutoScroll
     * matches every pending post of it.
     */
    Runnable autoScrollRunnable = new AutoScrollRunnable(this);
    /**
     * True from startAutoScroll until stopAutoScroll; also read by isAutoScrolling.
     */
    private boolean locked = false;

    /**
     * Calls the single listener first, then each non-null entry of the list, so pages passed
     * during an auto-scroll are never reported.
     */
    public void dispatchPageChanged(int i) {
        if (pageChangeListener != null && !locked) {
            pageChangeListener.onPageChanged(i);
        }
        if (pageChangeListeners == null || locked) {
            return;
        }
        int size = pageChangeListeners.size();
        for (int i2 = 0; i2 < size; i2++) {
            OnPageChangeListener listener = pageChangeListeners.get(i2);
            if (listener != null) {
                listener.onPageChanged(i);
            }
        }
    }

    public boolean isAutoScrolling() {
        return locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false during auto-scroll keeps a finger from fighting the posted scrolling.
        if (locked) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        pageChangeListener = onPageChangeListener;
    }

    public AutoFilingRecyclerView(Context context) {
        super(context);
        initMaxFlingVelocity();
    }

    public AutoFilingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxFlingVelocity();
    }

    public AutoFilingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxFlingVelocity();
    }

    /**
     * 通过反射设置最大滚动速度
     */
    private void initMaxFlingVelocity() {
        // Any exception while finding or writing the field is printed and swallowed, so
        // construction always continues with whatever limit RecyclerView had set.
        try {
            Field field = getClass().getDeclaredField("mMaxFlingVelocity");
            // 解除私有限制
            field.setAccessible(true);
            field.set(AutoFilingRecyclerView.this, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAutoScroll() {
        // The flag is set before posting, so touch is already blocked when the first scroll step
        // runs.
        locked = true;
        AutoFilingRecyclerView.this.post(this.autoScrollRunnable);
    }

    public void stopAutoScroll() {
        AutoFilingRecyclerView.this.removeCallbacks(this.autoScrollRunnable);
        // The runnable is removed before unlocking, so no further step runs once touch and page
        // callbacks are back on.
        this.locked = false;
    }

    public interface OnPageChangeListener {
        void onPageChanged(int i);
    }
}

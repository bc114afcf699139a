/*
 * Draws one tab per page of the ViewPager it is bound to, and keeps the highlighted tab,
 * currentItem, in step with the pager both ways: paging updates it through a page-change listener,
 * and a tap sets it and turns the pager. The tab count is read from the pager's adapter on every
 * draw and touch. With no pager or adapter the row stays blank and touches get the default
 * handling.
 */
package com.welrerio.wifi.view.Indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ryan.wifi.R;

/**
 * Row of tabs for a ViewPager, one equal-width tab per page titled by the adapter's page title.
 * The current page is underlined in the accent colour; tapping a tab shows its page, and paging
 * moves the underline.
 */
public class TabPageIndicator extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int accentColor;
    private ViewPager viewPager;
    private int currentItem;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        accentColor = context.getResources().getColor(R.color.colorAccent);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14sp, because scaledDensity follows the user's font size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(accentColor);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener keeps the highlight on whatever page the pager shows after a swipe or any
        // other page change.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                invalidate();
            }
        });
        // Starts on the page the pager already shows, since no page change has fired yet.
        currentItem = viewPager.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        if (viewPager != null) {
            // A tap reaches the pager through here, so the page follows the tab.
            viewPager.setCurrentItem(item);
        }
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // Zero when no pager is bound or it has no adapter; onDraw and onTouchEvent both stop at
        // zero.
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content height is 40dp.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        // The width is whatever the parent offers, and resolveSize lets an exact or smaller height
        // from the parent replace the 40dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float tab = getWidth() / (float) count;
        // Centres the text vertically. The ascent is negative, so with height 80, ascent -28 and
        // descent 8 the baseline is 40 + 10 = 50.
        float textY = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        float lineHeight = 2 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            textPaint.setColor(i == currentItem ? accentColor : Color.GRAY);
            canvas.drawText(title == null ? "" : title.toString(), tab * i + tab / 2f, textY, textPaint);
        }
        // A 2dp underline along the bottom edge, spanning the current tab.
        canvas.drawRect(tab * currentItem, getHeight() - lineHeight, tab * (currentItem + 1), getHeight(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getCount();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Finds the tab under the finger: with width 300 and 3 tabs, x 150 gives 150 * 3 / 300
            // = 1. The range check drops results outside the tabs.
            int item = (int) (event.getX() * count / getWidth());
            if (item >= 0 && item < count) {
                setCurrentItem(item);
            }
        }
        // Claiming every event, ACTION_DOWN included, is what lets the later ACTION_UP arrive
        // here.
        return true;
    }
}

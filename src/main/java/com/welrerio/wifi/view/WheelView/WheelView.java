/*
 * Keeps a float scroll position, counted in items, and draws the item at that position in the
 * centre. Drags change the position directly. Flings and the snap to an item run an OverScroller
 * in pixels (position times row height), which computeScroll turns back into items each frame.
 * Each gesture ends in settle, which scrolls to the nearest whole item and only then selects it.
 * With cycling, the position may run past either end and floorMod wraps it into the list;
 * otherwise it is clamped to the first and last item. The row height comes from the text size.
 */
package com.welrerio.wifi.view.WheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the items' names with the selected one in the middle between two
 * divider lines, offset items above and below it. Dragging or flinging scrolls the list; when it
 * comes to rest on an item other than the selected one, that item becomes selected and its index
 * is reported to the listener. With cycling on, the list wraps round at both ends.
 */
public class WheelView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Never null, because setItems replaces null with an empty list.
     */
    private List<? extends WheelItem> items = new ArrayList<>();
    private int offset = 1;
    private int normalColor = Color.GRAY;
    private int focusColor = Color.BLACK;
    private boolean cycleDisable = false;
    private DividerConfig dividerConfig = new DividerConfig();
    private int selectedIndex = 0;
    // Scroll position in items: the item at this position sits in the middle.
    private float position = 0;
    /**
     * The Y of the previous touch event; each ACTION_MOVE scrolls by the distance since then.
     */
    private float lastY;
    private OnItemSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16f);
    }

    public void setItems(List<? extends WheelItem> items) {
        // A new list keeps the selected index, pulled back to the last item if the list is
        // shorter; an empty list leaves the index as it was.
        this.items = items == null ? new ArrayList<WheelItem>() : items;
        if (this.items.size() > 0 && selectedIndex >= this.items.size()) {
            selectedIndex = this.items.size() - 1;
        }
        // Stops any fling or settle so that it cannot overwrite the position set next.
        scroller.forceFinished(true);
        position = selectedIndex;
        requestLayout();
        invalidate();
    }

    /**
     * Moves the wheel to the item without reporting it. A negative index selects the first item.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, index);
        if (items.size() > 0 && selectedIndex >= items.size()) {
            selectedIndex = items.size() - 1;
        }
        scroller.forceFinished(true);
        position = selectedIndex;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Number of items shown above and below the selected one.
     */
    public void setOffset(int offset) {
        // A negative offset counts as zero, and requestLayout runs because the measured height
        // depends on the offset.
        this.offset = Math.max(0, offset);
        requestLayout();
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    /**
     * normalColor for the other items, focusColor for the selected one.
     */
    public void setTextColor(int normalColor, int focusColor) {
        this.normalColor = normalColor;
        this.focusColor = focusColor;
        invalidate();
    }

    public void setTextColors(int normalColor, int focusColor) {
        setTextColor(normalColor, focusColor);
    }

    public void setColors(int normalColor, int focusColor) {
        setTextColor(normalColor, focusColor);
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    public void setDividerConfig(DividerConfig dividerConfig) {
        this.dividerConfig = dividerConfig == null ? new DividerConfig() : dividerConfig;
        invalidate();
    }

    private float itemHeight() {
        // The row height is 2.2 times the text size: 16sp at scaledDensity 2 is 32px of text in
        // 70.4px rows.
        return textPaint.getTextSize() * 2.2f;
    }

    private boolean cycles() {
        // An empty list never cycles, so floorMod is never taken modulo zero.
        return !cycleDisable && items.size() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width is computed only when the parent leaves it unspecified: the widest name plus one
        // row height of margin.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            float textWidth = 0;
            for (WheelItem item : items) {
                textWidth = Math.max(textWidth, textPaint.measureText(item.getName() == null ? "" : item.getName()));
            }
            width = (int) (textWidth + itemHeight());
        }
        // Room for the selected row plus offset rows above and below it: offset 1 with 70.4px rows
        // gives 3 rows, 211px.
        int height = (int) (itemHeight() * (2 * offset + 1));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        dividerPaint.setColor(dividerConfig.color);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The dividers frame the centre row, one row height tall, and are drawn even when the list
        // is empty.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
        if (count == 0) {
            return;
        }
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2f;
        // One extra row past the offset on each side fills the partial rows seen while scrolling:
        // at position 2.3 with offset 1, rows 0 to 5 are drawn.
        int first = (int) Math.floor(position) - offset - 1;
        int last = (int) Math.ceil(position) + offset + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cycles()) {
                // With cycling, any row number maps into the list: row -1 of 5 items shows item 4.
                index = Math.floorMod(i, count);
            } else if (i < 0 || i >= count) {
                continue;
            }
            String name = items.get(index).getName();
            // The focus colour follows the row nearest the centre while the wheel moves, not
            // selectedIndex, which changes only when settle finishes.
            textPaint.setColor(Math.abs(i - position) < 0.5f ? focusColor : normalColor);
            // Each row sits (i - position) row heights from the centre, so a fractional position
            // shifts every row smoothly.
            canvas.drawText(name == null ? "" : name, getWidth() / 2f, centerY + (i - position) * itemHeight + textOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.size() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or settle where it is, so the drag carries on from
                // the position shown.
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down brings earlier items to the centre: a 35px drag with 70.4px rows
                // lowers the position by about 0.5.
                position -= (event.getY() - lastY) / itemHeight();
                lastY = event.getY();
                clampPosition();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture ends like a release, so the wheel still comes to rest on a whole
            // item.
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    int start = Math.round(position * itemHeight());
                    // With cycling, the bounds are half the int range, which leaves the fling in
                    // effect unlimited; without cycling, they are the pixel offsets of the first
                    // and last items.
                    int min = cycles() ? Integer.MIN_VALUE / 2 : 0;
                    int max = cycles() ? Integer.MAX_VALUE / 2 : Math.round((items.size() - 1) * itemHeight());
                    // The velocity is negated for the same reason the drag subtracts: a downward
                    // fling lowers the position.
                    scroller.fling(0, start, 0, (int) -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        // Turns the scroller's pixel Y back into items; without cycling, the position is then
        // clamped to the list.
        position = scroller.getCurrY() / itemHeight();
        clampPosition();
        if (scroller.isFinished()) {
            // When a fling ends, settle starts the short scroll to the nearest item; when that
            // scroll ends, settle selects the item.
            settle();
        } else {
            postInvalidateOnAnimation();
        }
        invalidate();
    }

    private void clampPosition() {
        if (!cycles()) {
            // Only without cycling; a cycling position can grow in either direction, and drawing
            // and settle wrap it.
            position = Math.max(0, Math.min(items.size() - 1, position));
        }
    }

    /**
     * Scrolls to the nearest item, and once there, selects and reports it.
     */
    private void settle() {
        int target = Math.round(position);
        float itemHeight = itemHeight();
        // The remaining distance in pixels: from position 7.4 with 70.4px rows to item 7 it is
        // -28px.
        int distance = Math.round((target - position) * itemHeight);
        // When more than a pixel remains, a 200 ms scroll starts, and computeScroll calls settle
        // again when it finishes, which then reaches the code below.
        if (Math.abs(distance) > 1) {
            scroller.startScroll(0, Math.round(position * itemHeight), 0, distance, 200);
            postInvalidateOnAnimation();
            return;
        }
        // Wraps a cycling position into the list: position 7 with 5 items selects item 2, and the
        // position is reset to 2 so that it stays small.
        int index = cycles() ? Math.floorMod(target, items.size()) : target;
        position = index;
        invalidate();
        // Only a change of item is reported; coming to rest on the item already selected reports
        // nothing.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onSelected(index);
            }
        }
    }

    /**
     * Look of the two lines round the selected item.
     */
    public static class DividerConfig {
        /**
         * Read directly by onDraw for both divider lines.
         */
        int color = Color.LTGRAY;

        public void setColor(int color) {
            this.color = color;
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }
}

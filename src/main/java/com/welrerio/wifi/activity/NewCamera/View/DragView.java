/*
 * An image view the user can drag with one finger inside the bounds of a given linear layout,
 * without inertia. Touch down records the finger position and reports a click, each move shifts
 * the view by the finger's travel clamped to the layout's size, and lifting reports the view's
 * centre. A separate callback fires on the first draw. Until setParent supplies a layout, touches
 * are consumed without moving anything.
 */
package com.welrerio.wifi.activity.NewCamera.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 需要拖拽View     拖拽的范围为父控件内    拖拽不带惯性
 */

public class DragView extends AppCompatImageView {
    /**
     * Touch position at ACTION_DOWN in the view's own coordinates; because the view moves with the
     * finger, each later position is compared against this same point.
     */
    private int downX;
    private int downY;
    private LinearLayout parentLayout;
    private OnDragEndListener dragEndListener;
    private OnViewClickListener viewClickListener;
    private OnFirstDrawListener firstDrawListener;
    private boolean drawn = false;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Centre of the view in its parent's coordinates, rounded down: left 100 and right 301 give
     * 200.
     */
    public int getNowX() {
        return (getRight() + getLeft()) / 2;
    }

    public int getNowY() {
        return (getBottom() + getTop()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The flag is set even when no listener is attached, so a listener set after the first
        // draw is never called.
        if (!drawn) {
            drawn = true;
            if (firstDrawListener != null) {
                firstDrawListener.onFirstDraw(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (parentLayout == null) {
            return true;
        }
        int offsetX;
        int offsetY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录触摸点的坐标
                downX = x;
                downY = y;
                if (viewClickListener != null)
                    viewClickListener.onViewClick(this);
                break;
            case MotionEvent.ACTION_MOVE:
                offsetX = x - downX;
                offsetY = y - downY;
                //检测是否到达边缘 左上右下
                if (getLeft() + offsetX <= 0) {
                    offsetX = -getLeft();
                }
                if (getRight() + offsetX >= parentLayout.getWidth()) {
                    offsetX = parentLayout.getWidth() - getRight();
                }
                if (getTop() + offsetY <= 0) {
                    offsetY = -getTop();
                }
                if (getBottom() + offsetY >= parentLayout.getHeight()) {
                    offsetY = parentLayout.getHeight() - getBottom();
                }
                // These shift only the current position, so a later layout pass of the parent can
                // put the view back where its layout params place it.
                offsetLeftAndRight(offsetX);
                offsetTopAndBottom(offsetY);
                break;
            case MotionEvent.ACTION_UP:
                if (dragEndListener != null) {
                    dragEndListener.onDragEnd(this, getNowX(), getNowY());
                }
                break;
        }
        return true;//拦截事件
    }

    /**
     * Registers the listener called on ACTION_UP with the centre from getNowX and getNowY.
     */
    public void setOnClickedListener(OnDragEndListener dragEndListener) {
        this.dragEndListener = dragEndListener;
    }

    public void setOnFirstDraw(OnFirstDrawListener firstDraw) {
        this.firstDrawListener = firstDraw;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.viewClickListener = listener;
    }

    public void setParent(LinearLayout parent) {
        this.parentLayout = parent;
    }

    public interface OnDragEndListener {
        void onDragEnd(DragView view, int x, int y);

    }

    public interface OnFirstDrawListener {
        void onFirstDraw(DragView view);
    }

    public interface OnViewClickListener {
        void onViewClick(DragView view);
    }

}

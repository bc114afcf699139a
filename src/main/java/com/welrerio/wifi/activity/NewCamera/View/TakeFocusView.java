/*
 * Draws a centred red-bordered rectangle over a darkened surround and lets the user resize it with
 * a two-finger pinch. Each measure pass resets the rectangle to half the view's width, with a
 * height set by the chosen Ratio, and reports that size to the listener. Pinch moves scale both
 * sides by the change in finger spacing, and lifting the last finger reports the size again. The
 * getters express the rectangle as fractions of the view size.
 */
package com.welrerio.wifi.activity.NewCamera.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 矩形框标记
 */

public class TakeFocusView extends View {

    /**
     * 当前按下的手指数量
     */
    private int pointerCount = 0;
    /**
     * 画笔
     */
    private Paint borderPaint = new Paint();
    private Paint maskPaint;

    /**
     * 矩形宽高
     */
    private int focusWidth, focusHeight;


    /**
     * Finger spacing at the last applied pinch step; it is updated on every step of more than one
     * pixel even when the size limits blocked the resize, so the next step measures from the
     * current spacing.
     */
    private float lastSpread;

    private Ratio ratio;

    private OnChangedRatioListener ratioListener;

    public TakeFocusView(Context context) {
        this(context, null);
    }

    public TakeFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TakeFocusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        borderPaint.setColor(Color.argb(255, 255, 0, 0));
        borderPaint.setStrokeWidth(5);
        maskPaint = new Paint();
        maskPaint.setColor(Color.argb(200, 0, 0, 0));
        ratio = Ratio.RATIO_16_9;
    }

    /**
     * Straight-line distance in pixels between pointer indices 0 and 1; it is called only while at
     * least two pointers are down.
     */
    private float pointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public float getFocusHeight() {
        return (float) focusHeight / (float) getHeight();
    }

    public float getFocusWidth() {
        return (float) focusWidth / (float) getWidth();
    }

    /**
     * Left edge of the centred rectangle as a fraction of the width, using getRight as the width:
     * right 1080 and focusWidth 540 give 540 / 2160 = 0.25.
     */
    public float getStartX() {
        float same = getRight();
        return (same - focusWidth) / (same * 2.0f);
    }

    public float getStartY() {
        float same = getBottom();
        return (same - focusHeight) / (same * 2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //上下左右
        float left = (getWidth() - focusWidth) / 2;
        float right = left + focusWidth;
        float top = (getHeight() - focusHeight) / 2;
        float bottom = top + focusHeight;
        //边线
        canvas.drawLine(left, top, left, bottom, borderPaint);
        canvas.drawLine(right, top, right, bottom, borderPaint);
        canvas.drawLine(left, top, right, top, borderPaint);
        canvas.drawLine(left, bottom, right, bottom, borderPaint);
        //蒙版
        canvas.drawRect(0, 0, getWidth(), top, maskPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, getWidth(), bottom, maskPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the width divided by the short side, then times the long side, in integer
        // steps. A measured width of 1080 gives width 540 and, for RATIO_16_9, height 540 / 9 * 16
        // = 960, so the rectangle is taller than wide.
        switch (ratio) {
            case RATIO_16_10:
                focusWidth = getMeasuredWidth() / 2;
                focusHeight = focusWidth / 10 * 16;
                invalidate();
                break;
            case RATIO_16_9:
                focusWidth = getMeasuredWidth() / 2;
                focusHeight = focusWidth / 9 * 16;
                invalidate();
                break;
            case RATIO_5_4:
                focusWidth = getMeasuredWidth() / 2;
                focusHeight = focusWidth / 4 * 5;
                invalidate();
                break;
            case RATIO_4_3:
                focusWidth = getMeasuredWidth() / 2;
                focusHeight = focusWidth / 3 * 4;
                invalidate();
                break;
            default:
                break;
        }
        // needCalculate is false for measure passes and true only when the last finger lifts.
        ratioListener.onFocusSizeChanged(focusWidth, focusHeight, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                ratioListener.onFocusSizeChanged(focusWidth, focusHeight, true);
                break;
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Spacing is taken when a second or later finger lands, so the first move is
                // compared with it rather than with an older value.
                lastSpread = pointerSpacing(event);
                pointerCount++;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount >= 2) {
                    float newSpread = pointerSpacing(event);
                    // The one-pixel dead band ignores jitter. Example: width 540 with spread going
                    // from 200 to 220 becomes 594. Growth is allowed only while both sides are
                    // more than 100 pixels short of the view size.
                    if (newSpread > lastSpread + 1) {
                        if (focusWidth < getWidth() - 100 && focusHeight < getHeight() - 100) {
                            focusWidth = (int) (focusWidth * newSpread / lastSpread);
                            focusHeight = (int) (focusHeight * newSpread / lastSpread);
                        }
                        lastSpread = newSpread;
                    }
                    if (newSpread < lastSpread - 1) {
                        // Shrinking stops once either side is at or below a quarter of the view's
                        // matching dimension.
                        if (focusWidth > getWidth() / 4.f && focusHeight > getHeight() / 4.f) {
                            //手势缩小
                            focusWidth = (int) (focusWidth * newSpread / lastSpread);
                            focusHeight = (int) (focusHeight * newSpread / lastSpread);
                        }
                        lastSpread = newSpread;
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * requestLayout leads to a new onMeasure, which recomputes the rectangle from the new ratio
     * and discards any pinch size.
     */
    public void setDrawRatio(Ratio ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setFocusHeight(int height) {
        this.focusHeight = height;
    }

    public void setFocusWidth(int width) {
        this.focusWidth = width;
    }

    public void setOnChangedRatioListener(OnChangedRatioListener ratioListener) {
        this.ratioListener = ratioListener;
    }

    public interface OnChangedRatioListener {
        void onFocusSizeChanged(int width, int height, boolean needCalculate);
    }

    /**
     * 矩形比例
     */
    public enum Ratio {
        RATIO_16_9, RATIO_16_10, RATIO_5_4, RATIO_4_3
    }


}

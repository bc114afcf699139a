/*
 * Range, colours and sizes are set only in code here: the AttributeSet is handed to View and no
 * rsb_ attribute from layout XML is read, unlike the library, which takes its minimum, maximum,
 * mode and colours from those attributes; track and thumb colours and sizes are fixed in the
 * constructor.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Stand-in for RangeSeekBar's RangeSeekBar (com.github.Jay-Goo:RangeSeekBar, not served by any
// registry): a seek bar with one thumb (the left one) over a float range. It keeps its range and
// value, draws track and thumb, follows touches, and reports every change to its listener (the
// right value reported is the range's maximum).
public class RangeSeekBar extends View {
    private final boolean vertical;
    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0f;
    private float max = 100f;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    RangeSeekBar(Context context, AttributeSet attrs, boolean vertical) {
        super(context, attrs);
        this.vertical = vertical;
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(0xFFD7D7D7);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF4BD962);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2 * density, 0, density, 0x40000000);
        if (vertical) {
            setMinimumWidth((int) (thumbRadius * 3));
        } else {
            setMinimumHeight((int) (thumbRadius * 3));
        }
    }

    /** Sets the range; the value is moved into it when it lies outside. */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        float value = clamp(leftSeekBar.progress);
        if (value != leftSeekBar.progress) {
            leftSeekBar.progress = value;
            notifyChanged(false);
        }
        invalidate();
    }

    public void setProgress(float value) {
        leftSeekBar.progress = clamp(value);
        notifyChanged(false);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    private float clamp(float value) {
        return value < min ? min : (value > max ? max : value);
    }

    private void notifyChanged(boolean fromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, max, fromUser);
        }
    }

    /** Where along the track the value sits, 0..1. */
    private float fraction() {
        return max > min ? (leftSeekBar.progress - min) / (max - min) : 0f;
    }

    private float trackLength() {
        return Math.max(0f, (vertical ? getHeight() : getWidth()) - 2 * thumbRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float length = trackLength();
        float offset = thumbRadius + fraction() * length;
        if (vertical) {
            float x = getWidth() / 2f;
            float bottom = getHeight() - thumbRadius;
            canvas.drawLine(x, thumbRadius, x, bottom, trackPaint);
            canvas.drawLine(x, bottom, x, getHeight() - offset, progressPaint);
            canvas.drawCircle(x, getHeight() - offset, thumbRadius, thumbPaint);
        } else {
            float y = getHeight() / 2f;
            canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, trackPaint);
            canvas.drawLine(thumbRadius, y, offset, y, progressPaint);
            canvas.drawCircle(offset, y, thumbRadius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    moveTo(event);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(MotionEvent event) {
        float length = trackLength();
        if (length <= 0) {
            return;
        }
        float along = vertical ? getHeight() - event.getY() - thumbRadius : event.getX() - thumbRadius;
        float value = clamp(min + (along / length) * (max - min));
        if (value != leftSeekBar.progress) {
            leftSeekBar.progress = value;
            notifyChanged(true);
            invalidate();
        }
    }
}

package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of the 16 colour slots of a custom mode. A transparent slot is empty and drawn as an
 * outline only. Each setColor is reported to the listener, if one is set.
 */
public class Color16View extends View {
    /**
     * Slot i is drawn in the i-th of 16 equal columns, and a colour with alpha 0 counts as an
     * empty slot.
     */
    private final int[] colors = new int[16];
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;

    public Color16View(Context context) {
        super(context);
        init();
    }

    public Color16View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.LTGRAY);
    }

    /**
     * The slots themselves, 16 of them, index 0 first.
     */
    public int[] getColors() {
        // This is the very array the view draws from, so writing into it changes the screen only
        // at the next redraw and tells no listener.
        return colors;
    }

    /**
     * index must be 0 to 15, or the array access throws before anything is redrawn or reported.
     * The listener hears of every call, even when the colour is unchanged.
     */
    public void setColor(int index, int color) {
        colors[index] = color;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(color, index);
        }
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content height makes the slots square.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, 480 px wide gives slots 30 px tall.
        setMeasuredDimension(width, resolveSize(width / colors.length, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) colors.length;
        // Each cell is shrunk by one stroke width on every side. This leaves a gap between
        // neighbours and keeps the outlines inside the view.
        float gap = borderPaint.getStrokeWidth();
        for (int i = 0; i < colors.length; i++) {
            float left = i * cell + gap;
            float right = (i + 1) * cell - gap;
            if (Color.alpha(colors[i]) != 0) {
                fillPaint.setColor(colors[i]);
                canvas.drawRect(left, gap, right, getHeight() - gap, fillPaint);
            } else {
                canvas.drawRect(left, gap, right, getHeight() - gap, borderPaint);
            }
        }
    }

    public interface OnColorChangeListener {
        void onColorChanged(Integer value, int index);
    }
}

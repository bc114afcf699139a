package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Colour wheel with two white buttons below it, warm white at the bottom left and cool white at the
 * bottom right. The wheel reports the hue and saturation under the finger (value 1); the buttons
 * report their white. The listener's send flag is false while the finger moves and true when it is
 * lifted. setColor takes the screen's markers as well: -1 selects cool white, 0 warm white, any
 * other value puts the wheel marker on that colour.
 */
public class HSVUnitizeColorWheel extends HSVColorWheel {
    private static final int TARGET_WHEEL = 0;
    private static final int TARGET_WARM = 1;
    private static final int TARGET_COOL = 2;
    private static final int WARM_WHITE = 0xFFFFD9A0;
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float buttonRadius;
    private float warmX;
    private float coolX;
    private float buttonY;
    /**
     * selected decides which marker is drawn. touchTarget holds the part chosen at ACTION_DOWN for
     * the rest of the gesture.
     */
    private int selected = TARGET_WHEEL;
    private int touchTarget = TARGET_WHEEL;
    private ColorWheelListener listener;

    public HSVUnitizeColorWheel(Context context) {
        super(context);
    }

    public HSVUnitizeColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ColorWheelListener listener) {
        this.listener = listener;
    }

    @Override
    public void setColor(int color) {
        // Opaque white is also -1, so setColor(Color.WHITE) selects the cool button rather than
        // the wheel.
        if (color == -1) {
            selected = TARGET_COOL;
        } else if (color == 0) {
            // 0 is transparent black, so that colour can never be put on the wheel.
            selected = TARGET_WARM;
        } else {
            selected = TARGET_WHEEL;
            super.setColor(color);
        }
        invalidate();
    }

    @Override
    protected float discRadius(float size) {
        // The wheel takes 80 percent of the square, which leaves the lower corners for the
        // buttons.
        return size * 0.4f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h);
        // For a 1000 px square, the buttons have radius 70 and are centred 400 px left or right of
        // the centre and 400 px below it. Their centres are 566 px from it, so even the 105 px hit
        // area stays clear of the 400 px wheel. Their edges stay 30 px inside the square.
        buttonRadius = size * 0.07f;
        warmX = centerX - size * 0.4f;
        coolX = centerX + size * 0.4f;
        buttonY = centerY + size * 0.4f;
    }

    @Override
    protected void drawMarker(Canvas canvas) {
        // The white buttons, then the marker on the part selected.
        buttonPaint.setStyle(Paint.Style.FILL);
        buttonPaint.setColor(WARM_WHITE);
        canvas.drawCircle(warmX, buttonY, buttonRadius, buttonPaint);
        buttonPaint.setColor(Color.WHITE);
        canvas.drawCircle(coolX, buttonY, buttonRadius, buttonPaint);
        buttonPaint.setStyle(Paint.Style.STROKE);
        buttonPaint.setColor(Color.GRAY);
        canvas.drawCircle(warmX, buttonY, buttonRadius, buttonPaint);
        canvas.drawCircle(coolX, buttonY, buttonRadius, buttonPaint);
        if (selected == TARGET_WARM) {
            canvas.drawCircle(warmX, buttonY, buttonRadius + markerPaint.getStrokeWidth() * 2, markerPaint);
        } else if (selected == TARGET_COOL) {
            canvas.drawCircle(coolX, buttonY, buttonRadius + markerPaint.getStrokeWidth() * 2, markerPaint);
        } else {
            super.drawMarker(canvas);
        }
    }

    @Override
    protected void onDiscTouch(float x, float y, int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            // The part touched first takes the whole gesture.
            if (Math.hypot(x - warmX, y - buttonY) <= buttonRadius * 1.5f) {
                touchTarget = TARGET_WARM;
            } else if (Math.hypot(x - coolX, y - buttonY) <= buttonRadius * 1.5f) {
                touchTarget = TARGET_COOL;
            } else {
                touchTarget = TARGET_WHEEL;
            }
        }
        boolean send = action == MotionEvent.ACTION_UP;
        // The marker follows the touch at once, before the lift is reported.
        selected = touchTarget;
        if (touchTarget == TARGET_WHEEL) {
            // Wheel touches outside the disc are clamped to full saturation by moveMarker.
            moveMarker(x, y);
        }
        invalidate();
        if (listener != null) {
            if (touchTarget == TARGET_WARM) {
                listener.onWarmWhiteSelected(send);
            } else if (touchTarget == TARGET_COOL) {
                listener.onCoolWhiteSelected(send);
            } else {
                listener.onColorSelected(Color.HSVToColor(hsv), send);
            }
        }
    }

    public interface ColorWheelListener {
        void onColorSelected(int color, boolean send);

        void onCoolWhiteSelected(boolean send);

        void onWarmWhiteSelected(boolean send);
    }
}

package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import common.graphics.color.ColorMath;

/**
 * Colour temperature disc: shaded from warm 2700 K at the left edge to cool 6500 K at the right.
 * Touching reports the temperature under the finger in kelvin to the listener, with fromUser false
 * while the finger moves and true when it is lifted. setColorTemperatrue only moves the marker.
 */
public class ColorTemperatureView extends DiscView {
    private static final int MIN_KELVIN = 2700;
    private static final int MAX_KELVIN = 6500;
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always stays within MIN_KELVIN and MAX_KELVIN, because setColorTemperatrue clamps and
     * touches are clamped to the disc's width.
     */
    private int kelvin = 5500;
    /**
     * A negative value means there is no touched height, and the marker is then drawn on centerY.
     */
    private float markerY = -1;
    private OnTemperatureChangeListener listener;

    public ColorTemperatureView(Context context) {
        super(context);
    }

    public ColorTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorSelectListener(OnTemperatureChangeListener listener) {
        this.listener = listener;
    }

    public void setColorTemperatrue(int kelvin) {
        // Out-of-range values are clamped, e.g. 2000 becomes 2700 and 9000 becomes 6500.
        this.kelvin = Math.max(MIN_KELVIN, Math.min(MAX_KELVIN, kelvin));
        markerY = -1;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without a positive radius there is no disc to shade.
        if (radius <= 0) {
            return;
        }
        int[] colors = new int[5];
        for (int i = 0; i < colors.length; i++) {
            // Five stops at even steps: 2700, 3650, 4600, 5550 and 6500 K.
            colors[i] = ColorMath.temperatureToColor(MIN_KELVIN + (MAX_KELVIN - MIN_KELVIN) * i / (colors.length - 1));
        }
        // The gradient spans exactly the disc's width, so the colour at any x matches the kelvin
        // onDiscTouch computes there.
        discPaint.setShader(new LinearGradient(centerX - radius, 0, centerX + radius, 0, colors, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, discPaint);
        // Inverse of the mapping in onDiscTouch: 2700 K at the left edge, 6500 K at the right.
        float x = centerX - radius + 2 * radius * (kelvin - MIN_KELVIN) / (MAX_KELVIN - MIN_KELVIN);
        // After setColorTemperatrue the marker sits on the horizontal middle line.
        float y = markerY < 0 ? centerY : markerY;
        canvas.drawCircle(x, y, markerPaint.getStrokeWidth() * 4, markerPaint);
    }

    @Override
    protected void onDiscTouch(float touchX, float touchY, int action) {
        // Touches beyond the disc's left or right edge give the end values.
        float x = Math.max(centerX - radius, Math.min(centerX + radius, touchX));
        markerY = Math.max(centerY - radius, Math.min(centerY + radius, touchY));
        // A touch on the centre gives 2700 + 3800 / 2 = 4600 K.
        kelvin = Math.round(MIN_KELVIN + (MAX_KELVIN - MIN_KELVIN) * (x - centerX + radius) / (2 * radius));
        invalidate();
        if (listener != null) {
            listener.onTemperatureChanged(kelvin, action == MotionEvent.ACTION_UP);
        }
    }

    public interface OnTemperatureChangeListener {
        /**
         * kelvin is 2700 to 6500; fromUser is true once the finger is lifted, the final value of
         * the gesture.
         */
        void onTemperatureChanged(int kelvin, boolean fromUser);
    }
}

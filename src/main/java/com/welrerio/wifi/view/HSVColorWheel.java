package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Hue and saturation wheel: the hue runs round the circle, the saturation from white at the centre
 * to the full colour at the rim, the value is always 1. Touching reports the colour under the
 * finger to the listener, with fromUser false while the finger moves and true when it is lifted.
 * setColor only moves the marker and reports nothing.
 */
public class HSVColorWheel extends DiscView {
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue in degrees, saturation 0 to 1, and value. Only the first two are ever changed in this
     * class.
     */
    protected final float[] hsv = {0f, 0f, 1f};
    private ColorChangeListener listener;

    public HSVColorWheel(Context context) {
        super(context);
    }

    public HSVColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the marker on the hue and saturation of the colour; its brightness is ignored.
     */
    public void setColor(int color) {
        float[] c = new float[3];
        // Reads into a fresh array, so hsv[2] keeps its 1.
        Color.colorToHSV(color, c);
        hsv[0] = c[0];
        hsv[1] = c[1];
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (radius <= 0) {
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            // Seven stops run from 0 to 300 degrees and back to 0, so red meets red where the
            // sweep closes.
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        // SweepGradient starts at 3 o'clock and turns clockwise, as atan2 does on screen.
        huePaint.setShader(new SweepGradient(centerX, centerY, hues, null));
        // White at the centre fading to transparent at the rim lays the saturation over the hues.
        whitePaint.setShader(new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, whitePaint);
        drawMarker(canvas);
    }

    protected void drawMarker(Canvas canvas) {
        double angle = Math.toRadians(hsv[0]);
        // Uses the same angle convention as moveMarker, so a colour set here lands where a touch
        // would have picked it.
        float x = centerX + (float) (Math.cos(angle) * hsv[1] * radius);
        float y = centerY + (float) (Math.sin(angle) * hsv[1] * radius);
        canvas.drawCircle(x, y, markerPaint.getStrokeWidth() * 4, markerPaint);
    }

    @Override
    protected void onDiscTouch(float x, float y, int action) {
        moveMarker(x, y);
        invalidate();
        if (listener != null) {
            // Also called on ACTION_DOWN and on every move, with fromUser false.
            listener.onColorChanged(Color.HSVToColor(hsv), action == MotionEvent.ACTION_UP);
        }
    }

    /**
     * Takes the hue and saturation under the finger at x, y.
     */
    protected void moveMarker(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        // For example, a touch straight below the centre gives 90 degrees.
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0);
        // Touches outside the disc keep their hue but stop at full saturation.
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
    }

    public interface ColorChangeListener {
        /**
         * fromUser is true once the finger is lifted, the final colour of the gesture.
         */
        void onColorChanged(int color, boolean fromUser);
    }
}

package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Brightness ring. The level is an angle of 0 to 360 degrees, clockwise from 12 o'clock: dark at
 * the top, full at the bottom (180), dark again on the way back, and the ring is shaded that way.
 * Touching reports the angle under the finger to the listener, with fromUser false while the
 * finger moves and true when it is lifted. setAngle only moves the marker.
 */
public class HSVBrightnessWheel extends DiscView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float ringRadius;
    /**
     * Starts at 180, the bottom of the ring, where the shading is full white.
     */
    private int angle = 180;
    private BrightnessChangeListener listener;

    public HSVBrightnessWheel(Context context) {
        super(context);
        init();
    }

    public HSVBrightnessWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ringPaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.GRAY);
    }

    public void setListener(BrightnessChangeListener listener) {
        this.listener = listener;
    }

    public void setAngle(int angle) {
        // Not checked or wrapped; values outside 0 to 360 still place the marker by sine and
        // cosine.
        this.angle = angle;
        invalidate();
    }

    @Override
    protected float discRadius(float size) {
        // The full half size, because onSizeChanged subtracts the room for the marker itself.
        return size / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, radius 200 gives a 50 px ring centred 175 px out, less one marker stroke.
        // Its outer edge then stays one stroke width inside the view.
        float ringWidth = radius / 4f;
        ringRadius = radius - ringWidth / 2f - markerPaint.getStrokeWidth();
        ringPaint.setStrokeWidth(ringWidth);
        SweepGradient shader = new SweepGradient(centerX, centerY,
                new int[]{Color.BLACK, Color.WHITE, Color.BLACK}, new float[]{0f, 0.5f, 1f});
        // SweepGradient starts at 3 o'clock; turned back a quarter it starts at 12 o'clock.
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, centerX, centerY);
        shader.setLocalMatrix(matrix);
        ringPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ringRadius <= 0) {
            return;
        }
        float half = ringPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);
        // Thin outlines along both edges of the ring.
        canvas.drawCircle(centerX, centerY, ringRadius + half, outlinePaint);
        canvas.drawCircle(centerX, centerY, ringRadius - half, outlinePaint);
        double a = Math.toRadians(angle);
        // sin for x and minus cos for y put 0 degrees at 12 o'clock and turn clockwise, matching
        // onDiscTouch.
        float x = centerX + (float) (Math.sin(a) * ringRadius);
        float y = centerY - (float) (Math.cos(a) * ringRadius);
        // The marker's radius is half the ring width, so it spans the ring's thickness.
        canvas.drawCircle(x, y, half, markerPaint);
    }

    @Override
    protected boolean takesTouch() {
        // The ring takes a touch even before it has a size.
        return true;
    }

    @Override
    protected void onDiscTouch(float x, float y, int action) {
        float dx = x - centerX;
        float dy = y - centerY;
        // Clockwise from 12 o'clock: top 0, right 90, bottom 180, left 270.
        angle = (int) Math.round((Math.toDegrees(Math.atan2(dx, -dy)) + 360.0) % 360.0);
        invalidate();
        if (listener != null) {
            listener.onBrightnessChanged(angle, action == MotionEvent.ACTION_UP);
        }
    }

    public interface BrightnessChangeListener {
        /**
         * angle is 0 to 360; fromUser is true once the finger is lifted, the final level of the
         * gesture.
         */
        void onBrightnessChanged(int angle, boolean fromUser);
    }
}

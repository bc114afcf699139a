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
import android.view.View;

/**
 * Colour wheel with two white buttons below it, warm white at the bottom left and cool white at the
 * bottom right. The wheel reports the hue and saturation under the finger (value 1); the buttons
 * report their white. The listener's send flag is false while the finger moves and true when it is
 * lifted. setColor takes the screen's markers as well: -1 selects cool white, 0 warm white, any
 * other value puts the wheel marker on that colour.
 */
public class HSVUnitizeColorWheel extends View {
    private static final int TARGET_WHEEL = 0;
    private static final int TARGET_WARM = 1;
    private static final int TARGET_COOL = 2;
    private static final int WARM_WHITE = 0xFFFFD9A0;
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = {0f, 0f, 1f};
    private float centerX;
    private float centerY;
    private float radius;
    private float buttonRadius;
    private float warmX;
    private float coolX;
    private float buttonY;
    private int selected = TARGET_WHEEL;
    private int touchTarget = TARGET_WHEEL;
    private ColorWheelListener listener;

    public HSVUnitizeColorWheel(Context context) {
        super(context);
        init();
    }

    public HSVUnitizeColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.DKGRAY);
    }

    public void setListener(ColorWheelListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        if (color == -1) {
            selected = TARGET_COOL;
        } else if (color == 0) {
            selected = TARGET_WARM;
        } else {
            selected = TARGET_WHEEL;
            float[] c = new float[3];
            Color.colorToHSV(color, c);
            hsv[0] = c[0];
            hsv[1] = c[1];
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: as wide as offered, and no taller than the height offered, if any.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
        setMeasuredDimension(w, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = size * 0.4f;
        buttonRadius = size * 0.07f;
        warmX = centerX - size * 0.4f;
        coolX = centerX + size * 0.4f;
        buttonY = centerY + size * 0.4f;
        if (radius <= 0) {
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f % 360f, 1f, 1f});
        }
        // SweepGradient starts at 3 o'clock and turns clockwise, as atan2 does on screen.
        huePaint.setShader(new SweepGradient(centerX, centerY, hues, null));
        whitePaint.setShader(new RadialGradient(centerX, centerY, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, whitePaint);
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
            double angle = Math.toRadians(hsv[0]);
            float x = centerX + (float) (Math.cos(angle) * hsv[1] * radius);
            float y = centerY + (float) (Math.sin(angle) * hsv[1] * radius);
            canvas.drawCircle(x, y, markerPaint.getStrokeWidth() * 4, markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (radius <= 0 || action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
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
        selected = touchTarget;
        if (touchTarget == TARGET_WHEEL) {
            float dx = x - centerX;
            float dy = y - centerY;
            hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360.0) % 360.0);
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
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
        return true;
    }

    public interface ColorWheelListener {
        void onColorSelected(int color, boolean send);

        void onCoolWhiteSelected(boolean send);

        void onWarmWhiteSelected(boolean send);
    }
}

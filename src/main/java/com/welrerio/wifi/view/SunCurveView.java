package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ryan.wifi.R;

import java.util.Locale;

/**
 * Draws the brightness ramp of a sun timer: from the beginning level at the start time to the
 * ending level when the duration has passed, with both times written under the line.
 */
public class SunCurveView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float beginning;
    /**
     * Before updateCurve is called, the ramp runs from 0 to full.
     */
    private float ending = 1f;
    private int duration;
    private int hour;
    private int minute;

    public SunCurveView(Context context) {
        this(context, null);
    }

    public SunCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(context.getResources().getColor(R.color.colorAccent));
        linePaint.setStrokeWidth(2 * density);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * beginning and ending are levels from 0 to 1, duration is in minutes and hour:minute is the
     * start time.
     */
    public void updateCurve(float beginning, float ending, int duration, int hour, int minute) {
        this.beginning = beginning;
        this.ending = ending;
        this.duration = duration;
        this.hour = hour;
        this.minute = minute;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Room kept at the bottom for the line of times.
        float textHeight = textPaint.getTextSize() * 1.5f;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        // Padding or text taller or wider than the view leaves nothing to draw.
        if (right <= left || bottom <= top) {
            return;
        }
        // Level 0 sits on the base line and level 1 on the top padding.
        float startY = bottom - (bottom - top) * beginning;
        float endY = bottom - (bottom - top) * ending;
        // textPaint also draws the base line, as a hairline.
        canvas.drawLine(left, bottom, right, bottom, textPaint);
        canvas.drawLine(left, startY, right, endY, linePaint);

        int end = hour * 60 + minute + duration;
        // Locale.US keeps the digits ASCII whatever the device language.
        String startText = String.format(Locale.US, "%02d:%02d", hour, minute);
        // Wraps past midnight: 23:30 plus 90 minutes gives 1500 minutes, which shows as 01:00.
        String endText = String.format(Locale.US, "%02d:%02d", (end / 60) % 24, end % 60);
        float baseline = getHeight() - getPaddingBottom() - textPaint.descent();
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(startText, left, baseline, textPaint);
        // The alignment is set on every draw because both texts share textPaint.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(endText, right, baseline, textPaint);
    }
}

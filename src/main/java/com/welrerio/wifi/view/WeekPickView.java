/*
 * Keeps seven selected flags, Sunday first, and draws each day as a circle: filled with the accent
 * colour when selected, outlined otherwise. A tap toggles the flag of the cell under the finger.
 * The labels are loaded from string resources once, in the constructor. getWeekSelect and the
 * listener hand out copies, and setWeekSelect changes the flags without reporting.
 */
package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ryan.wifi.R;

/**
 * Seven day buttons, Sunday first, as the timers store their week days (index 0 Sunday, 1 Monday
 * ... 6 Saturday). A tap toggles one day and reports the whole selection to the listener.
 */
public class WeekPickView extends View {
    private static final int[] DAY_NAMES = {R.string.TIMER_Su, R.string.TIMER_Mo, R.string.TIMER_Tu,
            R.string.TIMER_We, R.string.TIMER_Th, R.string.TIMER_Fr, R.string.TIMER_Sa};
    private final boolean[] selected = new boolean[7];
    private final String[] labels = new String[7];
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int accentColor;
    private WeekPickListener listener;

    public WeekPickView(Context context) {
        this(context, null);
    }

    public WeekPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = context.getString(DAY_NAMES[i]);
        }
        accentColor = context.getResources().getColor(R.color.colorAccent);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStrokeWidth(density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnWeekSelectListener(WeekPickListener listener) {
        this.listener = listener;
    }

    /**
     * A copy of the seven flags, Sunday first.
     */
    public boolean[] getWeekSelect() {
        return selected.clone();
    }

    public void setWeekSelect(boolean[] week) {
        for (int i = 0; i < selected.length; i++) {
            // A null or short array clears the missing days, so setWeekSelect(null) clears the
            // whole week; entries past the seventh are ignored.
            selected[i] = week != null && i < week.length && week[i];
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content height is 48dp.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        // Each circle fits the smaller of its cell width and the view height, less two stroke
        // widths so that the outline stays inside the cell.
        float radius = Math.min(cell, getHeight()) / 2f - circlePaint.getStrokeWidth() * 2;
        float cy = getHeight() / 2f;
        // The baseline that centres the label on the circle; the ascent is negative, so this moves
        // the baseline below cy.
        float textY = cy - (textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < 7; i++) {
            float cx = cell * i + cell / 2f;
            circlePaint.setColor(accentColor);
            circlePaint.setStyle(selected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius, circlePaint);
            textPaint.setColor(selected[i] ? Color.WHITE : accentColor);
            canvas.drawText(labels[i], cx, textY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what makes the view receive the ACTION_UP that toggles a
            // day.
            return true;
        }
        // Only a release toggles, and with zero width there are no cells to hit.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        // Finds the cell under the finger: with width 700, x 350 gives 350 * 7 / 700 = 3,
        // Wednesday. A release outside the cells is consumed without any change.
        int day = (int) (event.getX() * 7 / getWidth());
        if (day < 0 || day > 6) {
            return true;
        }
        selected[day] = !selected[day];
        invalidate();
        if (listener != null) {
            // The listener gets a copy, so keeping or changing it does not touch the view's flags.
            listener.onWeekChanged(getWeekSelect());
        }
        return true;
    }

    public interface WeekPickListener {
        void onWeekChanged(boolean[] week);
    }
}

/*
 * Holds one colour, set directly or from red, green and blue, and paints it as a rounded bar the
 * size of the view, redrawing on each change.
 */
package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colour preview: a rounded bar filled with the current colour, with a grey outline so white and
 * black stay visible on any background.
 */
public class RGBView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Black until setColor or setRgb is called.
     */
    private int color = Color.BLACK;

    public RGBView(Context context) {
        super(context);
        init();
    }

    public RGBView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        // A 1dp outline; onDraw also uses this width as the inset.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.GRAY);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setRgb(int red, int green, int blue) {
        // Color.rgb gives an opaque colour.
        setColor(Color.rgb(red, green, blue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content height is 40dp.
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by the full width keeps the outline inside
        // the view instead of half clipped at the edges.
        float inset = borderPaint.getStrokeWidth();
        // The corners follow the height: a 40dp bar at density 2 is 80px high, which gives 20px
        // corners.
        float corner = getHeight() / 4f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        fillPaint.setColor(color);
        // The fill goes first so that the outline is drawn over its edge.
        canvas.drawRoundRect(rect, corner, corner, fillPaint);
        canvas.drawRoundRect(rect, corner, corner, borderPaint);
    }
}

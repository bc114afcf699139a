package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The part the colour, temperature and brightness wheels share: a square view with a disc about its
 * centre and a marker paint. A finger put down, moved or lifted goes to onDiscTouch; once it is
 * down, the parent may not take the gesture over.
 */
public abstract class DiscView extends View {
    protected final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float centerX;
    protected float centerY;
    protected float radius;

    public DiscView(Context context) {
        super(context);
        init();
    }

    public DiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square: as wide as offered, and no taller than the height offered, if any.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED height, as inside a scroll view, carries no limit, so the width alone
        // decides.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? w : Math.min(w, h);
        setMeasuredDimension(w, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view may be wider than it is tall; the disc stays centred and is sized by the
        // shorter side.
        centerX = w / 2f;
        centerY = h / 2f;
        radius = discRadius(Math.min(w, h));
    }

    /**
     * The disc's radius in a square of the given size: by default it leaves room for the marker.
     */
    protected float discRadius(float size) {
        // The marker is drawn with a radius of four stroke widths, so it stays inside the view
        // when it sits on the rim.
        return size / 2f - markerPaint.getStrokeWidth() * 4;
    }

    /**
     * Whether a touch is taken: by default once the disc has a size.
     */
    protected boolean takesTouch() {
        return radius > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Other actions, ACTION_CANCEL among them, get the default handling, so onDiscTouch never
        // sees them.
        if (!takesTouch() || action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking the following moves as its own scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        onDiscTouch(event.getX(), event.getY(), action);
        // Returning true for ACTION_DOWN is what makes the moves and the lift arrive here.
        return true;
    }

    /**
     * The finger is at x, y; action is ACTION_DOWN, ACTION_MOVE or ACTION_UP.
     */
    protected abstract void onDiscTouch(float x, float y, int action);
}

/*
 * Draws a touch-driven dial of text labels on two concentric rings around one circle center,
 * computed so the outer ring's arc spans the view's width; each ring rotates its labels about that
 * center so the selected one sits at the bottom. onTouch hit-tests the first event of a gesture
 * against the AUTO label, the like icon and the two ring radii, stores the target in touchState,
 * and sends every later event of that gesture to the same handler until the up event. Drags change
 * angleOffset or smallOffset directly, while fling, snap and auto-scroll Runnables posted on the
 * view keep changing them every 10 ms and request redraws. onDraw both paints and reports: after
 * drawing it calls the OnControlListener for whichever target callbackState names, and reports a
 * ring selection only while that ring is not touched, flung or snapped and the redraw is not
 * pending. onSizeChanged computes the geometry, scaled bitmaps and offset bounds that drawing and
 * hit-testing read.
 */
package com.welrerio.wifi.activity.NewSymphony.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CircleMenu extends View implements View.OnTouchListener {
    /**
     * Targets of a gesture and of result reporting: IDLE means no gesture, BIG and SMALL are the
     * outer and inner rings, AUTO the label and LIKE the like icon.
     */
    private enum MenuState {
        IDLE,
        BIG,
        SMALL,
        AUTO,
        LIKE
    }
    /**
     * Geometry of the AUTO label, filled in onSizeChanged: autoTextY is its baseline, autoTextX
     * its left edge and autoTextTop the baseline minus the full font height; isInAutoArea reads
     * all of them.
     */
    private float autoTextTop;
    private float autoTextWidth;
    private float autoTextX;
    private float autoTextY;
    private Paint autoPaint = new Paint();
    /**
     * Which target onDraw reports to the listener; only down events change it, so it keeps its
     * value after a gesture ends and later redraws can still report.
     */
    private MenuState callbackState;
    private Point center;
    private float centerX;
    private Rect clipRect;
    /**
     * Recomputed on every draw and read by the next like tap to choose between removing and
     * adding.
     */
    private boolean hasLike;
    private float lastX;
    private float lastY;
    private float likeX;
    private float likeY;
    /**
     * Bounds of angleOffset, half a slot beyond the first and last item, so leaving either end
     * wraps to the other.
     */
    private float minOffset;
    private float maxOffset;
    /**
     * Same bounds for smallOffset; setSmallLimited narrows them to the first and last slots while
     * the inner ring is not auto-scrolling.
     */
    private float smallMaxOffset;
    private float smallMinOffset;
    private float radius;
    private float autoTextHeight;
    /**
     * Radius of the inner ring's labels, also the distance that splits touches between the two
     * rings.
     */
    private float smallRingRadius;
    private Bitmap likeBitmap;
    private Bitmap unlikeBitmap;
    /**
     * Position saved when outer auto-scroll starts, restored by setAuto(false) while callbackState
     * is AUTO.
     */
    private float savedAngle;
    private int savedIndex;
    /**
     * True while a SnapTask moves the inner ring; auto, like and outer-ring events are refused
     * meanwhile.
     */
    private boolean snapping;
    /**
     * Angle in degrees that the view's width subtends at the circle center.
     */
    private float sweepAngle;
    private float smallItemAngle;
    /**
     * Target of the gesture in progress; onTouch routes each event to the handler it names, and
     * each handler resets it to IDLE on the up event.
     */
    private MenuState touchState;
    private int savedSmallIndex;
    private float smallTextX;
    private float smallTextY;
    private float smallOffset;
    /**
     * Degrees between neighbouring outer labels; item k is drawn at rotation angleOffset - k *
     * itemAngle.
     */
    private float itemAngle;
    private Paint bitmapPaint;
    private int selectedIndex;
    private Paint selectedPaint;
    /**
     * When true, dragging the inner ring stops at its first and last items instead of wrapping,
     * and onDraw draws no wrapped inner labels.
     */
    private boolean smallLimited;
    private float textX;
    private float textY;
    private boolean autoEnabled;
    private Bitmap ringBitmap;
    private boolean touching;
    private boolean flinging;
    /**
     * dragDistance sums a drag's angle change in degrees; with touchDownTime it gives a release
     * speed in degrees per second that is compared with flingThreshold.
     */
    private long touchDownTime;
    private float dragDistance;
    private float flingThreshold;
    /**
     * Stays set until a requestRedraw(false), so until then no draw reports a ring selection.
     */
    private boolean pendingRedraw;
    private Paint normalPaint;
    /**
     * Ring pressed last, starting as BIG; it picks the highlighted ring, the ring auto-scroll
     * moves and the item the like icon removes.
     */
    private MenuState menuMode;
    /**
     * Inner labels this many or more slots from the selected one are not drawn; the outer ring
     * uses a fixed 8.
     */
    private int visibleCount;
    private SnapTask snapTask;
    private int bigTextSize;
    private ArrayList<String> menuItems;
    private float savedSmallOffset;
    private int smallSelectedIndex;
    private ArrayList<String> smallItems;
    private int smallTextSize;
    private OnControlListener listener = null;
    /**
     * Rotation of the outer ring in degrees; selectedIndex * itemAngle puts that item at the
     * bottom.
     */
    private float angleOffset = 0.0f;
    private FlingTask flingTask;
    /**
     * 0 means not computed yet; see getRealHeight.
     */
    private int cachedRealHeight = 0;
    private AutoScrollTask autoScrollTask;
    private SmallAutoScrollTask smallAutoScrollTask;

    /**
     * onItemSelected gets the outer selected index plus one, or the numeric value of the selected
     * inner item; onLikeChanged gets both item lists themselves.
     */
    public interface OnControlListener {
        void onItemSelected(int position);

        void onAutoStateChanged(boolean autoState, boolean isBigSymphony);

        void onLikeChanged(ArrayList<String> list, ArrayList<String> arrayList);
    }

    /**
     * Turns the outer ring 0.25 degrees per tick, with ticks posted 10 ms apart, and wraps from
     * past the last item back to the first; it reposts itself until setAuto(false) removes it.
     */
    private class AutoScrollTask implements Runnable {
        AutoScrollTask() {
        }

        @Override
        public void run() {
            CircleMenu.this.angleOffset = CircleMenu.this.angleOffset + 0.25f;
            if (CircleMenu.this.angleOffset < CircleMenu.this.minOffset) {
                CircleMenu.this.angleOffset = CircleMenu.this.maxOffset - (CircleMenu.this.angleOffset - CircleMenu.this.minOffset);
                CircleMenu.this.selectedIndex = CircleMenu.this.menuItems.size() - 1;
            } else if (CircleMenu.this.angleOffset > CircleMenu.this.maxOffset) {
                // Example with 20 items and itemAngle 8: bounds are -4 and 156, so 156.25 becomes
                // -3.75, inside item 0's half slot.
                CircleMenu.this.angleOffset = (CircleMenu.this.minOffset + CircleMenu.this.angleOffset) - CircleMenu.this.maxOffset;
                CircleMenu.this.selectedIndex = 0;
            } else {
                CircleMenu.this.selectedIndex = CircleMenu.this.getSelectedItemByAngle();
            }
            // Not pending, so the draw may report if callbackState names the outer ring.
            CircleMenu.this.requestRedraw(false);
            CircleMenu.this.postDelayed(this, 10);
        }
    }

    /**
     * Flings, then snaps: each tick moves the ring by velocity / 60 degrees and divides velocity
     * by 1.0666 until it drops below 20, then steps 0.25 degrees per tick toward the selected slot
     * and stops on it. Example: 400 degrees per second first moves 6.67 degrees and falls below 20
     * after 47 ticks. A velocity of 0 goes straight to snapping.
     */
    private class FlingTask implements Runnable {
        private float targetAngle;
        private float velocity;

        FlingTask(float v) {
            this.velocity = v;
        }

        @Override
        public void run() {
            if (Math.abs(this.velocity) < 20.0f) {
                this.targetAngle = ((float) CircleMenu.this.selectedIndex) * CircleMenu.this.itemAngle;
                float distance = this.targetAngle - CircleMenu.this.angleOffset;
                if (Math.abs(distance) > 0.25f) {
                    // flinging stays true through the snap, so onDraw holds back the report until
                    // the slot is reached.
                    CircleMenu.this.flinging = true;
                    CircleMenu.this.angleOffset = distance > 0.0f ? CircleMenu.this.angleOffset + 0.25f : CircleMenu.this.angleOffset - 0.25f;
                } else {
                    CircleMenu.this.flinging = false;
                    // Lands exactly on the slot; flinging false plus this unpending redraw lets
                    // onDraw report the selection.
                    CircleMenu.this.angleOffset = this.targetAngle;
                    CircleMenu.this.requestRedraw(false);
                    return;
                }
            } else {
                CircleMenu.this.flinging = true;
                CircleMenu.this.angleOffset = CircleMenu.this.angleOffset + (this.velocity / 60.0f);
                if (CircleMenu.this.angleOffset < CircleMenu.this.minOffset) {
                    CircleMenu.this.angleOffset = CircleMenu.this.maxOffset + (CircleMenu.this.angleOffset - CircleMenu.this.minOffset);
                    CircleMenu.this.selectedIndex = CircleMenu.this.menuItems.size() - 1;
                } else if (CircleMenu.this.angleOffset > CircleMenu.this.maxOffset) {
                    CircleMenu.this.angleOffset = (CircleMenu.this.minOffset + CircleMenu.this.angleOffset) - CircleMenu.this.maxOffset;
                    CircleMenu.this.selectedIndex = 0;
                } else {
                    CircleMenu.this.selectedIndex = CircleMenu.this.getSelectedItemByAngle();
                }
                this.velocity /= 1.0666f;
            }
            CircleMenu.this.requestRedraw(false);
            CircleMenu.this.postDelayed(this, 10);
        }
    }

    /**
     * Inner counterpart of AutoScrollTask; 0.375 is 1.5 times 0.25, matching smallItemAngle = 1.5
     * * itemAngle, so both rings pass one item in the same number of ticks.
     */
    private class SmallAutoScrollTask implements Runnable {
        SmallAutoScrollTask() {
        }

        @Override
        public void run() {
            CircleMenu.this.smallOffset = CircleMenu.this.smallOffset + 0.375f;
            if (CircleMenu.this.smallOffset < CircleMenu.this.smallMinOffset) {
                CircleMenu.this.smallOffset = CircleMenu.this.smallMaxOffset - (CircleMenu.this.smallOffset - CircleMenu.this.smallMinOffset);
                CircleMenu.this.smallSelectedIndex = CircleMenu.this.smallItems.size() - 1;
            } else if (CircleMenu.this.smallOffset > CircleMenu.this.smallMaxOffset) {
                CircleMenu.this.smallOffset = (CircleMenu.this.smallMinOffset + CircleMenu.this.smallOffset) - CircleMenu.this.smallMaxOffset;
                CircleMenu.this.smallSelectedIndex = 0;
            } else {
                CircleMenu.this.smallSelectedIndex = CircleMenu.this.getSmallSelectedItemByAngle();
            }
            CircleMenu.this.requestRedraw(false);
            CircleMenu.this.postDelayed(this, 10);
        }
    }

    /**
     * Moves the inner ring 1 degree per tick toward smallSelectedIndex's slot and lands exactly on
     * it once within 1 degree; snapping stays true until then, which holds back onDraw's inner
     * report.
     */
    private class SnapTask implements Runnable {
        private float targetOffset;

        private SnapTask() {
        }

        @Override
        public void run() {
            this.targetOffset = ((float) CircleMenu.this.smallSelectedIndex) * CircleMenu.this.smallItemAngle;
            float distance = this.targetOffset - CircleMenu.this.smallOffset;
            if (Math.abs(distance) > 1.0f) {
                CircleMenu.this.snapping = true;
                CircleMenu.this.smallOffset = distance > 0.0f ? CircleMenu.this.smallOffset + 1.0f : CircleMenu.this.smallOffset - 1.0f;
                CircleMenu.this.requestRedraw(false);
                CircleMenu.this.postDelayed(this, 10);
                return;
            }
            CircleMenu.this.snapping = false;
            CircleMenu.this.smallOffset = this.targetOffset;
            CircleMenu.this.requestRedraw(false);
        }
    }

    /**
     * All three constructors set the same initial state: outer ring active, inner ring limited,
     * seven inner labels visible, no gesture, and the view as its own touch listener.
     */
    public CircleMenu(Context context) {
        super(context);
        this.center = new Point();
        this.bitmapPaint = new Paint();
        this.selectedPaint = new Paint();
        this.normalPaint = new Paint();
        this.ringBitmap = null;
        this.menuItems = new ArrayList();
        this.smallItems = new ArrayList();
        this.smallOffset = 0.0f;
        this.snapTask = new SnapTask();
        this.snapping = false;
        this.smallLimited = true;
        this.touching = false;
        this.flinging = false;
        this.touchDownTime = 0;
        this.dragDistance = 0.0f;
        // Degrees per second; slower releases only snap.
        this.flingThreshold = 300.0f;
        this.pendingRedraw = false;
        this.autoEnabled = false;
        this.menuMode = MenuState.BIG;
        this.visibleCount = 7;
        this.touchState = MenuState.IDLE;
        this.callbackState = MenuState.IDLE;
        this.autoScrollTask = new AutoScrollTask();
        this.smallAutoScrollTask = new SmallAutoScrollTask();
        setOnTouchListener(this);
    }

    public CircleMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.center = new Point();
        this.bitmapPaint = new Paint();
        this.selectedPaint = new Paint();
        this.normalPaint = new Paint();
        this.ringBitmap = null;
        this.menuItems = new ArrayList();
        this.smallItems = new ArrayList();
        this.smallOffset = 0.0f;
        this.snapTask = new SnapTask();
        this.snapping = false;
        this.smallLimited = true;
        this.touching = false;
        this.flinging = false;
        this.touchDownTime = 0;
        this.dragDistance = 0.0f;
        this.flingThreshold = 300.0f;
        this.pendingRedraw = false;
        this.autoEnabled = false;
        this.menuMode = MenuState.BIG;
        this.visibleCount = 7;
        this.touchState = MenuState.IDLE;
        this.callbackState = MenuState.IDLE;
        this.autoScrollTask = new AutoScrollTask();
        this.smallAutoScrollTask = new SmallAutoScrollTask();
        setOnTouchListener(this);
    }

    public CircleMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.center = new Point();
        this.bitmapPaint = new Paint();
        this.selectedPaint = new Paint();
        this.normalPaint = new Paint();
        this.ringBitmap = null;
        this.menuItems = new ArrayList();
        this.smallItems = new ArrayList();
        this.smallOffset = 0.0f;
        this.snapTask = new SnapTask();
        this.snapping = false;
        this.smallLimited = true;
        this.touching = false;
        this.flinging = false;
        this.touchDownTime = 0;
        this.dragDistance = 0.0f;
        this.flingThreshold = 300.0f;
        this.pendingRedraw = false;
        this.autoEnabled = false;
        this.menuMode = MenuState.BIG;
        this.visibleCount = 7;
        this.touchState = MenuState.IDLE;
        this.callbackState = MenuState.IDLE;
        this.autoScrollTask = new AutoScrollTask();
        this.smallAutoScrollTask = new SmallAutoScrollTask();
        setOnTouchListener(this);
    }

    /**
     * Direction from the circle center to a point in degrees, folded into [0, 180) because atan of
     * dy/dx cannot tell opposite sides apart; for points below the center it is the true angle.
     * Example with center (540, -137): (540, 400) gives 90 and (640, 400) about 79.45, so a 100 px
     * move right gives -10.55. A point straight below gives 90 through the infinite ratio.
     */
    private float angleOfPoint(float px, float py) {
        double angle = Math.toDegrees(Math.atan(((double) (py - ((float) this.center.y))) / ((double) (px - ((float) this.center.x)))) - Math.atan(0.0d));
        return (float) (angle < 0.0d ? angle + 180.0d : angle);
    }

    /**
     * Rounds density * dp to the nearest pixel; at density 3, 20 dp gives 60.
     */
    private int dpToPx(float dp) {
        return (int) ((getContext().getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Scales both icons to 2r/15 pixels per side, about 104 px for a radius of 783. The unlike
     * icon is cut with the like icon's width and height, so its drawable must be at least that
     * large or createBitmap throws.
     */
    private void scaleIcons() {
        Bitmap like = BitmapFactory.decodeResource(getResources(), com.ryan.wifi.R.drawable.like);
        int iw = like.getWidth();
        int ih = like.getHeight();
        float r = this.radius;
        Matrix matrix = new Matrix();
        matrix.postScale((r * 8.0f) / 60.0f / ((float) iw), (r * 8.0f) / 60.0f / ((float) ih));
        this.likeBitmap = Bitmap.createBitmap(like, 0, 0, iw, ih, matrix, true);
        this.unlikeBitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), com.ryan.wifi.R.drawable.unlike), 0, 0, iw, ih, matrix, true);
    }

    // Center and radius of the circle through the three points.
    private void computeCircle(Point a, Point b, Point c) {
        // Solves the perpendicular-bisector equations 2(b-a)·P = |b|²-|a|² and 2(c-b)·P =
        // |c|²-|b|² by Cramer's rule in integers, so the center is truncated to whole pixels;
        // collinear points make the denominator zero and the division throws. Example: a=(0,430),
        // b=(540,646), c=(1080,430) give center (540,-137) and radius 783.
        int dx1 = (b.x - a.x) * 2;
        int dy1 = (b.y - a.y) * 2;
        int bxSquared = b.x * b.x;
        int bySquared = b.y * b.y;
        int c1 = bxSquared - a.x * a.x + bySquared - a.y * a.y;
        int dx2 = (c.x - b.x) * 2;
        int dy2 = (c.y - b.y) * 2;
        int c2 = c.x * c.x - bxSquared + c.y * c.y - bySquared;
        int det1 = dy2 * dx1;
        int det2 = dy1 * dx2;
        this.center.x = (c1 * dy2 - c2 * dy1) / (det1 - det2);
        this.center.y = (dx2 * c1 - c2 * dx1) / (det2 - det1);
        int cx = this.center.x;
        int cy = this.center.y;
        this.radius = (float) Math.sqrt((cx - a.x) * (cx - a.x) + (cy - a.y) * (cy - a.y));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getRealHeight();
        // The circle runs through both side edges at two thirds of the height and the bottom
        // middle, so its lowest point touches the view's bottom edge at the middle.
        Point a = new Point(0, (height * 2) / 3);
        Point b = new Point(width / 2, height);
        Point c = new Point(width, (height * 2) / 3);
        computeCircle(a, b, c);
        Bitmap src = BitmapFactory.decodeResource(getResources(), com.ryan.wifi.R.drawable.circle);
        int sw = src.getWidth();
        int sh = src.getHeight();
        float r = this.radius;
        Matrix matrix = new Matrix();
        // Scaled to the full diameter and drawn at center minus radius, so the ring bitmap covers
        // the whole circle.
        matrix.postScale((r * 2.0f) / ((float) sw), (r * 2.0f) / ((float) sh));
        this.ringBitmap = Bitmap.createBitmap(src, 0, 0, sw, sh, matrix, true);
        // Example: width 1080 and radius 783 give 2 * asin(540/783), about 87.2 degrees, so
        // itemAngle is about 7.93 with eleven slots across the width.
        this.sweepAngle = (float) Math.toDegrees(2.0d * Math.asin((((float) width) / 2.0f) / this.radius));
        this.itemAngle = this.sweepAngle / 11.0f;
        // Recomputed here because itemAngle was 0 before layout, so a setSelectedItem made earlier
        // still lands on its slot.
        this.angleOffset = ((float) this.selectedIndex) * this.itemAngle;
        // Must run before the AUTO text is measured below, since it sets autoPaint's text size.
        initPaints();
        this.textX = ((float) getWidth()) / 2.0f;
        // Labels are drawn at 92% of the radius below the center; rotating the canvas about the
        // center carries them along the arc.
        this.textY = ((float) this.center.y) + ((this.radius * 92.0f) / 100.0f);
        if (this.menuItems != null && this.menuItems.size() > 0) {
            // Recomputed because setMenuItems before layout used an itemAngle of 0.
            this.maxOffset = (((float) (this.menuItems.size() - 1)) * this.itemAngle) + (this.itemAngle / 2.0f);
            this.minOffset = (-this.itemAngle) / 2.0f;
        }
        this.centerX = ((float) getWidth()) / 2.0f;
        this.autoTextY = ((float) height) / 5.0f;
        Rect bounds = new Rect();
        this.autoPaint.getTextBounds("AUTO", 0, 4, bounds);
        this.autoTextWidth = (float) (bounds.right - bounds.left);
        this.autoTextX = this.centerX - (this.autoTextWidth / 2.0f);
        Paint.FontMetricsInt metrics = this.autoPaint.getFontMetricsInt();
        // The full font height, top to bottom, makes autoTextTop the upper edge of the AUTO hit
        // box.
        this.autoTextHeight = (float) (metrics.bottom - metrics.top);
        this.autoTextTop = this.autoTextY - this.autoTextHeight;
        scaleIcons();
        this.likeX = ((float) (getWidth() - this.likeBitmap.getWidth())) / 2.0f;
        this.likeY = this.autoTextY + ((float) dpToPx(25.0f));
        // Inner ring at 31/40 of the outer radius, with items spaced 1.5 times as wide.
        this.smallRingRadius = (this.radius * 31.0f) / 40.0f;
        this.smallTextX = ((float) getWidth()) / 2.0f;
        this.smallTextY = ((float) this.center.y) + ((this.smallRingRadius * 92.0f) / 100.0f);
        this.smallItemAngle = this.itemAngle * 1.5f;
        if (this.smallItems != null && this.smallItems.size() > 0) {
            this.smallMaxOffset = (((float) (this.smallItems.size() - 1)) * this.smallItemAngle) + (this.smallItemAngle / 2.0f);
            this.smallMinOffset = (-this.smallItemAngle) / 2.0f;
        }
        // Clip for the inner ring's labels, excluding the top quarter of the real height.
        this.clipRect = new Rect(0, (int) (((float) getRealHeight()) * 0.25f), getWidth(), getRealHeight());
    }

    /**
     * pending=true marks redraws from drags and setters that must not report a selection;
     * animation ticks pass false.
     */
    private void requestRedraw(boolean pending) {
        this.pendingRedraw = pending;
        invalidate();
    }

    /**
     * Toggles auto-scroll when a press that began on the AUTO label is released still inside it;
     * presses during a fling or snap are not consumed. 0, 1 and 2 are MotionEvent's ACTION_DOWN,
     * ACTION_UP and ACTION_MOVE; moves and other actions are consumed without effect.
     */
    private boolean onAutoTouch(MotionEvent event) {
        if (this.flinging || this.snapping) {
            return false;
        }
        switch (event.getAction()) {
            case 0:
                this.touchState = MenuState.AUTO;
                // callbackState AUTO makes onDraw report nothing and lets a later setAuto(false)
                // restore the saved position.
                this.callbackState = MenuState.AUTO;
                break;
            case 1:
                this.touchState = MenuState.IDLE;
                if (isInAutoArea(event.getX(), event.getY())) {
                    setAuto(!this.autoEnabled);
                    requestRedraw(false);
                    if (this.listener != null) {
                        this.listener.onAutoStateChanged(this.autoEnabled, this.menuMode == MenuState.BIG);
                        break;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Selected labels use a bold 20 dp paint with color -1, the AUTO label is bold at 25 dp, and
     * inner and unselected labels are 16 dp; AUTO and unselected text share the color -7829368,
     * which onDraw swaps for -1 while auto is on.
     */
    private void initPaints() {
        this.bitmapPaint.setAntiAlias(true);
        this.bigTextSize = dpToPx(20.0f);
        this.selectedPaint.setTextSize((float) this.bigTextSize);
        this.selectedPaint.setTextAlign(Paint.Align.CENTER);
        this.selectedPaint.setColor(-1);
        this.selectedPaint.setAntiAlias(true);
        // Style 1 is Typeface.BOLD.
        Typeface bold = Typeface.create(Typeface.SANS_SERIF, 1);
        this.selectedPaint.setTypeface(bold);
        this.autoPaint.setTextSize((float) dpToPx(25.0f));
        this.autoPaint.setTextAlign(Paint.Align.CENTER);
        this.autoPaint.setColor(-7829368);
        this.autoPaint.setAntiAlias(true);
        this.autoPaint.setTypeface(bold);
        this.smallTextSize = dpToPx(16.0f);
        this.normalPaint.setTextSize((float) this.smallTextSize);
        this.normalPaint.setTextAlign(Paint.Align.CENTER);
        this.normalPaint.setColor(-7829368);
        this.normalPaint.setAntiAlias(true);
    }

    /**
     * Box around the AUTO label widened by 20 dp on each side, from the top of the font to 15 dp
     * below the baseline.
     */
    private boolean isInAutoArea(float x, float y) {
        return x >= this.autoTextX - ((float) dpToPx(20.0f)) && x <= (this.autoTextX + this.autoTextWidth) + ((float) dpToPx(20.0f)) && y >= this.autoTextTop && y <= this.autoTextY + ((float) dpToPx(15.0f));
    }

    /**
     * Drags the outer ring by the change in the touch point's angle around the center, wrapping at
     * either end, and on release posts a FlingTask that flings or only snaps. Every event first
     * stops auto-scroll; events are refused when there are no items or the inner ring is snapping.
     */
    private boolean onBigTouch(MotionEvent event) {
        setAuto(false);
        if (this.menuItems.size() <= 0) {
            return false;
        }
        if (this.snapping) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case 0:
                this.lastX = x;
                this.lastY = y;
                this.callbackState = MenuState.BIG;
                this.touchState = MenuState.BIG;
                this.menuMode = MenuState.BIG;
                this.touchDownTime = System.currentTimeMillis();
                this.dragDistance = 0.0f;
                this.touching = true;
                // A press during a fling stops it where it is, so the next release starts from the
                // current offset.
                if (this.flinging) {
                    removeCallbacks(this.flingTask);
                    this.flinging = false;
                    break;
                }
                break;
            case 1:
                this.touching = false;
                this.touchState = MenuState.IDLE;
                // Average speed in degrees per second over the whole press: 60 degrees in 150 ms
                // gives 400, a fling, while a press with no drag gives 0 and only snaps.
                float velocity = (this.dragDistance * 1000.0f) / ((float) (System.currentTimeMillis() - this.touchDownTime));
                if (Math.abs(velocity) >= this.flingThreshold && !this.flinging) {
                    this.flingTask = new FlingTask(velocity);
                    post(this.flingTask);
                    break;
                } else if (Math.abs(velocity) < this.flingThreshold) {
                    this.flingTask = new FlingTask(0.0f);
                    post(this.flingTask);
                    break;
                }
                break;
            case 2:
                float angle1 = angleOfPoint(this.lastX, this.lastY);
                float angle2 = angleOfPoint(x, y);
                float newOffset = (this.angleOffset + angle2) - angle1;
                if (newOffset < this.minOffset) {
                    // Example with 20 items and itemAngle 8 (bounds -4 and 156): a new offset of
                    // -6 becomes 156 + (-2) = 154 and selects item 19, whose slot 152 is within
                    // half a slot.
                    this.angleOffset = this.maxOffset + (newOffset - this.minOffset);
                    this.selectedIndex = this.menuItems.size() - 1;
                } else if (newOffset >= this.maxOffset) {
                    this.angleOffset = (newOffset + this.minOffset) - this.maxOffset;
                    this.selectedIndex = 0;
                } else {
                    this.angleOffset += angle2 - angle1;
                    this.selectedIndex = getSelectedItemByAngle();
                }
                // Summed with sign, so back-and-forth drags cancel in the release speed.
                this.dragDistance += angle2 - angle1;
                requestRedraw(true);
                this.lastX = x;
                this.lastY = y;
                break;
        }
        return true;
    }

    /**
     * True when the outer selected item's text also appears in the inner list; selectedIndex must
     * be within menuItems.
     */
    private boolean isCurrentLiked() {
        if (this.smallItems == null || this.smallItems.size() <= 0 || this.menuItems == null || this.menuItems.size() <= 0 || !this.smallItems.contains(this.menuItems.get(this.selectedIndex))) {
            return false;
        }
        return true;
    }

    /**
     * Starts strictly below the AUTO box's lower edge, so a point never hits both; 20 dp of slack
     * on each side and 8 dp below the icon.
     */
    private boolean isInLikeArea(float x, float y) {
        return x >= this.likeX - ((float) dpToPx(20.0f)) && x <= (this.likeX + ((float) this.likeBitmap.getWidth())) + ((float) dpToPx(20.0f)) && y > this.autoTextY + ((float) dpToPx(15.0f)) && y <= (this.likeY + ((float) this.likeBitmap.getHeight())) + ((float) dpToPx(8.0f));
    }

    /**
     * On a release inside the like icon, removes or adds an inner item according to hasLike from
     * the last draw. In outer mode the outer selected item is added or removed; in inner mode
     * hasLike is true whenever the inner list has items, so the inner selected item is removed.
     */
    private boolean onLikeTouch(MotionEvent event) {
        setAuto(false);
        if (this.flinging || this.snapping) {
            return false;
        }
        switch (event.getAction()) {
            case 0:
                this.callbackState = MenuState.LIKE;
                this.touchState = MenuState.LIKE;
                break;
            case 1:
                this.touchState = MenuState.IDLE;
                if (isInLikeArea(event.getX(), event.getY())) {
                    if (this.hasLike) {
                        String removeString;
                        if (this.menuMode == MenuState.BIG) {
                            removeString = this.menuItems.get(this.selectedIndex);
                        } else {
                            removeString = this.smallItems.get(this.smallSelectedIndex);
                        }
                        // Removing at the last index moves the selection back one to stay in
                        // range; from any other index the next item slides into the same index.
                        // Inner-mode example: [3, 7, 12] with 12 selected leaves [3, 7] with 7
                        // selected, while removing 7 at index 1 leaves 12 selected.
                        if (this.smallSelectedIndex == this.smallItems.size() - 1) {
                            if (this.smallItems.size() == 1) {
                                this.smallSelectedIndex = 0;
                            } else {
                                this.smallSelectedIndex--;
                            }
                        }
                        this.smallOffset = ((float) this.smallSelectedIndex) * this.smallItemAngle;
                        // remove(Object) drops the first equal string, not an index.
                        this.smallItems.remove(removeString);
                    } else {
                        String addString = this.menuItems.get(this.selectedIndex);
                        this.smallItems.add(addString);
                        // Items must be decimal integer strings: this comparator and onDraw's
                        // inner report parse them, and a non-numeric item throws
                        // NumberFormatException. Numeric order puts 10 after 9.
                        Collections.sort(this.smallItems, new Comparator<String>() {
                            @Override
                            public int compare(String lhs, String rhs) {
                                return Integer.parseInt(lhs) - Integer.parseInt(rhs);
                            }
                        });
                        // Example: adding 7 to [3, 12] gives [3, 7, 12] and selects index 1.
                        this.smallSelectedIndex = this.smallItems.indexOf(addString);
                        this.smallOffset = ((float) this.smallSelectedIndex) * this.smallItemAngle;
                    }
                    // The upper bound becomes the last slot itself with no half-slot margin;
                    // smallMinOffset is left as it was.
                    this.smallMaxOffset = ((float) (this.smallItems.size() - 1)) * this.smallItemAngle;
                    requestRedraw(false);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * Inner-ring version of onBigTouch without flings: a release posts a new SnapTask, kept in
     * snapTask so the next press can cancel it. Refused while the inner list is empty or the outer
     * ring is flinging.
     */
    private boolean onSmallTouch(MotionEvent event) {
        // Once menuMode is SMALL, this call also runs setSmallLimited(true) whenever there are at
        // least two items, so drags clamp at both ends.
        setAuto(false);
        if (this.smallItems == null || this.smallItems.size() <= 0 || this.flinging) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case 0:
                this.lastX = x;
                this.lastY = y;
                this.callbackState = MenuState.SMALL;
                this.touchState = MenuState.SMALL;
                this.menuMode = MenuState.SMALL;
                this.touching = true;
                if (this.snapping) {
                    removeCallbacks(this.snapTask);
                    this.snapping = false;
                    break;
                }
                break;
            case 1:
                this.touching = false;
                this.touchState = MenuState.IDLE;
                SnapTask snapTask2 = new SnapTask();
                this.snapTask = snapTask2;
                post(snapTask2);
                break;
            case 2:
                float angle1 = angleOfPoint(this.lastX, this.lastY);
                float angle2 = angleOfPoint(x, y);
                float newOffset = (this.smallOffset + angle2) - angle1;
                if (newOffset < this.smallMinOffset) {
                    // Limited: stop at the first item instead of wrapping to the last.
                    if (this.smallLimited) {
                        this.smallOffset = this.smallMinOffset;
                        this.smallSelectedIndex = 0;
                    } else {
                        this.smallOffset = this.smallMaxOffset - (newOffset - this.smallMinOffset);
                        this.smallSelectedIndex = this.smallItems.size() - 1;
                    }
                } else if (!(newOffset > this.smallMaxOffset)) {
                    this.smallOffset += angle2 - angle1;
                    this.smallSelectedIndex = getSmallSelectedItemByAngle();
                } else if (this.smallLimited) {
                    this.smallOffset = this.smallMaxOffset;
                    this.smallSelectedIndex = this.smallItems.size() - 1;
                } else {
                    this.smallOffset = (this.smallMinOffset + newOffset) - this.smallMaxOffset;
                    this.smallSelectedIndex = 0;
                }
                requestRedraw(true);
                this.lastX = x;
                this.lastY = y;
                break;
        }
        return true;
    }

    /**
     * Height the layout is drawn for: the parent's width times 646/1080, capped at the view's own
     * height, so a 1080 px parent gives 646, or 500 if the view is only 500 tall. The parent must
     * be a ViewGroup, and the first nonzero result is kept through later size changes.
     */
    private int getRealHeight() {
        if (this.cachedRealHeight == 0) {
            this.cachedRealHeight = (((ViewGroup) getParent()).getWidth() * 646) / 1080;
            if (getHeight() <= this.cachedRealHeight) {
                this.cachedRealHeight = getHeight();
            }
        }
        return this.cachedRealHeight;
    }

    /**
     * Rounds angleOffset / itemAngle to the nearest slot, halves rounding down: offset 13 with
     * itemAngle 8 leaves 5 > 4 and gives 2. Offsets in the negative half slot give 0, since %
     * keeps the sign and the cast truncates toward zero.
     */
    private int getSelectedItemByAngle() {
        if (this.angleOffset % this.itemAngle > this.itemAngle / 2.0f) {
            return ((int) (this.angleOffset / this.itemAngle)) + 1;
        }
        return (int) (this.angleOffset / this.itemAngle);
    }

    /**
     * Same rounding for the inner ring with smallItemAngle.
     */
    private int getSmallSelectedItemByAngle() {
        if (this.smallOffset % this.smallItemAngle > this.smallItemAngle / 2.0f) {
            return ((int) (this.smallOffset / this.smallItemAngle)) + 1;
        }
        return (int) (this.smallOffset / this.smallItemAngle);
    }

    /**
     * Paints the ring, the AUTO label and the like icon without rotation, then each ring's labels
     * by rotating the canvas about the center, and finally reports to the listener. finalOffset
     * tracks the canvas's total rotation so it can be undone before the inner ring.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int k;
        super.onDraw(canvas);
        canvas.drawBitmap(this.ringBitmap, ((float) this.center.x) - this.radius, ((float) this.center.y) - this.radius, this.bitmapPaint);
        Paint paint = this.autoPaint;
        int i = this.autoEnabled ? -1 : -7829368;
        paint.setColor(i);
        canvas.drawText("AUTO", this.centerX, this.autoTextY, this.autoPaint);
        if (this.menuMode == MenuState.BIG) {
            // In outer mode the icon shows whether the selected outer item is liked; in inner mode
            // every inner item is liked, so it shows liked whenever the list has items.
            this.hasLike = isCurrentLiked();
        } else {
            this.hasLike = this.smallItems.size() > 0;
        }
        canvas.drawBitmap(this.hasLike ? this.likeBitmap : this.unlikeBitmap, this.likeX, this.likeY, this.bitmapPaint);
        float finalOffset = 0.0f;
        if (this.menuItems != null && this.menuItems.size() > 0) {
            // Item k ends at rotation angleOffset - k * itemAngle, putting the selected item at
            // the bottom.
            canvas.rotate(this.angleOffset - 0.0f, (float) this.center.x, (float) this.center.y);
            finalOffset = (this.angleOffset - 0.0f) + 0.0f;
            for (k = 0; k < this.menuItems.size(); k++) {
                if (k != 0) {
                    canvas.rotate(-this.itemAngle, (float) this.center.x, (float) this.center.y);
                    finalOffset -= this.itemAngle;
                }
                // Only labels fewer than 8 slots from the selection are drawn.
                if (Math.abs(k - this.selectedIndex) < 8) {
                    canvas.drawText(this.menuItems.get(k), this.textX, this.textY, (k != this.selectedIndex || this.menuMode != MenuState.BIG) ? this.normalPaint : this.selectedPaint);
                }
            }
            // Near the start, the last items are drawn again after rotating back to item 0's
            // position, so the list looks circular: with 20 items and selection 2, items 19 down
            // to 14 fill the 6 slots before item 0. The modulo repeats items when the list is
            // shorter than the gap.
            if (this.selectedIndex - 8 < 0) {
                canvas.rotate(this.angleOffset - finalOffset, (float) this.center.x, (float) this.center.y);
                finalOffset += this.angleOffset - finalOffset;
                for (k = 0; k < Math.abs(this.selectedIndex - 8); k++) {
                    canvas.rotate(this.itemAngle, (float) this.center.x, (float) this.center.y);
                    finalOffset += this.itemAngle;
                    canvas.drawText(this.menuItems.get((this.menuItems.size() - 1) - (k % this.menuItems.size())), this.textX, this.textY, this.normalPaint);
                }
            } else if ((this.menuItems.size() - 1) - this.selectedIndex < 8) {
                for (k = 0; k < Math.abs(((this.menuItems.size() - 1) - this.selectedIndex) - 8); k++) {
                    canvas.rotate(-this.itemAngle, (float) this.center.x, (float) this.center.y);
                    finalOffset -= this.itemAngle;
                    canvas.drawText(this.menuItems.get(k), this.textX, this.textY, this.normalPaint);
                }
            }
        }
        if (this.smallItems != null && this.smallItems.size() > 0) {
            // Undoes the outer ring's rotation so the clip rectangle applies in unrotated view
            // coordinates.
            canvas.rotate(-finalOffset, (float) this.center.x, (float) this.center.y);
            canvas.clipRect(this.clipRect);
            canvas.rotate(this.smallOffset - 0.0f, (float) this.center.x, (float) this.center.y);
            finalOffset = (this.smallOffset - 0.0f) + 0.0f;
            for (k = 0; k < this.smallItems.size(); k++) {
                if (k != 0) {
                    canvas.rotate(-this.smallItemAngle, (float) this.center.x, (float) this.center.y);
                    finalOffset -= this.smallItemAngle;
                }
                // Inner labels follow the same placement with smallOffset and smallItemAngle,
                // limited to visibleCount slots.
                if (Math.abs(k - this.smallSelectedIndex) < this.visibleCount) {
                    canvas.drawText(this.smallItems.get(k), this.smallTextX, this.smallTextY, (k != this.smallSelectedIndex || this.menuMode != MenuState.SMALL) ? this.normalPaint : this.selectedPaint);
                }
            }
            // Wrapped inner labels appear only while the ring is unlimited, that is during inner
            // auto-scroll; both ends may wrap in the same draw.
            if (!this.smallLimited) {
                if ((this.smallItems.size() - 1) - this.smallSelectedIndex < this.visibleCount) {
                    int n = Math.abs(((this.smallItems.size() - 1) - this.smallSelectedIndex) - this.visibleCount);
                    for (k = 0; k < n; k++) {
                        canvas.rotate(-this.smallItemAngle, (float) this.center.x, (float) this.center.y);
                        finalOffset -= this.smallItemAngle;
                        canvas.drawText(this.smallItems.get(k % this.smallItems.size()), this.smallTextX, this.smallTextY, this.normalPaint);
                    }
                }
                if (this.smallSelectedIndex < this.visibleCount) {
                    k = Math.abs(this.smallSelectedIndex - this.visibleCount);
                    // Rotates back to item 0's position; finalOffset is reused as the loop counter
                    // from here on.
                    float angleFixed = this.smallOffset - finalOffset;
                    canvas.rotate(angleFixed, (float) this.center.x, (float) this.center.y);
                    for (finalOffset = 0.0f; finalOffset < ((float) k); finalOffset += 1.0f) {
                        canvas.rotate(this.smallItemAngle, (float) this.center.x, (float) this.center.y);
                        canvas.drawText(this.smallItems.get((this.smallItems.size() - 1) - (((int) finalOffset) % this.smallItems.size())), this.smallTextX, this.smallTextY, this.normalPaint);
                    }
                }
            }
        }
        // Each draw that passes these checks reports again, so the listener can get the same
        // selection more than once.
        if (this.callbackState == MenuState.BIG) {
            if (this.flinging || this.touching || this.pendingRedraw) {
                return;
            }
            if (this.listener != null) {
                // Outer selections are reported as index + 1.
                this.listener.onItemSelected(this.selectedIndex + 1);
            }
            Log.e("angle", "Selected" + (this.selectedIndex + 1));
        } else if (this.callbackState != MenuState.AUTO) {
            // Reported on every draw while callbackState stays LIKE, with both lists themselves.
            if (this.callbackState == MenuState.LIKE) {
                if (this.listener != null) {
                    this.listener.onLikeChanged(this.menuItems, this.smallItems);
                }
            } else if (this.callbackState == MenuState.SMALL && !this.snapping && !this.touching && !this.pendingRedraw && this.listener != null && this.smallItems != null && this.smallItems.size() > 0) {
                // Inner selections are reported as the item's numeric value, not its position.
                String selectedText = this.smallItems.get(this.smallSelectedIndex);
                this.listener.onItemSelected(Integer.parseInt(selectedText));
                Log.e("angle", "Selected" + Integer.parseInt(selectedText));
            }
        }
    }

    public void setOnControlListener(OnControlListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a 0-based index, so position p from onItemSelected corresponds to index p - 1;
     * out-of-range values are ignored. The redraw is pending, so it reports nothing itself.
     */
    public void setSelectedItem(int index) {
        if (index >= 0 && index <= this.menuItems.size() - 1) {
            this.selectedIndex = index;
            this.angleOffset = ((float) this.selectedIndex) * this.itemAngle;
            requestRedraw(true);
        }
    }

    /**
     * Inner counterpart of setSelectedItem, with the same range check and pending redraw.
     */
    public void setSmallSelectedItem(int index) {
        if (index >= 0 && index <= this.smallItems.size() - 1) {
            this.smallSelectedIndex = index;
            this.smallOffset = ((float) this.smallSelectedIndex) * this.smallItemAngle;
            requestRedraw(true);
        }
    }

    /**
     * A target is chosen only while touchState is IDLE, that is on a gesture's first event; its
     * handler then gets the rest until the up event resets touchState. Hit tests run in order:
     * AUTO label, like icon, then outside the inner ring radius for the outer ring.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.touchState == MenuState.IDLE) {
            float x = event.getX();
            float y = event.getY();
            if (isInAutoArea(x, y)) {
                return onAutoTouch(event);
            }
            if (isInLikeArea(x, y)) {
                return onLikeTouch(event);
            }
            // Squared distance to the center, compared against squared lengths so no square root
            // is needed.
            float distance = (float) (Math.pow((double) (x - ((float) this.center.x)), 2.0d) + Math.pow((double) (y - ((float) this.center.y)), 2.0d));
            if (distance > this.smallRingRadius * this.smallRingRadius) {
                return onBigTouch(event);
            }
            // Closer points are compared with the square of the like icon's lower edge plus 12 dp;
            // only points beyond it drive the inner ring, the rest are not consumed.
            if (distance > Math.pow((double) ((this.likeY + ((float) this.likeBitmap.getHeight())) + ((float) dpToPx(12.0f))), 2.0d)) {
                return onSmallTouch(event);
            }
        } else if (this.touchState == MenuState.AUTO) {
            return onAutoTouch(event);
        } else {
            if (this.touchState == MenuState.BIG) {
                return onBigTouch(event);
            }
            if (this.touchState == MenuState.SMALL) {
                return onSmallTouch(event);
            }
            if (this.touchState == MenuState.LIKE) {
                return onLikeTouch(event);
            }
        }
        return false;
    }

    /**
     * Keeps the caller's list; selectedIndex is unchanged, so it must stay within the new list.
     * Before layout itemAngle is 0 and onSizeChanged recomputes the bounds.
     */
    public void setMenuItems(ArrayList<String> menuItems) {
        this.menuItems = menuItems;
        this.maxOffset = (((float) (this.menuItems.size() - 1)) * this.itemAngle) + (this.itemAngle / 2.0f);
        this.minOffset = (-this.itemAngle) / 2.0f;
        requestRedraw(true);
    }

    /**
     * A null or empty list is ignored, so this cannot clear the inner ring; the bounds get
     * half-slot margins.
     */
    public void setSmallMenuItems(ArrayList<String> smallMenuItems) {
        if (smallMenuItems != null && smallMenuItems.size() > 0) {
            this.smallItems = smallMenuItems;
            this.smallMaxOffset = (((float) (this.smallItems.size() - 1)) * this.smallItemAngle) + (this.smallItemAngle / 2.0f);
            this.smallMinOffset = (-this.smallItemAngle) / 2.0f;
            requestRedraw(true);
        }
    }

    /**
     * Limited bounds are exactly the first and last slots, 0 and 24 for 3 items 12 degrees apart;
     * unlimited bounds add half a slot at both ends, -6 and 30, so crossing either wraps.
     */
    private void setSmallLimited(boolean smallLimited) {
        this.smallLimited = smallLimited;
        if (smallLimited) {
            this.smallMaxOffset = ((float) (this.smallItems.size() - 1)) * this.smallItemAngle;
            this.smallMinOffset = 0.0f;
            return;
        }
        this.smallMaxOffset = (((float) (this.smallItems.size() - 1)) * this.smallItemAngle) + (this.smallItemAngle / 2.0f);
        this.smallMinOffset = (-this.smallItemAngle) / 2.0f;
    }

    /**
     * Starts or stops auto-scroll on the ring menuMode names; inner auto-scroll needs at least two
     * items and is otherwise switched back off. Starting saves the position and posts the task;
     * stopping removes both tasks and, if callbackState is AUTO, returns the ring to where
     * auto-scroll started.
     */
    public void setAuto(boolean auto) {
        this.autoEnabled = auto;
        if (this.menuMode == MenuState.SMALL) {
            if (this.smallItems.size() > 1) {
                setSmallLimited(!this.autoEnabled);
            } else {
                this.autoEnabled = false;
            }
        }
        if (this.autoEnabled) {
            if (this.menuMode == MenuState.BIG) {
                this.savedAngle = this.angleOffset;
                this.savedIndex = this.selectedIndex;
                post(this.autoScrollTask);
            } else {
                this.savedSmallOffset = this.smallOffset;
                this.savedSmallIndex = this.smallSelectedIndex;
                post(this.smallAutoScrollTask);
            }
        } else {
            removeCallbacks(this.smallAutoScrollTask);
            removeCallbacks(this.autoScrollTask);
            // Only an AUTO tap leaves callbackState AUTO; the ring and like handlers call
            // setAuto(false) before changing it, so their first event also restores.
            if (this.callbackState == MenuState.AUTO) {
                if (this.menuMode == MenuState.BIG) {
                    this.angleOffset = this.savedAngle;
                    this.selectedIndex = this.savedIndex;
                } else {
                    this.smallOffset = this.savedSmallOffset;
                    this.smallSelectedIndex = this.savedSmallIndex;
                }
            }
        }
        requestRedraw(true);
    }

    /**
     * Returns the inner list itself, which like taps change in place.
     */
    public ArrayList<String> getSmallItems() {
        return this.smallItems;
    }
}

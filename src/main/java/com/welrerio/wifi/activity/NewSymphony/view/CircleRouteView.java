/*
 * Shows a fitted background image with a square route image scrolling inside a circle at its
 * center, plus a dot turned by touch. A loop on the bitmap thread renders masked, rotated frames
 * into a queue of at most four. A UI-thread loop invalidates every 12 ms, and onDraw takes one
 * frame per pass and samples its middle row into the shared pixels array. The pixel thread then
 * hands that array to the listener. Frames appear only after start has run and setBitmap has set a
 * route, and stop ends both threads for good.
 */
package com.welrerio.wifi.activity.NewSymphony.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ryan.wifi.R;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class CircleRouteView extends View implements View.OnTouchListener {
    /**
     * Frames handed from the bitmap thread to onDraw. RotateTask adds a frame only while the queue
     * holds fewer than four, and onDraw recycles each frame it takes.
     */
    private ConcurrentLinkedQueue<Bitmap> bitmapQueue;
    /**
     * Rotation in degrees set by onTouch, counted from 90 upward. drawFrame turns the route by it,
     * and onDraw turns the dot by angle minus 90.
     */
    private int angle;
    /**
     * Angle of the previous frame, so the listener gets frames only after the angle changes.
     */
    private float lastAngle;
    private int bitmapH;
    private int bitmapW;
    private BitmapChangeListener bitmapChangeListener;
    private Handler bitmapHandler;
    private HandlerThread bitmapThread;
    private Paint bitmapPaint;
    private Paint circlePaint;
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;
    private int cacheX;
    private int cacheY;
    private Bitmap centerBitmap;
    private int centerX;
    private int centerY;
    private Paint dotPaint;
    private float dotX;
    private int dotRadius;
    private Paint linePaint;
    private Paint maskPaint;
    /**
     * Scroll fraction per RotateTask step. As step cycles from 1 to 159, progress runs from
     * 0.00625 to 0.99375 of the route height.
     */
    private final float rotateStep;
    private boolean running;
    private Bitmap routeBitmap;
    private int offsetX;
    private int offsetY;
    private int radius;
    private Paint textPaint;
    private int number;
    private int numberY;
    /**
     * Set from any caller and read by onDraw, which shows the number instead of frames while it is
     * true.
     */
    private AtomicBoolean showingNumber;
    private CircleRouteView.PixelsTask pixelsTask;
    private Handler pixelHandler;
    private HandlerThread pixelThread;
    /**
     * One row of bitmapW colors, refilled by onDraw and passed as the same array to the listener
     * on the pixel thread.
     */
    private int[] pixels;
    private PorterDuffXfermode xfermode;
    private CircleRouteView.RouteInvalidateTask frameTask;
    private CircleRouteView.RotateTask rotateTask;

    public CircleRouteView(Context context) {
        super(context);
        this.rotateStep = 0.00625F;
        this.angle = 0;
        this.number = 1;
        this.pixelsTask = new CircleRouteView.PixelsTask();
        this.xfermode = new PorterDuffXfermode(Mode.SRC_IN);
        this.lastAngle = 0.0F;
        this.setOnTouchListener(this);
        this.init();
    }

    public CircleRouteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.rotateStep = 0.00625F;
        this.angle = 0;
        this.number = 1;
        this.pixelsTask = new CircleRouteView.PixelsTask();
        this.xfermode = new PorterDuffXfermode(Mode.SRC_IN);
        this.lastAngle = 0.0F;
        this.setOnTouchListener(this);
        this.init();
    }

    public CircleRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.rotateStep = 0.00625F;
        this.angle = 0;
        this.number = 1;
        this.pixelsTask = new CircleRouteView.PixelsTask();
        this.xfermode = new PorterDuffXfermode(Mode.SRC_IN);
        this.lastAngle = 0.0F;
        this.setOnTouchListener(this);
        this.init();
    }

    /**
     * Runs on the bitmap thread. It renders one frame into the reused cacheBitmap, copies the
     * result and queues the copy; progress is the scrolled fraction of the route height.
     */
    private void drawFrame(float progress) {
        if (this.cacheBitmap == null) {
            this.cacheBitmap = Bitmap.createBitmap(this.bitmapW, this.bitmapH, Config.ARGB_8888);
        }

        if (this.cacheCanvas == null) {
            this.cacheCanvas = new Canvas(this.cacheBitmap);
        }

        this.cacheCanvas.drawColor(0, Mode.CLEAR);
        if (this.circlePaint == null) {
            this.circlePaint = new Paint();
            this.maskPaint = new Paint();
            this.circlePaint.setAntiAlias(true);
            this.maskPaint.setAntiAlias(true);
            this.maskPaint.setXfermode(this.xfermode);
        }

        // This opaque circle is the mask. maskPaint uses SRC_IN, so route pixels land only where
        // the circle already is, which gives a round frame.
        this.cacheCanvas.drawCircle((float)this.radius, (float)this.radius, (float)this.radius, this.circlePaint);
        // Two stacked copies tile the route vertically. With bitmapW 200 and progress 0.5, offset
        // is -100, so the copies sit at y -100 and y 100 and the route scrolls up without a gap.
        // This relies on bitmapH equalling bitmapW.
        int offset = (int)((float)(-this.bitmapW) * progress);
        this.cacheCanvas.save();
        this.cacheCanvas.rotate((float)this.angle, (float)this.radius, (float)this.radius);
        this.cacheCanvas.drawBitmap(this.routeBitmap, 0.0F, (float)offset, this.maskPaint);
        this.cacheCanvas.drawBitmap(this.routeBitmap, 0.0F, (float)(offset + this.bitmapW), this.maskPaint);
        this.cacheCanvas.restore();
        // The copy lets this thread clear and redraw cacheBitmap while onDraw draws and recycles
        // the queued copy.
        Bitmap frame = this.cacheBitmap.copy(Config.ARGB_8888, false);
        // The listener gets a frame only when the angle changed since the previous frame. It gets
        // it before the frame is queued, because onDraw recycles queued frames.
        if ((float)this.lastAngle != (float)this.angle && this.bitmapChangeListener != null && frame != null) {
            this.bitmapChangeListener.onBitmapChanged(frame);
        }
        if (frame != null) {
            this.bitmapQueue.offer(frame);
        }

        this.lastAngle = (float)this.angle;
    }

    /**
     * Keeps one side of the target box and shrinks the other to the bitmap's aspect ratio. For a
     * 400x200 bitmap into 300x300, 400/300 exceeds 200/300, so height becomes 200*300/400 = 150
     * and the result is 300x150.
     */
    private int[] fitSize(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if ((float)bitmapWidth / (float)width <= (float)bitmapHeight / (float)height) {
            width = bitmapWidth * height / bitmapHeight;
        } else {
            height = bitmapHeight * width / bitmapWidth;
        }

        return new int[]{width, height};
    }

    /**
     * Called by every constructor. It starts both looper threads so rendering and listener
     * delivery stay off the UI thread, but nothing runs until start.
     */
    private void init() {
        this.bitmapThread = new HandlerThread("Bitmap Thread");
        this.bitmapThread.start();
        this.bitmapHandler = new Handler(this.bitmapThread.getLooper());
        this.pixelThread = new HandlerThread("Pixels Thread");
        this.pixelThread.start();
        this.pixelHandler = new Handler(this.pixelThread.getLooper());
        this.showingNumber = new AtomicBoolean(false);
        this.running = false;
        this.routeBitmap = null;
        this.bitmapPaint = new Paint();
        this.dotPaint = new Paint();
        this.linePaint = new Paint();
        this.textPaint = new Paint();
        this.frameTask = new CircleRouteView.RouteInvalidateTask();
        this.rotateTask = new CircleRouteView.RotateTask();
        this.bitmapQueue = new ConcurrentLinkedQueue();
    }

    /**
     * Runs on each size change. The background is scaled to the fitted size minus a dotRadius
     * inset on each side, which leaves room for the dot at the edge. A fitted height of 400 gives
     * dotRadius 400*11/200/2 = 11.
     */
    private void loadResources() {
        Bitmap source = BitmapFactory.decodeResource(this.getResources(), R.drawable.circle_view);
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] size = this.fitSize(source, this.getWidth(), this.getHeight());
        int fitWidth = size[0];
        int fitHeight = size[1];
        this.dotRadius = fitHeight * 11 / 200 / 2;
        int inset = this.dotRadius;
        Matrix matrix = new Matrix();
        matrix.postScale((float)(fitWidth - inset * 2) / (float)sourceWidth, (float)(fitHeight - inset * 2) / (float)sourceHeight);
        this.centerBitmap = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
        this.dotPaint.setColor(-1);
        this.dotPaint.setStyle(Style.FILL);
        this.dotPaint.setAntiAlias(true);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(-65536);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(-6033409);
        this.textPaint.setTextAlign(Align.CENTER);
    }

    /**
     * Final teardown that cancels both loops and pending deliveries, quits both threads and nulls
     * the handlers. This also ends RotateTask, which reposts only while bitmapHandler is set.
     * start and stopDrawing use the handlers, so call stop only once and never call start after
     * it.
     */
    public void stop() {
        this.stopDrawing();
        if (this.bitmapHandler != null) {
            this.bitmapHandler.removeCallbacks(this.rotateTask);
            this.bitmapHandler = null;
        }

        this.removeCallbacks(this.frameTask);
        if (this.bitmapThread != null) {
            this.bitmapThread.quit();
            this.bitmapThread = null;
        }

        if (this.pixelHandler != null) {
            this.pixelHandler.removeCallbacksAndMessages((Object)null);
            this.pixelHandler = null;
        }

        if (this.pixelThread != null) {
            this.pixelThread.quit();
            this.pixelThread = null;
        }

    }

    public void hideNumber() {
        this.showingNumber.set(false);
    }

    /**
     * Does nothing while already running. It queues the render loop on the bitmap thread and
     * starts the invalidate loop after 30 ms.
     */
    public void start() {
        if (!this.running) {
            this.running = true;
            this.bitmapHandler.post(this.rotateTask);
            this.postDelayed(this.frameTask, 30L);
        }
    }

    /**
     * Pauses both loops and drops queued frames but keeps the threads, so start can resume
     * drawing. onTouch ignores touches meanwhile.
     */
    public void stopDrawing() {
        this.running = false;
        this.bitmapHandler.removeCallbacks(this.rotateTask);
        this.removeCallbacks(this.frameTask);
        this.pixelHandler.removeCallbacks(this.pixelsTask);
        this.bitmapQueue.clear();
    }

    public int getBitmapW() {
        return this.bitmapW;
    }

    /**
     * In number mode no frame is polled, so the queue fills to four and rendering waits until
     * frames are shown again.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(this.centerBitmap, (float)this.offsetX, (float)this.offsetY, this.bitmapPaint);
        if (this.showingNumber.get()) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(this.number);
            canvas.drawText(builder.toString(), (float)this.centerX, (float)this.numberY, this.textPaint);
        } else {
            Bitmap frame = (Bitmap)this.bitmapQueue.poll();
            if (frame != null) {
                canvas.drawBitmap(frame, (float)this.cacheX, (float)this.cacheY, this.bitmapPaint);
                // The horizontal line through the center spans the frame's width. It is drawn
                // before the rotation, so it stays level.
                canvas.drawLine((float)(this.centerX - this.bitmapW / 2), (float)this.centerY, (float)(this.centerX + this.bitmapW / 2 - 2), (float)this.centerY, this.linePaint);
            }

            // dotX sits at the right edge at mid-height, so angle 90 leaves the dot at three
            // o'clock. Larger angles move it clockwise, matching the angles onTouch produces.
            canvas.rotate((float)(this.angle - 90), (float)this.centerX, (float)this.centerY);
            canvas.drawCircle(this.dotX, (float)this.getHeight() / 2.0F, (float)this.dotRadius, this.dotPaint);
            if (frame != null) {
                // Sample the middle row of the frame for the listener
                frame.getPixels(this.pixels, 0, frame.getWidth(), 0, frame.getHeight() / 2, frame.getWidth(), 1);
                // The listener reads the array later on the pixel thread, and the next onDraw may
                // refill it before then. The frame can be recycled at once because its colors are
                // already copied out.
                this.pixelHandler.post(this.pixelsTask);
                frame.recycle();
            }
        }

    }

    /**
     * Derives all geometry from the fitted background. The route square is 13/16 of its width, so
     * a width of 320 gives bitmapW 260 and radius 130, centered on the view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.loadResources();
        this.centerX = this.getWidth() / 2;
        this.centerY = this.getHeight() / 2;
        this.offsetX = this.centerX - this.centerBitmap.getWidth() / 2;
        this.offsetY = this.centerY - this.centerBitmap.getHeight() / 2;
        this.bitmapW = (int)((float)this.centerBitmap.getWidth() * 13.0F / 16.0F);
        this.bitmapH = this.bitmapW;
        this.radius = this.bitmapW / 2;
        this.bitmapPaint.setAntiAlias(true);
        this.cacheX = this.centerX - this.bitmapW / 2;
        this.cacheY = this.centerY - this.bitmapH / 2;
        this.dotX = (float)this.offsetX + (float)this.centerBitmap.getWidth() - (float)this.dotRadius / 2.5F;
        this.pixels = new int[this.bitmapW];
        this.textPaint.setTextSize((float)this.bitmapH * 0.2F);
        FontMetricsInt metrics = this.textPaint.getFontMetricsInt();
        // Places the baseline so the text's top-to-bottom box is centered on centerY.
        this.numberY = this.centerY + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false while stopped leaves the touch unconsumed.
        if (!this.running) {
            return false;
        } else {
            float x = event.getX();
            float y = event.getY();
            float dx = x - (float)this.centerX;
            float dy = (y - (float)this.centerY) * -1.0F;
            float angleOffset = 0.0F;
            if (dx > 0.0F) {
                if (dy > 0.0F) {
                    angleOffset = -360.0F;
                } else {
                    int sign = dy < 0.0F ? -1 : dy == 0.0F ? 0 : 1;
                }
            } else if (dx < 0.0F) {
                if (dy > 0.0F) {
                    angleOffset = 180.0F;
                } else if (dy < 0.0F) {
                    angleOffset = -180.0F;
                }
            }

            // Convert the touch position into a rotation angle around the center
            double degrees = Math.toDegrees(Math.atan(Math.abs(dy / dx)));
            // dy points up, and angle grows clockwise from 90 at the right. At 45 degrees, lower
            // right gives 90+45 = 135, lower left gives abs(45-180)+90 = 225, upper left gives
            // 45+180+90 = 315 and upper right gives abs(45-360)+90 = 405.
            this.angle = (int)(Math.abs(degrees + (double)angleOffset) + 90.0D);
            return true;
        }
    }

    /**
     * Needs layout first, because the route is stretched to the bitmapW square whatever its
     * aspect. It leaves number mode and sends the scaled route to the listener on the caller's
     * thread.
     */
    public void setBitmap(Bitmap bitmap) {
        this.hideNumber();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleX = (float)this.bitmapW * 1.0F / (float)width;
        float scaleY = (float)this.bitmapH * 1.0F / (float)height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        this.routeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        if (this.bitmapChangeListener != null) {
            this.bitmapChangeListener.onBitmapChanged(this.routeBitmap);
        }

    }

    public void setOnBitmapChangeListener(CircleRouteView.BitmapChangeListener listener) {
        this.bitmapChangeListener = listener;
    }

    public void setShowNumber(int number) {
        this.showingNumber.set(true);
        this.number = number;
    }

    private class PixelsTask implements Runnable {

		@Override
		public void run() {
			if (CircleRouteView.this.bitmapChangeListener != null) {
				CircleRouteView.this.bitmapChangeListener
						.onPixelsChanged(CircleRouteView.this.pixels);
			}
		}
    }

    private class RotateTask implements Runnable {
    	int step;
        private RotateTask(){
        	step=0;
        }

		/**
		 * Reposts itself at once whether or not it drew, so it keeps polling until it is removed
		 * or the handler is cleared. step cycles from 1 to 159, with 160 wrapping back to 1.
		 */
		public void run() {
			if (CircleRouteView.this.bitmapQueue.size() < 4
					&& CircleRouteView.this.routeBitmap != null) {
				this.step++;
				if (this.step > 159) {
					this.step -= 159;
				}
				CircleRouteView.this
						.drawFrame(((float) this.step) * CircleRouteView.this.rotateStep);
			}
			if (CircleRouteView.this.bitmapHandler != null) {
				CircleRouteView.this.bitmapHandler.post(this);
			}
		}
    }

    private class RouteInvalidateTask implements Runnable {

		/**
		 * Redraws every 12 ms on the UI thread until stopDrawing or stop removes it.
		 */
		public void run() {
			CircleRouteView.this.invalidate();
			CircleRouteView.this.postDelayed(this, 12);
		}
    }

    /**
     * onBitmapChanged comes from setBitmap's caller with the scaled route, and from the bitmap
     * thread with each frame after an angle change. onPixelsChanged comes from the pixel thread.
     */
    public interface BitmapChangeListener {
        void onBitmapChanged(Bitmap bitmap);

        void onPixelsChanged(int[] pixels);
    }
}

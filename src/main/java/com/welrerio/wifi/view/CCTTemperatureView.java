/*
 * A square colour-temperature wheel with a crosshair selector. The selector is kept in polar form:
 * hsv[0] is an angle in degrees and hsv[1] a distance from the centre relative to selectionRadius.
 * Touch converts the finger position into these two values, and setProgress places them on the
 * horizontal diameter. The value given to the listener is not the polar position: it is the touch
 * x mapped from the view width onto 0..1 through ColorMath.mapRange. onSizeChanged sets bounds,
 * radius and selectionRadius, which onDraw and onTouchEvent both read.
 */
package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.graphics.util.ColorBitmapFactory;
import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.Common.App;

public class CCTTemperatureView extends View
{
  /**
   * Line thickness and crosshair arm length, converted through App.scale.
   */
  public static final int STROKE_WIDTH = (int)App.scale(2.0F);
  public static final int CROSSHAIR_HALF = (int)App.scale(10.0F);
  private TemperatureListener temperatureListener = null;
  private Paint paint = new Paint();
  private Rect bounds;
  private int wheelResId;
  private float radius;
  private float selectionRadius;
  private Bitmap wheelBitmap;
  float[] hsv = { 0.0F, 0.0F, 1.0F };
  private Point selectorPoint = new Point();

  public CCTTemperatureView(Context paramContext) {
    super(paramContext);
    init();
  }

  public CCTTemperatureView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // Reads the wheel drawable from index 0 of the HSVBrightnessWheel styleable, falling back to
    // the temperature wheel drawable.
    this.wheelResId = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.HSVBrightnessWheel).getResourceId(0, R.drawable.hsv_color_temperature);
    init();
  }

  public CCTTemperatureView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.wheelResId = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.HSVBrightnessWheel).getResourceId(0, R.drawable.hsv_color_temperature);
    init();
  }

  private void loadWheel()
  {
    // The layout editor skips decoding and keeps whatever bitmap is already set.
    if (!isInEditMode()) {
      this.wheelBitmap = ColorBitmapFactory.decodeBitmap(getContext(), this.wheelResId);
    }
    invalidate();
  }

  private void init() {
    // Decodes the default drawable even when an attribute named another one; loadWheel replaces it
    // after the first size change.
    this.wheelBitmap = ColorBitmapFactory.decodeBitmap(getContext(), R.drawable.hsv_color_temperature);

    this.paint.setColor(-11513776);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeWidth(STROKE_WIDTH);
  }

  
  @Override
  protected void onDraw(Canvas paramCanvas
 ) {
    if (this.wheelBitmap != null) {
    
      Paint localPaint = new Paint(1);
      localPaint.setAntiAlias(true);
      // Flags 3 add bitmap filtering and anti-aliasing, so the scaled wheel is drawn smoothly.
      paramCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
      // A null source rect draws the whole bitmap stretched into bounds.
      paramCanvas.drawBitmap(this.wheelBitmap, null, this.bounds, null);
     
      // Polar position of the selector: hsv[0] is the angle in degrees, hsv[1] the relative distance
      double d1 = this.hsv[0] / 180.0F * 3.1415927F;
      Point localPoint1 = this.selectorPoint;
      int i = this.bounds.left;
      // The negated cosine and sine put angle 0 left of centre and 90 above it. For example hsv =
      // (0, 1) with radius 100 and selectionRadius 99 gives x = 1 and y = 100, and angle 180 gives
      // x = 199.
      double d3 = -Math.cos(d1) * this.hsv[1] * this.selectionRadius;
      double d4 = this.radius;
      localPoint1.x = i + (int)(d3 + d4);
      Point localPoint2 = this.selectorPoint;
      int j = this.bounds.top;
      double d6 = -Math.sin(d1) * this.hsv[1] * this.selectionRadius;
      double d7 = this.radius;
      localPoint2.y = j + (int)(d6 + d7);
     
      Point localPoint3 = this.selectorPoint;
      // Two crossing lines, each 2 * CROSSHAIR_HALF long, centred on the selector.
      paramCanvas.drawLine(localPoint3.x, localPoint3.y - CROSSHAIR_HALF, localPoint3.x, localPoint3.y + CROSSHAIR_HALF, this.paint);
      Point localPoint4 = this.selectorPoint;
      paramCanvas.drawLine(localPoint4.x - CROSSHAIR_HALF, localPoint4.y, localPoint4.x + CROSSHAIR_HALF, localPoint4.y, this.paint);
    }
  
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // Forces a square from the smaller of the two offered sizes, ignoring the spec modes.
    int i = Math.min(View.MeasureSpec.getSize(paramInt1), View.MeasureSpec.getSize(paramInt2));
    setMeasuredDimension(i, i);
  }

  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    this.bounds = new Rect(0, 0, paramInt1, paramInt2);
    // In normal use loadWheel replaces this blank bitmap at once; in the layout editor the blank
    // one stays.
    this.wheelBitmap = Bitmap.createBitmap(paramInt1, paramInt2, Bitmap.Config.ARGB_8888);
    this.radius = (Math.min(this.bounds.width(), this.bounds.height()) / 2);
    // The 1% margin keeps the crosshair centre just inside the wheel's edge.
    this.selectionRadius = (0.99F * this.radius);
    loadWheel();
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getActionMasked())
    {
    case 0:
    case 2:
      int i = getWidth();
      int j = (int)paramMotionEvent.getX();
      int k = (int)paramMotionEvent.getY();
      float f1 = ColorMath.mapRange(0.0F, i, 0.0F, 1.0F, j);

      // Shifts to the centre, assuming it lies at (radius, radius), which holds because the view
      // is square and bounds starts at 0.
      j = (int)(j - this.radius);
      k = (int)(k - this.radius);
      double d = Math.sqrt(j * j + k * k);

      // The distance is normalised and clamped, e.g. a touch at (0, 100) with radius 100 and
      // selectionRadius 99 gives 100/99 ≈ 1.01, clamped to 1 and then cut to 0.99 below.
      this.hsv[1] = Math.max(0.0F, Math.min(1.0F, (float)(d / this.selectionRadius)));

      // atan2 returns -180..180; adding 180 gives 0..360, matching the angles onDraw expects.
      this.hsv[0] = ((float)(Math.atan2(k, j) / 3.141592653589793D * 180.0D) + 180.0F);

      if (this.hsv[1] > 0.99D){ this.hsv[1] = 0.99F;
     
      }

      if (this.temperatureListener != null) {
        // The second argument is false for down and move, and true only on up.
        this.temperatureListener.onTemperatureChanged(f1, false);
      }
      invalidate();
      return true;
    case 1:
      i = getWidth();
      j = (int)paramMotionEvent.getX();
      k = (int)paramMotionEvent.getY();
      f1 = ColorMath.mapRange(0.0F, i, 0.0F, 1.0F, j);

      j = (int)(j - this.radius);
      k = (int)(k - this.radius);
      double d2 = Math.sqrt(j * j + k * k);

      this.hsv[1] = Math.max(0.0F, Math.min(1.0F, (float)(d2 / this.selectionRadius)));

      this.hsv[0] = ((float)(Math.atan2(k, j) / 3.141592653589793D * 180.0D) + 180.0F);

      if (this.hsv[1] > 0.99D)
      {
        this.hsv[1] = 0.99F;
      }

      if (this.temperatureListener != null) {
        this.temperatureListener.onTemperatureChanged(f1, true);
      }
      invalidate();
      return true;

    // Cancel, like any other action, is passed to the superclass without changing the selection.
    case 3:
    }

    return super.onTouchEvent(paramMotionEvent);
  }

  public void setOnTemperatureListener(TemperatureListener paramTemperatureListener) {
    this.temperatureListener = paramTemperatureListener;
  }

  /**
   * Maps progress onto the horizontal diameter: 0 is the left edge, 0.5 the centre, 1 the right
   * edge, and 0.25 gives angle 0 at half distance. Input is not clamped, so -0.5 gives distance 2,
   * and the listener is not called.
   */
  public void setProgress(float paramFloat) {
    if (paramFloat < 0.5F) {
      this.hsv[0] = 0.0F;
      this.hsv[1] = (2.0F * (0.5F - paramFloat));
    } else {
      this.hsv[0] = 180.0F;
      this.hsv[1] = (2.0F * paramFloat - 1.0F);
    }
    invalidate();
  }

  public static abstract interface TemperatureListener
  {
    public abstract void onTemperatureChanged(float paramFloat, boolean paramBoolean);
  }
}

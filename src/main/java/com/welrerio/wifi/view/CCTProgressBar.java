/*
 * A horizontal slider made from a bar image and a round thumb image, with progress from 0 to
 * maxProgress. onSizeChanged decodes both drawables and scales them to the view. It also derives
 * pointWidth, stepWidth, trackWidth and startX, which onTouch and setProgress use to turn an x
 * position into a progress value and back. useCoolBar only takes effect if it is called before the
 * next onSizeChanged, because the bar resource is decoded only there. Touches move the thumb and
 * report start, change and stop to the listener.
 */
package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ryan.wifi.R;

public class CCTProgressBar extends View
  implements View.OnTouchListener
{
  private Bitmap barBitmap;
  private Bitmap pointBitmap;
  private float pointWidth;
  private float stepWidth;
  private ProgressChangeListener progressListener;
  private int maxProgress = 255;
  private int progress = 50;
  private Paint paint = new Paint();
  private int pointResId = R.drawable.bar_point;
  private int barResId = R.drawable.warm_bar;
  private float trackWidth;
  private float pointX;
  private float barX;
  private float barY;
  private float startX;

  public CCTProgressBar(Context paramContext)
  {
    super(paramContext);
    setOnTouchListener(this);
  }

  public CCTProgressBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    setOnTouchListener(this);
  }

  public CCTProgressBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    setOnTouchListener(this);
  }

  // Largest size with the bitmap's aspect ratio that fits into the given box
  private float[] computeFitSize(Bitmap paramBitmap, int paramInt1, int paramInt2) {
    int i = paramBitmap.getWidth();
    int j = paramBitmap.getHeight();
    float f1 = paramInt1;
    float f2 = paramInt2;
    // Compares scale factors to choose the limiting side, e.g. a 200x20 image in a 400x100 box
    // gives 0.5 > 0.2, so width stays 400 and height becomes 400*20/200 = 40.
    if (i / f1 <= j / f2)
      f1 = f2 * i / j;
    else
      f2 = f1 * j / i;
    return new float[] { f1, f2 };
  }

  public void useCoolBar()
  {
    this.barResId = R.drawable.cool_bar;
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if (this.barBitmap != null) {
      paramCanvas.drawBitmap(this.barBitmap, this.barX, this.barY, this.paint);
    }

    if (this.pointBitmap != null)
      paramCanvas.drawBitmap(this.pointBitmap, this.pointX, (getHeight() - this.pointBitmap.getHeight()) / 2, this.paint);
  }

  @Override
  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    Bitmap localBitmap1 = BitmapFactory.decodeResource(getResources(), this.barResId);
    Bitmap localBitmap2 = BitmapFactory.decodeResource(getResources(), this.pointResId);
    int i = localBitmap1.getWidth();
    int j = localBitmap1.getHeight();
    float[] arrayOfFloat = computeFitSize(localBitmap1, getWidth(), getHeight());

    // The bar is drawn at 80% of the fitted height; pointWidth is the thumb radius, 1.45 times
    // that height halved, e.g. fitted height 40 gives 32 and a radius of 23.2.
    float f2 = arrayOfFloat[1] * 0.8F;
    this.pointWidth = (f2 * 1.45F / 2.0F);
    // The bar's width scale leaves one thumb diameter free, e.g. (400 - 46.4) / 200 for a
    // 200-px-wide image.
    float f3 = (arrayOfFloat[0] - 2.0F * this.pointWidth) / i;

    Matrix localMatrix = new Matrix();
    localMatrix.postScale(f3, f2 / j);
    this.barBitmap = Bitmap.createBitmap(localBitmap1, 0, 0, i, j, localMatrix, true);
    // The span left after three thumb radii is split into maxProgress steps, e.g. (400 - 69.6) /
    // 255 ≈ 1.296 px per step.
    this.stepWidth = ((getWidth() - 3.0F * this.pointWidth) / this.maxProgress);

    int k = localBitmap2.getWidth();
    int l = localBitmap2.getHeight();
    float f1 = this.pointWidth;

    Matrix localMatrix2 = new Matrix();
    localMatrix2.postScale(f1 * 2.0F / k, f1 * 2.0F / l);
    this.pointBitmap = Bitmap.createBitmap(localBitmap2, 0, 0, k, l, localMatrix2, true);
    this.barX = ((getWidth() - this.barBitmap.getWidth()) / 2);
    this.barY = ((getHeight() - this.barBitmap.getHeight()) / 2);
    // trackWidth equals the width minus 3 * pointWidth, so startX centres the track at 1.5 *
    // pointWidth from the left edge.
    this.trackWidth = (this.stepWidth * this.maxProgress);
    this.startX = ((getWidth() - this.trackWidth) / 2.0F);
    // Re-places the thumb for the current progress now that the geometry is known; before the
    // first size change all these fields are zero.
    setProgress(this.progress);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    float f1 = paramMotionEvent.getX();
    int i = 0;
    // Touches left of the track pin the thumb to startX with progress 0; touches right of it pin
    // it to the end with maxProgress.
    if (f1 < this.startX) {
      f1 = this.startX;
    } else if (f1 > this.startX + this.trackWidth) {
      f1 = this.startX + this.trackWidth;
      i = this.maxProgress;
    } else {
      // Truncates to whole steps, e.g. 100 px past startX at 1.296 px per step gives 77.
      i = (int)((f1 - this.startX) / this.stepWidth);
      if (i > this.maxProgress)
        i = this.maxProgress;
      if (i < 0) {
        i = 0;
      }
    }
    if (this.progressListener != null) {
      // The listener hears only real changes, so this check must run before progress is
      // overwritten.
      if (this.progress != i) {
        this.progressListener.onProgressChanged(i);
      }
    }
    this.progress = i;
    // pointX is the thumb's left edge, so subtracting the radius centres the thumb under the
    // finger.
    this.pointX = (f1 - this.pointWidth);
    invalidate();
    // The raw action codes are 0 for down, 1 for up and 3 for cancel; a down reports start only
    // after onProgressChanged has already fired.
    switch (paramMotionEvent.getAction()) {
    case 0:
      if (this.progressListener != null)
        this.progressListener.onStartTracking(this.progress); break;
    case 1:
    case 3:
      if (this.progressListener != null) {
        this.progressListener.onStopTracking(this.progress);
      }
    }

    // Consuming every event keeps the move and up events of the gesture coming to this listener.
    return true;
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  public void setOnProgressChangeListener(ProgressChangeListener paramProgressChangeListener) {
    this.progressListener = paramProgressChangeListener;
  }

  public void setProgress(int paramInt)
  {
    // Values outside 0..maxProgress are ignored silently, and the listener is not told of accepted
    // values.
    if (paramInt > this.maxProgress)
      return;
    if (paramInt < 0)
      return;
    this.progress = paramInt;
    // The step offset is cut to whole pixels, e.g. progress 50 at 1.296 gives 64.
    this.pointX = (this.startX + (int)(this.stepWidth * this.progress) - this.pointWidth);
    invalidate();
  }

  public static abstract interface ProgressChangeListener
  {
    public abstract void onStartTracking(int paramInt);

    public abstract void onProgressChanged(int paramInt);

    public abstract void onStopTracking(int paramInt);
  }
}

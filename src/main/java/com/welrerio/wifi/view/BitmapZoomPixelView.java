package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import common.graphics.util.ColorBitmapFactory;

import com.ryan.wifi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Draws a bitmap enlarged so that each source pixel becomes a filled square of pixelSize, shifted
 * by offset.
 */
public class BitmapZoomPixelView extends View
{
  private Paint paint;
  private int pixelSize = 100;
  private List<Pixel> pixels = new ArrayList();
  private Point offset = new Point(10, 10);
  private Bitmap bitmap;

  public BitmapZoomPixelView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    init();
  }

  private void init() {
    this.paint = new Paint(1);
    this.paint.setColor(-16776961);
    this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tab_d);
    this.bitmap = ColorBitmapFactory.scaleBitmap(this.bitmap, 3, 3);
    buildPixels(this.bitmap);
  }

  // Turns every pixel of the bitmap into a square cell of pixelSize
  public void buildPixels(Bitmap paramBitmap) {
    // Outer index i walks rows (y) and inner index j walks columns (x).
    for (int i = 0; i < paramBitmap.getHeight(); i++)
      for (int j = 0; j < paramBitmap.getWidth(); j++) {
        Pixel localPixel = new Pixel();
        localPixel.x = (j * this.pixelSize + this.pixelSize / 2);
        localPixel.y = (i * this.pixelSize + this.pixelSize / 2);
        localPixel.color = paramBitmap.getPixel(j, i);
        // The timestamp is recorded but nothing in this view reads it.
        localPixel.timestamp = System.currentTimeMillis();
        this.pixels.add(localPixel);
      }
  }

  
  @Override
  protected void onDraw(Canvas paramCanvas) {
    super.onDraw(paramCanvas);
   
    paramCanvas.save();
    paramCanvas.translate(this.offset.x, this.offset.y);
  
    // With pixelSize 100 a cell centred at 50 covers 0 to 100, so neighbouring squares touch
    // without overlap.
    Iterator localIterator = this.pixels.iterator();
    while (localIterator.hasNext()) {
      Pixel localPixel = (Pixel)localIterator.next();
      this.paint.setColor(localPixel.color);
      paramCanvas.drawRect(localPixel.x - this.pixelSize / 2, localPixel.y - this.pixelSize / 2, localPixel.x + this.pixelSize / 2, localPixel.y + this.pixelSize / 2, this.paint);
    }
    paramCanvas.restore();
  }

  public void setBitmap(Bitmap paramBitmap) {
    this.bitmap = paramBitmap;
    // The previous bitmap's cells are cleared before the new ones are built.
    this.pixels.clear();
    buildPixels(this.bitmap);
    invalidate();
  }

  public class Pixel   implements Cloneable
  {
    public float x;
    public float y;
    public int color;
    public long timestamp;

    @Override
    public Pixel clone()
    {
      Pixel localPixel = null;
      try {
        // Object.clone copies the fields shallowly, which covers this class because all fields are
        // primitives.
        localPixel = (Pixel)super.clone();
      } catch (CloneNotSupportedException localCloneNotSupportedException) {
        localCloneNotSupportedException.printStackTrace();
      }
      return localPixel;
    }
  }
}

/*
 * Shows a bitmap enlarged so that each of its pixels becomes a solid square. At construction a
 * drawable is decoded, passed through ColorBitmapFactory.scaleBitmap with 3 and 3, and split into
 * Pixel records; each record holds the centre and colour of one cell. onDraw paints every record
 * as a square of pixelSize, shifted by offset. setBitmap swaps in new cells and requests a redraw.
 */
package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import common.graphics.util.ColorBitmapFactory;

import com.ryan.wifi.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BitmapZoomPixelView extends View
{
  private Paint paint;
  /**
   * Cell edge length in view pixels, e.g. with 100 the cell for column 2 is centred at x = 250 and
   * covers 200 to 300.
   */
  private int pixelSize = 100;
  private List<Pixel> pixels = new ArrayList<>();
  /**
   * Applied as a canvas translation in onDraw, so the whole grid starts 10 px right of and 10 px
   * below the view's top-left corner.
   */
  private Point offset = new Point(10, 10);
  private Bitmap bitmap;

  public BitmapZoomPixelView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  private void init() {
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.paint.setColor(Color.BLUE);
    this.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.tab_d);
    this.bitmap = ColorBitmapFactory.scaleBitmap(this.bitmap, 3, 3);
    // buildPixels only appends, so this first call works on the list that starts empty.
    buildPixels(this.bitmap);
  }

  // Turns every pixel of the bitmap into a square cell of pixelSize
  public void buildPixels(Bitmap bitmap) {
    // Outer index i walks rows (y) and inner index j walks columns (x).
    for (int i = 0; i < bitmap.getHeight(); i++)
      for (int j = 0; j < bitmap.getWidth(); j++) {
        Pixel pixel = new Pixel();
        // Cell centre from the column index, e.g. j = 3 with size 100 gives 300 + 50 = 350.
        pixel.x = (j * this.pixelSize + this.pixelSize / 2);
        pixel.y = (i * this.pixelSize + this.pixelSize / 2);
        pixel.color = bitmap.getPixel(j, i);
        pixel.timestamp = System.currentTimeMillis();
        this.pixels.add(pixel);
      }
  }

  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
   
    canvas.save();
    // The save before this translate and the restore after the loop keep the offset from leaking
    // into later drawing on the same canvas.
    canvas.translate(this.offset.x, this.offset.y);
  
    Iterator<Pixel> iterator = this.pixels.iterator();
    while (iterator.hasNext()) {
      Pixel pixel = iterator.next();
      this.paint.setColor(pixel.color);
      // Rebuilds the square from its centre; a centre of 350 with half-size 50 spans 300 to 400.
      canvas.drawRect(pixel.x - this.pixelSize / 2, pixel.y - this.pixelSize / 2, pixel.x + this.pixelSize / 2, pixel.y + this.pixelSize / 2, this.paint);
    }
    canvas.restore();
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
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
      Pixel pixel = null;
      try {
        // Object.clone makes a field-by-field copy here; the catch cannot run because the class
        // implements Cloneable.
        pixel = (Pixel)super.clone();
      } catch (CloneNotSupportedException e) {
        e.printStackTrace();
      }
      return pixel;
    }
  }
}

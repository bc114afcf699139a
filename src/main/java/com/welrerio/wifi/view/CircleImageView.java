/*
 * Draws a bitmap clipped to an oval over a filled circle, leaving a thin ring of the circle
 * showing. setBitmap installs the image as a BitmapShader on an oval ShapeDrawable. onDraw paints
 * a white disc and then the oval inset by borderWidth. Nothing is drawn until a non-null bitmap
 * has been set.
 */
package com.welrerio.wifi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

public class CircleImageView extends View
{
  private Paint paint = new Paint();
  private Bitmap image;
  private int borderWidth = 2;
  private ShapeDrawable ringDrawable = new ShapeDrawable(new OvalShape());

  public CircleImageView(Context paramContext)
  {
    super(paramContext);
    this.paint.setColor(-1);
    this.paint.setAntiAlias(true);
  }

  public CircleImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.paint.setColor(-1);
    this.paint.setAntiAlias(true);
  }

  private int dpToPx(float paramFloat) {
    // Rounds dp to whole pixels, e.g. 1 dp at density 2.625 gives 3.125, which becomes 3.
    return (int)(paramFloat * getResources().getDisplayMetrics().density + 0.5F);
  }

  @Override
  public void onDraw(Canvas paramCanvas) {
    super.onDraw(paramCanvas);
    if (this.image == null)
      return;
   
    // Recomputed on every draw, so the field's initial 2 never reaches the screen.
    this.borderWidth = dpToPx(1.0F);
    this.ringDrawable.setBounds(this.borderWidth, this.borderWidth, getWidth() - this.borderWidth, getHeight() - this.borderWidth);
 
    // The radius uses width only, so in a non-square view the disc follows the width.
    paramCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, this.paint);
  
    this.ringDrawable.draw(paramCanvas);
  }

  public void setBitmap(Bitmap paramBitmap) {
    if (paramBitmap == null)
      return;
    this.image = paramBitmap;
  
    // The shader draws a scaled copy at the same size; for an immutable bitmap that is the
    // caller's bitmap itself, which is kept for every redraw.
    BitmapShader localBitmapShader = new BitmapShader(Bitmap.createScaledBitmap(this.image, this.image.getWidth(), this.image.getHeight(), true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

    this.ringDrawable.getPaint().setShader(localBitmapShader);
    invalidate();
  }
}

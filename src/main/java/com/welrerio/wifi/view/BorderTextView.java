/*
 * A TextView that draws a one-pixel border in a styled colour after its text. The border colour
 * comes from the BorderTextView attribute, with a fixed default.
 */
package com.welrerio.wifi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ryan.wifi.R;

@SuppressLint({"Instantiatable"})
public class BorderTextView extends TextView
{
  int borderColor;

  public BorderTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.BorderTextView);
    // Reads index 0 of the styleable array; when the attribute is absent, the literal colour given
    // here is used.
    this.borderColor = localTypedArray.getColor(0, -7829368);
    // Recycling only after the colour has been read frees the TypedArray.
    localTypedArray.recycle();
  }

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    Paint localPaint = new Paint();
    localPaint.setColor(this.borderColor);
    // Coordinates end at width - 1 and height - 1 so the right and bottom lines fall on the last
    // visible pixel column and row, e.g. x = 99 in a view 100 px wide.
    paramCanvas.drawLine(0.0F, 0.0F, -1.0F + getWidth(), 0.0F, localPaint);
    paramCanvas.drawLine(0.0F, 0.0F, 0.0F, -1.0F + getHeight(), localPaint);
    paramCanvas.drawLine(-1.0F + getWidth(), 0.0F, -1.0F + getWidth(), -1.0F + getHeight(), localPaint);
    paramCanvas.drawLine(0.0F, -1.0F + getHeight(), -1.0F + getWidth(), -1.0F + getHeight(), localPaint);
  }
}

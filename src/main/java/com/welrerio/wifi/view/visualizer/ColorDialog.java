package com.welrerio.wifi.view.visualizer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the two colours the spectrum is drawn between: a bar shaded from the start colour to the
 * end colour, with both colours written as #RRGGBB below it. A touch outside closes it.
 */
public class ColorDialog extends Dialog {

    public ColorDialog(Context context, int startColor, int endColor) {
        super(context);
        // Must come before setContentView, because a window feature can't be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        View bar = new View(context);
        bar.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}));
        // The bar is three paddings tall, 48dp.
        layout.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, pad, 0, 0);
        // The mask drops alpha, leaving six hex digits, for example 0xFF00BFFF gives #00BFFF.
        text.setText(String.format("#%06X - #%06X", startColor & 0xFFFFFF, endColor & 0xFFFFFF));
        layout.addView(text);
        setContentView(layout);
        // A touch outside closes the dialog.
        setCanceledOnTouchOutside(true);
    }
}

/*
 * Styles itself as a horizontal outlined bar when it is built, and restyles each RadioButton as it
 * is added. After that, RadioGroup's own checking drives the segment colours through state lists.
 */
package com.welrerio.wifi.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ryan.wifi.R;

/**
 * RadioGroup shown as a row of segments in an outlined bar: each RadioButton loses its round
 * button, and the checked one is filled with the accent colour and its text turns white.
 */
public class SegmentedGroup extends RadioGroup {
    private final int accentColor;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        accentColor = context.getResources().getColor(R.color.colorAccent);
        GradientDrawable outline = new GradientDrawable();
        // The outline stroke is 1dp cast to whole pixels, and the corners are 4dp.
        outline.setStroke((int) getResources().getDisplayMetrics().density, accentColor);
        outline.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(outline);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof RadioButton)) {
            return;
        }
        RadioButton button = (RadioButton) child;
        button.setButtonDrawable(null);
        button.setGravity(Gravity.CENTER);
        StateListDrawable background = new StateListDrawable();
        // The checked state goes first because a StateListDrawable uses the first state set that
        // matches. The empty set then matches every other state.
        background.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(accentColor));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        button.setBackground(background);
        // Same order for the text: white on the accent fill when checked, and accent on the
        // transparent background otherwise.
        button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Color.WHITE, accentColor}));
    }
}

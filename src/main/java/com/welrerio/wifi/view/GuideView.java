package com.welrerio.wifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Overlay for the first-start guide: it dims the screen under the guide content it holds and
 * takes the touches meant for the screen below. It is hidden once the user dismisses it.
 */
public class GuideView extends FrameLayout {

    public GuideView(Context context) {
        super(context);
        init();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(0xB0000000);
        // Being clickable, it consumes every touch that reaches it, so nothing underneath responds
        // while it is shown.
        setClickable(true);
    }
}

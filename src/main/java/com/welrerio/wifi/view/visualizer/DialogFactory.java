package com.welrerio.wifi.view.visualizer;

import android.app.Dialog;
import android.content.Context;

/**
 * Given to a visualizer, which calls create with the two colours its spectrum is drawn between;
 * the subclass builds the dialog and passes it to show.
 */
public abstract class DialogFactory {

    /**
     * The subclass should end by passing its dialog to show.
     */
    public abstract void create(Context context, int startColor, int endColor);

    public void show(Dialog dialog) {
        // Subclasses may override this to change how the dialog appears.
        dialog.show();
    }
}

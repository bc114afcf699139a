/*
 * Dialog factory held by MicFragment. create builds a ColorDialog from the context and both int
 * arguments, passed through unchanged, and hands it to the inherited show.
 */
package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.view.visualizer.ColorDialog;
import com.welrerio.wifi.view.visualizer.DialogFactory;

class KgColorDialogFactory extends DialogFactory {
    final MicFragment outer;

    KgColorDialogFactory(MicFragment micFragment) {
        this.outer = micFragment;
    }

    @Override // com.welrerio.wifi.view.visualizer.DialogFactory
    public void create(Context context, int i, int i2) {
        show(new ColorDialog(context, i, i2));
    }
}

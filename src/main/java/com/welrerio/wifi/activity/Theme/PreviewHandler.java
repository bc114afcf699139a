/*
 * Runs on the looper it is given and, on message 0, shows the fragment's last blurred bitmap while
 * the image view is still bound.
 */
package com.welrerio.wifi.activity.Theme;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PreviewHandler extends Handler {
    final PreviewFragment fragment;

    PreviewHandler(PreviewFragment f, Looper looper) {
        super(looper);
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The view is null after onDestroyView, and a blur finishing later must not touch
                // it.
                if (fragment.iv != null) {
                    fragment.iv.setImageBitmap(fragment.blurredBackground);
                }
                break;
        }
    }
}

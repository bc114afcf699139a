package com.all.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a preview image, such as a camera frame.
 */
public class ImagePreviewView extends ImageView {

    public ImagePreviewView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor when the view is declared in XML.
     */
    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * A frame layout that inflates its guide layout into itself, keeps the text view and close button
 * from it, and lets its owner set that text and react to the close button.
 */
package com.welrerio.wifi.activity.NewCamera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ryan.wifi.R;

public class CameraGuideView extends FrameLayout {

    private TextView verticalText;
    private ImageView closeButton;

    public CameraGuideView(Context context) {
        this(context, null);
    }

    public CameraGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor preview nothing is inflated, so both view fields stay null there.
        if (!isInEditMode()) {
            setContentView(R.layout.camera_guide_view);
        }
    }

    public void setCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /**
     * The inflated views become children of this frame before they are looked up, so setText and
     * setCloseListener work only after this has run.
     */
    public void setContentView(int layoutResID) {
        LayoutInflater.from(getContext()).inflate(layoutResID, this, true);
        verticalText = findViewById(R.id.vertical_tv);
        closeButton= findViewById(R.id.view_guide_btnClose);
    }

    public void setText(CharSequence text) {
        verticalText.setText(text);
    }
}

package com.welrerio.wifi.activity.NewCamera;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.welrerio.wifi.activity.NewCamera.Model.CameraPreviewBase;

/**
 * Crops the focus area out of each analysed frame and passes it to the view model.
 */
class FocusCropCamera extends CameraPreviewBase {


    final FragmentCameraRun fragment;

    FocusCropCamera(FragmentCameraRun fragmentCameraRun, Context context, LifecycleOwner lifecycleOwner, PreviewView viewFinder) {
        super(context, lifecycleOwner, viewFinder);
        this.fragment = fragmentCameraRun;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        int x, y, w, h;

        // The focus area is mapped onto the frame with its axes swapped
        x = (int) (fragment.takeFocusView.getStartX() * bitmap.getHeight());
        y = (int) (fragment.takeFocusView.getStartY() * bitmap.getWidth());
        h = (int) (fragment.takeFocusView.getFocusWidth() * bitmap.getHeight());
        w = (int) (fragment.takeFocusView.getFocusHeight() * bitmap.getWidth());

        // Only the start is clamped at zero and only the size at the frame size; start plus size
        // can still exceed the frame.
        y = y < 0 ? 0 : y;
        x = x < 0 ? 0 : x;
        w = w > bitmap.getWidth() ? bitmap.getWidth() : w;
        h = h > bitmap.getHeight() ? bitmap.getHeight() : h;
        // A zero-sized crop cannot be created, so the frame is skipped.
        if (w == 0 || h == 0) return;
        // y is passed as the horizontal offset and x as the vertical one, matching the swapped
        // axes above.
        Bitmap crop = Bitmap.createBitmap(bitmap, y, x, w, h);


        fragment.viewModel.processFrame(crop);
        // The crop is recycled right after analysis, so processFrame must not keep a reference to
        // it.
        crop.recycle();
    }
}

package androidx.camera.core;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

// Stand-in for CameraX's UseCase (androidx.camera:camera-core, not served by any registry): what
// lifecycle.ProcessCameraProvider binds. onBind/onUnbind are the stand-in's own glue (not CameraX
// API): they hand the use case the camera's picture, or take it away.
public abstract class UseCase {

    /** picture is the stand-in camera's image, or null when it has none. */
    public abstract void onBind(Bitmap picture, LifecycleOwner owner);

    public abstract void onUnbind();
}

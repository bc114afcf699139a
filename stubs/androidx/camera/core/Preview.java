package androidx.camera.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

// Stand-in for CameraX's Preview (androidx.camera:camera-core, not served by any registry). The
// stand-in camera's image is a still picture (see lifecycle.ProcessCameraProvider), so the preview
// hands that picture to its SurfaceProvider (a view.PreviewView shows it) instead of a Surface.
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;
    private Bitmap picture;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
        show();
    }

    @Override
    public void onBind(Bitmap picture, LifecycleOwner owner) {
        this.picture = picture;
        show();
    }

    @Override
    public void onUnbind() {
        picture = null;
        show();
    }

    private void show() {
        SurfaceProvider provider = surfaceProvider;
        Bitmap shown = picture;
        if (provider == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            provider.onPicture(shown);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> provider.onPicture(shown));
        }
    }

    /** Receives what the camera shows; null when the camera is unbound. Called on the main thread. */
    public interface SurfaceProvider {
        void onPicture(Bitmap picture);
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}

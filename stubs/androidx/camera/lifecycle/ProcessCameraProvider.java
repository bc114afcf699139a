package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, not served by any
// registry). A camera is a device, so this is a plain stand-in: its one camera "sees" the picture
// file named by the system property "camerax.standin.picture" (any format BitmapFactory decodes).
// Bound use cases get that picture: the Preview shows it, the ImageAnalysis gets frames of it.
// Without the property, or with a file that can't be decoded, the camera delivers nothing.
public final class ProcessCameraProvider {
    public static final String PICTURE_PROPERTY = "camerax.standin.picture";
    private static final String TAG = "CameraStandIn";
    private static ProcessCameraProvider instance;

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider();
        }
        return new DoneFuture(instance);
    }

    /** Binds the use cases to the stand-in camera until the owner is destroyed or unbindAll. */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
        // cameraSelector is ignored here and any thread may call this. CameraX picks the camera by
        // the selector, throws IllegalArgumentException when none matches, and requires the main
        // thread.
        Bitmap picture = null;
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            Log.w(TAG, "no picture set (system property " + PICTURE_PROPERTY + "): the camera shows nothing");
        } else {
            picture = BitmapFactory.decodeFile(path);
            if (picture == null) {
                Log.w(TAG, "cannot decode " + path + ": the camera shows nothing");
            }
        }
        List<UseCase> added = Arrays.asList(useCases);
        synchronized (bound) {
            bound.addAll(added);
        }
        for (UseCase useCase : added) {
            useCase.onBind(picture, owner);
        }
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unbind(added);
            }
        });
    }

    public void unbindAll() {
        List<UseCase> all;
        synchronized (bound) {
            all = new ArrayList<>(bound);
        }
        unbind(all);
    }

    private void unbind(List<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            boolean wasBound;
            synchronized (bound) {
                wasBound = bound.remove(useCase);
            }
            if (wasBound) {
                useCase.onUnbind();
            }
        }
    }

    /** The provider is ready at once: listeners run straight away on their executor. */
    private static final class DoneFuture implements ListenableFuture<ProcessCameraProvider> {
        private final ProcessCameraProvider value;

        DoneFuture(ProcessCameraProvider value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public ProcessCameraProvider get() {
            return value;
        }

        @Override
        public ProcessCameraProvider get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}

/*
 * Runs the device camera through CameraX, showing a live preview and passing each analysed frame
 * to a subclass as a Bitmap. The constructor sets the executor and requests the camera provider,
 * then builds the analysis use case. When the provider future completes on the main thread, both
 * use cases are bound to the given lifecycle owner. Each frame is copied out of its YUV planes,
 * compressed to JPEG, decoded, handed to onBitmapReady, then recycled and closed.
 */
package com.welrerio.wifi.activity.NewCamera.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Size;

import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public abstract class CameraPreviewBase implements CameraXConfig.Provider {
    private PreviewView previewView;
    private Context context;
    private ImageAnalysis imageAnalysis;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private LifecycleOwner lifecycleOwner;
    private Executor executor;

    public CameraPreviewBase(Context context, LifecycleOwner lifecycleOwner, PreviewView previewView) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.previewView = previewView;

        // initCameraProvider must run before initImageAnalysis, because it assigns the executor
        // that setAnalyzer uses.
        initCameraProvider();
        initImageAnalysis();
    }

    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

    private void bindCamera(ProcessCameraProvider cameraProvider) {
        // Preview
        Preview preview = new Preview.Builder()
                .build();


        CameraSelector.Builder abuilder = new CameraSelector.Builder();
        abuilder.requireLensFacing(1);
        CameraSelector cameraSelector = abuilder.build();

// Must unbind the use-cases before rebinding them.
        cameraProvider.unbindAll();

        // Binding to the lifecycle owner makes CameraX start and stop the camera with it;
        // imageAnalysis is the use case built in initImageAnalysis.
        cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, imageAnalysis, preview);


// Attach the viewfinder's surface provider to preview use case
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
    }


    private void initCameraProvider() {
        executor = ContextCompat.getMainExecutor(this.context);
        cameraProviderFuture = ProcessCameraProvider.getInstance(context);

        // The listener runs on the main executor; a failed or interrupted provider lookup is only
        // printed, and the camera then stays unbound.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindCamera(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, executor);
    }

    private void initImageAnalysis() {
        // Build the image analysis use case
        ImageAnalysis.Builder abuilder = new ImageAnalysis.Builder();
        // The target size is read from the preview view when the constructor runs.
        abuilder.setTargetResolution(new Size(previewView.getWidth(), previewView.getHeight()));
        abuilder.setBackpressureStrategy(0);
        imageAnalysis = abuilder.build();

        imageAnalysis.setAnalyzer(executor, image -> {
            // Convert the YUV frame to NV21 and decode it as a JPEG bitmap
            ImageProxy.PlaneProxy[] planes = image.getPlanes();
            ByteBuffer yb = planes[0].getBuffer();
            ByteBuffer ub = planes[1].getBuffer();
            ByteBuffer vb = planes[2].getBuffer();

            int ySize = yb.remaining();
            int uSize = ub.remaining();
            int vSize = vb.remaining();
            // The array holds all three planes back to back: Y, then V, then U.
            byte[] nv21 = new byte[ySize + uSize + vSize];

            yb.get(nv21, 0, ySize);
            vb.get(nv21, ySize, vSize);
            ub.get(nv21, ySize + vSize, uSize);

            YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole frame is compressed at JPEG quality 75 so that BitmapFactory can decode
            // it.
            yuv.compressToJpeg(new Rect(0, 0, yuv.getWidth(), yuv.getHeight()), 75, out);

            byte[] imageBytes = out.toByteArray();

            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            onBitmapReady(bitmap);

            bitmap.recycle();

            // Release this frame so the next one can be delivered.
            image.close();
        });
    }

    /**
     * Receives each decoded frame on the main thread; the bitmap is recycled as soon as the call
     * returns, so implementations must not keep it.
     */
    public abstract void onBitmapReady(Bitmap bitmap);
}

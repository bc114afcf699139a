/*
 * Unlike CameraX, where each frame is a new capture, every frame here wraps the same pixel arrays,
 * converted once in onBind from the still picture. Rebinding with a new picture is the only way
 * the content changes.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.util.Size;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

// Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core, not served by any registry).
// While bound and its lifecycle is started, it hands the analyzer the stand-in camera's picture
// (see lifecycle.ProcessCameraProvider) as YUV_420_888 frames, about 10 a second, the next one only
// after the last was closed. The planes are laid out as most devices deliver them: Y in full, and U
// and V with a pixel stride of 2 over one shared V,U,V,U... array (so V followed by U reads as NV21).
public final class ImageAnalysis extends UseCase {
    private static final long FRAME_INTERVAL_MS = 100;

    private final Size targetResolution;
    // The picture never changes, so keep-only-latest (0) and block-producer (1) act alike here.
    private final int backpressureStrategy;
    private volatile Executor executor;
    private volatile Analyzer analyzer;
    private ScheduledExecutorService frameTimer;
    private final AtomicBoolean frameOpen = new AtomicBoolean();

    private ImageAnalysis(Size targetResolution, int backpressureStrategy) {
        this.targetResolution = targetResolution;
        this.backpressureStrategy = backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    @Override
    public synchronized void onBind(Bitmap picture, LifecycleOwner owner) {
        onUnbind();
        if (picture == null) {
            return;
        }
        Bitmap frame = picture;
        if (targetResolution != null && targetResolution.getWidth() > 0 && targetResolution.getHeight() > 0) {
            // The picture is stretched to exactly the target size; CameraX treats
            // setTargetResolution as a hint and may deliver another supported size.
            frame = Bitmap.createScaledBitmap(picture, targetResolution.getWidth(), targetResolution.getHeight(), true);
        }
        // 4:2:0 needs even sides
        int width = frame.getWidth() & ~1;
        int height = frame.getHeight() & ~1;
        if (width == 0 || height == 0) {
            return;
        }
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, frame.getWidth(), 0, 0, width, height);
        byte[] y = new byte[width * height];
        byte[] vu = new byte[width * height / 2];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = argb[row * width + col];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                y[row * width + col] = (byte) clamp(Math.round(0.299f * r + 0.587f * g + 0.114f * b));
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int i = (row / 2) * width + col;
                    vu[i] = (byte) clamp(Math.round(0.5f * r - 0.4187f * g - 0.0813f * b + 128));
                    vu[i + 1] = (byte) clamp(Math.round(-0.1687f * r - 0.3313f * g + 0.5f * b + 128));
                }
            }
        }
        frameOpen.set(false);
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "camera-standin-frames");
            thread.setDaemon(true);
            return thread;
        });
        timer.scheduleWithFixedDelay(() -> {
            Executor target = executor;
            Analyzer receiver = analyzer;
            if (target == null || receiver == null
                    || !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            if (!frameOpen.compareAndSet(false, true)) {
                return;
            }
            target.execute(() -> receiver.analyze(new Frame(y, vu, width, height)));
        }, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
        frameTimer = timer;
    }

    @Override
    public synchronized void onUnbind() {
        if (frameTimer != null) {
            frameTimer.shutdownNow();
            frameTimer = null;
        }
    }

    private static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }

    private final class Frame implements ImageProxy {
        private final PlaneProxy[] planes;
        private final int width;
        private final int height;
        private boolean closed;

        Frame(byte[] y, byte[] vu, int width, int height) {
            this.width = width;
            this.height = height;
            ByteBuffer yPlane = ByteBuffer.wrap(y);
            ByteBuffer uPlane = ByteBuffer.wrap(vu, 1, vu.length - 1).slice();
            ByteBuffer vPlane = ByteBuffer.wrap(vu, 0, vu.length - 1).slice();
            planes = new PlaneProxy[]{() -> yPlane, () -> uPlane, () -> vPlane};
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public synchronized void close() {
            if (!closed) {
                closed = true;
                frameOpen.set(false);
            }
        }
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        private Size targetResolution;
        private int backpressureStrategy;

        public Builder setTargetResolution(Size size) {
            this.targetResolution = size;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            this.backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution, backpressureStrategy);
        }
    }
}

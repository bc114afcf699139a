package androidx.camera.core;

import java.nio.ByteBuffer;

// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core, not served by any registry): one
// YUV_420_888 frame of the stand-in camera (see ImageAnalysis), released with close().
public interface ImageProxy extends AutoCloseable {

    PlaneProxy[] getPlanes();

    int getWidth();

    int getHeight();

    @Override
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}

package androidx.camera.camera2;

import androidx.camera.core.CameraXConfig;

// Stand-in for CameraX's Camera2Config (androidx.camera:camera-camera2, not served by any registry):
// the default configuration; the stand-in camera needs none.
public final class Camera2Config {

    /**
     * Empty, unlike CameraX's, which holds the Camera2 implementation.
     */
    public static CameraXConfig defaultConfig() {
        return new CameraXConfig();
    }
}

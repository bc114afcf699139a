package androidx.camera.core;

// Stand-in for CameraX's CameraXConfig (androidx.camera:camera-core, not served by any registry).
// The stand-in camera (see lifecycle.ProcessCameraProvider) reads no configuration, so this holds
// nothing; Provider is the interface the app implements to hand one over.
public final class CameraXConfig {

    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}

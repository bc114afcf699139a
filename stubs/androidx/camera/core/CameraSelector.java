package androidx.camera.core;

// Stand-in for CameraX's CameraSelector (androidx.camera:camera-core, not served by any registry).
// The stand-in camera is a single picture file (see lifecycle.ProcessCameraProvider), which serves
// every lens facing asked for.
public final class CameraSelector {
    final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static final class Builder {
        private int lensFacing = -1;

        /** 0 = front, 1 = back. */
        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}

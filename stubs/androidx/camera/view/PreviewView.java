package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

// Stand-in for CameraX's PreviewView (androidx.camera:camera-view, not served by any registry): a
// view that shows what the stand-in camera's Preview hands it, the still picture of
// lifecycle.ProcessCameraProvider, filling the view and cropped at the centre.
public class PreviewView extends FrameLayout {
    private final ImageView imageView;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return (Bitmap picture) -> imageView.setImageBitmap(picture);
    }
}

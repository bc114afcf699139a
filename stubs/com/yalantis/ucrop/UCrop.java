/*
 * Unlike the library, where start() only launches the crop screen and returns at once, all
 * decoding, cropping and JPEG writing here run inside start() on the calling thread, so a call
 * from the main thread blocks until the file is written; only the result delivery is posted.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Stand-in for uCrop's UCrop (com.yalantis:ucrop, not served by any registry). There is no crop
// screen to start, so start() crops at once: the largest centred part of the source picture with
// the asked aspect ratio, scaled down to the maximum result size, written to the destination as
// JPEG at the options' quality. The result then reaches the activity's onActivityResult with
// REQUEST_CROP and RESULT_OK (RESULT_ERROR on failure), the output Uri in the intent.
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 95;

    private static final String TAG = "UCrop";
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;
    private float aspectX;
    private float aspectY;
    private int maxWidth;
    private int maxHeight;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        this.aspectX = x;
        this.aspectY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    /** Crops now and hands the result to activity.onActivityResult on the main thread. */
    public void start(Activity activity) {
        int resultCode;
        try {
            crop(activity);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "crop of " + source + " failed", e);
            resultCode = RESULT_ERROR;
        }
        // The result intent carries the output Uri alone, even on failure: the library's result
        // also holds the crop's aspect ratio and output width and height, and on failure the
        // Throwable that its getError() reads, none of which is put here.
        Intent result = new Intent().putExtra(EXTRA_OUTPUT_URI, destination);
        int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, code, result));
    }

    private void crop(Activity activity) throws IOException {
        Bitmap picture;
        try (InputStream in = open(activity, source)) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            throw new IOException("cannot decode " + source);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / aspectY;
            if ((float) width / height > ratio) {
                cropWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        float scale = 1f;
        if (maxWidth > 0 && cropWidth > maxWidth) {
            scale = (float) maxWidth / cropWidth;
        }
        if (maxHeight > 0 && cropHeight * scale > maxHeight) {
            scale = (float) maxHeight / cropHeight;
        }
        if (scale < 1f) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }
        try (OutputStream out = "file".equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath())
                : activity.getContentResolver().openOutputStream(destination)) {
            if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, options.compressionQuality, out)) {
                throw new IOException("cannot write " + destination);
            }
        }
    }

    private static InputStream open(Activity activity, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    // onActivityResult is protected, so it is reached the way the framework reaches it.
    private static void deliver(Activity activity, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CROP, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the crop result", e);
        }
    }

    public static class Options {
        // quality used when none is set
        int compressionQuality = 90;

        public void setCompressionQuality(int quality) {
            this.compressionQuality = quality;
        }
    }
}

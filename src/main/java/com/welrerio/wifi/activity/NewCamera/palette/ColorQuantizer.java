/*
 * Reduces an array of packed pixels to a palette. Each pixel is binned by ColorBinner, pixels with
 * the same key share a ColorBucket, and the buckets' average colours are returned ordered from the
 * most to the least populated bin.
 */
package com.welrerio.wifi.activity.NewCamera.palette;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ColorQuantizer {
    ColorBinner binner;

    public ColorQuantizer(int binsPerChannel) {
        binner = new ColorBinner(binsPerChannel);
    }

    public int[] quantize(int[] pixels) {
        HashMap<String, ColorBucket> buckets = new HashMap<>();

        for (int pixel : pixels) {
            RgbColor color = new RgbColor(
                    Color.red(pixel)   / 255.0f,
                    Color.green(pixel) / 255.0f,
                    Color.blue(pixel)  / 255.0f
            );

            String key = binner.key(color);
            ColorBucket bucket;

            if (buckets.containsKey(key)) {
                bucket = buckets.get(key);
            } else {
                bucket = new ColorBucket();
                buckets.put(key, bucket);
            }

            bucket.add(pixel);
        }

        ArrayList<ColorBucket> sorted = new ArrayList<>(buckets.values());

        // Sorted by descending pixel count; buckets of equal size keep the HashMap's iteration
        // order, which is not defined.
        Collections.sort(sorted, (bucketA, bucketB) -> bucketB.size() - bucketA.size());

        // One entry per non-empty bin, so an empty pixel array gives an empty result.
        int[] results = new int[sorted.size()];
        for(int i = 0; i < sorted.size(); i++){
            results[i] = sorted.get(i).average();
        }
        return results;
    }
}

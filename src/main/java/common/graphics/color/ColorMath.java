package common.graphics.color;

import android.graphics.Color;

import java.util.Locale;

/**
 * Colour arithmetic on ARGB ints. Brightness is the HSV value of a colour, max(r, g, b) / 255, so
 * a brightness of 1 is the colour at full strength.
 */
public class ColorMath {

    /**
     * Scales the colour's channels so that its brightest channel becomes brightness * 255; hue,
     * saturation and alpha stay. For example, (255, 128, 0) at 0.5 gives (128, 64, 0), and
     * (100, 50, 0) at 1.0 gives (255, 128, 0). Black has no hue, so it becomes the grey of that
     * brightness.
     */
    public static int scaleColor(int color, float brightness) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b));
        if (max == 0) {
            // Brightness outside 0 to 1 is clamped to a grey from black to white.
            int grey = clampChannel(Math.round(brightness * 255.0f));
            return Color.argb(Color.alpha(color), grey, grey, grey);
        }
        // Above brightness 1 the channels clip at 255, so the ratios between them, and with them
        // the hue, change.
        float factor = brightness * 255.0f / max;
        return Color.argb(Color.alpha(color),
                clampChannel(Math.round(r * factor)),
                clampChannel(Math.round(g * factor)),
                clampChannel(Math.round(b * factor)));
    }

    /**
     * All of these call scaleColor.
     */
    public static int applyBrightness(int color, float brightness) {
        return scaleColor(color, brightness);
    }

    public static int scaleBrightness(int color, float brightness) {
        return scaleColor(color, brightness);
    }

    public static int withBrightness(int color, float brightness) {
        return scaleColor(color, brightness);
    }

    public static int adjustBrightness(int color, float brightness) {
        return scaleColor(color, brightness);
    }

    public static int getFullColor(int color, float brightness) {
        return scaleColor(color, brightness);
    }

    /**
     * The colour at the given level, for example a sound level from 0 to 1.
     */
    public static int applyLevel(int color, float level) {
        return scaleColor(color, level);
    }

    /**
     * The HSV value from 0 to 1, for example 0.5 for (128, 64, 0).
     */
    public static float getBrightness(int color) {
        return getBrightness(Color.red(color), Color.green(color), Color.blue(color));
    }

    public static float getBrightness(int r, int g, int b) {
        return Math.max(r, Math.max(g, b)) / 255.0f;
    }

    public static float brightnessOf(int color) {
        return getBrightness(color);
    }

    public static float brightnessOfRgb(int r, int g, int b) {
        return getBrightness(r, g, b);
    }

    public static float brightness(int r, int g, int b) {
        return getBrightness(r, g, b);
    }

    /**
     * The HSL lightness from 0 to 1, (max + min) / 2 of the channels; only black gives 0.
     */
    public static float getColorLightness(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        // For example, (255, 128, 0) gives 127.5 / 255 = 0.5.
        return (max + min) / 2.0f / 255.0f;
    }

    /**
     * Maps value linearly from inMin..inMax onto outMin..outMax, for example 0.5 from 0..1 onto
     * 1..100 gives 50.5. Values outside the input range map outside the output range.
     */
    public static float mapRange(float inMin, float inMax, float outMin, float outMax, float value) {
        // When inMin equals inMax, the float division gives infinity or NaN.
        return outMin + (value - inMin) * (outMax - outMin) / (inMax - inMin);
    }

    public static float Map(float inMin, float inMax, float outMin, float outMax, float value) {
        return mapRange(inMin, inMax, outMin, outMax, value);
    }

    /**
     * The opaque colour of a black body at the given colour temperature in kelvin, for example
     * about (255, 170, 95) for 2800 K and white for 6600 K.
     */
    public static int temperatureToColor(int kelvin) {
        // The formula works in hundreds of kelvin, for example 28 for 2800 K.
        double temp = kelvin / 100.0;
        double red;
        double green;
        double blue;
        // At exactly 66, that is 6600 K, red and blue are both 255 and green clamps to 255, giving
        // white.
        if (temp <= 66) {
            red = 255;
            green = 99.4708025861 * Math.log(temp) - 161.1195681661;
        } else {
            red = 329.698727446 * Math.pow(temp - 60, -0.1332047592);
            green = 288.1221695283 * Math.pow(temp - 60, -0.0755148492);
        }
        if (temp >= 66) {
            blue = 255;
        } else if (temp <= 19) {
            blue = 0;
        } else {
            blue = 138.5177312231 * Math.log(temp - 10) - 305.0447927307;
        }
        // Each channel is rounded and then clamped to 0 to 255.
        return Color.rgb(clampChannel((int) Math.round(red)),
                clampChannel((int) Math.round(green)),
                clampChannel((int) Math.round(blue)));
    }

    public static int kelvinToColor(int kelvin) {
        return temperatureToColor(kelvin);
    }

    public static int cctToColor(int kelvin) {
        return temperatureToColor(kelvin);
    }

    public static int toColor(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }

    public static int rgbToColor(int r, int g, int b) {
        return toColor(r, g, b);
    }

    /**
     * RRGGBB hex of the colour with each channel rounded down to a step of tolerance * 255, so
     * colours closer than the tolerance mostly give the same text. For example, with 0.08 the step
     * is 20 and (255, 130, 9) gives "F07800".
     */
    public static String toQuantizedHex(int color, float tolerance) {
        // The step is at least 1, so a zero tolerance gives exact hex. 0.08 * 255 = 20.4 rounds to
        // 20.
        int step = Math.max(1, Math.round(tolerance * 255.0f));
        int r = Color.red(color) / step * step;
        int g = Color.green(color) / step * step;
        int b = Color.blue(color) / step * step;
        // Locale.US makes the text independent of the default locale.
        return String.format(Locale.US, "%02X%02X%02X", r, g, b);
    }

    private static int clampChannel(int value) {
        return Math.max(0, Math.min(255, value));
    }
}

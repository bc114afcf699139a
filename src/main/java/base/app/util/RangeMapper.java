package base.app.util;

import common.graphics.color.ColorMath;

/**
 * Linear mapping between ranges, as ColorMath.mapRange does.
 */
public class RangeMapper {

    /**
     * The input range comes first, then the output range, then the value.
     */
    public static float map(float inMin, float inMax, float outMin, float outMax, float value) {
        return ColorMath.mapRange(inMin, inMax, outMin, outMax, value);
    }
}

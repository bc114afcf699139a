/*
 * Holds one colour as separate red, green, blue and alpha ints; the three-argument constructor
 * leaves alpha at 0.
 */
package com.welrerio.wifi.Model;

import android.graphics.Color;

public class ListEntry {
    public int alpha;
    public int blue;
    public int green;
    public int red;

    public ListEntry(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ListEntry() {
    }

    /**
     * Ignores alpha, because Color.rgb yields an opaque colour; for example (255, 0, 0) gives
     * 0xFFFF0000.
     */
    public int toColorInt() {
        return Color.rgb(this.red, this.green, this.blue);
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-ListEntry argument reaches Object.equals, which returns false here.
        if (!(obj instanceof ListEntry)) {
            return super.equals(obj);
        }
        ListEntry listEntry = (ListEntry) obj;
        return this.red == listEntry.red && this.blue == listEntry.blue && this.green == listEntry.green && this.alpha == listEntry.alpha;
    }
}

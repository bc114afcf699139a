/*
 * Rotates a 16-entry pattern around a 16-pixel ring one place per frame: an eight-step alpha fade
 * up to the full lead colour, followed by eight pixels of dimmed secondColor. Each run of the
 * Runnable from createFrame rebuilds trail from the current colours, writes it into ring shifted
 * by offset, and advances offset with wrap-around. It then calls showPixels and scheduleFrame(70).
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

import common.graphics.color.ColorMath;

public class ColorTrail extends StripEffect {
    private int offset = 0;
    private Integer[] ring = new Integer[16];
    private Integer[] trail = new Integer[16];

    public ColorTrail(int color) {
        this.color = color;
    }

    @Override
    public Runnable createFrame() {
        return () -> {
            int i;
            int lead = ColorMath.applyBrightness(color, 1.0f);
            int tail = dimmedColor(secondColor);
            for (i = 8; i < 16; i++) {
                trail[i] = tail;
            }
            trail[7] = lead;
            // Alpha falls by eighths of lead's alpha with integer division. For alpha 255, entries
            // 6 down to 0 get 223, 191, 159, 127, 95, 63 and 31.
            trail[6] = Color.argb((Color.alpha(lead) * 7) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
            trail[5] = Color.argb((Color.alpha(lead) * 6) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
            trail[4] = Color.argb((Color.alpha(lead) * 5) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
            trail[3] = Color.argb((Color.alpha(lead) * 4) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
            trail[2] = Color.argb((Color.alpha(lead) * 3) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
            trail[1] = Color.argb((Color.alpha(lead) * 2) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
            trail[0] = Color.argb(Color.alpha(lead) / 8, Color.red(lead), Color.green(lead), Color.blue(lead));
            for (i = 0; i < ring.length; i++) {
                // Each frame sets ring[(offset + i) mod 16] = trail[i]. With offset 3, the lead at
                // trail 7 lands on ring 10, so the lead moves up one place each frame.
                int idx = offset + i;
                if (idx >= ring.length) {
                    idx -= ring.length;
                }
                ring[idx] = trail[i % trail.length];
            }
            offset++;
            if (offset >= ring.length) {
                offset -= ring.length;
            }
            showPixels(ring);
            scheduleFrame(70);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}

/*
 * Flashes the whole strip through three solid colours in a 12-frame cycle, with scheduleFrame(100)
 * between frames. Each colour shows for one frame, followed by three frames of dimmedColor(0).
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

import android.graphics.Color;

public class RgbCycle extends StripEffect {
    private int phase=0;
    private Integer[] pixels=new Integer[16];
    @Override
    public Runnable createFrame() {
        return () -> {
            if(phase==0){
                for(int i=0;i<16;i++){
                    pixels[i] = 0xFFFF0000;
                }
            }else if(phase==4){
                for(int i=0;i<16;i++){
                    pixels[i] = Color.GREEN;
                }
            }else if(phase==8){
                for(int i=0;i<16;i++){
                    pixels[i] = Color.BLUE;
                }
            }else
            {
                for(int i=0;i<16;i++){
                    pixels[i] = dimmedColor(0);
                }
            }
            // phase lives in a field, so reset, which only stops, keeps the position in the cycle.
            phase++;
            if(phase==12)
                phase=0;
            showPixels(pixels);
            scheduleFrame(100);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}

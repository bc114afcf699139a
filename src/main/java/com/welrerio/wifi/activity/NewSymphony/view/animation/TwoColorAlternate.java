/*
 * Shows the whole strip in dimmedColor(color) for one frame, then in dimmedColor(secondColor) for
 * three, repeating every four frames with scheduleFrame(300) between them. Both colours are
 * recomputed each frame, so changes to color or secondColor appear on the next frame.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class TwoColorAlternate extends StripEffect{
    private int phase=0;
    private Integer[] pixels=new Integer[16];
    @Override
    public Runnable createFrame() {
        return () -> {
            if(phase==0){
                for(int i=0;i<16;i++){
                    pixels[i] = dimmedColor(color);
                }
            }else{
                for(int i=0;i<16;i++){
                    pixels[i] = dimmedColor(secondColor);
                }
            }
            phase++;
            if(phase==4)
                phase=0;
            showPixels(pixels);
            scheduleFrame(300);
        };
    }

    @Override
    public void reset() {
        stop();
    }
}

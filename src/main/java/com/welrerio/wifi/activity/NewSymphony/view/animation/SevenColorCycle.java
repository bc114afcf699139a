/*
 * Flashes the whole strip through seven solid colours, one every fourth frame at phases 0, 4, ...
 * 24, filling the three frames after each with dimmedColor(0). phase is a field stepped once per
 * run of the Runnable from createFrame and wrapped at 28. One cycle is therefore 28 frames, with
 * scheduleFrame(100) between them, and reset only stops, keeping phase.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class SevenColorCycle extends StripEffect{
    private int phase=0;
    private Integer[] pixels=new Integer[16];
    @Override
    public Runnable createFrame() {
        return () -> {
            if(phase==0){
                for(int i=0;i<16;i++){
                    pixels[i]=0xffff0000;//红
                }
            }else if(phase==4){
                for(int i=0;i<16;i++){
                    pixels[i]=0xff00ff00;//绿
                }
            }else if(phase==8){
                for(int i=0;i<16;i++){
                    pixels[i]=0xff0000ff;//蓝
                }
            }else if(phase==12){
                for(int i=0;i<16;i++){
                    pixels[i]=0xffffff00;//黄
                }
            }else if(phase==16){
                for(int i=0;i<16;i++){
                    pixels[i]=0xffff00ff;//紫
                }
            }else if(phase==20){
                for(int i=0;i<16;i++){
                    pixels[i]=0xff00ffff;//青
                }
            }else if(phase==24){
                for(int i=0;i<16;i++){
                    pixels[i]=0xffffffff;//白
                }
            }else{
                // These pixels are rewritten on every non-colour phase, so each colour shows for
                // one frame only.
                for(int i=0;i<16;i++){
                    pixels[i] = dimmedColor(0);
                }
            }
            phase++;
            if(phase==28)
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

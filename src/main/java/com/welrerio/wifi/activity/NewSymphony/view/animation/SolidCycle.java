/*
 * Steps the whole strip through seven solid colours, switching at phases 0, 4, ... 24 of a
 * 28-frame cycle, with scheduleFrame(100) between frames. Both phase and pixels persist in fields.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class SolidCycle extends StripEffect{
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
            }
            // No branch covers the other phases, so pixels keeps the last colour and each colour
            // stays on screen for four frames; showPixels still runs every frame.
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

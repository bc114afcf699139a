/*
 * Animates a 16-pixel strip in two alternating colours. Each frame gives every other pixel the
 * dimmed primary colour and the rest the dimmed secondary colour. It then shifts the pattern by
 * decrementing step, shows the frame and schedules the next one 150 ms later.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class AlternateEffect extends StripEffect {
    private int step = 4;
    private Integer[] frame = new Integer[16];

    public AlternateEffect(int color) {


        this.color = color;
    }


    @Override
    protected Runnable createFrame() {

        return () -> {

            int a = dimmedColor(color);
            int b = dimmedColor(secondColor);

            for (int i = 0; i < frame.length; i++) {

                // The parity of step + i picks the colour, so each decrement of step swaps the two
                // colours over. For example, step 4 puts a on pixel 0, and step 3 puts it on pixel
                // 1.
                if ((step + i) % 2 == 0) {

                    frame[i] = a;
                } else {
                    frame[i] = b;
                }
            }

            step--;

            if (step <= 0) {

                // Adding 16 keeps step positive so the sum stays non-negative. Since 16 is even,
                // the parity sequence is unbroken: 1, then 0, which becomes 16, then 15.
                step = step + frame.length;

            }

            showPixels(frame);


            scheduleFrame(150);


        };
    }

    @Override
    public void reset() {
        stop();
    }

}

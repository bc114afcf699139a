/*
 * Fills all 16 pixels with the dimmed primary color; the frame never schedules itself again, so
 * the strip is redrawn only when start or setColor posts it.
 */
package com.welrerio.wifi.activity.NewSymphony.view.animation;

public class SolidColorEffect extends StripEffect {
    private Integer[] buffer = new Integer[16];

    @Override
    public int getType() {
        return 1; // 设置自定义类型编号
    }

    @Override
    public Runnable createFrame() {
        return () -> {
            // 填充每个灯段颜色为单色
            int fixedColor = dimmedColor(color);
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = fixedColor;
            }

            showPixels(buffer);
        };
    }
    @Override
    public boolean usesSecondColor() {
        return false;
    }
    @Override
    public void setColor(int color) {
        super.setColor(color);
        // The frame is posted to the main looper, so the redraw runs after this call returns, not
        // inside it.
        scheduleFrame(0);
    }
    @Override
    public boolean supportsSpeed() {
        return false;
    }

    @Override
    public boolean hasColorSelector() {
        return false;
    }
    @Override
    public void reset() {
        stop();
        for (int j = 0; j < buffer.length; j++) {
            buffer[j] = 0xFF00FF00; // 绿色
        }
        showPixels(buffer);
    }
}

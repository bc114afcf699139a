/*
 * Turns camera frames into one color per device light. Each light's position is mapped to a crop
 * region of the frame, and lights whose regions share a grid code are grouped so they share one
 * crop and one extracted color. A Timer runs at an interval chosen by waveType and only sets
 * publishPending; processFrame computes colors on every frame but publishes locationColors only
 * once after each tick. Groups are rebuilt when deviceLocations changes or the frame size changes,
 * and lastSize must be known before any grouping happens.
 */
package com.welrerio.wifi.activity.NewCamera.viewmodel;


import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import common.graphics.color.ColorMath;

import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.activity.NewCamera.Model.DeviceLocation;
import com.welrerio.wifi.activity.NewCamera.Model.DeviceLocationGroup;
import com.welrerio.wifi.activity.NewCamera.Model.ScreenRegion;
import com.welrerio.wifi.activity.NewCamera.Model.WaveTypeEnum;
import com.welrerio.wifi.activity.NewCamera.palette.PaletteExtractor;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;

public class CameraViewModel extends ViewModel {
    public boolean enabled= false;
    public MutableLiveData<Bitmap> groupBitmap =new MutableLiveData();

    /**
     * 灯关同步频率
     */
    public final MutableLiveData<WaveTypeEnum> waveType = new MutableLiveData(WaveTypeEnum.Wave_Mid);//灯光颜色刷新频率

    /**
     * 灯光分组规则,locations变化时，需要重新设置groups, 不直接修改locations的List，只能重新赋值
     */
    public final MutableLiveData<LinkedList<DeviceLocation>> deviceLocations;


    /**
     * Keyed by ScreenRegion.toGridCode() and always replaced as a whole, never edited in place.
     */
    private HashMap<String, DeviceLocationGroup> groups;//位置分组信息
    private Size lastSize = null;//上一次截取的图片大小,通过和当前图片比较，决定动态计算灯光对应的屏幕区域

    //灯光对应的颜色，灯光可能在同一个区域
    public final MutableLiveData<HashMap<DeviceLocation, Integer>> locationColors = new MutableLiveData<>();

    public CameraViewModel() {
        restartTimer();

        //设置给deviceLocations赋值，需要初始化restartTimer，所以waveType需要先设置值
        waveType.observeForever(wte -> {
            restartTimer();
        });

        //设置号waveType监听才能设置deviceLocations的监听
        deviceLocations = new MutableLiveData<>(new LinkedList<>());
        deviceLocations.observeForever(dls -> {
            // The empty initial list is delivered immediately, before any frame; processBitmap
            // builds the real groups on the first frame.
            if (lastSize == null) {//还没有图片尺寸时，先清空分组
                this.groups = new HashMap<>();
            } else {
                this.groups = groupLocations(dls, lastSize);
                AppLog.logDebug("CameraViewModel deviceLocations changed groups size="+groups.size());
            }
        });
    }
    /**
     * region.right and region.bottom are used as width and height, so the whole frame is returned
     * when top plus height exceeds its height.
     */
    private Bitmap cropBitmap(ScreenRegion region, Bitmap bitmap) {
        if (region.top + region.bottom > bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, region.left, region.top, region.right, region.bottom);
    }
    /**
     * 根据灯光信息和屏幕截取的图像大小，计算灯光分布区域
     */
    private HashMap<String, DeviceLocationGroup> groupLocations(LinkedList<DeviceLocation> dls, Size dmBitmapSize) {
        HashMap<String, DeviceLocationGroup> groups = new HashMap<>();
        // Two lights whose regions give the same grid code land in one group, e.g. two floor
        // lights on the same side.
        for (DeviceLocation dl : dls) {
            ScreenRegion sr = computeCropRegion(dl, dmBitmapSize);
            DeviceLocationGroup deviceLocationGroup;
            String key = sr.toGridCode();
            if (groups.containsKey(key)) {
                deviceLocationGroup = groups.get(key);
            } else {
                deviceLocationGroup = new DeviceLocationGroup(sr);
                groups.put(key, deviceLocationGroup);
            }
            deviceLocationGroup.locations.add(dl);
        }
        return groups;
    }
    /**
     * 获取图片内容的颜色
     */
    private int extractColor( Bitmap bitmap) {
        Date date = new Date();

        PaletteExtractor extractor = new PaletteExtractor(bitmap);
        int[] pallet = extractor.extract();

        //每次获取测试时间
        int hsbColor = 0;
        if (pallet.length > 0) {
            float[] hsv = {0, 0, 0};
            Color.colorToHSV(pallet[0], hsv);
            // Rounds up to tenths while keeping hue, e.g. saturation 0.31 gives ceil(3.1)=4, so
            // 0.4, which damps small changes.
            float saturation = Math.round(Math.ceil(hsv[1] * 10)) / 10.0f;
            float brightness = Math.round(Math.ceil(hsv[2] * 10)) / 10.0f;

            hsv[1] = saturation;
            hsv[2] = brightness;
            int rgb = Color.HSVToColor(hsv);

            hsbColor = rgb;
        }

        AppLog.logDebug("CameraViewModel generateColorByChromoplast -----" + (new Date().getTime() - date.getTime()));

        return hsbColor;
    }

    /**
     * 获取刷新时间
     */
    private long getTimerInterval() {
        // Unlisted values fall back to 200 ms.
        switch (waveType.getValue()) {
            case Wave_Low:
                return 500;
            case Wave_Mid:
                return 200;
            case Wave_high:
                return 100;
            case Wave_higher:
                return 60;
        }
        return 200;
    }

    private void processBitmap(Bitmap bitmap) {
        if(deviceLocations.getValue() ==null) {
            return;
        }
        //图片大小发生改变的时候，需要重新给位置分区域
        if (lastSize == null || lastSize.getWidth() != bitmap.getWidth() || lastSize.getHeight() != bitmap.getHeight()) {
            lastSize = new Size(bitmap.getWidth(), bitmap.getHeight());
            groups = groupLocations(deviceLocations.getValue(), lastSize);
        }
        if(groups == null) {
            return;
        }
        Iterator<String> it = groups.keySet().iterator();
        HashMap<DeviceLocation, Integer> map = new HashMap<>();
        while(it.hasNext()) {
            String key = it.next();
            DeviceLocationGroup dlg = groups.get(key);
            Bitmap bitmap2 = cropBitmap(dlg.region, bitmap);
            int color = extractColor(bitmap2);
            // Set once per group, so observers end up holding the last group's crop;
            // LiveData.setValue needs the main thread, so frames must arrive there.
            groupBitmap.setValue(bitmap2);
            for (DeviceLocation dl : dlg.locations) {
                //低 中 高功能，需要判断是否是相近的颜色，减少频闪
                if (waveType.getValue() == WaveTypeEnum.Wave_Low
                        || waveType.getValue() == WaveTypeEnum.Wave_Mid
                        || waveType.getValue() == WaveTypeEnum.Wave_high
                        ) {
                    boolean needRefresh = true;//保存light上次刷新的颜色和数值，相近颜色不刷新
                    // Tolerance passed to ColorMath: 0.08 for low, 0.03 for mid, 0.01 for high.
                    float per = 0.03f;
                    if(waveType.getValue() == WaveTypeEnum.Wave_Low ) {
                        per = 0.08f;
                    } else if(waveType.getValue() == WaveTypeEnum.Wave_high ) {
                        per = 0.01f;
                    }

                    String colorHex = ColorMath.toQuantizedHex(color, per);
                    // note lives on the DeviceLocation and persists across frames; a match
                    // re-sends the previously stored color instead of the new one.
                    if (colorHex.equalsIgnoreCase(dl.note)) {
                        needRefresh = false;
                        AppLog.logDebug("processBitmap 颜色相近：" + colorHex);
                    } else {
                        dl.note = colorHex;
                        dl.color = color;
                    }

                    if (!needRefresh) {//相近颜色沿用上次的颜色
                        map.put(dl, dl.color);
                    }else {
                        map.put(dl, color);
                    }
                } else {
                    //超高等其它频率直接刷新
                    map.put(dl, color);
                }
            }
        }
        // Colors are computed on every frame but published once per tick, e.g. at Wave_Mid at most
        // one map every 200 ms; notes still update on unpublished frames.
        if (publishPending) {
            //定时器置位后才发布颜色
            publishPending = false;
            locationColors.setValue(map);
        }
    }

    boolean processing = false;
    public void processFrame(Bitmap bitmap) {
        // A call that arrives while processing is set returns without doing anything.
        if(!processing) {
            processing = true;
            processBitmap(bitmap);
            processing = false;
        }
    }
    private Timer timer;
    /**
     * Synchronized because the constructor and the waveType observer both reschedule; cancelling
     * first keeps a single Timer.
     */
    private synchronized void restartTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        long intervalMs = getTimerInterval();
        timer = new Timer();
        // Zero delay lets the first tick set publishPending right away.
        timer.schedule(new RestartFlagTask(this), 0, intervalMs);
    }
    /**
     * Set by the timer thread and cleared in processBitmap.
     */
    boolean publishPending = false;
    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels the Timer so its thread ends with the view model.
        stopTimer();
    }

    /**
     * 获取灯光对应的屏幕位置多高
     */
    public ScreenRegion computeCropRegion(DeviceLocation location, Size dmBitmapSize) {
        //根据灯光位置计算对应的屏幕区域
        ScreenRegion sr = null;

        int intWidth = dmBitmapSize.getWidth();
        int intHeight = dmBitmapSize.getHeight();
        float intImageHeight = intHeight;
        float intImageWidth = intWidth;
        // For a 1000x500 frame: cropH 175, cropW 800, so minCropH 61.25 and minCropW 160.
        float cropH = intImageHeight * 0.35f;
        float cropW = intImageWidth * 0.8f;

        //对齐电视的灯光使用更高的截取区域
        if (location.getHighType() == DeviceLocation.HighTypeEnum.High_AlignTV) {
            cropH = (int) (intImageHeight * 0.8f);
        }
        float minCropH = cropH * 0.35f;
        float minCropW = cropW * 0.2f;
        // Inverts posY, so posY 1 gives top 0, which is passed to mapRange with the smallest
        // height bound.
        float top = 1 - location.getPosY();
        //脚灯外侧比内测亮窗口大，左侧内侧自动判断
        float leftOut = location.getPosX() < 0.5 ? location.getPosX() : (float) Math.abs(location.getPosX() - (float) 1.0);
        float widthOut = leftOut / 0.5f;        //外侧范围0.5f,灯光在中间窗口最大
        float left = location.getPosX();
        cropH = (int) Math.abs(ColorMath.mapRange(0, 1, minCropH, cropH, top));
        cropW = (int) ((int) ColorMath.mapRange(0, 1, minCropW, cropW, widthOut) * ColorMath.mapRange(0, 1, 0.5f, 1, top));    //内侧偏移高度一半
        // Scaling the free width by posX keeps the region inside the frame for posX in 0..1, e.g.
        // (1000-400)*0.25=150.
        left = (int) ((intImageWidth - cropW) * left);
        float cropT = 0;
        // Ground regions sit at the bottom, AlignTV regions are centered vertically (500 high,
        // cropH 400 gives cropT 50), and all others start at the top.
        switch (location.getHighType()) {
            case High_Ground:
                cropT = intImageHeight - cropH;
                break;
            case High_AlignTV:
                cropT = (int) ((intImageHeight - cropH) * 0.5f);
                break;
            default:
                cropT = 0;
        }
        // Passes left, top, width and height together with the full frame size.
        sr = new ScreenRegion((int)left, (int)cropT, (int)cropW, (int)cropH, intWidth, intHeight);
        return sr;
    }
}

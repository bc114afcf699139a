/*
 * Full-screen RGBW colour picker popup. Changes from the colour wheel, the brightness bar and the
 * warm-white bar go through WheelColorListener and ModeSeekBarListener, which write the shared
 * color field and refresh the RGBView preview. The confirm and cancel buttons go through
 * ColorModeClickListener, which closes the window. On confirm it also hands the final red, green,
 * blue and warm-white levels to the subclass's onConfirm. The content view is inflated and wired
 * in the constructor, but the window itself exists only after showAtLocation.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.HSVColorWheel;
import com.welrerio.wifi.view.RGBView;

public abstract class RgbwModePopup extends BasePopup {

    PopupWindow popupWindow;
    SeekBar lightSeekBar;
    SeekBar warmWhiteSeekBar;
    TextView lightValueText;
    TextView warmWhiteValueText;
    /**
     * Holds the wheel colour before brightness scaling; it stays white until the wheel first
     * reports a change.
     */
    int color = Color.WHITE;
    HSVColorWheel hsvColorWheel;
    RGBView rgbView;
    /**
     * Created in field initializers, which run before the constructor body, so both listeners
     * already exist when initViews attaches them.
     */
    View.OnClickListener clickListener = new ColorModeClickListener(this);
    SeekBar.OnSeekBarChangeListener seekBarListener = new ModeSeekBarListener(this);

    public RgbwModePopup(Context context) {
        super(context);
        inflateContent(R.layout.pop_mode_seletor_rgbw);

        initViews();
    }

    public abstract void onConfirm(int r,int g,int b,int warmWhiteLight);

    /**
     * Alpha is dropped; only the red, green and blue channels reach the preview.
     */
    void applyColor(Integer value) {
        int r = Color.red(value);
        int g = Color.green(value);
        int b = Color.blue(value);

        rgbView.setRgb(r, g, b);
    }

    private void initViews(){
        hsvColorWheel = (HSVColorWheel)getContentView().findViewById(R.id.pop_mode_seletor_rgbw_hSVColorWheel1);
        rgbView = (RGBView)getContentView().findViewById(R.id.pop_mode_seletor_rgbw_rGBView1);

        lightSeekBar = (SeekBar)getContentView().findViewById(R.id.pop_mode_seletor_rgbw_seekBarLight);
        warmWhiteSeekBar = (SeekBar)getContentView().findViewById(R.id.pop_mode_seletor_rgbw_seekBarLightWarmWhite);

        lightValueText = (TextView)getContentView().findViewById(R.id.pop_mode_seletor_rgbw_tvLightValue);
        warmWhiteValueText =(TextView)getContentView().findViewById(R.id.pop_mode_seletor_rgbw_tvLightValueWarmWhite);

        TextView btnCancel = (TextView)getContentView().findViewById(R.id.pop_mode_seletor_rgbw_btnCancel);
        TextView btnConfirm = (TextView)getContentView().findViewById(R.id.pop_mode_seletor_rgbw_btnConfirm);

        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        lightSeekBar.setOnSeekBarChangeListener(seekBarListener);
        warmWhiteSeekBar.setOnSeekBarChangeListener(seekBarListener);

        hsvColorWheel.setListener(new WheelColorListener(this));
    }

    @Override
    public void showAtLocation(View parent){
        // A new window is made on each call, so dismiss closes only the most recent one; before
        // the first call, dismiss does nothing.
        popupWindow = new PopupWindow( getContentView(),
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                true);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200,0,0,0)));
        // 设置弹出窗体外部可点击
        popupWindow.setOutsideTouchable(true);

        // 设置允许PopupWindow的事件，监听back键按下事件（默认是不会监听的）
        popupWindow.setFocusable(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 设置PopupWindow的显示位置，基于屏幕中央
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss(){
        if(popupWindow != null){
            popupWindow.dismiss();
        }
    }

}

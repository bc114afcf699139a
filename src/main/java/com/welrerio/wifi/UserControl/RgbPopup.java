/*
 * Abstract popup for choosing an RGB color with a color wheel and a brightness seek bar; the
 * result is reported through onRgbSelected. currentColor keeps the wheel color at full strength.
 * HsvColorListener and RgbSeekBarListener each scale it by the seek bar and show the result in
 * rgbView, and RgbConfirmClickListener applies the same scaling on confirm. setColor seeds the
 * wheel, the preview and the seek bar from an existing color.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import common.graphics.color.ColorMath;

import com.ryan.wifi.R;
import com.welrerio.wifi.view.HSVColorWheel;
import com.welrerio.wifi.view.RGBView;

public abstract class RgbPopup extends BasePopup
{
	SeekBar lightSeekBar;
	TextView lightValueText;

	/**
	 * Starts as opaque white. It is never stored pre-scaled, so repeated brightness changes do not
	 * compound.
	 */
	int currentColor=0xFFFFFFFF;

	public RgbPopup(Context context){
		super(context);
		inflateContent(R.layout.pop_mode_seletor_rgb);	
		initViews();
	}
	
	HSVColorWheel colorWheel;
	RGBView rgbView;
	/**
	 * Initialized before the constructor body runs, so initViews can attach them.
	 */
	View.OnClickListener buttonClickListener=new RgbConfirmClickListener(this);
	SeekBar.OnSeekBarChangeListener seekBarChangeListener=new RgbSeekBarListener(this);

	/**
	 * Alpha is ignored; only the three color channels reach the preview.
	 */
	void applyColor(Integer color)
	{
		int red=Color.red(color);
		int green=Color.green(color);
		int blue=Color.blue(color);
		rgbView.setRgb(red, green, blue);
	}

	private void initViews(){
		colorWheel=(HSVColorWheel)getContentView().findViewById(R.id.pop_mode_seletor_rgb_hSVColorWheel1);
		rgbView=(RGBView)getContentView().findViewById(R.id.pop_mode_seletor_rgb_rGBView1);
		lightSeekBar=(SeekBar)getContentView().findViewById(R.id.pop_mode_seletor_rgb_seekBarLight);
		lightValueText=(TextView)getContentView().findViewById(R.id.pop_mode_seletor_rgb_tvLightValue);
		TextView cancelButton=(TextView)getContentView().findViewById(R.id.pop_mode_seletor_rgb_btnCancel);
		TextView confirmButton=(TextView)getContentView().findViewById(R.id.pop_mode_seletor_rgb_btnConfirm);	
		confirmButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
		lightSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		colorWheel.setListener(new HsvColorListener( this));
	}

	PopupWindow popupWindow;
	@Override
	public void showAtLocation(View rootView){
		popupWindow=new PopupWindow(getContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0x00, 0x00, 0x00)));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	public abstract void onRgbSelected(int r, int g, int b);

	/**
	 * Takes a View visibility constant and applies it to the seek bar, its value text and its
	 * label together.
	 */
	public void setLightVisible(int visible) {
		lightSeekBar.setVisibility(visible);
		lightValueText.setVisibility(visible);
		getContentView().findViewById(R.id.pop_mode_seletor_rgb_tvLight).setVisibility(visible);
	}

	public void dismissPopup(){
		if(popupWindow!=null){popupWindow.dismiss();}
	}

	public void setColor(int color)
	{
		applyColor(color);
		colorWheel.setColor(color);
		currentColor =color;
		// A zero color gets full brightness instead of a derived one.
		if(color==0)
		{
			lightSeekBar.setProgress(100);
			lightValueText.setText("100%");
		}
		else
		{
			float rgbBr= ColorMath.getBrightness(color);
			// A brightness of 0.42 becomes progress 42 and the text 42%. The text is set here
			// because the seek bar listener ignores changes not made by the user.
			lightSeekBar.setProgress(Math.round(rgbBr*100));
			lightValueText.setText(Math.round(rgbBr*100)+"%");
		}
	}
}

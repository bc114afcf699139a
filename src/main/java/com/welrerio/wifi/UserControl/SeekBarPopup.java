/*
 * Abstract popup for picking a color temperature and a brightness. It inflates the CCT layout and
 * wires a temperature view, a brightness seek bar and confirm and cancel buttons to listener
 * objects that each receive this popup. onTemperatureChanged is left to subclasses. showAtLocation
 * shows it full screen and dismissPopup closes it.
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

import com.ryan.wifi.R;
import com.welrerio.wifi.view.BorderTextView;
import com.welrerio.wifi.view.CCTTemperatureView;

public abstract class SeekBarPopup extends BasePopup
{
	/**
	 * Starts at 0.5. It is package-visible, like the seek bar and text views, so the listener
	 * classes in this package can reach it.
	 */
	float lightRatio=0.5f;
	SeekBar lightSeekBar;
	TextView lightValueText;
	TextView temperatureValueText;

	public SeekBarPopup(Context context) {
		super(context);
		inflateContent(R.layout.pop_mode_seletor_cct);	
		initViews();
	}

	private CCTTemperatureView colorTemperatureView;
	private BorderTextView previewColorView;
	/**
	 * Field initializers run after super() and before the constructor body, so these exist when
	 * initViews attaches them.
	 */
	View.OnClickListener buttonClickListener=new CctSelectorClickListener(this);
	SeekBar.OnSeekBarChangeListener seekBarChangeListener=new CctSeekBarListener(this);

	private void initViews(){
		colorTemperatureView=(CCTTemperatureView)getContentView().findViewById(R.id.pop_mode_seletor_cct_colorTemperatureView1);
		previewColorView=(BorderTextView)getContentView().findViewById(R.id.pop_mode_seletor_cct_previewColor);
		lightSeekBar=(SeekBar)getContentView().findViewById(R.id.pop_mode_seletor_cct_seekBarLight);
		lightValueText=(TextView)getContentView().findViewById(R.id.pop_mode_seletor_cct_tvLightValue);
		temperatureValueText=(TextView)getContentView().findViewById(R.id.pop_mode_seletor_cct_tvTemperatureValue);
		// Initial label text, shown until something updates it.
		temperatureValueText.setText("4650k");
		TextView cancelButton = (TextView)getContentView().findViewById(R.id.pop_mode_seletor_cct_btnCancel);
		TextView confirmButton = (TextView)getContentView().findViewById(R.id.pop_mode_seletor_cct_btnConfirm);
		confirmButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
		lightSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		colorTemperatureView.setOnTemperatureListener(new CctTemperatureListener(this));
	}

	private PopupWindow popupWindow;
	@Override
	public void showAtLocation(View rootView){
		// A new window is created on each call. dismissPopup closes the latest one and does
		// nothing if none was shown.
		popupWindow=new PopupWindow(getContentView(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
		// Translucent black backdrop, alpha 200 of 255.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0x00, 0x00, 0x00)));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	public abstract void onTemperatureChanged(int value, int cctValue);

	public void dismissPopup(){
		if(popupWindow!=null){popupWindow.dismiss();}
	}
}

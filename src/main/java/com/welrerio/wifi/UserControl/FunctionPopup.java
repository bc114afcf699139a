/*
 * Abstract popup that lets the user pick one item from a list and set a speed and a brightness
 * with two seek bars, then reports the choice through onFunctionSelected, which subclasses
 * implement. The constructors inflate the layout, wire the views in initViews and set which seek
 * bar rows are visible. When confirm is pressed, FunctionClickListener reads selectedItem and the
 * seek bars back from this object. After any row tap exactly one item is marked selected.
 * showAtLocation creates the window and dismissPopup closes it.
 */
package com.welrerio.wifi.UserControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.adapter.SingleItemPickerAdapter;

import java.util.ArrayList;

public abstract class FunctionPopup extends BasePopup {
	/**
	 * These are package-visible because FunctionClickListener reads their progress on confirm.
	 */
	SeekBar speedSeekBar;
	SeekBar lightSeekBar;
	TextView speedValueText;
	TextView lightValueText;
	
	/**
	 * This is the item reported on confirm. It is null when the list is empty; otherwise it is the
	 * first item until a row is tapped.
	 */
	ListValueItem selectedItem;
	/**
	 * When the caller passes a list, it replaces this one. Selection flags set here are then
	 * visible on the caller's items.
	 */
	private ArrayList<ListValueItem> items=new ArrayList<>();

	private LinearLayout lightLayout;
	private LinearLayout speedLayout;
	/**
	 * Passed to the list adapter. The three-argument constructor leaves it false.
	 */
	private boolean showValues;


	public FunctionPopup(Context context, ArrayList<ListValueItem> listItems, boolean showLight)
	{
		super(context);
		if(listItems!=null){items=listItems;}
		// The layout must be inflated before initViews, because every view is found through
		// getContentView().
		inflateContent(R.layout.pop_mode_seletor_function);
		initViews();
		// This constructor sets only the light row; the speed row keeps whatever visibility the
		// layout gives it.
		if(showLight)
		{
			lightLayout.setVisibility(View.VISIBLE);
			lightSeekBar.setVisibility(View.VISIBLE);
		}
		else
		{
			lightLayout.setVisibility(View.GONE);
			lightSeekBar.setVisibility(View.GONE);
		}
	}

	public FunctionPopup(Context context, ArrayList<ListValueItem> listItems, boolean showLight, boolean showSpeed, boolean showValues)
	{
		super(context);
		if(listItems!=null){items=listItems;}
		// Must be set before initViews, which hands it to the adapter.
		this.showValues=showValues;
		inflateContent(R.layout.pop_mode_seletor_function);
		initViews();
		if(showLight)
		{
			lightLayout.setVisibility(View.VISIBLE);
			lightSeekBar.setVisibility(View.VISIBLE);
		}
		else
		{
			lightLayout.setVisibility(View.GONE);
			lightSeekBar.setVisibility(View.GONE);
		}
		if(showSpeed)
		{
			speedLayout.setVisibility(View.VISIBLE);
			speedSeekBar.setVisibility(View.VISIBLE);
		}
		else
		{
			speedLayout.setVisibility(View.GONE);
			speedSeekBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initializers run after super() but before the constructor body, so this listener
	 * already exists when initViews attaches it.
	 */
	View.OnClickListener buttonClickListener=new FunctionClickListener(this);	
	private SingleItemPickerAdapter listAdapter;
	private void initViews(){
		ListView listView=(ListView)getContentView().findViewById(R.id.pop_mode_seletor_function_listView);
		speedSeekBar=(SeekBar)getContentView().findViewById(R.id.pop_mode_seletor_function_seekBarSpeed);
		speedValueText=(TextView)getContentView().findViewById(R.id.pop_mode_seletor_function_tvSpeedValue);
		lightLayout = (LinearLayout) getContentView().findViewById(R.id.ll_light);
		speedLayout = (LinearLayout) getContentView().findViewById(R.id.ll_speed);
		lightValueText=(TextView)getContentView().findViewById(R.id.tv_light);
		lightSeekBar=(SeekBar)getContentView().findViewById(R.id.sb_light);

		TextView cancelButton=(TextView)getContentView().findViewById(R.id.pop_mode_seletor_function_btnCancel);
		TextView confirmButton=(TextView)getContentView().findViewById(R.id.pop_mode_seletor_function_btnConfirm);

		confirmButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);

		speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
		lightSeekBar.setOnSeekBarChangeListener(new LightSeekBarListener(this));

		// The first item is preselected so confirm has a choice even if no row is tapped. Other
		// items keep whatever flag they already carry.
		if(items.size()>0)
		{
			selectedItem=items.get(0);
			selectedItem.setSelected(true);
		}
		listAdapter = new SingleItemPickerAdapter(getContext(), items, showValues);
		listView.setAdapter(listAdapter);
		// Clear every flag, then mark the tapped item, so only one item is selected;
		// notifyDataSetChanged redraws the rows to match.
		listView.setOnItemClickListener((parent, itemView, position, id) -> {
            for (ListValueItem item : items) {
                item.setSelected(false);
            }
            selectedItem = items.get(position);
            selectedItem.setSelected(true);
            listAdapter.notifyDataSetChanged();
        });
	}

	private PopupWindow popupWindow;
	@Override
	public void showAtLocation(View rootView){
		// A new window is created on each call, and dismissPopup closes only the most recent one.
		popupWindow=new PopupWindow(getContentView(), ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
		// Translucent black backdrop, alpha 200 of 255, behind the full-screen content.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 0x00, 0x00, 0x00)));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}

	public abstract void onFunctionSelected(ListValueItem item, float speed);

	public void dismissPopup(){
		// Does nothing if the popup was never shown.
		if(popupWindow!=null){popupWindow.dismiss();}
	}
}

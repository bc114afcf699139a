/*
 * One click handler serves both of the function popup's buttons, confirm and cancel, and tells
 * them apart by view id.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;

import com.ryan.wifi.R;

class FunctionClickListener implements View.OnClickListener {
	FunctionClickListener(FunctionPopup functionpopup) 
	{
		this.owner=functionpopup;
	}
	final FunctionPopup owner;
	@Override
	public void onClick(View view) 
	{
		if(view.getId()==R.id.pop_mode_seletor_function_btnConfirm)
		{
			owner.dismissPopup();
			// Speed is the progress divided by 100, so a progress of 75 becomes 0.75. Brightness
			// is stored as the raw progress, which is 75.
			float speed=owner.speedSeekBar.getProgress()/100.0f;
			// The brightness is written onto the selected item itself, before that item is passed
			// on.
			owner.selectedItem.brightness=owner.lightSeekBar.getProgress();
			owner.onFunctionSelected(owner.selectedItem, speed);
		}
		else if(view.getId()==R.id.pop_mode_seletor_function_btnCancel)
		{
			owner.dismissPopup();
		}
	}
}

/*
 * Row click handler for the single item picker. It flips the radio button, closes the dialog and
 * reports the tapped item to the dialog's listener.
 */
package com.welrerio.wifi.UserControl;

import android.view.View;
import android.widget.RadioButton;

import com.welrerio.wifi.Model.ListValueItem;

class RadioItemClickListener implements View.OnClickListener {
	final SingleItemPickerDialog.SingleItemAdapter adapter;
	RadioItemClickListener(SingleItemPickerDialog.SingleItemAdapter singleitemadapter, RadioButton radiobutton,
			ListValueItem listitem) {
		this.adapter = singleitemadapter;
		this.radioButton = radiobutton;
		this.item = listitem;
	}
	final RadioButton radioButton;
	final ListValueItem item;

	
	@Override
	public void onClick(View view) {
		radioButton.setChecked(!radioButton.isChecked());		
		adapter.dialog.dismiss();
		// The tapped item is reported whatever state the radio button was flipped to; with no
		// listener set, the dialog just closes.
		if(adapter.dialog.listener !=null){adapter.dialog.listener.onItemSelected(item);}
	}
}

package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.Model.TimerDetailItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

/**
 * A timer item's action sheet: value 1 opens the editor for that item, and value 2 deletes it.
 */
class TimerItemMenuListener extends ActionSheetPopup
{
	TimerItemMenuListener(SwitchDelayFragment delayFragment, Context context, TimerDetailItem timerItem)
	{
		super(context);
		fragment = delayFragment;
		item = timerItem;
	}

	public void onItemSelected(int i, ListValueItem listValueItem)
	{
		if(listValueItem.value == 1)
		{
			fragment.openEditor(fragment.timerList, item.uniqueId);
			return;
		}
		// For a delete, the item leaves the shared list before saveTimers, so the saved list lacks
		// it. Its countdown is then cancelled and the adapter redraws.
		if(listValueItem.value == 2)
		{
			fragment.timerList.remove(item);
			fragment.saveTimers();
			fragment.timerAdapter.cancelTimer(item);
			fragment.timerAdapter.notifyDataSetChanged();
		}
	}

	final SwitchDelayFragment fragment;
	final TimerDetailItem item;
}

package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

class FgMenuListener extends ActionSheetPopup
{

	FgMenuListener(MainFragment fragment, Context context, GroupInfo groupInfo)
	{
		super(context);
		owner = fragment;
		item = groupInfo;
	}

	public void onItemSelected(int i, ListValueItem listValueItem)
	{
		// Values 0, 1 and 2 each pick one group action; any other value does nothing.
		if( listValueItem.value == 0)
		{
			MainFragment.access$3900(owner, item);
			return;
		}
		if( listValueItem.value == 1)
		{
			MainFragment.access$5400(owner, item);
			return;
		}
		if(listValueItem.value == 2)
		{
			MainFragment.access$5800(owner, item);
			return;
		}
	}

	final GroupInfo item;
	final MainFragment owner;
}

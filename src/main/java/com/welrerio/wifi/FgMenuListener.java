package com.welrerio.wifi;

import android.content.Context;

import com.welrerio.wifi.Data.model.GroupInfo;
import com.welrerio.wifi.Model.ListValueItem;
import com.welrerio.wifi.UserControl.ActionSheetPopup;

/**
 * A group's action sheet that maps the picked item's value to an action on the captured group.
 */
class FgMenuListener extends ActionSheetPopup
{

	FgMenuListener(MainFragment fragment, Context context, GroupInfo groupInfo)
	{
		super(context);
		owner = fragment;
		item = groupInfo;
	}

	/**
	 * Value 0 deletes the group, 1 opens the rename dialog, and 2 opens add-device; any other
	 * value does nothing. The position argument is not used.
	 */
	public void onItemSelected(int i, ListValueItem listValueItem)
	{
		if( listValueItem.value == 0)
		{
			owner.deleteGroup(item);
			return;
		}
		if( listValueItem.value == 1)
		{
			owner.showRenameGroupDialog(item);
			return;
		}
		if(listValueItem.value == 2)
		{
			owner.showAddDeviceToGroup(item);
			return;
		}
	}

	final GroupInfo item;
	final MainFragment owner;
}

package com.welrerio.wifi;

import android.view.View;

/**
 * Flips channel 1 of the owning power fragment to the opposite of its current power1On state.
 */
class ToggleClickListener
    implements android.view.View.OnClickListener
{

	ToggleClickListener(SwitchPowerFragment fragment)
	{
		super();
		owner = fragment;
	}

	public void onClick(View view)
	{
		SwitchPowerFragment.toggleChannel(owner, 1, !owner.power1On);
	}

	final SwitchPowerFragment owner;
}

/*
 * A timer task that posts message 1 to the fragment's refresh handler on each run.
 */
package com.welrerio.wifi;

import java.util.TimerTask;

class ClockTickTask extends TimerTask
{
	ClockTickTask(DigitalLightsFragment lightsFragment)
	{
		super();
		fragment = lightsFragment;
	}

	public void run()
	{
		fragment.refreshHandler.sendEmptyMessage(1);
	}

	final DigitalLightsFragment fragment;
}

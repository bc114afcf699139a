/*
 * Re-previews the custom mode whenever the checked radio button changes, whichever button was
 * picked.
 */
package com.welrerio.wifi;

import android.widget.RadioGroup;

class CustomModeCheckListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

	CustomModeCheckListener(ActivityCustomMode customMode)
	{
		super();
		activity = customMode;
	}

	public void onCheckedChanged(RadioGroup radiogroup, int i)
	{
		activity.previewMode();
	}

	final ActivityCustomMode activity;
}

/*
 * Saves the custom mode when the view it is attached to is clicked.
 */
package com.welrerio.wifi;

import android.view.View;

class CustomModeClickListener
    implements android.view.View.OnClickListener
{

	CustomModeClickListener(ActivityCustomMode customMode)
	{
		super();
		activity = customMode;
	}

	public void onClick(View view)
	{
		activity.saveMode();
	}

	final ActivityCustomMode activity;
}

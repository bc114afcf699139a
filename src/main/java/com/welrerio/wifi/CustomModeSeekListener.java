/*
 * Keeps the speed label in step with the seek bar, and previews the mode once dragging ends.
 */
package com.welrerio.wifi;

import android.widget.SeekBar;

class CustomModeSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{

	CustomModeSeekListener(ActivityCustomMode customMode)
	{
		super();
		activity = customMode;
	}

	public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		// The label is one more than the bar's progress, so progress 0 shows "1" and progress 9
		// shows "10".
		activity.speedValueText.setText((new StringBuilder(String.valueOf(seekbar.getProgress() + 1))).toString());
	}

	public void onStartTrackingTouch(SeekBar seekbar)
	{

	}

	public void onStopTrackingTouch(SeekBar seekbar)
	{
		// The preview runs only when the drag stops, not on each progress step.
		activity.previewMode();
	}

	final ActivityCustomMode activity;
}

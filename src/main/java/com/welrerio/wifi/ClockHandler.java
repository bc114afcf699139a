/*
 * Fills the fragment's time label with the current clock time on each message it handles.
 */
package com.welrerio.wifi;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

class ClockHandler extends Handler
{

	ClockHandler(DigitalLightsFragment lightsFragment)
	{
		super();
		fragment = lightsFragment;
	}

	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		// The message content is not read; each message just formats the current time, so 09:05
		// shows as "09:05" in 24-hour form.
		SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm");
		Date date = new Date(System.currentTimeMillis());
		fragment.timeText.setText(simpledateformat.format(date));
	}

	final DigitalLightsFragment fragment;
}

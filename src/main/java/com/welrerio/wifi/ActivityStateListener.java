/*
 * Answers a yes/no prompt for the owning load task: a yes fetches the remote info, and a no closes
 * the activity.
 */
package com.welrerio.wifi;

class ActivityStateListener
    implements ActivityBase.ConfirmCallback
{
public void onResult(boolean confirmed)
	{
		if(confirmed)
		{
			owner.activity.fetchRemoteInfo();
			return;
		} else
		{
			owner.activity.finish();
			return;
		}
	}


    ActivityStateListener(LoadRemoteSettingsTask task) {
        this.owner = task;
    }

    final LoadRemoteSettingsTask owner;
}

package com.welrerio.wifi;

import java.util.ArrayList;

/**
 * Runs when a timer save finishes: it reloads the timer list from the captured items, then hides
 * the progress indicator.
 */
class CMDTimerSaveCallback
    implements ActivityBase.ActivityCloseListener
{

    CMDTimerSaveCallback(ActivityCMDTimerList timerListActivity, ArrayList timerItems)
    {
        super();
        activity = timerListActivity;
        // These are the items the list is refreshed with on close, captured when the callback was
        // built.
        timers = timerItems;
    }

    public void onClose()
    {
        activity.refreshTimerList(timers);
        activity.activity.hideProgress();
    }

    final ActivityCMDTimerList activity;
    final ArrayList timers;
}

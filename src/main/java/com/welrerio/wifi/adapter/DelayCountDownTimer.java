/*
 * Drives the live countdown in one timer row. It is a CountDownTimer that, on every tick, formats
 * the remaining time as days, hours, minutes and seconds into one text view. On finish it dims the
 * row's views, shows a done message and removes itself from the owning TimerDetailAdapter's timers
 * map. The adapter creates, starts and registers each instance, and stops it through cancelTimer.
 */
package com.welrerio.wifi.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.ryan.wifi.R;
import com.welrerio.wifi.ActivityCMDTimerEditorDelay;
import com.welrerio.wifi.Common.App;
import com.welrerio.wifi.Model.TimerDetailItem;

class DelayCountDownTimer extends CountDownTimer {
    /**
     * Owning adapter: its context supplies the done string, and onFinish cleans up its timers map.
     */
    final TimerDetailAdapter adapter;
    final TextView timeText;
    final TextView dateText;
    final TextView modeText;
    final TextView channelText;
    final TextView delayText;
    final TimerDetailItem item;

    /**
     * Views are stored in parameter order; TimerDetailAdapter passes its delay view first, so that
     * view is the one onTick writes into.
     */
    DelayCountDownTimer(TimerDetailAdapter timerDetailAdapter, long millisInFuture, long countDownInterval, TextView timeView, TextView dateView, TextView modeView, TextView channelView, TextView delayView, TimerDetailItem timerItem) {
        super(millisInFuture, countDownInterval);
        this.adapter = timerDetailAdapter;
        this.timeText = timeView;
        this.dateText = dateView;
        this.modeText = modeView;
        this.channelText = channelView;
        this.delayText = delayView;
        this.item = timerItem;
    }

    public void onFinish() {
        this.dateText.setAlpha(0.5f);
        this.modeText.setAlpha(0.5f);
        this.channelText.setAlpha(0.5f);
        this.delayText.setAlpha(0.5f);
        this.timeText.setAlpha(0.5f);
        this.timeText.setText(this.adapter.context.getString(R.string.delay_timer_done));
        // Once the entry is removed, cancelTimer does nothing for this item until getView starts a
        // new countdown.
        this.adapter.timers.remove(this.item);
    }

    public void onTick(long millisUntilFinished) {
        // splitMillis breaks the remaining milliseconds into the four fields the format string
        // takes, in the order days, hours, minutes, seconds.
        ActivityCMDTimerEditorDelay.DelayDuration until = ActivityCMDTimerEditorDelay.splitMillis(millisUntilFinished);
        this.timeText.setText(String.format(App.getInstance().getString(R.string.delay_timer_time_different), new Object[]{Integer.valueOf(until.days), Integer.valueOf(until.hours), Integer.valueOf(until.minutes), Integer.valueOf(until.seconds)}));
    }
}

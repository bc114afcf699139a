/*
 * Runs on the Timer's thread and only sets the view model's publishPending flag, letting the next
 * processed frame publish.
 */
package com.welrerio.wifi.activity.NewCamera.viewmodel;

import java.util.TimerTask;

class RestartFlagTask extends TimerTask {
    final CameraViewModel viewModel;

    RestartFlagTask(CameraViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public void run() {
        viewModel.publishPending = true;
    }
}

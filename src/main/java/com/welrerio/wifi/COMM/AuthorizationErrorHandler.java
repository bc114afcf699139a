/*
 * Handles a failed authorization save for SetupDeviceDiscoverChecker. Unless the checker has
 * already finished, it schedules another saveAuthorization attempt 5 seconds later on the
 * checker's handler2.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class AuthorizationErrorHandler extends ErrorConsumer {

    final SetupDeviceDiscoverChecker owner;

    AuthorizationErrorHandler(SetupDeviceDiscoverChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestErrorException exceptionThrown) {
        AppLog.logDebug("======================SetupDiscorveDeviceChecker saveAuthorizationUserAnsy Error:" + exceptionThrown.getMessage());
        if (owner.finished) {
            return;
        }

        // timeoutTask is written under owner.lock, the same lock the task takes to clear it after
        // running, so the field holds the queued retry only while one is pending.
        synchronized (owner.lock) {
            owner.timeoutTask = () -> {
                owner.saveAuthorization();
                synchronized (owner.lock) {
                    owner.timeoutTask = null;
                }
            };

            owner.handler2.postDelayed(owner.timeoutTask, 5000);
        }
    }
}

/*
 * Handles a failed cloud bind for SetupRemoteAuthorizeChecker by scheduling another
 * saveAuthorization attempt five seconds later on the checker's handler3. This repeats after each
 * error until a bind succeeds or the checker finishes.
 */
package com.welrerio.wifi.COMM;

import com.welrerio.wifi.Common.AppLog;
import com.welrerio.wifi.WebService.NewHttp.ErrorConsumer;
import com.welrerio.wifi.WebService.NewHttp.RequestErrorException;

class AuthorizeRetryCallback extends ErrorConsumer {
    final SetupRemoteAuthorizeChecker owner;

    AuthorizeRetryCallback(SetupRemoteAuthorizeChecker owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RequestErrorException error) {
        AppLog.logDebug("======================SetupDiscorveDeviceChecker saveAuthorizationUserAnsy Error:" + error.getMessage());
        if (this.owner.finished) {
            return;
        }

        synchronized (this.owner.lock) {
            // onerror之后，重试保存授权
            this.owner.timeoutTask = () -> {
                owner.saveAuthorization();

                synchronized (owner.lock)
                {
                    owner.timeoutTask = null;
                }
            };
            this.owner.handler3.postDelayed(this.owner.timeoutTask, 1000 * 5);
        }
    }
}

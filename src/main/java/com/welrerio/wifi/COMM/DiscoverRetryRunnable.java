/*
 * Retries saving the authorization for the discovery checker, then clears its timeoutTask under
 * the checker's lock.
 */
package com.welrerio.wifi.COMM;

class DiscoverRetryRunnable implements Runnable {

    final SetupDeviceDiscoverChecker owner;

    DiscoverRetryRunnable(SetupDeviceDiscoverChecker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.saveAuthorization();
        synchronized (owner.lock) {
            owner.timeoutTask = null;
        }
    }
}

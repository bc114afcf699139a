package com.welrerio.wifi;

/**
 * Started by ActivityWeb after each reload request. After a short wait it posts message 0 to the
 * activity's handler, which hides the progress bar and stops the refresh spinner, so they do not
 * stay on when the page never reports 100%.
 */
class RefreshThread extends Thread {
    final ActivityWeb activity;

    RefreshThread(ActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Waits 3000 ms before posting.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // An interrupt ends the thread without posting, so the progress views stay as they
            // are.
            return;
        }
        activity.handler.sendEmptyMessage(0);
    }
}

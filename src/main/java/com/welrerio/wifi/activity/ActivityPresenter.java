package com.welrerio.wifi.activity;

/**
 * Base of a screen's presenter: it keeps the activity it drives.
 */
public class ActivityPresenter<A> {
    /**
     * This holds a strong reference to the activity for as long as the presenter lives.
     */
    public A activity;

    public ActivityPresenter(A activity) {
        this.activity = activity;
    }
}

/*
 * Names the RxJava scheduler on which a subscriber method is invoked; getScheduler maps each
 * constant to its scheduler.
 */
package com.welrerio.wifi.LwlEventBus;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public enum ThreadMode {
    MAIN_THREAD,
    NEW_THREAD,
    IO,
    COMPUTATION,
    TRAMPOLINE;

    /**
     * MAIN_THREAD and the default branch both give Android's main-thread scheduler. A null mode
     * throws NullPointerException at the switch instead of reaching default.
     */
    public static Scheduler getScheduler(ThreadMode mode) {
        switch (mode) {
            case MAIN_THREAD:return AndroidSchedulers.mainThread();
            case COMPUTATION:return Schedulers.computation();
            case IO:return Schedulers.io();
            case TRAMPOLINE:return Schedulers.trampoline();
            case NEW_THREAD:return Schedulers.newThread();
            default:return AndroidSchedulers.mainThread();
        }
    }
}

package com.welrerio.wifi.LwlEventBus;

import io.reactivex.a.b.b_2;
import io.reactivex.t;

public enum ThreadMode {
    MAIN_THREAD,
    NEW_THREAD,
    IO,
    COMPUTATION,
    TRAMPOLINE;

    /**
     * Maps each mode to a scheduler. Anything not matched falls back to the same scheduler as
     * MAIN_THREAD.
     */
    public static t getScheduler(ThreadMode mode) {
        switch (mode) {
            case MAIN_THREAD:return b_2.a();
            case COMPUTATION:return io.reactivex.h.b_2.a();
            case IO:return io.reactivex.h.b_2.b();
            case TRAMPOLINE:return io.reactivex.h.b_2.d();
            case NEW_THREAD:return io.reactivex.h.b_2.c();
            default:return b_2.a();
        }
    }
}

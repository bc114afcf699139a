package com.welrerio.wifi.WebService.NewHttp;

import io.reactivex.n;

public class RxSchedulers {

    ///--------------封装一波线程转换代码，在对应的接口之后进行线程控制
    public static  <T> n<T> applySchedulers(n<T> upstream) {
        // Subscription and upstream work run on the io scheduler, and results are delivered on the
        // Android main thread, so observers may touch the UI.
        return upstream.b(io.reactivex.h.b_2.b())
                .c(io.reactivex.h.b_2.b())
                .a(io.reactivex.a.b.b_2.a());//指定最后的观察者接受消息，更新UI 的线程
    }
}

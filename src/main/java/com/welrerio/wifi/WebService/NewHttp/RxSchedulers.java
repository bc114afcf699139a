/*
 * Moves an Observable's subscription and disposal onto the IO scheduler and delivers its results
 * on the Android main thread, keeping network calls off the UI thread.
 */
package com.welrerio.wifi.WebService.NewHttp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    ///--------------封装一波线程转换代码，在对应的接口之后进行线程控制
    public static  <T> Observable<T> applySchedulers(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());//指定最后的观察者接受消息，更新UI 的线程
    }
}

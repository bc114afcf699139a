package com.welrerio.wifi.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrerio.wifi.ActivityBase;
import com.welrerio.wifi.WebService.NewHttp.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Base of the screens built with a presenter: sets the layout, binds its views and toolbar, then
 * lets the screen set itself up in initView and initData.
 */
public abstract class BaseActivity<P> extends ActivityBase {
    public P presenter;
    protected Toolbar toolbar;
    private Unbinder unbinder;
    /**
     * A PublishSubject replays nothing, so a request bound after onDestroy is not cut off by it.
     */
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must run before the toolbar check and initView, which read the bound fields.
        unbinder = ButterKnife.bind(this);
        if (toolbar != null) {
            setupToolbar(toolbar);
        }
        initView();
        initData();
        // AppCompat writes the activity's title over the toolbar after onCreate: the title the
        // screen set becomes the activity's.
        if (toolbar != null && toolbar.getTitle() != null) {
            setTitle(toolbar.getTitle());
        }
    }

    /**
     * The request stops, and nothing more reaches its subscriber, once this screen is destroyed.
     */
    public <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.takeUntil(destroyed);
    }

    /**
     * Runs the work in the background and delivers its result on the main thread, bound to this
     * screen like bindLifecycle.
     */
    public <T> Observable<T> applySchedulers(Observable<T> observable) {
        return bindLifecycle(RxSchedulers.applySchedulers(observable));
    }

    @Override
    protected void onDestroy() {
        // This is signalled before unbinding, so bound requests stop before their views are
        // released.
        destroyed.onNext(this);
        unbinder.unbind();
        super.onDestroy();
    }
}

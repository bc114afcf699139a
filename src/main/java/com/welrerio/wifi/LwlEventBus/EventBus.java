/*
 * Delivers posted objects to annotated methods of registered objects through one serialized RxJava
 * PublishSubject, usually reached through the lazily created getInstance singleton. register scans
 * an object's public methods for @Subscribe and subscribes each one, filtered by the type of its
 * first parameter, on the scheduler its annotation names. It keeps the resulting disposables per
 * instance so that unregister can dispose them. postSticky also stores the latest event per exact
 * class, and that event is replayed to methods subscribed later. A plain post reaches only methods
 * registered before it.
 */
package com.welrerio.wifi.LwlEventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventBus {
    /**
     * Serialized so that onNext calls from several threads reach subscribers one at a time.
     */
    private final Subject<Object> eventSubject;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built bus.
     */
    private static volatile EventBus instance = null;
    /**
     * Holds one event per exact runtime class; a newer postSticky of the same class replaces the
     * older one.
     */
    private final Map<Class<?>, Object> stickyEvents;
    /**
     * Keyed by class name and identity hash, so each registered instance has its own list.
     */
    private final Map<String, List<Disposable>> subscriptions;

    /**
     * Public, so separate buses can exist besides the shared one returned by getInstance.
     */
    public EventBus() {
        this.eventSubject = PublishSubject.create().toSerialized();
        this.stickyEvents = new ConcurrentHashMap<>();
        this.subscriptions = new HashMap<>();
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    /**
     * Only subscriptions that exist at this moment see the event; nothing is stored.
     */
    public void post(Object obj) {
        this.eventSubject.onNext(obj);
    }

    /**
     * Stores the event before posting it, so a method registered in between still gets it by
     * replay. A null obj throws at getClass.
     */
    public void postSticky(Object obj) {
        synchronized (this.stickyEvents) {
            this.stickyEvents.put(obj.getClass(), obj);
        }
        post(obj);
    }

    /**
     * Drops stored events only; events already delivered and live subscriptions are untouched.
     */
    public void clearStickyEvents() {
        synchronized (this.stickyEvents) {
            this.stickyEvents.clear();
        }
    }

    public void register(Object obj) {
        List<Disposable> list;
        String name = obj.getClass().getName();
        String key = subscriptionKey(obj);
        // getMethods returns public methods only, inherited ones included, so non-public
        // @Subscribe methods are never found.
        Method[] methods = obj.getClass().getMethods();
        int length = methods.length;
        boolean found = false;
        int i = 0;
        while (i < length) {
            Method method = methods[i];
            if (method.isAnnotationPresent(Subscribe.class)) {
                final Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // The first parameter's type selects the events; an annotated method must take at
                // least one parameter.
                final Class<?> cls = method.getParameterTypes()[0];
                final Method target = method;
                final Object subscriber = obj;
                final String className = name;
                // a pending sticky event of the parameter type is delivered on subscription
                Disposable disposable = this.eventSubject.mergeWith(Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                    // Looked up by exact class, so a sticky subclass event does not reach a method
                    // whose parameter is the superclass.
                    Object sticky = stickyEvents.get(cls);
                    if (sticky != null) {
                        emitter.onNext(sticky);
                    }
                })).ofType(cls).observeOn(ThreadMode.getScheduler(subscribe.thread())).subscribe((Consumer<Object>) event -> {
                    try {
                        target.setAccessible(true);
                        target.invoke(subscriber, event);
                    } catch (Exception e) {
                        // The subscription has no error handler, so this goes to RxJava's global
                        // error handling and ends that method's subscription.
                        throw new RuntimeException(className + " isn't allowed to register!Cause :" + e.toString());
                    }
                });
                // Registering the same instance twice appends a second subscription per method, so
                // each event is then delivered twice.
                if (this.subscriptions.containsKey(key)) {
                    list = this.subscriptions.get(key);
                } else {
                    list = new ArrayList<>();
                }
                list.add(disposable);
                // A second instance of the same class gets its own list.
                this.subscriptions.put(key, list);
                found = true;
            }
            i++;
        }
        // Thrown only when no annotated method exists, in which case nothing has been subscribed.
        if (!found) {
            throw new RuntimeException(name + " has no any subscribed events!");
        }
    }

    /**
     * Drops the list of the given instance only; other instances of the same class stay
     * subscribed. Unknown instances are ignored.
     */
    public void unregister(Object obj) {
        String key = subscriptionKey(obj);
        if (!this.subscriptions.containsKey(key)) {
            return;
        }
        List<Disposable> list = this.subscriptions.get(key);
        if (list != null) {
            for (Disposable disposable : list) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
        // Removing the key lets a later register of the same instance start with a fresh list.
        this.subscriptions.remove(key);
    }

    /** The instance's own key: its class name and identity hash. */
    private static String subscriptionKey(Object obj) {
        return obj.getClass().getName() + "@" + System.identityHashCode(obj);
    }
}

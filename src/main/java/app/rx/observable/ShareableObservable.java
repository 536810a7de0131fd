/*
 * Base for an observable whose upstream is started explicitly through connect, with helpers that
 * connect automatically or share it by reference counting. cache and cacheWithSubscribers lead
 * into autoConnect, while refCount and its timed variants wrap publish() in ObservableRefCount.
 */
package app.rx.observable;

import bl.Disposable;

import dl.g_2;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.operators.observable.e1_2;
import io.reactivex.internal.operators.observable.i_2;

import java.util.concurrent.TimeUnit;

import xk.Observable;
import xk.w_2;

public abstract class ShareableObservable<T> extends Observable<T> {

    public Observable<T> cache() {
        return cacheWithSubscribers(1);
    }

    public Observable<T> cacheWithSubscribers(final int subscribers) {
        return autoConnect(subscribers, Functions.g());
    }

    public Observable<T> autoConnect(final int subscriberCount, g_2<? super Disposable> consumer) {
        // A count of zero or below connects at once, before anyone subscribes, and returns without
        // waiting for subscribers.
        if (subscriberCount <= 0) {
            connect(consumer);
            return jl.a_2.k(this);
        }

        return jl.a_2.o(new i_2<>(this, subscriberCount, consumer));
    }

    public final ShareableObservable<T> publish() {
        // Only an e1_2 instance is rebuilt around ObservablePublishAlt from its b(); any other
        // subclass is returned unchanged.
        if (this instanceof e1_2) {
            return jl.a_2.k(new ObservablePublishAlt<>(((e1_2) this).b()));
        }
        return this;
    }

    public Observable<T> refCount() {
        return jl.a_2.o(new ObservableRefCount<>(publish()));
    }

    public final Observable<T> refCountWithDelay(final int subscriberCount, final long timeout, final TimeUnit unit, final w_2 scheduler) {
        fl.a_2.f(subscriberCount, "subscriberCount");
        fl.a_2.e(unit, "unit is null");
        fl.a_2.e(scheduler, "scheduler is null");
        // Works like refCount, but also passes the given subscriber count, timeout, unit and
        // scheduler to ObservableRefCount.
        return jl.a_2.o(new ObservableRefCount<>(publish(), subscriberCount, timeout, unit, scheduler));
    }

    public final Observable<T> refCountWithTimeout(long timeout, TimeUnit unit) {
        // Fixes the subscriber count at 1 and takes the scheduler from ll.a_2.a().
        return refCountWithDelay(1, timeout, unit, ll.a_2.a());
    }

    public abstract void connect(g_2<? super Disposable> consumer);
}

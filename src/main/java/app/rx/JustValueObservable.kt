package app.rx

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

// Emits the stored value to the first subscriber only, then drops it.
internal class JustValueObservable<T>(private var value: T?) : Observable<T>() {

    /**
     * Only the first subscriber receives the value; later subscribers, or a null initial value,
     * get no onNext.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        observer.onSubscribe(Disposables.empty())
        val value = value
        if (value != null) {
            this.value = null
            observer.onNext(value)
        }
        observer.onComplete()
    }
}

package app.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import pl.wp.qualano.data.event.ScreenVisibilityEvent

/**
 * Delegate of a screen's (activity's or fragment's) visibility events: VISIBLE when it resumes,
 * INVISIBLE when it pauses. It watches the screen's lifecycle from the first read on.
 */
class ScreenVisibilityObserver :
    ReadOnlyProperty<LifecycleOwner, Observable<ScreenVisibilityEvent>>, DefaultLifecycleObserver {

    private val visibilitySubject = PublishSubject.create<ScreenVisibilityEvent>()
    private var observing = false

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): Observable<ScreenVisibilityEvent> {
        if (!observing) {
            observing = true
            thisRef.lifecycle.addObserver(this)
        }
        return visibilitySubject
    }

    override fun onResume(owner: LifecycleOwner) {
        visibilitySubject.onNext(ScreenVisibilityEvent.VISIBLE)
    }

    override fun onPause(owner: LifecycleOwner) {
        visibilitySubject.onNext(ScreenVisibilityEvent.INVISIBLE)
    }
}

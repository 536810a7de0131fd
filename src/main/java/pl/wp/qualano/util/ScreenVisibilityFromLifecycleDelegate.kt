package pl.wp.qualano.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import io.reactivex.Observable

import io.reactivex.subjects.PublishSubject

import kotlin.reflect.KProperty

import pl.wp.qualano.data.event.ScreenVisibilityEvent

/**
 * Observes fragment's visibility based on lifecycle's events like onResume, onPause.
 * Observing fragment delegates visibility information to this class.
 * Usage: private val visibilityProvider by ScreenVisibilityFromLifecycleDelegate()
 */
class ScreenVisibilityFromLifecycleDelegate :
    DefaultLifecycleObserver {

    /**
     * Hot subject with no replay, so a subscriber added after resume gets nothing until the next
     * pause.
     */
    private val subject = PublishSubject.create<ScreenVisibilityEvent>()

    /**
     * When the view is active.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        subject.onNext(ScreenVisibilityEvent.VISIBLE)
    }

    /**
     * When the view is no longer active.
     */
    override fun onPause(owner: LifecycleOwner) {
        // Emitted before the super call, mirroring onResume where it comes after.
        subject.onNext(ScreenVisibilityEvent.INVISIBLE)
        super.onPause(owner)
    }

    operator fun getValue(
        thisRef: LifecycleOwner,
        property: KProperty<*>
    ) : Observable<ScreenVisibilityEvent> {
        return subject
    }

    operator fun provideDelegate(
        thisRef: LifecycleOwner,
        property: KProperty<*>
    ) : ScreenVisibilityFromLifecycleDelegate {

        // Runs once when the delegated property is declared, so the owner's lifecycle must be
        // available at construction.
        thisRef.lifecycle.addObserver(this)

        return this
    }
}

/*
 * Tracks whether a fragment's screen is visible and pushes VISIBLE or INVISIBLE events through a
 * PublishSubject exposed as screenVisibilityEvents. attachToFragment must run first, because it
 * registers the lifecycle observer and stores the activity's fragment manager that the callbacks
 * use. While resumed, each back-stack change re-evaluates visibility, and pausing stops listening
 * and emits INVISIBLE.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import views.SwipeEventSource
import pl.wp.qualano.data.event.ScreenVisibilityEvent

class FragmentVisibilityObserver : DefaultLifecycleObserver, SwipeEventSource {

    private val visibilitySubject = PublishSubject.create<ScreenVisibilityEvent>()
    /**
     * A PublishSubject replays nothing, so subscribers see only events emitted after they
     * subscribe.
     */
    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> = visibilitySubject
    private lateinit var fragmentManager: FragmentManager
    private val backStackListener = FragmentManager.OnBackStackChangedListener {
        if (isFragmentVisible()) {
            visibilitySubject.onNext(ScreenVisibilityEvent.VISIBLE)
        } else {
            visibilitySubject.onNext(ScreenVisibilityEvent.INVISIBLE)
        }
    }

    fun attachToFragment(fragment: Fragment) {
        fragment.lifecycle.addObserver(this)
        fragmentManager = fragment.requireActivity().supportFragmentManager
    }

    override fun onResume(owner: LifecycleOwner) {
        fragmentManager.addOnBackStackChangedListener(backStackListener)
        if (isFragmentVisible()) {
            visibilitySubject.onNext(ScreenVisibilityEvent.VISIBLE)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        fragmentManager.removeOnBackStackChangedListener(backStackListener)
        visibilitySubject.onNext(ScreenVisibilityEvent.INVISIBLE)
    }

    /**
     * Visible means exactly one back-stack entry; with zero, two or more entries the screen counts
     * as hidden.
     */
    private fun isFragmentVisible() = fragmentManager.backStackEntryCount == 1
}

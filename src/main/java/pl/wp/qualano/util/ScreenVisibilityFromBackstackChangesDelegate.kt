package pl.wp.qualano.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import io.reactivex.Observable

import io.reactivex.subjects.PublishSubject

import visibility.ScreenVisibilityProvider

import pl.wp.qualano.data.event.ScreenVisibilityEvent

/**
 * Observes fragment's visibility based on every moment when backstack changes.
 * Attach this delegate to a fragment with [attachTo].
 */
class ScreenVisibilityFromBackstackChangesDelegate : DefaultLifecycleObserver,
    ScreenVisibilityProvider {

    /**
     * Set by attachTo; any lifecycle callback before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentManager: FragmentManager
    /**
     * Hot subject: subscribers miss events emitted before they subscribe, and no last state is
     * replayed.
     */
    private val subject = PublishSubject.create<ScreenVisibilityEvent>()
    private val visibility: Observable<ScreenVisibilityEvent> = subject
    private val backstackListener: FragmentManager.OnBackStackChangedListener =
        FragmentManager.OnBackStackChangedListener { onBackstackChanged() }

    private fun onBackstackChanged() {
        // Visible only while the back stack holds exactly one entry; zero or several entries both
        // count as invisible.
        if (isSingleBackstackEntry()) subject.onNext(ScreenVisibilityEvent.VISIBLE)
        else subject.onNext(ScreenVisibilityEvent.INVISIBLE)
    }

    /**
     * Must run before the fragment resumes, since onResume reads fragmentManager.
     */
    fun attachTo(fragment: Fragment) {
        fragment.lifecycle.addObserver(this)
        fragmentManager = fragment.requireActivity().supportFragmentManager
    }

    fun isSingleBackstackEntry(): Boolean = fragmentManager.backStackEntryCount == 1

    /**
     * When the view is active.
     *
     * In single-activity app, this should be when displayed fragment is the only item from backstack.
     */
    override fun onResume(owner: LifecycleOwner) {
        // Listening only between resume and pause keeps a paused fragment from emitting VISIBLE on
        // stack changes.
        fragmentManager.addOnBackStackChangedListener(backstackListener)
        // Unlike the listener, nothing is emitted here when the entry count differs from one.
        if (isSingleBackstackEntry()) subject.onNext(ScreenVisibilityEvent.VISIBLE)
    }

    /**
     * When the view is no longer active.
     */
    override fun onPause(owner: LifecycleOwner) {
        fragmentManager.removeOnBackStackChangedListener(backstackListener)
        // Emitted unconditionally, so pausing always reports INVISIBLE whatever the back stack
        // holds.
        subject.onNext(ScreenVisibilityEvent.INVISIBLE)
    }

    override fun observeVisibility(): Observable<ScreenVisibilityEvent> {
        return visibility
    }

}

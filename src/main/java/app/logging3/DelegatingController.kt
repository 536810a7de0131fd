package app.logging3

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface DelegatingController {
    fun onStop()
    fun onStart()
    fun dismissAll() {
        router.clear()
    }

    /**
     * Adds the receiver to the shared composite so dismissAll disposes it; returns the composite's
     * add result.
     */
    fun Disposable.handleEvent(): Boolean {
        return router.add(this)
    }

    val router: CompositeDisposable
}

package app.logging3

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface DelegatingController {
    fun onStop()
    fun onStart() {
        dismissAll()
    }
    fun dismissAll() {
        router.clear()
    }

    /**
     * Adds the disposable to the shared composite so dismissAll disposes it; returns the
     * composite's add result.
     */
    fun addDisposable(disposable: Disposable): Boolean {
        return router.add(disposable)
    }

    val router: CompositeDisposable
}

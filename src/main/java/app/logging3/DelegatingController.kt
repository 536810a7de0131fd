package app.logging3

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface DelegatingController {
    fun start()
    fun stop() {
        dismissAll()
    }
    fun dismissAll() {
        disposables.clear()
    }

    /**
     * Adds the disposable to the shared composite so dismissAll disposes it; returns the
     * composite's add result.
     */
    fun addDisposable(disposable: Disposable): Boolean {
        return disposables.add(disposable)
    }

    val disposables: CompositeDisposable
}

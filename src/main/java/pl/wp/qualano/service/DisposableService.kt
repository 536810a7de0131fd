package pl.wp.qualano.service

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableService : Service() {

    private val disposables = CompositeDisposable()

    /**
     * Clearing here ends any subscription still running when the service stops; a stopped service
     * may be started again.
     */
    override fun onStop() {
        disposables.clear()
    }

    /**
     * Every subscription made in onStart must be registered here, or it outlives the service.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

}

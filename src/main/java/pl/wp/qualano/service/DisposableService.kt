package pl.wp.qualano.service

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class DisposableService : Service() {

    private val disposables = CompositeDisposable()

    /**
     * Disposing here ends any subscription still running when the service is destroyed.
     */
    override fun onDestroy() {
        disposables.d()
    }

    /**
     * Every subscription made in onStart must be registered here, or it outlives the service.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.b(disposable)
    }

}

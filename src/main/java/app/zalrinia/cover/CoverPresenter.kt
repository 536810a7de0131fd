/*
 * Wires the cover screen's three input streams to the rejection store and to navigation while a
 * view is attached. Each stream switches to the io scheduler and runs interactor.getRejection()
 * through flatMapCompletableToItem, then returns to the main thread. A cover click then opens the
 * package list, and a rejection trigger opens the main screen. Both close the dialog after
 * navigating. Selection codes are filtered to the value 5 and only record the rejection, without
 * any navigation. Errors are shown through the view, and every subscription goes to addDisposable.
 */
package app.zalrinia.cover

import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import pl.wp.qualano.util.subscribeObservableDefault
import app.view2.Presenter
import io.reactivex.schedulers.Schedulers

class CoverPresenter(interactor: CoverRejectionInteractor,
                     routing: CoverRouting) : BasePresenter<CoverView, CoverRejectionInteractor, CoverRouting>(interactor, routing), Presenter<CoverView> {
    override fun attachView(view: CoverView) {
        super.attachView(view)

        view.observeCoverClicks()
            .observeOn(Schedulers.io())
            .flatMapCompletableToItem {
                interactor.getRejection()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(
                onNext = {
                    routing.openPackageList()
                    view.dismissDialog()
                },
                onError = {
                    it.handleErrorInView(view)
                }
            )
                .let { addDisposable(it) }

        view.observeRejectionTrigger()
            .observeOn(Schedulers.io())
            .flatMapCompletableToItem {
                interactor.getRejection()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(
                onNext = {
                    routing.openMain()
                    view.dismissDialog()
                },
                onError = {
                    it.handleErrorInView(view)
                }
            )
            .let { addDisposable(it) }

        view.observeSelectionCode()
            .observeOn(Schedulers.io())
            .filter { it == 5 }
            .flatMapCompletableToItem {
                interactor.getRejection()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(
                onError = {
                    it.handleErrorInView(view)
                }
            )
            .let { addDisposable(it) }
    }
}

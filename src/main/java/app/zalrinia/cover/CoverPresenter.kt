package app.zalrinia.cover

import base.BasePresenter
import al.AndroidSchedulers
import app.core.flatMapCompletable
import app.core.handleErrorInView
import app.core.subscribeWithHandlers
import app.view2.Presenter
import ll.Schedulers

class CoverPresenter(interactor: CoverRejectionInteractor,
                     routing: CoverRouting) : BasePresenter<CoverView, CoverRejectionInteractor, CoverRouting>(interactor, routing), Presenter<CoverView> {
    override fun attachView(view: CoverView) {
        super.attachView(view)

        // Cover click: record the rejection, then open the package list and close the cover.
        view.observeCoverClicks()
            .observeOn(Schedulers.c())
            .flatMapCompletable {
                interactor.getRejection()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithHandlers(
                onNext = {
                    routing.openPackageList()
                    view.dismiss2()
                },
                onError = {
                    it.handleErrorInView(view)
                }
            )
                .addDisposable()

        // Rejection trigger: same recording, but leads to the main screen instead.
        view.observeRejectionTrigger()
            .observeOn(Schedulers.c())
            .flatMapCompletable {
                interactor.getRejection()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithHandlers(
                onNext = {
                    routing.openMain()
                    view.dismiss2()
                },
                onError = {
                    it.handleErrorInView(view)
                }
            )
            .addDisposable()

        // Only selection code 5 records a rejection; other codes are dropped, and no navigation or
        // dismissal follows.
        view.observeSelectionCode()
            .observeOn(Schedulers.c())
            .filter { it == 5 }
            .flatMapCompletable {
                interactor.getRejection()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithHandlers(
                onError = {
                    it.handleErrorInView(view)
                }
            )
            .addDisposable()
    }
}

/*
 * Connects a purchase view's three event streams to view actions once the view is attached. Each
 * package id selects and then shows that package, each name sets the label, and each close request
 * closes the view. Every subscription goes to addDisposable, and any stream error is passed to
 * showError.
 */
package app.buypackage

import base.BasePresenter
import common.TvInteractor
import ki.EpgProgramListRouting
import io.reactivex.rxkotlin.subscribeBy
import app.view2.Presenter

class BuyPackagePresenter(private val dummyInteractor: TvInteractor,
                          private val dummyRouting: EpgProgramListRouting) : BasePresenter<BuyPackageView, TvInteractor, EpgProgramListRouting>(dummyInteractor, dummyRouting), Presenter<BuyPackageView> {

    override fun attachView(view: BuyPackageView) {
        super.attachView(view)

        // These are three separate subscriptions, so an error ends only the failing stream and the
        // other two keep running.
        addDisposable(view.observePackageId()
            .subscribeBy(
                onError = {view.showError(it)},
                onNext = {
                    view.selectPackage(it)
                    view.showPackage(it)
                }
            ))
        addDisposable(view.observePackageName()
            .subscribeBy(
                onError = {view.showError(it)},
                onNext = {view.setPackageName(it)}
            ))
        addDisposable(view.observeCloseRequests()
            .subscribeBy(
                onError = {view.showError(it)},
                onNext = {view.close()}
            ))

    }

}

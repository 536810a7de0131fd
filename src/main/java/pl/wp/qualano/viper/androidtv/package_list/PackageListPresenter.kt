package pl.wp.qualano.viper.androidtv.package_list

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import locator.ServiceLocator
import logging.Logger
import model.PackageSelection
import packagelist.PackageListInteractor
import packagelist.PackageListRouting
import packagelist.PackageListView
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import base.BasePresenter

/**
 * Prezenter widoku listy pakietów.
 */
class PackageListPresenter(
        interactor: PackageListInteractor,
        routing: PackageListRouting,
        val log: Logger) : BasePresenter<PackageListView, PackageListInteractor,
        PackageListRouting>(interactor, routing) {


    /**
     * Looks up the UserChangesPresenter source and tells the first element it emits to stop
     * observing. The subscription is added before super.detachView so it is tracked with the other
     * disposables.
     */
    override fun detachView(retainState: Boolean) {
        val userChangesPresenter = ServiceLocator.getInstance().get(UserChangesPresenter::class.java)
        val disposable = userChangesPresenter.firstElement().subscribeBy(onSuccess = {
            it.stopObserving()
        })
        addDisposable(disposable)
        super.detachView(retainState)
    }

    override fun attachView(attachingView: PackageListView) {
        super.attachView(attachingView)

        // Both lists load on the io scheduler and the result is delivered on the main thread. If
        // either load fails, the zip fails and the error handler runs. The matched list follows
        // the order of the selections: selections with ids 3 and 1 over packages 1, 2, 3 give
        // packages 3 then 1. A selection with no matching package is dropped.
        val packages = Single.zip(
                interactor.loadEldaLia(),
                interactor.loadPackageSelections(),
                BiFunction<List<ChannelPackage>, List<PackageSelection>, List<ChannelPackage>>
                { packages, selections -> matchPackages(packages, selections) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        addDisposable(packages.subscribeBy(
                onError = {
                    view?.showError(it)
                    log.logError(it)
                },
                onSuccess = {
                    view?.showPackages(it)
                }))

        // Clicking an entry opens the details of its package.
        addDisposable(view?.packageClicks()?.subscribeBy(
                onError = {
                    view?.showError(it)
                    log.logError(it)
                },
                onNext = { routing.openPackageDetails(it.channelPackage) }))
    }

    /**
     * Wybiera pakiety, które odpowiadają `selections`.
     */
    private fun matchPackages(eldaLia: List<ChannelPackage>,
                              selections: List<PackageSelection>) =
            selections.mapNotNull { selection -> eldaLia.find { selection.id == it.id } }
}

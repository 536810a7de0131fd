/*
 * Combines the loaded package list with the package selections, keeps only the packages that a
 * selection points to, and shows them. Clicks on shown items open that package's details through
 * routing. Errors from either stream are shown on the view and reported to the LoggerHub. Both
 * subscriptions are passed to addDisposable.
 */
package pl.wp.qualano.viper.androidtv.package_list

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.logging2.LoggerHub
import app.packages.PackageFeatures
import contract.PackageListView
import packagelist.PackageListInteractor
import packagelist.PackageListRouting
import pl.wp.qualano.data.entity.ChannelPackage
import base.BasePresenter

/**
 * Prezenter widoku listy pakietów.
 */
class PackageListPresenter(
        interactor: PackageListInteractor,
        routing: PackageListRouting,
        val log: LoggerHub) : BasePresenter<PackageListView, PackageListInteractor,
        PackageListRouting>(interactor, routing) {


    override fun attachView(attachingView: PackageListView) {
        super.attachView(attachingView)

        // zip waits for both loads, and if either fails only onError runs. matchPackages keeps the
        // order of selections and drops ids with no package. For example, packages 1, 2, 3 with
        // selections 3, 9, 1 give 3, 1, and a repeated selection repeats its package.
        val packages = Single.zip(
                interactor.loadEldaLia(),
                interactor.loadPackageSelections(),
                BiFunction<List<ChannelPackage>, List<PackageFeatures>, List<ChannelPackage>>
                { packages, selections -> matchPackages(packages, selections) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        // The view?. calls do nothing when there is no view.
        addDisposable(packages.subscribeBy(
                onError = {
                    view?.showError(it)
                    log.report(it)
                },
                onSuccess = {
                    view?.show(it)
                }))

        // Each event opens the details of its channelPackage. An error ends this subscription
        // after being shown and reported.
        addDisposable(view?.getEvents()?.subscribeBy(
                onError = {
                    view?.showError(it)
                    log.report(it)
                },
                onNext = { routing.openPackageDetails(it.channelPackage) }))
    }

    /**
     * Wybiera pakiety, które odpowiadają `selections`.
     */
    private fun matchPackages(eldaLia: List<ChannelPackage>,
                              selections: List<PackageFeatures>) =
            selections.mapNotNull { selection -> eldaLia.find { selection.packageId == it.id } }
}

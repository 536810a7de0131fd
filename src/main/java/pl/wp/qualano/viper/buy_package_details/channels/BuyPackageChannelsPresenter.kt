/*
 * Feeds a channels view with the channel previews of the package held by the package-details
 * presenter, and passes the view's click events back to it. It finds that presenter through
 * Moviper's presenter registry and fails with a clear error unless it finds exactly one. Each
 * subscription is added to the base presenter's disposables when the view attaches.
 */
package pl.wp.qualano.viper.buy_package_details.channels

import base.BasePresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import ki.EpgProgramListRouting
import ki.TvRegisterInteractor
import io.reactivex.functions.Function
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.util.errorSingle
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import app.core.handleErrorInView
import app.core.logError
import channels.ChannelsView
import java.util.NoSuchElementException

class BuyPackageChannelsPresenter(interactor: TvRegisterInteractor, routing: EpgProgramListRouting) : BasePresenter<ChannelsView, TvRegisterInteractor, EpgProgramListRouting>(interactor, routing) {

    override fun attachView(view: ChannelsView?) {
        super.attachView(view)
        // Mapping to previews runs on the io scheduler, and the result is delivered on the main
        // thread because showChannels touches views.
        addDisposable(getEldaLia()
                .observeOn(Schedulers.io())
                .map(Companion::toChannels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ view?.showChannels(it) }, { it.handleErrorInView(view) }))

        // When view is null, the safe calls turn the whole chain into null and no click
        // subscription is made.
        addDisposable(view?.clickEvents()?.subscribeObservableDefault({ view.onClickEvent() }, {
            view.showError(it)
            it.logError()
        }))
    }

    /**
     * Reads the channel package from the details presenter in Moviper; singleOrError fails
     * unless exactly one instance is emitted.
     */
    private fun getEldaLia(): Observable<ChannelPackage> = Moviper.getInstance().getPresenters(BuyPackageDetailsPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext(MissingPresenterFallback)
            .flatMapObservable(Companion::extractEldaLia)

    /**
     * Every upstream error, whether from no presenter or from several, becomes the same
     * NoSuchElementException that names the presenter class.
     */
    private object MissingPresenterFallback : Function<Throwable, Single<BuyPackageDetailsPresenter>> {
        override fun apply(t: Throwable) = t.errorIfMissing()

        private fun Throwable.errorIfMissing(): Single<BuyPackageDetailsPresenter> =
                NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}").errorSingle()
    }

    companion object {

        private fun toChannels(packages: ChannelPackage) = packages.channelPreviews

        /**
         * distinctPackage is an Observable, so each package it emits becomes a new list of
         * previews for the view.
         */
        private fun extractEldaLia(presenter: BuyPackageDetailsPresenter) = presenter.distinctPackage
    }
}

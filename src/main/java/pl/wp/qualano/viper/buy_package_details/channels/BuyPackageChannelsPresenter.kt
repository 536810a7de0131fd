package pl.wp.qualano.viper.buy_package_details.channels

import base.BasePresenter
import g9.Observable
import g9.Single
import ga.Schedulers
import j9.AndroidSchedulers
import ki.EpgProgramListRouting
import ki.TvRegisterInteractor
import m9.Function
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.util.errorSingle
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsPresenter
import s6.ServiceLocator
import vh.handleInView
import vh.logError
import yk.ChannelsView
import java.util.NoSuchElementException

class BuyPackageChannelsPresenter(interactor: TvRegisterInteractor, routing: EpgProgramListRouting) : BasePresenter<ChannelsView, TvRegisterInteractor, EpgProgramListRouting>(interactor, routing) {

    override fun attachView(view: ChannelsView?) {
        super.attachView(view)
        // Mapping to channels runs on a background scheduler, and only showChannels goes back to
        // the main thread.
        addDisposable(getEldaLia()
                .observeOn(Schedulers.c())
                .map(Companion::toChannels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ view?.showChannels(it) }, { handleInView(it, view) }))

        // Click errors are shown in the view and also logged, unlike load errors, which go only to
        // handleInView.
        addDisposable(view?.clickEvents()?.subscribeObservableDefault({ view.onClickEvent() }, {
            view.showError(it)
            logError(it)
        }))
    }

    /**
     * Reads the channel package from the details presenter in ServiceLocator; singleOrError fails
     * unless exactly one instance is emitted.
     */
    private fun getEldaLia(): Observable<ChannelPackage> = ServiceLocator.getInstance().get(BuyPackageDetailsPresenter::class.java)
            .singleOrError()
            .onErrorResumeNext(MissingPresenterFallback)
            .flatMapObservable(Companion::extractEldaLia)

    /**
     * Whatever the lookup error is, it is replaced by a NoSuchElementException naming the missing
     * presenter.
     */
    private object MissingPresenterFallback : Function<Throwable, Single<BuyPackageDetailsPresenter>> {
        override fun apply(t: Throwable) = t.errorIfMissing()

        private fun Throwable.errorIfMissing(): Single<BuyPackageDetailsPresenter> =
                NoSuchElementException("Cannot find ${BuyPackageDetailsPresenter::class.simpleName}").errorSingle()
    }

    companion object {

        private fun toChannels(packages: ChannelPackage) = packages.channels

        private fun extractEldaLia(presenter: BuyPackageDetailsPresenter) = presenter.channelPackage
    }
}

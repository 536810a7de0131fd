/*
 * Drives the TV VOD list screen. Each category slug from the view starts a load in which that
 * slug's sections are combined with the available TVODs and mapped to home sections. The result is
 * shown once the main screen presenter has synced its selection index. Card clicks go to playback
 * or to details depending on poster orientation, and catalog clicks go to the catalog screen.
 * Every subscription is added to the base disposables.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import app.home.cards.HomeSection
import app.home.cards.VodCard
import app.core.doOnNextOrError
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import pl.wp.qualano.data.entity.vod.GalverexSection
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv.main.MainTvPresenter
import base.BasePresenter
import app.tornetro.AvailableTvod

class AtvVodPresenter(interactor: VodListInteractor, routing: VodListRouting) :
    BasePresenter<VodListView, VodListInteractor, VodListRouting>(interactor, routing) {

    /**
     * Takes the first registered MainTvPresenter and completes after its syncSelectionIndex; if
     * none is registered, firstElement is empty and the Completable completes at once.
     */
    private fun observeMainScreenPurchases(): Completable = Moviper
        .getInstance()
        .getPresenters(MainTvPresenter::class.java)
        .firstElement()
        .flatMapCompletable { it.syncSelectionIndex() }

    override fun attachView(view: VodListView?) {
        super.attachView(view)

        view
            ?.observeCategorySlug()
            ?.doOnNext { view.showLoading() }
            ?.observeOn(Schedulers.io())
            ?.switchMap { slug ->
                Observable.combineLatest(
                    interactor.getSections(slug).toObservable(),
                    interactor.getAvailableTvods(),
                    ::mapSections
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        view.hideLoading()
                        it.handleErrorInView(view)
                    }
                    .onErrorResumeNext(Observable.empty<List<HomeSection>>())
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNextOrError { view.hideLoading() }
            ?.flatMapCompletableToItem {
                observeMainScreenPurchases()
            }
            ?.subscribeBy(
                onNext = {
                    view.showSections(it)
                    view.scrollToTop()
                },
                onError = {
                    it.handleErrorInView(view)
                }
            )
            ?.addToDisposables()

        view
            ?.observeCardSelections()
            ?.subscribeBy(
                onNext = {
                    if (it.isPosterPortrait) {
                        routing.playCard(it)
                    } else {
                        routing.showCardDetails(it)
                    }
                },
                onError = {
                    it.handleErrorInView(view)
                }
            )
            ?.addToDisposables()

        view
            ?.observeCatalogSelections()
            ?.subscribeBy(
                onNext = routing::showCatalog,
                onError = {
                    it.handleErrorInView(view)
                }
            )
            ?.addToDisposables()
    }

    private fun Disposable.addToDisposables() {
        addDisposable(this)
    }

    private fun mapSections(
        sections: List<GalverexSection>,
        availableVods: List<AvailableTvod>
    ): List<HomeSection> = sections.map { section ->
        when (section.contentType) {
            GalverexSection.ContentType.VODS -> HomeSection.Vods(
                section.name,
                mapVods(section.vods, availableVods)
            )

            GalverexSection.ContentType.CATALOG -> HomeSection.Catalog(
                section.name, section.mainCategory?.id
            )
        }
    }

    private fun mapVods(vods: List<GalverexVod>, availableTvods: List<AvailableTvod>): List<VodCard> =
        vods.map { vod ->
            val isTvod = vod.isTVod
            VodCard(
                cardId = vod.id,
                title = vod.title,
                subtitle = "",
                channelLogoUrl = null,
                thumbnailUrl = if (isTvod) vod.images.images5x7.firstOrNull() else vod.images.images16x9.firstOrNull(),
                label = null,
                catchUp = false,
                type = vod.type,
                isPosterPortrait = isTvod,
                isBuyOrRentLabelVisible = availableTvods.map { it.productId }.contains(vod.id).not()
            )
        }
}

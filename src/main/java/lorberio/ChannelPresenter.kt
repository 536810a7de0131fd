/*
 * Drives the channel screen once a view attaches, using two subscriptions, both registered through
 * addDisposable. Card clicks open details. A separate load chain shows a spinner, fetches
 * channels, loads their EPG, and groups the cards by channel, sorted by position. It then waits
 * for the main TV screen to sync its selection and passes the groups to the view.
 */
package lorberio

import base.BasePresenter
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import pl.wp.qualano.util.subscribeObservableDefault
import app.home.cards.ChannelWithPrograms
import io.reactivex.android.schedulers.AndroidSchedulers
import app.view2.Presenter
import io.reactivex.rxkotlin.subscribeBy
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv.main.MainTvPresenter
import io.reactivex.Completable
import io.reactivex.Observable

internal class ChannelPresenter(
    interactor: ChannelInteractor,
    routing: ChannelRouting
) : BasePresenter<ChannelView, ChannelInteractor, ChannelRouting>(interactor, routing), Presenter<ChannelView> {

    override fun attachView(attachingView: ChannelView) {
        super.attachView(attachingView)

        // Click errors are handled in this subscription, so they do not stop the load chain.
        addDisposable(
            view?.cardClicks()
                ?.subscribeObservableDefault(
                    ::routeToDetails,
                    ::onCardError
                )
        )

        // The spinner is shown inside the chain, so it appears only when the chain is subscribed,
        // before any channels are requested.
        Observable.fromCallable { view?.showLoading() }
            .flatMap { interactor.getChannels() }
            .switchMap { interactor.loadEpg(it) }
            .map { it.groupByChannel() }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletableToItem(::awaitMainScreen)
            .subscribeBy(
                onError = ::onLoadError,
                onNext = ::onChannelsLoaded
            )
            .also(::addDisposable)
    }

    private fun routeToDetails(card: ChannelCard) {
        routing.openDetails(card)
    }

    private fun onCardError(e: Throwable) {
        e.handleErrorInView(view)
    }

    private fun onLoadError(e: Throwable) {
        view?.hideLoading()
        e.handleErrorInView(view)
    }

    private fun onChannelsLoaded(channels: List<ChannelWithPrograms>) {
        view?.showChannels(channels)
        view?.onContentReady()
        view?.hideLoading()
    }

    // Groups the cards by channel and orders the groups by channel position
    fun List<ChannelCard>.groupByChannel() =
        groupByTo(LinkedHashMap(), { it.channel }, { it })
            .map { entry -> ChannelWithPrograms(entry.key, entry.value) }
            .sortedWith(GroupComparator())

    private fun awaitMainScreen(channels: List<ChannelWithPrograms>): Completable =
        prepareMainScreen()

    /**
     * Uses the first MainTvPresenter registered with Moviper; if there is none, firstElement is
     * empty and the Completable completes at once.
     */
    private fun prepareMainScreen(): Completable =
        Moviper.getInstance().getPresenters(MainTvPresenter::class.java)
            .firstElement()
            .flatMapCompletable { it.syncSelectionIndex() }

    private class GroupComparator : Comparator<ChannelWithPrograms> {

        /**
         * Sorts ascending by channel position. For example, positions 5 and 2 give a positive
         * result, so the position-2 group comes first.
         */
        override fun compare(lhs: ChannelWithPrograms, rhs: ChannelWithPrograms) =
            compareValues(lhs.channel.position, rhs.channel.position)
    }
}

package pl.wp.qualano.viper.channel_list

import app.core.handleErrorInView
import app.core.presenterSingleOrError
import app.events3.ChannelSelection
import app.model.ChannelWithTimeFrame
import app.view2.Presenter
import channellist.ChannelListView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelsFilter
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper._base.presenter.BasePresenter
import pl.wp.qualano.viper.player.PlayerPresenter
import program.guide.EpgPresenter
import java.util.Date

/**
 * The TV tab's channel list, found on the presenter bus by the player, the EPG bar, cast and the
 * ads config: it loads the channels (all or favourites) with their current programmes, a picked
 * channel is handed to the player and a channel whose programme chip is tapped to the EPG bar.
 */
class ChannelListPresenter(
    private val interactor: ChannelListInteractorContract
) : BasePresenter<ChannelListView>(), Presenter<ChannelListView> {

    private val refreshes = BehaviorSubject.createDefault(Unit)

    override fun attachView(attachingView: ChannelListView?) {
        super.attachView(attachingView)
        val view = attachingView ?: return
        view.showLoading()

        addDisposable(
            Observables.combineLatest(
                refreshes.switchMap {
                    interactor.channels
                        .doOnError { error -> AndroidSchedulers.mainThread().scheduleDirect { showLoadingError(error) } }
                        .onErrorResumeNext(Observable.empty())
                },
                interactor.selectedChannelsFilter
            )
                .map { (channels, filter) -> filter to if (filter == ChannelsFilter.FAVOURITES) channels.filter { it.hasFavourite() } else channels }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ (filter, channels) -> showChannels(filter, channels) }, ::showLoadingError)
        )
        addDisposable(
            refreshes.switchMap { interactor.epgs.onErrorResumeNext(Observable.empty()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ view.showEPGs(it) })
        )
        addDisposable(view.onLoadMore().subscribeObservableDefault({ emitRefresh() }))
        addDisposable(
            view.onChannelSelectEvent()
                .flatMapSingle { channel -> presenterSingleOrError(PlayerPresenter::class.java).map { channel to it } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ (channel, player) ->
                    view.updateChannel(channel)
                    player.handlePlaybackEvent(ChannelSelection.Selected.Manual(channel))
                }, { it.handleErrorInView(view) })
        )
        // A row's programme chip hands its channel to the EPG bar, from now to the next midnight.
        addDisposable(
            view.onEpgClickEvent()
                .flatMapSingle { channel -> presenterSingleOrError(EpgPresenter::class.java).map { channel to it } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault({ (channel, epgBar) ->
                    epgBar.selectChannelWithTimeFrame(ChannelWithTimeFrame(channel, Date(), DateTime().plusDays(1).withTimeAtStartOfDay().toDate()))
                }, { it.handleErrorInView(view) })
        )
    }

    /**
     * An empty favourites list shows the "no favourite channels" cover instead.
     */
    private fun showChannels(filter: ChannelsFilter, channels: List<Channel>) {
        view?.showChannels(channels)
        if (filter == ChannelsFilter.FAVOURITES && channels.isEmpty()) view?.showCover() else view?.hideCover()
    }

    /**
     * With channels already on the list a failed reload is only a toast; with none the error
     * replaces the list.
     */
    private fun showLoadingError(error: Throwable) {
        if (view?.isListNotEmpty() == true) view?.showErrorToast(error) else view?.showError(error)
    }

    fun emitRefresh() = refreshes.onNext(Unit)

    fun refreshChannelList() = emitRefresh()

    fun setListLocked(shouldListBeLocked: Boolean) {
        view?.markChannelsLockedState(shouldListBeLocked)
    }

    fun setSelectedChannel(channel: Channel?) {
        view?.updateChannel(channel)
    }

    /**
     * The channel whose programmes the EPG bar shows is marked on the list.
     */
    fun onChannelSelected(channel: Channel) {
        view?.scrollToEPGPosition(channel)
    }

    fun setPreviewChannel(channel: Channel) = onChannelSelected(channel)
}

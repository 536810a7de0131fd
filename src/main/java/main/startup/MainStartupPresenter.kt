/*
 * Emits the id of an auto-play startup channel only once a try signal and a confirm signal have
 * both arrived. Startup channels come from the routing source; channels of any other kind are
 * dropped before pairing.
 */
package main.startup

import app.view2.Presenter
import common.TvInteractor
import base.BasePresenter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.bundle.AutoPlayStartupChannel
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.viper.main.MainScreenView

class MainStartupPresenter(
        interactor: TvInteractor,
        routing: MainStartupRouting
) : BasePresenter<MainScreenView, TvInteractor, StartupChannelSource>(interactor, routing), Presenter<MainScreenView> {

    private val tryPlayStartChannel = PublishSubject.create<Any>()

    private val confirmPlayStartChannel = PublishSubject.create<Any>()

    // Each emitted id waits for one signal from both triggers
    fun observeAutoPlayChannelId(): Observable<String> {
        // The type check drops channels that are not auto-play, so they never use up a zip slot.
        val autoPlayIdObservable = routing
                .startupChannels()
                .filter(Companion::isAutoPlayChannel)
                .map(Companion::channelIdOf)

        // Zip pairs the nth try, the nth confirm and the nth id, buffering whichever comes early.
        // For example, two tries, one confirm and one id give one emission, with one try left
        // waiting.
        return Observable.zip(
                tryPlayStartChannel,
                confirmPlayStartChannel,
                autoPlayIdObservable
        ) { _: Any, _: Any, autoPlayChannelId: String -> autoPlayChannelId }
    }

    /**
     * The emitted value is ignored by zip; only the count of signals matters.
     */
    fun onTryPlayStartChannel() {
        tryPlayStartChannel.onNext(Unit)
    }

    fun onConfirmPlayStartChannel() {
        confirmPlayStartChannel.onNext(Unit)
    }

    companion object {
        private fun isAutoPlayChannel(channel: StartupChannel) = channel is AutoPlayStartupChannel

        private fun channelIdOf(channel: StartupChannel) = channel.channelId
    }
}

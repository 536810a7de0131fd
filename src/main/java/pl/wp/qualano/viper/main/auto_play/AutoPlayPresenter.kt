/*
 * Turns play and ready signals into auto-play channel ids: notifyPlay and notifyReady feed two
 * subjects that getAutoPlayEvents zips with the routing's auto-play channels.
 */
package pl.wp.qualano.viper.main.auto_play

import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.subjects.PublishSubject
import main.startup.StartupChannelSource
import pl.wp.qualano.data.bundle.AutoPlayStartupChannel
import app.ui2.BaseInteractor
import pl.wp.qualano.viper.main.MainScreenView
import base.BasePresenter

class AutoPlayPresenter(
        interactor: BaseInteractor,
        routing: StartupChannelSource
) : BasePresenter<MainScreenView, BaseInteractor, StartupChannelSource>(interactor, routing) {

    /**
     * PublishSubject does not replay, so signals sent before getAutoPlayEvents is subscribed are
     * dropped.
     */
    private val playSubject = PublishSubject.create<Any>()
    private val readySubject = PublishSubject.create<Any>()

    // Pairs each play and ready signal with the next auto-play startup channel id.
    fun getAutoPlayEvents(): Observable<String> = Observable.zip(
            playSubject, readySubject,
            routing.startupChannels()
                    .filter { it is AutoPlayStartupChannel }
                    .map { it.channelId },
            Function3<Any, Any, String, String> { _, _, autoPlayChannelId -> autoPlayChannelId }
    )

    /**
     * Zip pairs by order, so two plays and one ready yield one id; the extra play waits for a
     * later ready.
     */
    fun notifyPlay() {
        playSubject.onNext(Unit)
    }

    fun notifyReady() {
        readySubject.onNext(Unit)
    }
}

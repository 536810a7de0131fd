package pl.wp.qualano.viper.main.auto_play

import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.subjects.a_2
import navigation.AutoPlayRouting
import navigation.MainRouting
import pl.wp.qualano.data.bundle.AutoPlayStartupChannel
import pl.wp.qualano.viper._base.BaseInteractor
import pl.wp.qualano.viper.main.MainView
import base.BasePresenter

/**
 * Emits an auto-play channel id only once a play signal, a ready signal and an auto-play startup
 * channel have all arrived.
 */
class AutoPlayPresenter(
        interactor: BaseInteractor,
        routing: AutoPlayRouting
) : BasePresenter<MainView, BaseInteractor, MainRouting>(interactor, routing) {

    /**
     * Zip pairs items by order, so every extra play or ready signal waits in a queue for a later
     * channel id.
     */
    private val playSubject = a_2.e<Any>()
    private val readySubject = a_2.e<Any>()

    // Pairs each play and ready signal with the next auto-play startup channel id.
    fun getAutoPlayEvents(): Observable<String> = Observable.zip(
            playSubject, readySubject,
            routing.startupChannels()
                    .filter { it is AutoPlayStartupChannel }
                    .map { it.channelId },
            Function3<Any, Any, String, String> { _, _, autoPlayChannelId -> autoPlayChannelId }
    )

    fun notifyPlay() {
        playSubject.onNext(Unit)
    }

    fun notifyReady() {
        readySubject.onNext(Unit)
    }
}

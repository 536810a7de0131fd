/*
 * Both resume and destroy push a signal through one chain built in init, which reads the
 * background-playing setting and cast state together and closes the active stream only when both
 * are false. The setting is read a second time after that filter, so closing needs two false reads
 * of it.
 */
package pl.wp.qualano.usecase.multiroom

import extensions.flatMapEachCompletable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import locator.ServiceLocator
import app.logging2.LoggerHub
import pl.wp.qualano.service.DisposableService
import pl.wp.qualano.usecase.SettingsEnabledChecker
import pl.wp.qualano.viper.player.cast.CastPresenter
import reactive.zipPairSingle
import app.streamtoken.StreamCloser

/**
 * Closes the active stream on startup unless background playing is enabled
 * or the cast presenter reports its flag as set.
 */
internal class CloseActiveStreamOnStartupService(
    private val closeActiveStream: StreamCloser,
    private val log: LoggerHub,
    private val isBackgroundPlayingEnabled: SettingsEnabledChecker
) : DisposableService() {

    private val subject = PublishSubject.create<Unit>()

    init {
        // Any error is logged and ends this subscription, so later resume or destroy signals are
        // ignored.
        val disposable = subject
            .flatMapSingle {
                // Pairs the background setting with the cast flag, read in that order by the
                // filter below.
                zipPairSingle(
                    isBackgroundPlayingEnabled.observeEnabled(),
                    castPresenterAvailable()
                )
            }
            .filter { (isBackgroundPlayingEnabled, isCasting) ->
                !isBackgroundPlayingEnabled && !isCasting
            }
            .flatMapSingle { isBackgroundPlayingEnabled.observeEnabled() }
            .filter { isBackgroundPlayingEnabled -> !isBackgroundPlayingEnabled }
            .flatMapEachCompletable { closeActiveStream.closeActiveStream() }
            .subscribeBy(onError = log::error)

        // Registered with the base class so the subscription is tied to the service's disposal.
        addDisposable(disposable)
    }

    override fun onResumed() = subject.onNext(Unit)

    override fun onDestroy() = subject.onNext(Unit)

    /**
     * True only when a CastPresenter is found and is not idle; if the lookup completes without
     * one, the result defaults to false.
     */
    private fun castPresenterAvailable() = ServiceLocator.getInstance()
        .observe(CastPresenter::class.java)
        .firstElement()
        .map { !it.isCastIdle() }
        .toSingle(false)
}

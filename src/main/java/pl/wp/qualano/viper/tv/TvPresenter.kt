/*
 * Presents the TV screen by driving the view and routing from full-screen state changes. States
 * pushed through publishFullScreenState go into one shared subject, which attachView subscribes to
 * twice. One subscription forwards every state to the view on the main thread. The other, for ON
 * states only, looks up the first TvStartEvent presenter registered with Moviper and starts it on
 * the main thread. When super app mode is off, view filter events also open search through the
 * routing, and errors on each stream are reported to the view.
 */
package pl.wp.qualano.viper.tv

import app.core.handleErrorInView
import app.view2.Presenter
import common.TvInteractor
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import base.BasePresenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.util.subscribeObservableDefault
import search.TvStartEvent

class TvPresenter(
    tvInteractor: TvInteractor,
    tvRouting: TvHost,
    private val superAppConfig: SuperAppConfig
) : BasePresenter<TvView, TvInteractor, TvHost>(tvInteractor, tvRouting), Presenter<TvView>{

    /**
     * A PublishSubject, so states published before attachView subscribes are not replayed to
     * either subscription.
     */
    private val fullScreenStates: PublishSubject<FullScreenState> = PublishSubject.create()

    private fun handleFullScreenState(it: FullScreenState) {
        getView()?.onFullScreenStateChanged(it)
    }

    private fun handleFullScreenError(it: Throwable) {
        it.handleErrorInView(getView())
    }

    /**
     * The state argument is unused. The lookup runs on the io scheduler, and yields an empty Maybe
     * when no TvStartEvent presenter is registered, so nothing is started.
     */
    private fun fetchFirstEvent(it: FullScreenState): Maybe<TvStartEvent> {
        return Moviper.getInstance().getPresenters(TvStartEvent::class.java).firstElement()
    }

    fun publishFullScreenState(newState: FullScreenState) {
        fullScreenStates.onNext(newState)
    }

    private fun runTvStart(event: TvStartEvent) {
        event.start()
    }

    private fun handleTvStartError(it: Throwable) {
        it.handleErrorInView(getView())
    }

    override fun attachView(attachingView: TvView) {
        super.attachView(attachingView)

        addDisposable(
            fullScreenStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    { handleFullScreenState(it) },
                    { handleFullScreenError(it) }
                )
        )

        addDisposable(
            fullScreenStates
                .observeOn(Schedulers.io())
                .filter(::isFullScreenOn)
                .flatMapMaybe(::fetchFirstEvent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    { runTvStart(it) },
                    { handleTvStartError(it) }
                )
        )

        // Search through filter events is wired only when super app mode is off; otherwise filter
        // events are not subscribed at all.
        if (!superAppConfig.enabled) {
            addDisposable(
                getView()?.filterEvents?.subscribeObservableDefault(
                    { openSearch() },
                    { handleSearchError(it) }
                )
            )
        }
    }

    private fun handleSearchError(it: Throwable) {
        it.handleErrorInView(getView())
    }

    /**
     * With TvRouter as the routing, release opens the search bottom sheet.
     */
    private fun openSearch() {
        getRouting().release()
    }

    private fun isFullScreenOn(it: FullScreenState) = it == FullScreenState.ON
}

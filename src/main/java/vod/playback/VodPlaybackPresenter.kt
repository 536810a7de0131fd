/*
 * Keeps a VOD session alive during playback and closes it afterwards. Each submitted playback
 * source starts a periodic extend on the io scheduler, which a retry signal cuts short; the chain
 * then closes the session for that same source. Results move to the main thread, errors matching
 * isInvalidResponse go to stopPlaybackOnError through retryObservable, and anything else is
 * reported.
 */
package vod.playback

import app.core.switchMapCompletableToItem
import app.core.handleError
import app.core.retryObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.galverex.model.PlaybackSource
import app.view2.Presenter
import base.BasePresenter
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.util.flatMapCompletableObservable
import pl.wp.qualano.util.subscribeObservableDefault
import io.reactivex.subjects.PublishSubject
import screen.VodPlaybackRouting
import pl.wp.qualano.exception.InvalidResponseException
import pl.wp.qualano.viper.androidtv.vod_playback.VodPlaybackPresenter as VodPlaybackScreenPresenter
import pl.wp.qualano.viper.main.MainScreenView

class VodPlaybackPresenter(
  interactor: VodSessionInteractor,
  routing: VodPlaybackRouting
) : BasePresenter<MainScreenView, VodSessionInteractor, VodPlaybackRouting>(interactor, routing),
  Presenter<MainScreenView> {

  /**
   * A PublishSubject only delivers to current subscribers, so sources submitted before attachView
   * subscribes the chain are dropped.
   */
  private val configSourceSubject: PublishSubject<PlaybackSource> = PublishSubject.create()
  /**
   * Stops the running extend; each extend listens for only the first signal that arrives after it
   * starts.
   */
  private val retrySubject: PublishSubject<Unit> = PublishSubject.create()

  override fun attachView(attachingView: MainScreenView) {
    super.attachView(attachingView)
    addDisposable(
      configSourceSubject
        .observeOn(Schedulers.io())
        .switchMapCompletableToItem { extendSessionStream(it) }
        .flatMapCompletableObservable { closeSessionStream(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .retryObservable(::isInvalidResponse) { stopPlaybackOnError(it) }
        .subscribeObservableDefault(onError = ::reportError)
    )
  }

  fun retry() {
    retrySubject.onNext(Unit)
  }

  fun submitConfigSource(configSource: PlaybackSource) {
    configSourceSubject.onNext(configSource)
  }

  companion object {
    /**
     * firstOrError plus toCompletable builds a fresh one-shot trigger for each source, so a retry
     * stops only the extend that is running at that moment.
     */
    private fun VodPlaybackPresenter.extendSessionStream(configSource: PlaybackSource) =
      interactor
        .extendSession(configSource)
        .takeUntil(retrySubject.observeOn(Schedulers.io()).firstOrError().toCompletable())

    private fun VodPlaybackPresenter.closeSessionStream(configSource: PlaybackSource) =
      interactor.closeSession(configSource)

    private fun isInvalidResponse(it: Throwable) = it is InvalidResponseException

    /**
     * Looks up the first registered playback screen presenter and calls emitResume on it; if none
     * is registered the Maybe completes empty and nothing is resumed.
     */
    private fun stopPlaybackOnError(it: Throwable) =
      Moviper.getInstance()
        .getPresenters(VodPlaybackScreenPresenter::class.java)
        .firstElement()
        .doOnSuccess { presenter -> (presenter as VodPlaybackScreenPresenter).emitResume() }
        .ignoreElement()

    private fun reportError(it: Throwable) = it.handleError()
  }
}

/*
 * Once a view is attached, logs a screen-tracking event with one fixed screen name each time the
 * view's menuClickSubject emits; a null view or subject subscribes to nothing.
 */
package pl.wp.qualano.viper.androidtv.main

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy
import app.core.trackScreen
import app.logging2.LoggerHub
import pl.wp.qualano.viper._base.presenter.BasePresenter

class MainTrackingPresenter(
  log: LoggerHub
): BasePresenter<AtvMainView>(log) {
  private fun trackChannelSearch(it: Unit) = log.trackScreen("wyszukaj_kanal")

  override fun attachView(view: AtvMainView?) {
    view
      ?.menuClickSubject
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribeOn(Schedulers.io())
      ?.subscribeBy(onNext = { trackChannelSearch(it) })
  }
}

package pl.wp.qualano.viper.androidtv.main

import al.AndroidSchedulers
import ll.Schedulers
import app.core.subscribeBy
import app.core.trackScreen
import app.logging2.LoggerHub
import jy.BaseRegisterPresenter

class MainTrackingPresenter(
  log: LoggerHub
): BaseRegisterPresenter<AtvMainView>(log) {
  private fun trackChannelSearch(it: Unit) = getLog().trackScreen("wyszukaj_kanal")

  /**
   * Every menu click logs the channel-search screen. The subscription is not kept, so nothing here
   * disposes it.
   */
  override fun attachView(view: AtvMainView?) {
    view
      ?.getMenuClickSubject()
      ?.observeOn(AndroidSchedulers.mainThread())
      ?.subscribeOn(Schedulers.io())
      ?.subscribeBy(onNext = { trackChannelSearch(it) })
  }
}

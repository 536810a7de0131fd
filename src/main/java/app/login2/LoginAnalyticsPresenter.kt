/*
 * Reports a screen view to the logger hub, using the view's screen name, each time a non-null view
 * attaches.
 */
package app.login2

import app.core.trackScreen
import app.logging2.LoggerHub
import pl.wp.qualano.viper._base.presenter.BasePresenter

class LoginAnalyticsPresenter(log: LoggerHub) : BasePresenter<LoginView>(log) {

  override fun attachView(attachingView: LoginView?) {
    attachingView?.let { log.trackScreen(it.screenParams.screenName) }
  }
}

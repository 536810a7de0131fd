/*
 * Login screen contract: three event streams the presenter subscribes to on attach, plus screen
 * params, loading control, and the auto-login flag that chooses pin login over main.
 */
package app.login2

import bundle.LoginBundle
import jy.ErrorView
import pl.wp.qualano.data.screen_params.LoginScreenParams
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

interface LoginView : MvpView, ErrorView {
  fun isAutoLoginEnabled(): Boolean

  fun gdprStream(): Observable<Unit>

  val screenParams: LoginScreenParams

  fun hideLoading()

  fun showLoading()

  fun loginStream(): Observable<Unit>

  fun bundleStream(): Observable<LoginBundle>
}

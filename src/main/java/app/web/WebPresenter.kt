/*
 * Drives the in-app web screen. On attach it reloads the view, copies the jar's pilot-url cookies
 * into the WebView CookieManager, then loads the view's url, hiding progress on completion and
 * closing the screen on any error. On detach, if the view asks, it finds the registered
 * UserChangesPresenter and has it refresh user changes.
 */
package app.web

import android.webkit.CookieManager
import base.BasePresenter
import app.core.Endpoints
import app.core.errorSingle
import app.core.handleErrorInView
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import app.view2.Presenter
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.rxkotlin.subscribeBy
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import common.TvInteractor
import okhttp3.HttpUrl.Companion.toHttpUrl
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import java.util.NoSuchElementException

class WebPresenter(
    interactor: TvInteractor,
    routing: WebBrowserRouting,
    private val cookieJar: ClearableCookieJar
) : BasePresenter<WebView2, TvInteractor, WebBrowserRouting>(
    interactor,
    routing
), Presenter<WebView2> {

    override fun detachView(retainInstance: Boolean) {
        // singleOrError fails when there are zero or several such presenters, and that failure
        // goes to the fallback below.
        if (view?.shouldRefreshUser() == true) {
            addDisposable(
                Moviper.getInstance().getPresenters(UserChangesPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext(UserChangesPresenterFallback)
                    .doOnSuccess(UserChangesRefresher()::invoke)
                    .ignoreElement()
                    .subscribe()
            )
        }
        super.detachView(retainInstance)
    }

    override fun attachView(attachingView: WebView2?) {
        super.attachView(attachingView)
        // Reload runs first; with no view the callable yields null, which RxJava 2 reports as an
        // error, sending the flow to onError.
        val reload: Single<Unit?> = Single.fromCallable { view?.run { reload() } }
            .withCookieSync()
        // Completion depends on loadUrl's Completable; a view lost by then becomes an explicit
        // error, which is shown and then closes the screen.
        addDisposable(
            reload.flatMapCompletable {
                view?.run { loadUrl(getUrl()) }
                    ?: Completable.error(RuntimeException("View is detached!"))
            }.subscribeBy(
                onError = {
                    it.handleErrorInView(view)
                    routing.closeScreen()
                },
                onComplete = { view?.hideProgress() }
            )
        )
    }

    private fun <T> Single<T>.withCookieSync() = doOnSuccess {
        val url = Endpoints.pilotBaseUrl.toHttpUrl()
        val currentUrlCookies = cookieJar.loadForRequest(url).map {
            val cookieDomain = if (it.secure) "https://${it.domain}" else it.domain

            cookieDomain to it.toString()
        }
        currentUrlCookies.forEach { CookieManager.getInstance().setCookie(it.first, it.second) }
    }

    /**
     * Any lookup error becomes a NoSuchElementException naming UserChangesPresenter.
     */
    private object UserChangesPresenterFallback :
        (Throwable) -> SingleSource<out UserChangesPresenter> by { throwable ->
            NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").errorSingle()
        }

    /**
     * Casts its argument to UserChangesPresenter, so any other presenter type throws
     * ClassCastException.
     */
    private class UserChangesRefresher : (Presenter<*>) -> Unit {

        private fun refreshUserChanges(presenter: Presenter<*>) {
            (presenter as UserChangesPresenter).refreshUserChanges()
        }

        override fun invoke(presenter: Presenter<*>) {
            refreshUserChanges(presenter)
        }
    }
}

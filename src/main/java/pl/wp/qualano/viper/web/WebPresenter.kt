/*
 * Drives a web screen. On attach it shows loading, copies the cookie jar's cookies for the base
 * URL into the platform CookieManager, then has the view load its own URL; any failure is reported
 * and the screen is closed. When the active state changes while the web view is active, it also
 * looks up UserChangesPresenter and asks it to refresh.
 */
package pl.wp.qualano.viper.web

import android.webkit.CookieManager
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import pl.wp.qualano.util.ErrorHandler
import common.baseUrl
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import locator.ServiceLocator
import okhttp3.HttpUrl.Companion.toHttpUrl
import pl.wp.qualano.util.asSingleError
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import base.BasePresenter
import ki.TvRegisterInteractor
import webscreen.WebRouting
import webscreen.WebView

class WebPresenter(
    interactor: TvRegisterInteractor,
    routing: WebRouting,
    private val cookieJar: ClearableCookieJar
) : BasePresenter<WebView, TvRegisterInteractor, WebRouting>(interactor, routing) {

    override fun onActiveChanged(active: Boolean) {
        // A null view gives null, which is not true, so nothing is looked up; the superclass call
        // below runs in every case.
        if (view?.isWebViewActive() == true) {
            ServiceLocator.getInstance().get(UserChangesPresenter::class.java)
                .singleOrError()
                .onErrorResumeNext(MissingUserChangesMapper())
                .doOnSuccess(UserChangesRefreshConsumer())
                .ignoreElement()
                .subscribeBy(onError = { ErrorHandler.handleError(it, view) })
                .disposeOnDestroyView()
        }
        super.onActiveChanged(active)
    }

    override fun attachView(view: WebView?) {
        super.attachView(view)
        // showLoading runs on subscription, and the cookie sync runs on its success, so the
        // cookies are already in CookieManager when loadUrl is called.
        Single.fromCallable {
            this.view?.showLoading()
        }.withCookieSync().flatMapCompletable {
            this.view?.let { currentView -> currentView.loadUrl(currentView.url) }
                ?: Completable.error(RuntimeException("View is detached!"))
        }.subscribeBy(onError = {
            ErrorHandler.handleError(it, this.view)
            router.closeScreen()
        }, onComplete = {
            this.view?.hideLoading()
        }).disposeOnDestroyView()
    }

    // Copies the stored cookies for the base URL into the WebView's cookie manager
    fun <T> Single<T>.withCookieSync(): Single<T> = doOnSuccess {
        val cookies = cookieJar.loadForRequest(baseUrl().toHttpUrl())
            .map { cookie -> "${if (cookie.secure) "https://" else ""}${cookie.domain}" to cookie.toString() }
        cookies.forEach { (url, cookie) -> CookieManager.getInstance().setCookie(url, cookie) }
    }

    /**
     * Ignores the incoming throwable and always emits a NoSuchElementException, so the original
     * error is lost.
     */
    class MissingUserChangesMapper<T : Any> : Function<Throwable, SingleSource<out T>> {

        override fun apply(t: Throwable): SingleSource<out T> =
            NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}").asSingleError()
    }

    class UserChangesRefreshConsumer<T : Any> : Consumer<T> {

        /**
         * The cast fails with ClassCastException for any other type, and doOnSuccess turns that
         * into the chain's error.
         */
        override fun accept(userChanges: T) {
            (userChanges as UserChangesPresenter).refresh()
        }
    }
}

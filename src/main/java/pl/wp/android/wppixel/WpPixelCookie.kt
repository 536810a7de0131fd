/*
 * Checks whether a cookie may be sent, builds an intent for the user's email and keeps it only if
 * the filter matches. It then waits for the sender's service to finish and hands the intent to the
 * callback on the UI thread. After a five second pause, it reports completion. Dependencies are
 * lazily injected from Koin, which must be started first.
 */
package pl.wp.android.wppixel

import android.content.Context
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.KoinComponent
import org.koin.core.inject
import pl.wp.android.wppixel.cookie.CookieSender
import pl.wp.android.wppixel.cookie.CookieSource
import pl.wp.android.wppixel.utils.Helper
import pl.wp.android.wppixel.utils.IntentFilter
import pl.wp.android.wppixel.utils.rx.SchedulerProvider
import java.util.concurrent.TimeUnit

open class WpPixelCookie : KoinComponent {

    private val cookieSender: CookieSender by inject()
    private val cookieSource: CookieSource by inject()
    private val intentFilter by inject<IntentFilter>()
    private val disposables: CompositeDisposable by inject()
    private val intentBuilder: Helper by inject()
    private val schedulers: SchedulerProvider by inject()

    fun sendCookie(
        context: Context,
        userEmail: String,
        callback: CookieCallback
    ) {
        // If the source answers false or the filter rejects the intent, the chain completes empty,
        // so onComplete fires without sendCookie.
        val sendChain = cookieSource.canSendCookie()
            .filter { canSendCookie -> canSendCookie }
            .map { intentBuilder.buildIntent(userEmail) }
            .filter { intentFilter.matches(it) }
            .flatMapSingle { cookieSender.service().toSingleDefault(it) }
            .observeOn(schedulers.ui)
            .doOnSuccess { callback.sendCookie(context, it) }
            .flatMapCompletable { createDelay() }
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.ui)

        // Errors are printed and still reported through onComplete, so the caller hears onComplete
        // on both success and failure.
        addDisposable(
            sendChain.subscribeBy(
                onError = {
                    it.printStackTrace()
                    callback.onComplete(context)
                },
                onComplete = { callback.onComplete(context) }
            )
        )
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    // Waits five seconds before the chain completes
    private fun createDelay(): Completable {
        // The timer fires on the io scheduler, and the final observeOn moves completion back to
        // the UI thread.
        return Completable.timer(5000, TimeUnit.MILLISECONDS, schedulers.io)
    }
}

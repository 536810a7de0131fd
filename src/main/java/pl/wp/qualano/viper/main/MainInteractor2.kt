package pl.wp.qualano.viper.main

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.model.User
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.gdpr.GdprEvent
import source.BaseSource

/**
 * Data access for the main screen: user state, channel lookup, link resolution and consent
 * handling.
 */
interface MainInteractor2 : BaseSource {

    fun observeUserState(): Observable<User>
    fun isLoggedIn(): Single<Boolean>

    fun getChannelBySlug(slug: String): Observable<Channel>
    fun getChannelById(id: String): Observable<Channel>

    /**
     * Empty when the Uri resolves to nothing; the result type is left untyped for callers to
     * check.
     */
    fun resolveUri(uri: Uri): Maybe<Any>

    /**
     * Takes a nullable event, so implementations must handle null.
     */
    fun onGdprEvent(gdprEvent: GdprEvent?): Completable

    fun observeConsents(): Completable

    fun saveConsent(consent: String): Completable
}

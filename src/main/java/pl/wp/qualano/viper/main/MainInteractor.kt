/*
 * Gathers the data calls the main screen needs behind one interface. Most methods pass the call to
 * a single injected repository, use case or manager and return that Rx type as it comes. checkRoot
 * is the exception, because it wraps a suspend call in a Completable.
 */
package pl.wp.qualano.viper.main

import android.net.Uri
import app.channels.ChannelBySlugLoader
import app.consents.ContentsCookieRepository
import app.gdpr.GdprConsentManager
import app.model.User
import app.routing.DeepLinkMapper
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxCompletable
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.usecase.ZalriNiaPromoUseCase2
import pl.wp.qualano.usecase.root.CheckAndReportRoot
import pl.wp.qualano.util.gdpr.GdprEvent
import app.ui2.BaseInteractor

class MainInteractor(
    private val channelsRepository: Repository<Channel>,
    private val channelForIdSpecificationFactory: ChannelForIdSpecification.Factory,
    private val localUserRepository: Repository<User>,
    private val localUserDetailsSpecification: UserDetailsSpecification,
    private val consentsCookieRepository: ContentsCookieRepository,
    private val gdprConfigSetter: GdprConsentManager,
    private val shouldShowLitePromoScreenUseCase: ZalriNiaPromoUseCase2,
    private val getChannelForSlugUseCase: ChannelBySlugLoader,
    private val getRouteForUriUseCase: DeepLinkMapper,
    private val checkAndReportRoot: CheckAndReportRoot,
) : BaseInteractor(), MainInteractor2 {

    /**
     * A null event does nothing and completes at once. Otherwise the event builds a config, and
     * the consent manager applies it.
     */
    override fun onGdprEvent(gdprEvent: GdprEvent?): Completable {
        return gdprEvent?.let { gdprConfigSetter.updateConfig(it.configFactory()) } ?: Completable.complete()
    }

    override fun observeUserState(): Observable<User> {
        // Queries the local user repository with the injected user-details specification.
        return localUserRepository.first(localUserDetailsSpecification)
    }

    override fun getChannelById(id: String): Observable<Channel> {
        // A new specification is built for each id, so every call queries for that one channel.
        return channelsRepository.first(channelForIdSpecificationFactory.create(id))
    }

    override fun resolveUri(uri: Uri): Maybe<Any> {
        return getRouteForUriUseCase.resolve(uri)
    }

    override fun getChannelBySlug(slug: String): Observable<Channel> {
        return getChannelForSlugUseCase.findBySlug(slug)
    }

    /**
     * The result comes from shouldShowPromo on ZalriNiaPromoUseCase2, not from a user lookup.
     */
    override fun isLoggedIn(): Single<Boolean> {
        return shouldShowLitePromoScreenUseCase.shouldShowPromo()
    }

    /**
     * rxCompletable is cold, so checkAndReportRoot runs only after subscription and again on each
     * new subscription. Any exception it throws is delivered as onError.
     */
    override fun checkRoot(): Completable = rxCompletable {
        checkAndReportRoot()
    }

    override fun saveConsent(consent: String): Completable {
        return consentsCookieRepository.saveContents(consent)
    }
}

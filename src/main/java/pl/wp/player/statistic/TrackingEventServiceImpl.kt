/*
 * Queues tracking and capping URLs on two PublishSubjects and sends each one as an HTTP GET
 * through the API provider. Until the advertising id arrives, neither subject has a subscriber,
 * and PublishSubject does not replay, so URLs sent before then are dropped. Tracking URLs first
 * get advertising parameters filled in from shared preferences, the advertising id and the tfcd
 * and lat values. Capping URLs are fetched unchanged. Outcomes are logged to AppLogger, and
 * onDestroy disposes both pipelines.
 */
package pl.wp.player.statistic

import android.content.SharedPreferences
import advertising.AdvertisingIdProvider
import app.analytics2.CappingRequestFailureWPPlayerStatEvent
import app.analytics2.CappingRequestSucceeded
import app.logging.AppLogger
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import pl.wp.player.entity.ClipType
import pl.wp.player.impl.SchedulersWrapper
import pl.wp.player.model.ClipEvent
import pl.wp.player.tcf.FillDirectAdvertParams
import pl.wp.player.util.subscribeSafely
import pl.wp.player.util.waitForCompletable

class TrackingEventServiceImpl(
        private val provider: TrackingEventApiProvider,
        private val schedulersWrapper: SchedulersWrapper,
        private val sharedPreferences: SharedPreferences?,
        getAdvertisingId: AdvertisingIdProvider,
        private val tfcdParam: String?,
        private val latParam: String?
) : TrackingEventService {
    private val disposables = CompositeDisposable()
    private val trackingEventSubject = PublishSubject.create<TrackingEventBundle>()
    private val cappingUrlSubject = PublishSubject.create<String>()

    init {
        // Both subscriptions are started only once the advertising id is known
        getAdvertisingId.getAdvertisingId().flatMapCompletable { adId ->
            Completable.fromAction {
                // If onDestroy has already run, CompositeDisposable disposes these subscriptions
                // as soon as they are added.
                setTrackingEventsSubscription(adId)
                setCappingRequestsSubscription()
            }
        }.subscribe()
    }

    override fun requestCapping(cappingUrl: String) {
        cappingUrlSubject.onNext(cappingUrl)
    }

    override fun trackEvent(url: String, clipEvent: ClipEvent?, clipType: ClipType?) {
        trackingEventSubject.onNext(TrackingEventBundle(url, clipEvent, clipType))
    }

    override fun trackUrl(url: String) {
        trackEvent(url, null, null)
    }

    /**
     * Returns the result of CompositeDisposable.add. A failed fetch is reported through the
     * bundle's trackError, and a completed fetch through trackClipEvent.
     */
    private fun setTrackingEventsSubscription(advertisingId: String): Boolean =
            trackingEventSubject.observeOn(schedulersWrapper.observeOnScheduler).waitForCompletable { trackingEventBundle ->
                val queryUrl = FillDirectAdvertParams.fillAdvertisementParamsInUrl(sharedPreferences,
                        trackingEventBundle.url,
                        advertisingId,
                        tfcdParam,
                        latParam)
                fetchCapping(queryUrl).doOnError { error -> trackingEventBundle.trackError(error) }.doOnComplete { trackingEventBundle.trackClipEvent() }
            }.subscribeSafely().addToDisposables()

    /**
     * The two callbacks passed to subscribeSafely log a capping success event or a capping failure
     * event.
     */
    private fun setCappingRequestsSubscription(): Boolean =
            cappingUrlSubject.observeOn(schedulersWrapper.observeOnScheduler)
                    .waitForCompletable { url ->
                        fetchCapping(url)
                    }.subscribeSafely({
                        AppLogger.logEvent(CappingRequestSucceeded())
                    }, {
                        AppLogger.logEvent(CappingRequestFailureWPPlayerStatEvent(it))
                    }).addToDisposables()

    /**
     * Creates a fresh API, and therefore a fresh HTTP client, for every fetch.
     */
    private fun fetchCapping(cappingUrl: String): Completable = provider.createApi().get(cappingUrl)

    private fun Disposable.addToDisposables() = disposables.add(this)

    /**
     * Stops both pipelines, after which trackEvent and requestCapping have no effect.
     */
    override fun onDestroy() {
        disposables.dispose()
    }
}

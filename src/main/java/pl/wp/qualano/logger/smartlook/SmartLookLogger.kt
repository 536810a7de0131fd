/*
 * Forwards statistics to Smartlook through one subject. trackEvent, recordEvent and logStatistic
 * emit a pair that tags the statistic as navigation enter, navigation exit or plain event,
 * respectively. The subscription made in start maps each tag to the matching Smartlook call on an
 * IO thread. Attributes become Smartlook Properties, or null when there are none.
 */
package pl.wp.qualano.logger.smartlook

import com.smartlook.android.core.api.Smartlook
import com.smartlook.android.core.api.model.Properties
import app.core.reportError
import logger.event.BaseStatistic
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.logging3.DelegatingController
import app.logging3.EventListener
import app.logging3.StatisticLogger

/**
 * Queues every call on eventSubject and forwards it to Smartlook only after start subscribes.
 */
class SmartLookLogger : EventListener, StatisticLogger, DelegatingController {

    lateinit var smartlook: Smartlook
    /**
     * This must be assigned before any tracking method runs, because each of them emits on it and
     * reading an unset lateinit throws.
     */
    lateinit var eventSubject: PublishSubject<Pair<StatisticType, BaseStatistic>>
    override lateinit var disposables: CompositeDisposable
    /**
     * Holds the subscription made in start; it is null until start runs, and once it is disposed a
     * later start subscribes again.
     */
    private var subscription: Disposable? = null

    override fun trackEvent(event: BaseStatistic) {
        eventSubject.onNext(StatisticType.NAV_ENTER to event)
    }

    override fun recordEvent(event: BaseStatistic) {
        eventSubject.onNext(StatisticType.NAV_EXIT to event)
    }

    override fun logStatistic(statistic: BaseStatistic) {
        eventSubject.onNext(StatisticType.EVENT to statistic)
    }

    /**
     * Copies every attribute into a new Properties; an empty map gives null, so Smartlook receives
     * no properties instead of an empty set.
     */
    private fun Map<String, Any>.toProperties(): Properties? {
        if (isEmpty()) {
            return null
        }

        val properties = Properties()
        for ((key, value) in this) {
            properties.add(key, value)
        }
        return properties
    }

    /**
     * eventSubject is a PublishSubject, so anything emitted before this subscription is not
     * replayed. While the current subscription is still active, further calls add no subscriber.
     */
    override fun start() {
        if (subscription?.isDisposed == false) {
            return
        }
        addDisposable(
            eventSubject
                .subscribeOn(Schedulers.io())
                .map { it }
                .observeOn(Schedulers.io())
                .subscribeBy(
                    onError = { it.reportError() },
                    onNext = { (type, event) ->
                        when (type) {
                            StatisticType.EVENT -> smartlook.trackEvent(event.title, event.attrs.toProperties())
                            StatisticType.NAV_ENTER -> smartlook.trackNavigationEnter(event.title, event.attrs.toProperties())
                            StatisticType.NAV_EXIT -> smartlook.trackNavigationExit(event.title, event.attrs.toProperties())
                        }
                    }
                ).also { subscription = it }
        )
    }

    enum class StatisticType {
        EVENT, NAV_ENTER, NAV_EXIT
    }
}

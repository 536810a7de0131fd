/*
 * Adds a side effect to a user stream that logs a buy-package statistic for each emitted user.
 */
package app.utils

import app.core.trackScreenChange
import app.logging2.LoggerHub
import app.model.User
import app.statistics.BuyPackageStatistic
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import io.reactivex.Observable

fun Observable<User>.logBuyPackage(log: LoggerHub, buyPackageSource: BuyPackageSource): Observable<User> {
    fun sendBuyPackageEvent(it: User) {
        log.trackScreenChange(BuyPackageStatistic(it.isPremium, it.subscriptions, buyPackageSource.toString()))
    }

    // The items pass through unchanged, and logging happens only while the stream is subscribed.
    return doOnNext(::sendBuyPackageEvent)
}

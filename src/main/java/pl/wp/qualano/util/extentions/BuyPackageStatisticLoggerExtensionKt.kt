/*
 * Adds logging to a User stream, passing each user on unchanged.
 */
package pl.wp.qualano.util.extentions

import io.reactivex.Observable
import logging.StatisticLogger
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.util.EventTracker
import statistic.BuyPackageStatistic
import user.User

fun Observable<User>.logBuyPackageStatistic(log: StatisticLogger, buyPackageSource: BuyPackageSource) =
    this.doOnNext {
        // Runs on every onNext, so a user emitted twice is logged twice; it logs the id, name and
        // source text.
        EventTracker.logStatistic(
            log, BuyPackageStatistic(
                it.id(),
                it.name(),
                buyPackageSource.toString()
            )
        )
    }

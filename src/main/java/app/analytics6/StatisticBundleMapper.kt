/*
 * Turns a statistic's attrs into a Bundle: keys are cut to 40 characters, String values to 500,
 * other values pass unchanged, and only the first 25 entries survive. toBundleSingle copies that
 * Bundle into a fresh one inside a Single.
 */
package app.analytics6

import android.os.Bundle
import androidx.core.os.bundleOf
import app.utils.truncate
import io.reactivex.Single
import logger.event.BaseStatistic

class StatisticBundleMapper {
    fun toBundle(statistic: BaseStatistic): Bundle =
        statistic
            .attrs
            .map { it.key.truncate(40) to ((it.value as? String)?.truncate(500) ?: it.value) }
            .take(25)
            .toTypedArray()
            .let { bundleOf(*it) }

    fun toBundleSingle(statistic: BaseStatistic): Single<Bundle> =
        Bundle()
            .apply {
                putAll(toBundle(statistic))
            }
            .let { Single.just(it) }
}

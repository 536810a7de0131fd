/*
 * Turns each option of an AdExtension into a condition watcher chosen by the option's name.
 * Because flatMapCompletable merges the watchers, the result completes only after every one of
 * them has completed. An extension with no options never completes, and neither does one with any
 * option whose name is unknown, so in those cases the conditions are never treated as met.
 */
package pl.wp.player.ads

import io.reactivex.Completable
import io.reactivex.Observable
import pl.wp.player.api.ads.impl.wptv.AdExtension

internal class CvcpmExtensionConditionWatcher(
    private val percentWatched: PercentWatched,
    private val percent: PercentCondition,
    private val clicked: ClickCondition,
    private val secondsWatched: SecondsWatched
) {

    fun awaitExtensionConditions(extension: AdExtension): Completable =
        Observable.fromIterable(extension.options)
            .switchIfEmpty(Observable.never())
            .flatMapCompletable {
                when (it.name) {
                    PERCENT_WATCHED -> percentWatched.watch(it.value)
                    PERCENT -> percent.watch(it.value)
                    CLICKED -> clicked.watch(it.value)
                    SECONDS -> secondsWatched.watch(it.value)
                    else -> Completable.never()
                }
            }

    private companion object {
        const val CLICKED: String = "click"
        const val PERCENT: String = "percent"
        const val SECONDS: String = "seconds"
        const val PERCENT_WATCHED: String = "percentWatched"
    }

}

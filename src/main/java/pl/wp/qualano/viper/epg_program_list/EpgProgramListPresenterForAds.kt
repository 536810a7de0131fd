/*
 * Feeds ads into the program list once a view is attached. It takes the ads configuration
 * presenter and follows its user stream, drops premium users, and reads the ad count from the
 * view. It then loads ads for that count, gives each one a fixed list position by slot, and hands
 * the list, sorted by position, to the view on the main thread. Errors anywhere in the chain are
 * only logged.
 */
package pl.wp.qualano.viper.epg_program_list

import io.reactivex.Completable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.subscribeBy

import java.util.Comparator

import pl.melnolia.saggitarius.utils.OnAdBundle
import pl.wp.qualano.data.entity.AdWithPosition
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.flatMapCompletableWith
import pl.wp.qualano.util.getFirstPresenterOrError
import pl.wp.qualano.util.mapOrNull
import pl.wp.qualano.viper._base.presenter.BasePresenter
import pl.wp.qualano.viper.main.ads_config.AdsConfigPresenter

class EpgProgramListPresenterForAds : BasePresenter<EpgProgramListView>() {

    override fun b(view: EpgProgramListView?) {
        super.b(view)

        val adsList = getFirstPresenterOrError(AdsConfigPresenter::class.java)
                .t(AdsConfigMapper())
                .filter(NonPremiumFilter())
                .mapOrNull { e()?.adsCount }
                .flatMapSingle {
                    // An unknown slot makes assignAdvertToPosition throw. That fails the whole
                    // chain, and the error reaches the logging onError.
                    loadAds(it)
                            .map { assignAdvertToPosition(it) }
                            .toSortedList(AdvertPositionComparator())
                }.observeOn(AndroidSchedulers.mainThread())

        // When the view is gone, an already-completed Completable stands in, so that list is
        // simply skipped.
        g(adsList.flatMapCompletableWith { e()?.showAds(it) ?: Completable.complete() }
                .subscribeBy(
                        onError = { ErrorHandler.logError(it) }
                ))
    }

    // Maps an ad slot to its position in the program list
    private fun assignAdvertToPosition(bundle: OnAdBundle): AdWithPosition {
        // Slots form three groups, each sharing one row. For example, "020" goes to position 9,
        // "024" to 16 and "025" to 23.
        return when (bundle.getSlot()) {
            "005",
            "020",
            "023" -> AdWithPosition(9, bundle)

            "011",
            "021",
            "024" -> AdWithPosition(16, bundle)

            "012",
            "022",
            "025" -> AdWithPosition(23, bundle)

            else -> throw IllegalArgumentException("Unsupported slot: ${bundle.getSlot()}")
        }
    }

    private class AdvertPositionComparator : Comparator<AdWithPosition> {
        /**
         * A lower first position gives a negative result, so the order is ascending. For example,
         * 9 - 16 = -7 puts 9 before 16.
         */
        override fun compare(first: AdWithPosition, second: AdWithPosition): Int =
                first.position - second.position
    }

    /**
     * Switches from the config presenter to its stream of users.
     */
    private class AdsConfigMapper : Function<AdsConfigPresenter, ObservableSource<out User>> {
        override fun apply(t: AdsConfigPresenter): ObservableSource<out User> = t.userStream
    }

    private class NonPremiumFilter : Predicate<User> {
        /**
         * Only non-premium users pass, so no ads are loaded for premium users.
         */
        override fun test(user: User): Boolean = !user.isPremium
    }
}

package pl.wp.qualano.usecase

import app.core.RemoteConfigSource
import app.model.RemoteConfig
import app.model.User
import app.rx.zipPairSingle
import zalrinia.ZalriNiaRejectionStore
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.ZalriNiaPromoTimeWindow
import pl.wp.qualano.data.entity.UserType
import io.reactivex.Single

/**
 * Use case for determining whether the user should see the promo for switching to Lite package
 */
class ZalriNiaPromoUseCase2(
    private val getCurrentUser: GetCurrentUser,
    private val remoteConfigProvider: RemoteConfigSource,
    private val rejectRepository: ZalriNiaRejectionStore
) {

    /**
     * Pairs the current user with the promo time window from remote config, then applies the
     * eligibility rules.
     */
    fun shouldShowPromo(): Single<Boolean> {
        return zipPairSingle(
            getCurrentUser.getUser(),
            remoteConfigProvider.getRemoteConfig().map(RemoteConfig::zalriNiaPromoTimeWindow)
        ).flatMap { checkPromoEligibility(it) }
    }

    private fun checkPromoEligibility(pair: Pair<User, ZalriNiaPromoTimeWindow>): Single<Boolean> =
        checkPromoConditions(pair.first.type, pair.second.startDate, pair.second.endDate)

    /**
     * Function responsible for checking whether we are in the promo time window.
     */
    fun isPromoTimeWindowOpen(litePromoStartDate: DateTime, litePromoEndDate: DateTime): Single<Boolean> {
        // The check runs when subscribed, so a reused Single compares against the time of each
        // subscription.
        return Single.fromCallable { !litePromoStartDate.isAfterNow && litePromoEndDate.isAfterNow }
    }

    /**
     * Function responsible for checking if user is Freemium (we need to show promo only for him)
     */
    fun isFreemiumUser(userType: UserType): Single<Boolean> {
        return Single.fromCallable { userType == UserType.FREEMIUM }
    }

    /**
     * Function responsible for checking if promo conditions are met.
     * If user is freemium, we are in promo time window, and package view was never rejected then we return true
     */
    fun checkPromoConditions(userType: UserType, litePromoStartDate: DateTime, litePromoEndDate: DateTime): Single<Boolean> {
        // All three checks run every time; the promo is shown only for a freemium user, inside the
        // window, who never rejected the package view.
        return Single.zip(
            isFreemiumUser(userType),
            isPromoTimeWindowOpen(litePromoStartDate, litePromoEndDate),
            rejectRepository.isPackageViewRejected()
        )
        { isUserFreemium, isTimeForPromoScreen, wasPromoViewRejected ->
            isUserFreemium && isTimeForPromoScreen && !wasPromoViewRejected
        }
    }
}

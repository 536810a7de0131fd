/*
 * Decides whether a VOD can be played by comparing its package ids with those of the active
 * subscriptions of the first user the local repository emits.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.model.User
import app.model.UserSubscription
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import io.reactivex.Single

class VodAvailabilityUseCase(
        private val localUserRepository: Repository<User>,
        private val userDetailsSpecification: UserDetailsSpecification
) {
    fun isVodAvailableForUser(vod: GalverexVod): Single<Boolean> = loadActivePackageIds()
            .map { isVodAvailable(vod, it) }

    /**
     * A free VOD is always available; a payable one needs a shared package id, so without active
     * subscriptions only free VODs pass.
     */
    private fun isVodAvailable(vod: GalverexVod, activePackagesIds: List<Int>): Boolean =
            !vod.payable || activePackagesIds.any { packageId -> packageId in vod.packageIds }

    fun loadActivePackageIds(): Single<List<Int>> =
            localUserRepository.first(userDetailsSpecification)
                    .firstOrError()
                    .map(::extractActivePackageIds)

    private fun extractActivePackageIds(user: User): List<Int> =
            user.subscriptions
                    .filter(::isActive)
                    .map(UserSubscription::packageId)

    /**
     * endsAt counts seconds from the Unix epoch; the subscription is active only while that
     * instant lies ahead, so endsAt = 0 is inactive.
     */
    private fun isActive(subscription: UserSubscription): Boolean = DateTime(0L).plusSeconds(subscription.endsAt).isAfterNow
}

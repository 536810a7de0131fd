/*
 * Decides whether the lite promo screen should be shown. It takes the current user, a promo end
 * date from remote config and the rejection state from RejectRepository, and turns them into three
 * boolean flags for CombinePromoFlags.
 */
package pl.wp.qualano.usecase

import hk.e_2
import io.reactivex.Single
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.util.RemoteConfigProvider
import repository.RejectRepository

class ShouldShowLitePromoScreenUseCase(
    private val getCurrentUser: GetCurrentUser,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val rejectRepository: RejectRepository
) {

    operator fun invoke(): Single<Boolean> {
        val liteTimeWindow = remoteConfigProvider.get().B(ExtractTimeWindow)

        return e_2
            .b(
                getCurrentUser(),
                liteTimeWindow
            ).t { (user, timeWindow) -> shouldShowLitePromoView(user.userType, timeWindow.endDate) }
    }

    /**
     * The flags are given in the order that CombinePromoFlags declares, so the end-date flag fills
     * isTimeForPromoScreen; a freemium user past the end date who has not rejected the promo
     * yields true.
     */
    private fun shouldShowLitePromoView(userType: UserType, litePromoEndDate: DateTime) =
        Single.timer(
            isUserFreemium(userType),
            isLitePromoEnded(litePromoEndDate),
            rejectRepository.wasRejected(),
            CombinePromoFlags
        )

    private fun isUserFreemium(userType: UserType) = Single.y { userType == UserType.FREEMIUM }

    /**
     * Compares the date with the current time, so the same end date reads false before it passes
     * and true after.
     */
    private fun isLitePromoEnded(litePromoEndDate: DateTime) = Single.y { litePromoEndDate.isBeforeNow }
}

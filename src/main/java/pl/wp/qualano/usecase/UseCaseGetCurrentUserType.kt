/*
 * Supplies the current user's carousel type by awaiting the user Single and mapping the user's
 * type with toCarouselUserType.
 */
package pl.wp.qualano.usecase

import contentsource.UserTypeSupplier
import kotlinx.coroutines.rx2.await
import pl.wp.qualano.carousel.model.UserType

class UseCaseGetCurrentUserType(private val getCurrentUser: GetCurrentUser) : UserTypeSupplier {

    override suspend operator fun invoke(): UserType = getCurrentUser.getUser().await().type.toCarouselUserType()
}

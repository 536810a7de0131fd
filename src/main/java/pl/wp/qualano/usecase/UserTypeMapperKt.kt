package pl.wp.qualano.usecase

import pl.wp.qualano.carousel.model.UserType

/**
 * Mapping function to convert between UserType enums from different modules
 */
fun pl.wp.qualano.data.entity.UserType.toCarouselUserType(): UserType {
    // The when has no else branch, so adding a value to the data UserType fails compilation until
    // it is mapped here.
    return when (this) {
        pl.wp.qualano.data.entity.UserType.GUEST -> UserType.GUEST
        pl.wp.qualano.data.entity.UserType.PREMIUM -> UserType.PREMIUM
        pl.wp.qualano.data.entity.UserType.FREEMIUM -> UserType.FREEMIUM
    }
}

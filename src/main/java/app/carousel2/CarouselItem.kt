/*
 * Carries one carousel entry's image, title, link, user type, change interval and visibility
 * window.
 */
package app.carousel2

import pl.wp.qualano.carousel.model.UserType

data class CarouselItem(
    val changingTimeInSeconds: Int,
    val endDateVisibilityTimestamp: Long,
    val startDateVisibilityTimestamp: Long,
    val imageUrl: String,
    val title: String,
    val url: String,
    val userType: UserType
)

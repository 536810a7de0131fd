/*
 * Maps a carousel item to a state item holding only its link, image URL and change interval.
 */
package pl.wp.qualano.carousel.internal.viewmodel

import app.carousel2.CarouselItem
import pl.wp.qualano.carousel.internal.model.CarouselState

/**
 * Gives the same result as toItemModel.
 */
internal fun CarouselItem.toItem(): CarouselState.Item = toItemModel()

internal fun CarouselItem.toItemModel(): CarouselState.Item {
    return CarouselState.Item(
        url = url,
        imageUrl = imageUrl,
        changingTimeInSeconds = changingTimeInSeconds,
    )
}

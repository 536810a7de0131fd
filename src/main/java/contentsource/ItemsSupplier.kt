/*
 * A suspending invoke operator lets instances be called like functions returning CarouselItem
 * lists.
 */
package contentsource

import app.carousel2.CarouselItem

interface ItemsSupplier {
    suspend operator fun invoke(): List<CarouselItem>
}

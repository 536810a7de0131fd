package pl.wp.qualano.carousel.internal.model

/**
 * The TV carousel: loading, then the items to rotate through, each shown for its own time.
 */
sealed interface CarouselState {
    data object Loading : CarouselState

    data class Loaded(val items: List<Item>) : CarouselState

    data class Item(val url: String, val imageUrl: String, val changingTimeInSeconds: Int)
}

package pl.wp.player.view.controlpanel

/**
 * Playback error types
 * @property retrievable specifies whether it makes any sense to retry to play the clip again
 * after encountering an error
 */
enum class ErrorType(val retrievable: Boolean = false) {
    /**
     * Only connection errors are worth retrying. Every other type takes the default of false.
     */
    CONNECTION_ERROR(retrievable = true),
    CODEC_ERROR,
    CLIP_NOT_FOUND,
    MEDIA_CODEC_CRYPTO_ERROR,
}

package pl.wp.player.view.controlpanel

/**
 * Minimum age restriction of a clip.
 */
enum class MinimalAge {
    AGE7,
    AGE12,
    AGE16,
    AGE18,
    /**
     * DEFAULT is declared last, after all the real age limits.
     */
    DEFAULT
}

/*
 * Immutable clip metadata; only minimalAge is required, every other field is nullable, so callers
 * must handle absent values.
 */
package app.ads.preroll

import pl.wp.player.view.controlpanel.MinimalAge

data class ClipInfo(
        val title: String?,
        val description: String?,
        val screenshotUrl: String?,
        val minimalAge: MinimalAge,
        val mediaOwner: String?,
        val mediaPlayerSource: String?,
        val mid: Int?
)

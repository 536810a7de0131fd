/*
 * Lists clip events; parse maps a string such as "First Quartile" to FirstQuartile, ignoring case
 * and spaces, and returns Unsupported when nothing matches.
 */
package pl.wp.player.model

enum class ClipEvent {
    Start, FirstQuartile, Midpoint, ThirdQuartile, Complete, Skip,
    Load, CreativeView, Passback, Visibility, Vimp, QualityChange, Success, Cvimp, Unsupported;

    companion object {
        fun parse(type: String): ClipEvent
                = values().find { it.`is`(type) } ?: Unsupported
    }

    private fun `is`(type: String) = name.equals(type.replace(" ", ""), ignoreCase = true)
}

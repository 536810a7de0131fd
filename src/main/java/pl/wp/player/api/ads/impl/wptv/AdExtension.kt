/*
 * Describes one ad extension: its type and a list of name–value options.
 */
package pl.wp.player.api.ads.impl.wptv

data class AdExtension(
    val type: String,
    val options: List<Option>
) {
    data class Option(
        val name: String,
        val value: String
    )
}

/*
 * Session source, medium and campaign, each "none" unless given.
 */
package bundle

data class SessionStartBundle(
        val source: String = "none",
        val medium: String = "none",
        val campaign: String = "none"
)

/*
 * Groups consent entries and serializes them as one JSON object, with equality resting on the list
 * of entries.
 */
package pl.wp.player.cookies.gdpr

internal class GdprCookie(
    val gdprAdmins: List<GdprAdmin>
) {
    /**
     * Entries keep list order and are separated by commas; an empty list yields {}, and any entry
     * failing its checks throws here.
     */
    fun toJson() =
        "{" + gdprAdmins.joinToString(separator = ",") {
            it.toJsonEntry()
        } + "}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GdprCookie) return false

        if (gdprAdmins != other.gdprAdmins) return false

        return true
    }

    override fun hashCode(): Int {
        return gdprAdmins.hashCode()
    }

    override fun toString(): String {
        return "GdprCookie(gdprAdmins=$gdprAdmins)"
    }


}

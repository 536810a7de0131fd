/*
 * Joins the admins' fragments with commas inside one pair of braces; an empty list gives "{}".
 */
package pl.melnolia.saggitarius.cookies.gdpr

class GdprCookie(private val gdprAdmins: List<GdprAdmin>) {
    fun toJson(): String {
        val json = gdprAdmins.joinToString(",") { it.toJson() }

        return "{$json}"
    }
}

/*
 * Login methods whose string form is the lowercase constant name, e.g. "facebook".
 */
package pl.wp.qualano.logger.statistic.fb

enum class LoginMethod {
    MAIL,
    FACEBOOK,
    ONELOGIN,
    CODE;

    override fun toString(): String {
        return name.lowercase()
    }
}

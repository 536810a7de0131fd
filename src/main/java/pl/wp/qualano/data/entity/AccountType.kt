/*
 * Ties each account type to a logo image URL, and GOOGLE has none.
 */
package pl.wp.qualano.data.entity

import app.core.Endpoints

enum class AccountType(val imageUrl: String?) {
    WP_PILOT(Endpoints.wpLogoUrl),
    FACEBOOK(Endpoints.facebookLogoUrl),
    GOOGLE(null)
}

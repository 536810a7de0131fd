/*
 * Pairs each agreements action with the string resource for its button label.
 */
package pl.wp.qualano.viper._base.entity

import pl.qualano.R

enum class AgreementsActionType(val actionResId: Int) {

    ACCEPT(R.string.gdpr_guest_accept_button),

    REVOKE(R.string.gdpr_guest_revoke_button)
}

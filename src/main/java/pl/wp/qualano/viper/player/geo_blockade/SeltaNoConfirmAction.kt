/*
 * Names the two actions the dialog's top button can request.
 */
package pl.wp.qualano.viper.player.geo_blockade

enum class SeltaNoConfirmAction {
    VERIFICATION,
    LOGIN_SELECTION
}

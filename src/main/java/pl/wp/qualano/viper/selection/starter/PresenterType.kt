/*
 * Enum pairing each presenter kind with a fixed Int: LOGIN 0, REGISTER 1.
 */
package pl.wp.qualano.viper.selection.starter

enum class PresenterType(val type: Int) {
    LOGIN(0),
    REGISTER(1)
}

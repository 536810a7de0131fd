/*
 * Enum giving each host its own Int request code; the two codes differ.
 */
package pl.wp.qualano.viper.settings

enum class RequestHost(val requestCode: Int) {
    PUSHES(223344),
    BACKGROUND_PLAYING(223355)
}

/*
 * Declares two constants for choosing when cached data is updated.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

enum class CachePolicy {
    UPDATE_ALWAYS,
    UPDATE_IF_EMPTY
}

/*
 * Pairs each of the three default menu tags with a fixed integer id.
 */
package pl.wp.qualano.viper.androidtv.main

enum class AtvDefaultMenuItemTag(val id: Int) {
    LIVE_TV(0),
    PROGRAM_TV(1),
    SETTINGS(2)
}

/*
 * Connection kinds, each paired with a one-character simpleName code.
 */
package pl.wp.qualano.data.entity

enum class ConnectionType(val simpleName: String) {
    WIFI("w"),
    CELLULAR_5G("5"),
    CELLULAR_4G("4"),
    CELLULAR_3G("3"),
    CELLULAR_2G("2"),
    UNKNOWN("u")
}

/*
 * Three user location classes; serialized and compared by enum name.
 */
package pl.wp.qualano.data.entity

enum class UserLocation {
    POLAND,
    EU,
    OUTSIDE_EU,
}

/*
 * Two-value enum naming a header kind, IMAGE or TEXT, with no data.
 */
package pl.wp.qualano.viper.selection.starter

enum class HeaderType {
    IMAGE,
    TEXT
}

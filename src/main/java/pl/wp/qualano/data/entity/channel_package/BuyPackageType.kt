/*
 * Three plain purchase options for a channel package, with no data attached.
 */
package pl.wp.qualano.data.entity.channel_package

enum class BuyPackageType {
    EXTEND, MANAGE_SUBSCRIPTION, BUY_PACKAGE
}

/*
 * Groups a ChannelPackage with its optional label, buy type, try-and-buy and active flags, and its
 * active subscription if present.
 */
package app.model

import app.packages.PackageLabel
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.channel_package.BuyPackageType
import subscription.ActiveSubscription

data class ChannelPackageBundle(
    val channelPackage: ChannelPackage,
    val label: PackageLabel?,
    val buyPackageType: BuyPackageType,
    val canTryAndBuy: Boolean,
    val active: Boolean,
    val activeSubscription: ActiveSubscription?
)

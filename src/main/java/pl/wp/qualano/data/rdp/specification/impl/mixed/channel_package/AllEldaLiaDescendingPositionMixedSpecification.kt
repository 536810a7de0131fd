/*
 * Pairs a local and a remote implementation of the same package-position specification and hands
 * both to BaseMixedSpecification, typed to ChannelPackage.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.channel_package

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaDescendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseMixedSpecification

/**
 * As a data class, two instances are equal when both wrapped specifications are equal.
 */
data class AllEldaLiaDescendingPositionMixedSpecification(
		override val localSpecification: AllEldaLiaDescendingPositionSpecification,
		override val remoteSpecification: AllEldaLiaDescendingPositionSpecification)
	: BaseMixedSpecification<ChannelPackage>(localSpecification, remoteSpecification),
		AllEldaLiaDescendingPositionSpecification

/*
 * Reads every channel package row from the local DBFlow database in descending position order, and
 * fills each one with its payment plans and channel previews before returning them. getResults
 * queries the packages first and wraps that list in an observable. For each package it then runs
 * two more queries keyed on the package id and assigns the results onto the model in place. The
 * two private helpers are called only from that step.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.channel_package

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select

import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPackageDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPackageDbModel_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPreviewDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPreviewDbModel_Table
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.PaymentPlanDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.PaymentPlanDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaDescendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification
import app.core.AbstractSpecificationFactory
import pl.wp.qualano.util.orderedBy
import pl.wp.qualano.util.orderedDescendingBy
import pl.wp.qualano.util.toListObservable
import pl.wp.qualano.util.toObservable

class AllEldaLiaDescendingPositionDBFlowSpecification : AbstractSpecificationFactory(),
		AllEldaLiaDescendingPositionSpecification, DBFlowSpecification<ChannelPackageDbModel> {

	/**
	 * Children are matched through the channelPackage_id column, and queryList blocks until the
	 * rows are read.
	 */
	private fun getChannelPreviewsForPackageOrderedById(channelPackage: ChannelPackageDbModel): List<ChannelPreviewDbModel> = select
			.from(ChannelPreviewDbModel::class)
			.where(ChannelPreviewDbModel_Table.channelPackage_id.eq(channelPackage.id))
			.orderedBy(ChannelPreviewDbModel_Table.id)
			.queryList()

	/**
	 * Despite the method name, sorting uses the priceInGrosz column.
	 */
	private fun getPaymentPlansForPackageOrderedByTotalAmount(channelPackage: ChannelPackageDbModel): List<PaymentPlanDbModel> = select
			.from(PaymentPlanDbModel::class)
			.where(PaymentPlanDbModel_Table.channelPackage_id.eq(channelPackage.id))
			.orderedBy(PaymentPlanDbModel_Table.priceInGrosz)
			.queryList()

	// Packages by descending position, each filled with its payment plans and channel previews
	override fun getResults() = select
			.from(ChannelPackageDbModel::class)
			.orderedDescendingBy(ChannelPackageDbModel_Table.position)
			.toListObservable()
			.flatMapSingle {
				// Each emitted package list is split into single packages, and two blocking
				// queries run per package before toList gathers them back, so three packages cost
				// one plus six queries.
				toObservable(it)
						.doOnNext { it.paymentPlans = getPaymentPlansForPackageOrderedByTotalAmount(it) }
						.doOnNext { it.channelPreviews = getChannelPreviewsForPackageOrderedById(it) }
						.toList()
			}
}

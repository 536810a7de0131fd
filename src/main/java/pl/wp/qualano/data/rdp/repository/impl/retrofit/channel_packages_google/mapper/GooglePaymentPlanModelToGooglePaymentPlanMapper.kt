/*
 * Builds a GooglePaymentPlan from its network model, turning the numeric duration and its unit
 * string into a period via PeriodFactory.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.mapper

import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model.GooglePaymentPlanModel
import pl.wp.qualano.viper.androidtv._util.usecase.PeriodFactory
import app.model.GooglePaymentPlan

class GooglePaymentPlanModelToGooglePaymentPlanMapper :
	BaseMapper<GooglePaymentPlanModel, GooglePaymentPlan>() {

	override fun mapOrReturnNull(from: GooglePaymentPlanModel) = try {
		val period = PeriodFactory.toPeriod(from.duration, from.durationUnit)
		GooglePaymentPlan(from.id, from.googleId, from.name, period, from.recurring)
	} catch (e: Exception) {
		null
	}
}

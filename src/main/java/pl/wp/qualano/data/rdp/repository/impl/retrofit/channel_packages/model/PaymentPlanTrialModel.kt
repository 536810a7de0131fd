/*
 * Holds a plan's trial terms as a duration and a price.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model

data class PaymentPlanTrialModel(
        val duration: Int,
        val price: Int
)

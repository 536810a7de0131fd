/*
 * Turns subscription results from the Retrofit-backed base repository into SmsPaymentInfo
 * entities. The factory is passed straight to the base class, and this class only adds map, which
 * wraps the mapper's single result in a list.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription

import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription.mapper.SubscriptionResultToSmsPaymentInfoMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription.model.SubscriptionResultModel

import app.model.SmsPaymentInfo

class RetrofitSubscriptionRepository(
        private val retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<SmsPaymentInfo, SubscriptionResultModel>(retrofitFactory) {

    /**
     * Built here rather than injected, so each repository instance has its own mapper.
     */
    private var modelToEntityMapper = SubscriptionResultToSmsPaymentInfoMapper()

    /**
     * Always returns a one-element list, because one subscription result describes exactly one
     * payment.
     */
    override fun map(model: SubscriptionResultModel): List<SmsPaymentInfo>
            = listOf(modelToEntityMapper.mapOrThrow(model))
}

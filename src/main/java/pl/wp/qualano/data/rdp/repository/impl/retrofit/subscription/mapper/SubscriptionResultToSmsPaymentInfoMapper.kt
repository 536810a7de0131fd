/*
 * Accepts a subscription result only when its phone number and code look usable, and returns null
 * otherwise.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription.mapper

import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.subscription.model.SubscriptionResultModel

import app.model.SmsPaymentInfo

/**
 * A phone number must have at least this many characters.
 */
private const val MINIMUM_NUMBER_LENGTH = 4

class SubscriptionResultToSmsPaymentInfoMapper : BaseMapper<SubscriptionResultModel, SmsPaymentInfo>() {

    /**
     * The status field is not checked. For example, phone "123" (length 3) gives null, and phone
     * "1234" with code "  " also gives null because the code is blank.
     */
    override fun mapOrReturnNull(from: SubscriptionResultModel): SmsPaymentInfo? =
            if (from.phoneNumber.length >= MINIMUM_NUMBER_LENGTH && !from.code.isBlank()) {
                SmsPaymentInfo(from.phoneNumber, from.code)
            } else {
                null
            }
}

/*
 * Abstract base for payment errors, which requires subclasses to supply the message string.
 */
package pl.wp.qualano.data.entity.payment

import pl.wp.qualano.exception._base.BaseQualanoException

abstract class PaymentException(override val message: String) : BaseQualanoException()

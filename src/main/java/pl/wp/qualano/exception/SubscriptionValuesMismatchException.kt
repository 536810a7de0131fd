package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/**
 * Thrown when received subscription values don't match sent subscription values.
 */
class SubscriptionValuesMismatchException: BaseQualanoException() {

    /**
     * Not fatal; the user sees the entity-mapping error text.
     */
    override var fatal = false

    override val message = "Received subscription values don't match sent values"

    override fun getUserMessage(context: Context): String = context.getString(R.string.error_mapping_entity)
}

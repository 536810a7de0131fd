/*
 * Signals a missing category id as a fatal error, pairing a fixed developer message with a
 * localized user text resolved from the given context.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/** Thrown when there is no Category Id provided. */
class GalverexAtvCategoryNotFoundException : BaseQualanoException() {

    override val fatal = true

    override val message = "Category id is not specified"

    override fun getUserMessage(context: Context): String =
            context.getString(R.string.atv_vod_category_id_was_not_specified_exception)
}

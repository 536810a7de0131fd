/*
 * Non-fatal error for an unsuccessful response; query is lateinit, so reading it before assignment
 * throws, and message starts null.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/** Thrown when there is unsuccessful response. */
class RetrofitResponseException : BaseQualanoException() {

    override var fatal = false

    lateinit var query: String

    override var message: String? = null

    override fun getUserMessage(context: Context): String = context.getString(R.string.error_generic)
}

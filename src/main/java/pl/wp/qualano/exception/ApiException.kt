/*
 * Wraps an API failure keyed by an error code string; a non-null overrideMessage is shown as-is,
 * otherwise the code is parsed and mapped to user text.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.core.ErrorCodeParser
import app.core.ErrorMessageMapper

import pl.wp.qualano.exception._base.BaseQualanoException

open class ApiException(
    val errorCode: String,
    override val message: String,
    private val overrideMessage: String? = null
) : BaseQualanoException() {

    override fun getUserMessage(context: Context): String {
        return overrideMessage
            ?: ErrorMessageMapper.getErrorMessage(context = context, errorCode = ErrorCodeParser.parse(errorCode))
    }

    /**
     * Equality looks at errorCode alone, so two instances with different message or
     * overrideMessage still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ApiException) return false
        return errorCode == other.errorCode
    }

    override fun hashCode(): Int {
        // The hash uses the error code only, so equal instances get
        // matching hashes.
        var result = 0
        result = 31 * result + errorCode.hashCode()
        return result
    }
}

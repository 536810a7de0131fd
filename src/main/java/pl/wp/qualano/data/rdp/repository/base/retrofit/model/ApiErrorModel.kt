/*
 * Holds an API error code and message and throws them as an ApiException.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model

import pl.wp.qualano.exception.ApiException

data class ApiErrorModel(
        val code: String?,
        val msg: String?
) {

    fun throw_(): Nothing {
        throw ApiException(code ?: "-997", toString())
    }
}

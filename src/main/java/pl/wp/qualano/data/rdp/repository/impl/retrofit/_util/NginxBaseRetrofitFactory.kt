/*
 * Extends the base pipeline for responses wrapped in NewApiResponse. It unwraps the data payload
 * and turns HTTP error responses into app exceptions, using the error model parsed from the
 * response body. The base Specification overload also reaches this override, because it delegates
 * to the function overload.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import io.reactivex.Single
import okhttp3.ResponseBody
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiErrorModel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponse
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.exception.MappingException
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class NginxBaseRetrofitFactory(private val retrofit: Retrofit) : BaseRetrofitFactory(retrofit) {

    override fun createDefaultQueryWithErrorHandling(getResults: (Retrofit) -> Single<*>): Single<Any> =
            super.createDefaultQueryWithErrorHandling(getResults)
                    .cast(NewApiResponse::class.java)
                    .map { it.data ?: throw MappingException(it) }
                    .onErrorResumeNext { Single.error(if (it is HttpException) it.mapToApiException() else it) }

    /**
     * Uses Retrofit's configured converter to parse an error body as NewApiResponseModel.
     */
    private fun convertToNewApiResponseModel(body: ResponseBody) =
            retrofit.responseBodyConverter<Any>(NewApiResponseModel::class.java, emptyArray())
                    .convert(body) as NewApiResponse<*>?

    private fun getErrorModelFromErrorResponse(response: Response<*>?): NewApiErrorModel? =
            response?.errorBody()?.let { errorResponseBody ->
                convertToNewApiResponseModel(errorResponseBody)?.meta.let { meta ->
                    meta?.error
                }
            }

    /**
     * Falls back to a MappingException wrapping this HttpException when there is no error body or
     * the parsed body has no meta or no error.
     */
    private fun HttpException.mapToApiException(): Throwable =
            (getErrorModelFromErrorResponse(response())?.mapToApiException() ?: MappingException(this))
}

/*
 * Runs a Retrofit-backed query on the IO scheduler and turns transport failures into app
 * exceptions before callers see them. The Specification overload casts to RetrofitSpecification
 * and delegates to the function overload. The function overload applies the scheduling, the error
 * mapping and a success-time check on ApiResponseModel results.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

import com.google.gson.stream.MalformedJsonException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.EOFException
import java.io.IOException
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiResponseModel
import pl.wp.qualano.data.rdp.specification.base.Specification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.exception.UnexpectedResponseException
import retrofit2.Retrofit

open class BaseRetrofitFactory(private val retrofit: Retrofit) {

    /**
     * Malformed JSON and EOF are also IOExceptions, so they must be matched before the general
     * IOException branch. Otherwise they would surface as NoInternetException.
     */
    private fun mapToQualanoError(throwable: Throwable): Throwable = when (throwable) {
        is MalformedJsonException, is EOFException -> UnexpectedResponseException(throwable)
        is IOException -> NoInternetException(throwable)
        else -> throwable
    }

    /**
     * Expects a RetrofitSpecification; any other Specification fails the cast with
     * ClassCastException.
     */
    open fun createDefaultQueryWithErrorHandling(specification: Specification): Single<*> =
            createDefaultQueryWithErrorHandling((specification as RetrofitSpecification)::getResults)

    open fun createDefaultQueryWithErrorHandling(getResults: (Retrofit) -> Single<*>): Single<*> =
            getResults(retrofit)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext { Single.error(mapToQualanoError(it)) }
                    .doOnSuccess { (it as? ApiResponseModel)?.throwExceptionIfErrorOccurred() }
}

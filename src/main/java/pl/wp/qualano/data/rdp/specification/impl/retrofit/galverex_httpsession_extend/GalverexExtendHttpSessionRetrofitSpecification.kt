/*
 * Sends a PUT to extend the session and turns its bodiless completion into a success result, so
 * callers that expect a Single get a value. Errors pass through unchanged, except those that
 * isRetrofitHttp403 accepts, which are rewrapped as an UnexpectedResponseException that carries
 * the original error.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_httpsession_extend

import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_httpsession_extend.model.ExtendHttpSession
import pl.wp.qualano.data.rdp.specification.base.galverex_httpsession.GalverexExtendHttpSessionSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.exception.UnexpectedResponseException
import pl.wp.qualano.util.isRetrofitHttp403
import retrofit2.Retrofit
import retrofit2.http.PUT

class GalverexExtendHttpSessionRetrofitSpecification : GalverexExtendHttpSessionSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<ExtendHttpSession> {
        return retrofit.create(GalverexExtendHttpSessionApiCall::class.java).extendHttpSession()
                .toSingleDefault(ExtendHttpSession(success = true))
                .onErrorResumeNext { error: Throwable ->
                    when {
                        // The 403 branch is checked first, so that status always reaches callers
                        // as the wrapped exception. Any other error, including other HTTP codes,
                        // goes on unchanged.
                        error.isRetrofitHttp403() -> Single.error<ExtendHttpSession>(UnexpectedResponseException(error))
                        else -> Single.error<ExtendHttpSession>(error)
                    }
                }
    }

    interface GalverexExtendHttpSessionApiCall {

        @PUT("subscribers/httpsession")
        fun extendHttpSession(): Completable
    }
}

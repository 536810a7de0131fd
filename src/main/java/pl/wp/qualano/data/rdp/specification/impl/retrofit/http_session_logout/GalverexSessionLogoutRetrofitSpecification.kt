/*
 * Logs the current session out with a bodyless POST to subscribers/logout and turns the call's
 * completion into a LogoutHttpSession value, so callers read success from the result instead of
 * from a terminal event.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.http_session_logout

import pl.wp.qualano.data.rdp.repository.impl.retrofit.http_session_logout.model.LogoutHttpSession
import pl.wp.qualano.data.rdp.specification.base.galverex_http_session_logout.GalverexSessionLogoutSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.POST
import io.reactivex.Completable
import io.reactivex.Single

class GalverexSessionLogoutRetrofitSpecification : GalverexSessionLogoutSpecification,
    RetrofitSpecification {

    // A failed logout request is reported as an unsuccessful session result instead of an error
    override fun getResults(retrofit: Retrofit): Single<LogoutHttpSession> {
        // toSingleDefault emits LogoutHttpSession(true) only if the Completable completes;
        // onErrorReturn then swallows every error, so this Single never signals onError.
        return retrofit.create(ApiCall::class.java).logout()
            .toSingleDefault(LogoutHttpSession(true))
            .onErrorReturn { LogoutHttpSession(false) }
    }

    interface ApiCall {
        @POST("subscribers/logout")
        fun logout(): Completable
    }
}

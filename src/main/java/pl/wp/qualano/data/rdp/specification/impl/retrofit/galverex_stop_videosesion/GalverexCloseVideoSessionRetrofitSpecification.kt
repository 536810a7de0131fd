/*
 * Asks the server to delete one video session and reports the result as a CloseVideoSession flag
 * instead of an error. The session id is fixed through the assisted factory. getResults builds the
 * API proxy from the Retrofit it receives and sends the DELETE. Subscribers get true when the call
 * completes and false when it fails, so the Single itself never errors.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_stop_videosesion

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_stop_videosession.model.CloseVideoSession
import pl.wp.qualano.data.rdp.specification.base.galverex_close_video_session.GalverexCloseVideoSessionSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.DELETE
import retrofit2.http.Path
import io.reactivex.Completable
import io.reactivex.Single

class GalverexCloseVideoSessionRetrofitSpecification @AssistedInject constructor(
    @Assisted val sessionId: String
) : GalverexCloseVideoSessionSpecification, RetrofitSpecification {

    /**
     * Completable carries no value, so toSingleDefault supplies true on completion; onErrorReturn
     * then turns any failure into false, and the cause of that failure is dropped.
     */
    override fun getResults(retrofit: Retrofit): Single<CloseVideoSession> =
        retrofit
            .create(ApiCall::class.java)
            .closeVideoSession(sessionId)
            .toSingleDefault(CloseVideoSession(true))
            .onErrorReturn { CloseVideoSession(false) }

    interface ApiCall {
        /**
         * Only success or failure matters here; any response body is ignored because the call is
         * declared as Completable.
         */
        @DELETE("products/videosessions/{videoSessionId}")
        fun closeVideoSession(
            @Path("videoSessionId") sessionId: String
        ): Completable
    }

    @AssistedFactory
    interface Factory : GalverexCloseVideoSessionSpecification.Factory {
        override fun create(sessionId: String): GalverexCloseVideoSessionRetrofitSpecification
    }

}

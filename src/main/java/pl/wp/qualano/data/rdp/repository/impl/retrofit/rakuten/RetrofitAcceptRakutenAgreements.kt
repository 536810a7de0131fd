/*
 * Sends the chosen agreement IDs to the accept endpoint and reports only completion or failure.
 * invoke builds an ApiCall through the factory's error-handling query and posts the ID list as the
 * request body.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.rakuten

import app.raldanor.AgreementsAction

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.PilotApiResultModel

import retrofit2.http.Body
import retrofit2.http.POST

import io.reactivex.Completable
import io.reactivex.Single

internal class RetrofitAcceptRakutenAgreements(
        private val retrofitFactory: BaseRetrofitFactory
) : AgreementsAction {

    override fun invoke(agreementsIds: List<Int>): Completable =
            retrofitFactory.createDefaultQueryWithErrorHandling {
                it.create(ApiCall::class.java).acceptRakutenAgreements(agreementsIds)
            }
                    .ignoreElement()

    interface ApiCall {
        @POST("v1/rakuten/agreements")
        fun acceptRakutenAgreements(@Body body: List<Int>): Single<NewApiResponseModel<PilotApiResultModel>>
    }
}

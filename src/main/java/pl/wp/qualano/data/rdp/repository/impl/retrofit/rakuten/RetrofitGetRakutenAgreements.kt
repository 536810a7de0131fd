/*
 * Fetches agreement texts, a URL and IDs and turns them into AgreementData. invoke calls the v2
 * endpoint through the factory's error-handling query, then maps whatever value that query emits.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.rakuten

import app.raldanor.AgreementDataProvider

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.tvod_details.model.rakuten.AgreementData

import retrofit2.http.GET

import io.reactivex.Single

internal class RetrofitGetRakutenAgreements(private val retrofitFactory: BaseRetrofitFactory) :
        AgreementDataProvider {

    override fun invoke(): Single<AgreementData> =
            retrofitFactory.createDefaultQueryWithErrorHandling {
                it.create(ApiCall::class.java).getRakutenAgreements()
            }.map { result: Any? ->
                // Anything other than an AgreementModel yields empty agreement data
                val agreementModel = result as? AgreementModel
                // Each field falls back to empty, so a null model or null field still yields
                // AgreementData. A null result, for example, gives no texts, an empty URL and no
                // IDs.
                AgreementData(
                        agreementModel?.agreementsTexts.orEmpty(),
                        agreementModel?.url.orEmpty(),
                        agreementModel?.ids.orEmpty()
                )
            }

    interface ApiCall {
        @GET("v2/rakuten/agreements")
        fun getRakutenAgreements(): Single<NewApiResponseModel<AgreementModel>>
    }
}

/*
 * Sends the user's agreement choices to the API and reshapes the body-less reply into a Single
 * result. getResults builds a Retrofit proxy for the nested call interface, posts a body built
 * from the Agreements fields, and emits a placeholder response once the call completes.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.agreements

import app.core.AbstractSpecificationFactory
import app.model.Agreements
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.specification.base.agreements.AgreementsSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Completable
import io.reactivex.Single

data class AgreementsRetrofitSpecification(
    private val agreements: Agreements
) : AbstractSpecificationFactory(), AgreementsSpecification, RetrofitSpecification {

    /**
     * Serialized as the POST body; agreement carries rodo and marketing carries mailing.
     */
    data class AgreementsRequestBody(
        private val agreement: Boolean,
        private val marketing: Boolean
    )

    /**
     * The Completable has no payload, so toSingleDefault emits NewApiResponseModel(Unit, null) on
     * success; a failed call surfaces as an error on the Single instead.
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<Any>> {
        return retrofit.create(AgreementsRetrofitSpecificationApiCall::class.java)
            .updateAgreements(AgreementsRequestBody(agreements.rodo, agreements.mailing))
            .toSingleDefault(NewApiResponseModel(Unit, null))
    }

    /**
     * retrofit.create generates this interface's implementation at runtime.
     */
    interface AgreementsRetrofitSpecificationApiCall {

        @POST("v1/user/agreements")
        fun updateAgreements(@Body requestBody: AgreementsRequestBody): Completable
    }
}

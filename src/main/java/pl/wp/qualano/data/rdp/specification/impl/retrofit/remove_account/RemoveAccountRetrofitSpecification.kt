/*
 * Issues an account removal request: a bodiless DELETE to v1/user, resolved against whichever
 * Retrofit instance the caller passes. The reply is parsed into the shared new-API response model
 * carrying the removal result.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.remove_account

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserRemoveResultModel
import pl.wp.qualano.data.rdp.specification.base.remove_account.RemoveAccountSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.DELETE
import io.reactivex.Single

class RemoveAccountRetrofitSpecification : RemoveAccountSpecification, RetrofitSpecification {

    /**
     * A new API proxy is created from the given Retrofit instance on every call, and the
     * specification keeps no state of its own.
     */
    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<UserRemoveResultModel>> = retrofit.create(RemoveAccountRetrofitSpecificationApiCall::class.java)
            .performAccountRemoval()

    interface RemoveAccountRetrofitSpecificationApiCall {

        @DELETE("v1/user")
        fun performAccountRemoval(): Single<NewApiResponseModel<UserRemoveResultModel>>
    }
}

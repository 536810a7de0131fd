/*
 * Fetches the current user's details over Retrofit as an RxJava Single and puts a placeholder user
 * in place of missing data. getResults builds the API proxy from the given Retrofit instance and
 * calls the GET endpoint. A response whose data is null is then mapped onto emptyUserModel. A
 * failure is wrapped in CouldNotFetchUserDataException and passed to reportError.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details

import app.core.AbstractSpecificationFactory
import app.core.reportError
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api.NewApiResponseModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserModel
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.exception.CouldNotFetchUserDataException
import retrofit2.Retrofit
import retrofit2.http.GET

class UserDetailsRetrofitSpecification :
        AbstractSpecificationFactory(),
        UserDetailsSpecification,
        RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<NewApiResponseModel<UserModel>> {
        return retrofit.create(UserDetailsRetrofitSpecificationApiCall::class.java)
                .getUserDetails()
                .map {
                    // A successful emission never carries null data: the response is copied with
                    // the placeholder user as its first component and null as its second.
                    if (it.data == null) {
                        it.copy(emptyUserModel, null)
                    } else {
                        it
                    }
                }.doOnError {
                    val exception = CouldNotFetchUserDataException(it)
                    exception.reportError()
                }
    }

    /**
     * A custom getter with no backing field builds a new placeholder on each access, with -1 as
     * its first argument, false for its only Boolean and null everywhere else.
     */
    private val emptyUserModel: UserModel
        get() = UserModel(
                -1,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                null,
                null
        )

    interface UserDetailsRetrofitSpecificationApiCall {

        @GET("v1/user")
        fun getUserDetails(): Single<NewApiResponseModel<UserModel>>
    }

}

/*
 * Asks the backend to delete a contact by email. It posts the email with a fixed "delete" event
 * type through the shared Retrofit factory. It exposes only completion or failure.
 */
package pl.wp.qualano.retrofit

import app.auth2.EmailLoginAction
import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import retrofit2.http.Body
import retrofit2.http.POST

class RetrofitDeleteSalesManagoContact(
    private val retrofitFactory: BaseRetrofitFactory,
) : EmailLoginAction {

    override fun invoke(email: String): Completable {
        return retrofitFactory.createDefaultQueryWithErrorHandling {
            val apiCall = it.create(ApiCall::class.java)
            // The event type is always "delete". Only the email varies between calls.
            val requestBody = RequestBody("delete", email)
            return@createDefaultQueryWithErrorHandling apiCall.deleteContact(requestBody)
        }.ignoreElement()
    }

    interface ApiCall {
        /**
         * The leading slash makes Retrofit resolve this path from the host root, dropping any path
         * in the base URL.
         */
        @POST("/api/v1/delete_contact")
        fun deleteContact(
            @Body body: RequestBody
        ): Single<ResponseBody>
    }

    /**
     * Both fields default to null. Since ignoreElement discards the body, neither field is ever
     * read here.
     */
    data class ResponseBody(
        val result: String? = null,
        val error: String? = null,
    )

    /**
     * Serialized as {"event_type": "...", "user_email": "..."} through the Gson names.
     */
    data class RequestBody(
        @SerializedName("event_type")
        val eventType: String,
        @SerializedName("user_email")
        val userEmail: String,
    )
}

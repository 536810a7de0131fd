/*
 * Maps a numeric error code from the newer API's response metadata onto a specific exception type.
 * Unknown codes fall back to a generic ApiException that carries the code, this model's text and
 * an optional override message.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.exception.BlackoutException
import pl.wp.qualano.exception.ChannelLockedForGuestsException
import pl.wp.qualano.exception.CodeNotVerifiedException
import pl.wp.qualano.exception.GuestStreamTimeoutException
import pl.wp.qualano.exception.IncorrectEmailException
import pl.wp.qualano.exception.MultiroomLimitExceededException
import pl.wp.qualano.exception.agreements.MissingRequiredAgreementsException
import pl.wp.qualano.exception.geo_blockade.SeltaNoNotLoggedInException
import pl.wp.qualano.exception.geo_blockade.SeltaNoNotVerifiedException
import pl.wp.qualano.exception.geo_blockade.SeltaNoOutsideEuException
import pl.wp.qualano.exception.geo_blockade.SeltaNoPendingVerificationException
import pl.wp.qualano.tvod_details.exceptions.UserNotAuthorizedException
import pl.wp.qualano.tvod_details.exceptions.UserNotFoundException

data class NewApiErrorModel(
    val code: Int?,
    val info: JsonElement?,
    @SerializedName("override_msg") private val overrideMessage: String? = null
) {

    /**
     * Returns the exception instead of throwing it, so the caller decides whether to throw or emit
     * it; a null code goes to the else branch.
     */
    fun mapToApiException(): Throwable =
        when (code) {
            304 -> GuestStreamTimeoutException()
            303 -> ChannelLockedForGuestsException()
            350 -> SeltaNoNotLoggedInException()
            351 -> SeltaNoNotVerifiedException()
            353 -> SeltaNoOutsideEuException()
            352 -> SeltaNoPendingVerificationException()
            354 -> MissingRequiredAgreementsException()
            3021 -> IncorrectEmailException()
            320, 321 -> BlackoutException()
            // Used without a constructor call, so every mapping of this code hands back the same
            // shared instance.
            3087 -> CodeNotVerifiedException
            // Built from the info element, so what this exception holds depends on what the server
            // sent with the code.
            3092 -> MultiroomLimitExceededException.parse(info)
            1 -> UserNotAuthorizedException
            5001 -> UserNotFoundException
            else -> ApiException(code?.toString() ?: "-997", toString(), overrideMessage)
        }
}

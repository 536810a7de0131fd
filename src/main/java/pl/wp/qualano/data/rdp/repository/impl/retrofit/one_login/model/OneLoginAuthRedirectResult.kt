package pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model

/**
 * Wrapper class for the one login auth redirect result.
 **/
data class OneLoginAuthRedirectResult(
    val url: String
)

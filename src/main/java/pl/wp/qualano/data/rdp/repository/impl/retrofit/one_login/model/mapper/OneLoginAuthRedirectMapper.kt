package pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model.mapper

import android.net.Uri
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login.model.OneLoginAuthRedirectResult

private const val QUERY_REDIRECT_URI = "redirect_uri"

/**
 * Maps the auth redirect result to its URL, or to null when the URL has no redirect_uri query parameter.
 **/
class OneLoginAuthRedirectMapper :
    BaseMapper<OneLoginAuthRedirectResult, String>() {

    override fun mapOrReturnNull(from: OneLoginAuthRedirectResult) =
        Uri.parse(from.url).run {
            // Only the presence of redirect_uri is checked, and its value is discarded. The whole
            // parsed URL, including that parameter, is returned as a string.
            getQueryParameter(QUERY_REDIRECT_URI)
                ?.let { this }
                ?.toString()
        }
}
